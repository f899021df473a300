/*
 * Downloads gift effect archives and unpacks them into the app's gift cache directory.
 * downloadMissingEffects picks the gifts flagged as having effects whose folder is absent, and
 * downloadGifts runs one download per gift. downloadGift fetches each archive, writes it into a
 * zip folder under the cache with writeResponseToFile, extracts it into a folder named after the
 * gift with unzipGift, then removes the zip folder. Both file steps compare canonical paths to
 * reject names and entries that resolve outside their target folder.
 */
package com.dorraro.pinch.gift;

import android.content.Context;
import android.util.Log;

import com.dorraro.pinch.gift.bean.GiftBean;
import com.dorraro.pinch.network.ApiRetrofit;
import com.dorraro.pinch.util.StorageUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import okhttp3.ResponseBody;

public class GiftDownloader {

      public static GiftDownloader create(){
          return new GiftDownloader();
      }

    /**
     * Builds the per-gift pipeline: the HTTP download is flatMapped into an Observable.create
     * block that does the blocking file work and emits one success message or an error.
     */
    private ObservableSource<String> downloadGift(final Context context, final GiftBean bean) {
        final String url = bean.getEffects_addr();

        return ApiRetrofit.getGiftReqService().downloadFile(url).flatMap(new Function<ResponseBody, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(@NonNull ResponseBody responseBody) throws Exception {
                return Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<String> observableEmitter) throws Exception {
                        try{
                            // The gift name serves as both the zip file name and the extraction
                            // folder name, which is how downloadMissingEffects later finds the
                            // result.
                            String fileName = bean.getName();
                            File file = writeResponseToFile(context, responseBody, fileName);
                            unzipGift(context,file,fileName);
                            // deleteRecursively empties the zip folder but leaves a non-empty
                            // directory's own entry in place, so this separate delete removes the
                            // now-empty folder.
                            File dir=new File(getGiftCacheDir(context),"zip");
                            deleteRecursively(dir);
                            dir.delete();
                            observableEmitter.onNext("下载成功 ==" + fileName);
                            observableEmitter.onComplete();
                        }catch (Exception e){
                            // Any exception from the file steps goes to onError; through flatMap
                            // in downloadGifts, the first such error ends the whole batch.
                            e.printStackTrace();
                            observableEmitter.onError(e);
                        }

                    }
                });
            }
        });
    }


    /**
     * A plain file is deleted and an empty directory is deleted. For a non-empty directory only
     * its children are handled, each child directory by the same rule, so that directory's own
     * entry stays and callers delete the top folder afterwards.
     */
    private void deleteRecursively(File file) {
        if (file.isFile()) {
            file.delete();
        }
        else if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null || files.length == 0) {
                file.delete();
            } else {
                for(int fileCount=0;fileCount < files.length;fileCount++) {
                    File childFile = files[fileCount];
                    if (childFile.isDirectory()) {
                        deleteRecursively(childFile);
                    } else {
                        childFile.delete();
                    }
                }
            }
        }
    }



    /**
     * Single source of the cache root for writing, unpacking and the missing-effects check, so all
     * three agree on locations.
     */
    public File getGiftCacheDir(Context context) {
        return StorageUtils.getGiftCacheFileDir(context);
    }

    /**
     * Streams the body into cache/zip/fileName and returns that file, or null on any IOException,
     * including a rejected name; both streams are closed in finally either way.
     */
    public File writeResponseToFile(Context context, ResponseBody body, String fileName) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        File zipDir = new File(getGiftCacheDir(context.getApplicationContext()), "zip");
        try {
            if (!zipDir.exists()) {
                zipDir.mkdirs();
            }
            File file = new File(zipDir.getAbsolutePath(), fileName);
            // The canonical-prefix test rejects names that resolve outside the zip folder, such as
            // ../x. The trailing separator also stops a sibling such as ../zip2/x, whose path
            // begins with the zip folder's path, from passing.
            if (!file.getCanonicalPath().startsWith(zipDir.getCanonicalPath() + File.separator)) {
                throw new IOException("Invalid file name: " + fileName);
            }
            inputStream = body.byteStream();
            outputStream = new FileOutputStream(file);
            // Copies in 4096-byte chunks until read returns -1 at end of stream; each write uses
            // the count actually read, because the last chunk is usually short.
            byte[] fileReader = new byte[4096];

            int read;
            while (true) {
                read = inputStream.read(fileReader);
                if (read == -1) {
                    break;
                }
                outputStream.write(fileReader, 0, read);
            }
            outputStream.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Extracts every entry into cache/fileName/entryName, creating parent folders as needed; a
     * null file, which writeResponseToFile returns on failure, makes this do nothing.
     */
    public void unzipGift(Context context, File file, String fileName) {
        if (file != null) {
            File location = getGiftCacheDir(context.getApplicationContext());
            ZipFile zipFile = null;
            String tmpLocation = location.getAbsolutePath() + File.separator + fileName;
            try {
                // Rejects a gift name whose target folder would fall outside the cache root; the
                // IOException is caught below, and since no archive is open yet nothing is
                // deleted.
                if (!new File(tmpLocation).getCanonicalPath().startsWith(location.getCanonicalPath() + File.separator)) {
                    throw new IOException("Invalid file name: " + fileName);
                }
                zipFile = new ZipFile(file);
                Enumeration<? extends ZipEntry> entries = zipFile.entries();

                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    String entryName = entry.getName();
                    String actualPath = tmpLocation + File.separator + entryName;
                    // skip entries whose path would leave the target folder
                    if (!new File(actualPath).getCanonicalPath().startsWith(new File(tmpLocation).getCanonicalPath() + File.separator)) {
                        continue;
                    }
                    // Directory entries only create the folder and write no data.
                    if (entry.isDirectory()) {
                        File fo = new File(actualPath);
                        if (!fo.exists()) {
                            fo.mkdirs();
                        }
                    } else {
                        // The entry's parent folder is made here, so files in subfolders need no
                        // separate directory entry.
                        File fo = new File(actualPath).getParentFile();
                        if (!fo.exists()) {
                            fo.mkdirs();
                        }

                        // Each entry is copied in 2048-byte chunks, and its output is closed
                        // before the next entry so the data is flushed to disk.
                        BufferedOutputStream os = new BufferedOutputStream(
                                new FileOutputStream(actualPath));
                        BufferedInputStream is = new BufferedInputStream(zipFile.getInputStream(entry));
                        int readLen = 0;
                        byte[] buf = new byte[2048];
                        while ((readLen = is.read(buf)) != -1) {
                            os.write(buf, 0, readLen);
                        }
                        os.close();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                // The partial tree is removed only after the archive was opened, so a rejected
                // name or an unreadable archive leaves the target folder as it was.
                if (zipFile != null) {
                    StorageUtils.deleteTree(new File(tmpLocation));
                }
            } finally {
                // Closing in finally releases the archive on both the success and the failure
                // path.
                if (zipFile != null) {
                    try {
                        zipFile.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Runs the gifts as one batch: fromArray emits the whole list as a single item,
     * IterableFlattener splits it into one GiftBean per emission, and flatMap subscribes to each
     * gift's download without a concurrency limit. Results are logged on the main thread, one
     * success line per gift, and the first error ends the batch.
     */
    public void downloadGifts(final Context context, final List<GiftBean> urlGson) {

        Observable.fromArray(urlGson).flatMap(IterableFlattener.get()).flatMap(new Function<GiftBean, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(@NonNull GiftBean bean) throws Exception {
                        return downloadGift(context, bean);
                    }
                }).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(DownloadSuccessConsumer.get(),DownloadErrorConsumer.get());
    }

    /**
     * Queues gifts flagged with effects whose cache/name folder is missing or not a directory,
     * since list returns null for a non-directory, then downloads them in one batch; with nothing
     * queued no request is made. For example, a gift named rose with effects and no rose folder is
     * queued, while a gift without effects is never queued.
     */
    public void downloadMissingEffects(Context context, List<GiftBean> GiftBeans) {

        List<GiftBean> list=new ArrayList<>();
        int size = GiftBeans.size();
        for (int i = 0; i < size; i++) {
            GiftBean bean = GiftBeans.get(i);
            String fileName = bean.getName();
            File file = new File(getGiftCacheDir(context).getAbsolutePath(), fileName);
            boolean has_effects = bean.isHas_effects();
            if(has_effects){
                if(file==null|| !file.exists()|| file.list()==null){
                    list.add(bean);
                }
            }
        }
            Log.e("debug_DownloadBigAnimUtils", "215 ,paresingIsBigGift:  = " + list.size());
            if (list.size() > 0) {
                downloadGifts(context, list);
            }
    }




}
