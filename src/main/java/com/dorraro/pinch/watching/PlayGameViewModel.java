/*
 * Downloads game packages as zip archives, unpacks them into a game cache directory, and fetches
 * game lists, follow relationships, user profiles and channel keys for the current session. A
 * download runs fetch, write into a "zip" staging folder, extraction into the cache root, then
 * clearing of the staging folder, all on an io thread, with results handled on the main thread.
 * Results mostly leave as RxBus events keyed by a flag string, or through the GameInfoHandler and
 * RtcInfoHandler callbacks. A package's local folder is named after the URL's last path segment
 * minus its extension, and both downloading and loadGameByType use that folder's existence to
 * decide whether a package is already installed.
 */
package com.dorraro.pinch.watching;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.torvinor.im.GlobalContext;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.base.BaseObserver;
import com.dorraro.pinch.base.BaseViewModel;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.login_reg.UserInfoBean;
import com.dorraro.pinch.network.ApiRetrofit;
import com.dorraro.pinch.userhome.PlayGameBean;
import com.dorraro.pinch.util.FileUtils;
import com.dorraro.pinch.util.L;
import com.dorraro.pinch.util.StorageUtils;
import com.dorraro.pinch.util.ToastUtils;
import com.dorraro.pinch.util.UserInfoLoader;
import com.dorraro.pinch.util.rxbus2.RxBus;
import com.dorraro.pinch.video.P2pService;
import com.dorraro.pinch.watching.bean.GameBean;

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
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.annotation.Nonnull;

import okhttp3.ResponseBody;

public class PlayGameViewModel extends BaseViewModel {

    private static final String DEBUG_TAG = "debug_PlayGameViewModel";
    /**
     * Event keys posted by getRelationship and joinChannel; subscribers must listen on these same
     * strings.
     */
    public static final String GAME_MSG_RELATIONSHIP = "relationship";
    public static final String GAME_MSG_JOIN_CHANNEL = "game_msg_join_channel";
    public static final String GAME_MSG_JOIN_CHANNEL_ERROR = "game_msg_join_channel_error";

    /**
     * Shared by getGameList and loadGameByType to turn the loosely typed game_list value into a
     * typed list by serializing it back to JSON and parsing it again.
     */
    final Gson gson = new Gson();

    public PlayGameViewModel(Context context) {
        super(context);
    }

    /**
     * 下载游戏框架
     */
    public void downloadGameFramework(String gameHost, String flag) {

        // An empty or null host ends the call with no event posted, so nothing waiting on flag is
        // notified.
        if (TextUtils.isEmpty(gameHost)) {
            return;
        }
        String frameWorkName = gameHost.substring(gameHost.lastIndexOf("/") + 1, gameHost.lastIndexOf("."));

        File gamePath = new File(getCacheFileDir(mContext), frameWorkName);
        // An existing folder counts as a full install, so the path is posted at once on the
        // caller's thread and no request is made.
        if (gamePath.exists()) {

            RxBus.getDefault().post(new BaseEvent<String>(flag, gamePath.getAbsolutePath()));
            return;
        }

        // The retry predicate gets the count of failures so far, starting at 1, so a first failure
        // resubscribes and refetches while a second one stops; that allows two attempts in total.
        ApiRetrofit.getGiftReqService()
                .downloadFile(gameHost)
                .flatMap(new Function<ResponseBody, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(@NonNull ResponseBody responseBody) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<String>() {
                            @Override
                            public void subscribe(@NonNull ObservableEmitter<String> e) throws Exception {

                                // The blocking disk work is wrapped in its own Observable so it
                                // runs on the io scheduler picked below, and any failure turns
                                // into onError, which retry then sees.
                                try {
                                    // writeResponseBodyToDisk returns null on an IO failure;
                                    // that case is raised as an error so success is not
                                    // emitted.
                                    File read = writeResponseBodyToDisk(mContext, responseBody, frameWorkName);
                                    if (read == null) {
                                        throw new IOException("write failed: " + frameWorkName);
                                    }
                                    //解压一下
                                    unZipFolder(mContext, read, frameWorkName);

                                    // This is the same staging folder that writeResponseBodyToDisk
                                    // writes into. The later delete removes the folder only if the
                                    // clearing left it empty, since File.delete does not remove a
                                    // non-empty directory.
                                    File cacheF = new File(getCacheFileDir(mContext), "zip");
                                    // 清除 zip 文件
                                    clearDownloadZipFile(cacheF);
                                    // 删除 zip
                                    cacheF.delete();
                                    e.onNext("下载成功 frameWork==" + frameWorkName);
                                    e.onComplete();
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                    e.onError(e2);
                                }
                            }
                        });
                    }
                })
                .retry((integer, throwable) -> integer < 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    L.e(DEBUG_TAG, "102行,downloadGame = " + s);
                    // The path is rebuilt from the cache root because the emitted string is only a
                    // log message; it matches the folder that the early exists() check looks for.
                    String path = getCacheFileDir(mContext).getAbsolutePath() + File.separator + frameWorkName;
                    RxBus.getDefault().post(new BaseEvent<String>(flag, path));

                    File f = new File(path);
                    L.e(DEBUG_TAG, "102行,downloadGame exists = " + f.exists() + "    path = " + path);
                }, throwable -> {
                    // Once both attempts have failed, only a toast is shown and no event is posted
                    // under flag.
                    L.e(DEBUG_TAG, "104行,downloadGame error = " + throwable.toString());
                    ToastUtils.showShort(mContext, "下载失败，请重试");
                });
    }

    /**
     * 下载游戏资源
     */
    public void downloadGame(PlayGameBean playGameBean, String flag) {

        // gameIcon must already hold the package URL (loadGameByType fills it with the resource
        // URL), since it is dereferenced at once. Unlike the framework download there is no empty
        // check, no installed check and no retry.
        final String gameHost = playGameBean.gameIcon.get();
        final String gameName = gameHost.substring(gameHost.lastIndexOf("/") + 1, gameHost.lastIndexOf("."));

        ApiRetrofit.getGiftReqService()
                .downloadFile(gameHost)
                .flatMap(new Function<ResponseBody, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(@NonNull ResponseBody responseBody) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<String>() {
                            @Override
                            public void subscribe(@NonNull ObservableEmitter<String> e) throws Exception {

                                try {
                                    // A null return from writeResponseBodyToDisk means the write
                                    // failed; it is turned into an exception so the catch reports
                                    // onError instead of a false success.
                                    File read = writeResponseBodyToDisk(mContext, responseBody, gameName);
                                    if (read == null) {
                                        throw new IOException("write failed: " + gameName);
                                    }
                                    //解压一下
                                    unZipFolder(mContext, read, gameName);

                                    File cacheF = new File(getCacheFileDir(mContext), "zip");
                                    // 清除 zip 文件
                                    clearDownloadZipFile(cacheF);
                                    // 删除 zip
                                    cacheF.delete();
                                    e.onNext("下载成功 frameWork==" + gameName);
                                    e.onComplete();
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                    e.onError(e2);
                                }
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>(true) {
                    @Override
                    public void onError(int code, Throwable e) {

                        L.e(DEBUG_TAG, "104行,downloadGame error = " + e.toString());
                        ToastUtils.showShort(mContext, "下载失败，请重试");
                    }

                    @Override
                    public void onNext(String s) {

                        L.e(DEBUG_TAG, "102行,downloadGame = " + s);
                        // The local folder path goes into gameDesc, the same field loadGameByType
                        // fills when the folder already exists, and the updated bean is posted
                        // under flag.
                        String gamePath = getCacheFileDir(mContext).getAbsolutePath() + File.separator + gameName;

                        File f = new File(gamePath);
                        L.e(DEBUG_TAG, "102行,downloadGame exists = " + f.exists() + "    path = " + gamePath);
                        playGameBean.gameDesc.set(gamePath);
                        RxBus.getDefault().post(new BaseEvent<PlayGameBean>(flag, playGameBean));
                    }
                });
    }

    /**
     * 解压到游戏缓存目录
     */
    public void unZipFolder(Context context, File rar, String gameName) {

        // A null archive is ignored silently, so the caller goes on as if extraction succeeded.
        if (rar == null) {
            return;
        }

        // Entries are extracted into the cache root, not into a gameName subfolder, so later
        // exists() checks only find the package if the archive's top-level folder carries the same
        // name as the URL stem.
        String outFile = getCacheFileDir(context.getApplicationContext()).getAbsolutePath();
        File outDir = new File(outFile);
        ZipFile zipFile = null;

        try {
            zipFile = new ZipFile(rar);
            Enumeration<? extends ZipEntry> zEnum = zipFile.entries();
            ZipEntry zipEntry;
            String szName;
            while (zEnum.hasMoreElements()) {
                zipEntry = zEnum.nextElement();
                szName = zipEntry.getName();
                String path = outFile + File.separator + szName;
                // Canonical paths resolve ".." and links, so an entry such as "../other/x" that
                // would land outside the cache root is skipped rather than written.
                if (!isInsideDir(outDir, new File(path))) {
                    continue;
                }
                // A directory entry only creates the folder; its files arrive as separate entries.
                if (zipEntry.isDirectory()) {

                    File fileP = new File(path);

                    if (!fileP.exists()) {
                        fileP.mkdirs();
                    }
                } else {

                    // Parent folders are created here too, because a file entry may come before
                    // its directory entry or have none.
                    File fileOut = new File(path).getParentFile();
                    if (!fileOut.exists()) {
                        fileOut.mkdirs();
                    }
                    // An existing file at this path is overwritten, so extracting over an older
                    // install replaces file contents in place.
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(path));
                    BufferedInputStream bis = new BufferedInputStream(zipFile.getInputStream(zipEntry));

                    byte[] buffer = new byte[1024 * 2];

                    int readLen;
                    // 开始读取zip流，然后写到目标文件中
                    while ((readLen = bis.read(buffer)) != -1) {
                        bos.write(buffer, 0, readLen);
                    }
                    // Closing the buffered stream flushes its last bytes to disk.
                    bos.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A partly extracted folder would later count as present, so it is removed.
            StorageUtils.deleteTree(new File(outFile, gameName));
            // Rethrown unchecked so the emitter's catch block in both download methods calls
            // onError instead of emitting success.
            throw new RuntimeException(e);
        } finally {
            // The archive is closed on both the success and the failure path; a close error is
            // only logged.
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The separator suffix keeps a sibling from passing: with base "/cache/game", "/cache/game2/a"
     * does not start with "/cache/game/" and is rejected, while "/cache/game/a" is accepted.
     */
    private static boolean isInsideDir(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
    }

    /**
     * 把响应体写入缓存 zip 目录下的文件，失败返回 null
     */
    public File writeResponseBodyToDisk(Context context, ResponseBody body, String gameName) {

        // All downloads share this staging folder, which the download methods clear after
        // extraction.
        File f2 = new File(getCacheFileDir(context.getApplicationContext()), "zip");
        InputStream is = null;
        OutputStream os = null;
        try {
            if (!f2.exists()) {
                f2.mkdirs();
            }
            // The file is named gameName with no extension; a leftover file of the same name is
            // overwritten.
            File futureStudioIconFile = new File(f2.getAbsolutePath(), gameName);

            byte data[] = new byte[4096];

            is = body.byteStream();
            os = new FileOutputStream(futureStudioIconFile);
            int count;
            while ((count = is.read(data)) != -1) {
                os.write(data, 0, count);
            }

            // Flushing before the return makes sure the whole body is on disk before the file is
            // handed to unZipFolder.
            os.flush();
            return futureStudioIconFile;
        } catch (IOException e) {
            // After an IO error the finally block closes the streams and the method falls through
            // to return null.
            e.printStackTrace();
        } finally {
            // Streams are closed on every path, input first; a failed close is only logged.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 清除zip文件
     */
    private void clearDownloadZipFile(File file) {

        // A plain file is deleted directly.
        if (file.isFile()) {

            file.delete();
        } else if (file.isDirectory()) {
            File[] childFiles = file.listFiles();
            // listFiles returns null when the directory cannot be listed; both that case and an
            // empty directory delete the directory and stop.
            if (childFiles == null || childFiles.length == 0) {
                file.delete();
                return;
            }

            // Subdirectories are recursed into, but a directory that had children is not deleted
            // in the same pass, so folders that held files can remain afterwards.
            for (int i = 0; i < childFiles.length; i++) {
                if (childFiles[i].isDirectory()) {
                    clearDownloadZipFile(childFiles[i]);
                } else {
                    childFiles[i].delete();
                }
            }
        }
    }

    public File getCacheFileDir(Context context) {

        // Root for staging, extraction and installed checks; loadGameByType calls StorageUtils
        // directly and so reads the same directory.
        return StorageUtils.getGameCacheFileDir(context);
    }

    //======================================================================
    //================================网 络 请 求===========================
    //======================================================================

    /**
     * 获取游戏列表信息
     */
    public void getGameList() {

        // The request sends the session's user id and access token; a status of 0 marks success.
        ApiRetrofit.getInstance().create(WatchingRegService.class)
                .getGames(UserSession.getInstance().getUserId(), UserSession.getInstance().getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseJsonBean -> {

                    if (baseJsonBean.getStatus() == 0) {

                        // The result is expected to hold "interactive_game", with "framework" and
                        // "game_list", plus "matched_user". A missing key or wrong type throws
                        // inside this lambda, which RxJava passes on to the error handler below,
                        // so it still ends in "game_list_error".
                        Map<String, Object> games = (Map<String, Object>) baseJsonBean.getResult();
                        Map<String, Object> interactiveGames = (Map<String, Object>) games.get("interactive_game");
                        // 游戏框架
                        String gameHost = (String) interactiveGames.get("framework");
                        //游戏model
                        GameBean bean = new GameBean();
                        bean.setFramework(gameHost);
                        // 游戏列表
                        String s = gson.toJson(interactiveGames.get("game_list"));
                        List<GameBean.GameInfo> gameList = gson.fromJson(s, new TypeToken<List<GameBean.GameInfo>>() {

                        }.getType());
                        bean.setList(gameList);
                        // 下载游戏框架
                        downloadGameFramework(bean.getFramework(), "game_framework_path");
                        // 推送游戏列表
                        RxBus.getDefault().post(new BaseEvent<List<GameBean.GameInfo>>("play_game_list", gameList));

                        // 获取匹配玩家集合
                        List game_matched_user = (List) games.get("matched_user");

                        RxBus.getDefault().post(new BaseEvent<List>("GAME_MATCHED_ULIST", game_matched_user));
                    } else {

                        //请求失败
                        RxBus.getDefault().post(new BaseEvent("game_list_error"));
                    }
                }, throwable -> {
                    //请求失败
                    RxBus.getDefault().post(new BaseEvent("game_list_error"));
                });

    }


    // 加载对应类型的游戏
    public void loadGameByType(int gameType, GameInfoHandler handler) {

        // Same request as getGameList, but the outcome goes to the handler instead of the bus;
        // every outcome reaches it, with null when no bean could be built.
        ApiRetrofit.getInstance().create(WatchingRegService.class)
                .getGames(UserSession.getInstance().getUserId(), UserSession.getInstance().getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseJsonBean -> {

                    if (baseJsonBean.getStatus() == 0) {

                        Map<String, Object> games = (Map<String, Object>) baseJsonBean.getResult();
                        Map<String, Object> interactiveGames = (Map<String, Object>) games.get("interactive_game");
                        // 游戏框架
                        String gameHost = (String) interactiveGames.get("framework");
                        // 游戏列表
                        String s = gson.toJson(interactiveGames.get("game_list"));
                        List<GameBean.GameInfo> gameList = gson.fromJson(s, new TypeToken<List<GameBean.GameInfo>>() {
                        }.getType());

                        if (gameList == null) {
                            handler.loadedGame(null);
                            return;
                        }

                        // The first entry whose type equals gameType wins; later entries of the
                        // same type are ignored.
                        for (int i = 0; i < gameList.size(); i++) {
                            GameBean.GameInfo gameInfo = gameList.get(i);
                            if (gameType == gameInfo.getType()) {
                                // gameTag holds the framework URL and gameIcon the package URL, so
                                // downloadGame and downloadGameFramework can be fed from this
                                // bean.
                                PlayGameBean bean = new PlayGameBean();
                                bean.gameTag.set(gameHost);
                                bean.gameIcon.set(gameInfo.getResource_url());
                                bean.gameType.set(gameInfo.getType());
                                bean.gameName.set(gameInfo.getTitle());

                                // 检查 存在？
                                String gameName = gameInfo.getResource_url().substring(gameInfo.getResource_url().lastIndexOf("/") + 1, gameInfo.getResource_url().lastIndexOf("."));
                                File gamePath = new File(StorageUtils.getGameCacheFileDir(mContext), gameName);
                                if (gamePath.exists()) {
                                    bean.gameDesc.set(gamePath.getAbsolutePath());
                                }

                                // gameCover is set only when the framework folder exists, letting
                                // the caller see whether the framework still has to be downloaded.
                                String frameWorkName = gameHost.substring(gameHost.lastIndexOf("/") + 1, gameHost.lastIndexOf("."));
                                File framePath = new File(StorageUtils.getGameCacheFileDir(mContext), frameWorkName);
                                if (framePath.exists()) {
                                    bean.gameCover.set(framePath.getAbsolutePath());
                                }
                                handler.loadedGame(bean);
                                return;
                            }
                        }
                        handler.loadedGame(null);
                    } else {
                        handler.loadedGame(null);
                    }
                }, throwable -> {
                    handler.loadedGame(null);
                });

    }

    // 获取playgame类型
    public interface GameInfoHandler {
        /**
         * Receives the built bean, or null when the request failed, the status was nonzero, the
         * list was missing or no entry had the requested type.
         */
        void loadedGame(PlayGameBean gameBean);
    }

    // 关注关系
    public void getRelationship(long remoteUserId) {

        ApiRetrofit
                .getInstance().create(P2pService.class)
                .getRelationship(UserSession.getInstance().getUserId(), remoteUserId, UserSession.getInstance().getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userRelationShipModel -> {

                    // Only status 0 posts an event, carrying the is-friend flag; other statuses
                    // and request errors post nothing, the latter only being logged.
                    if (userRelationShipModel.getStatus() == 0) {
                        RxBus.getDefault().post(new BaseEvent<Boolean>(GAME_MSG_RELATIONSHIP, userRelationShipModel.getResult().isIs_friend()));
                    }
                }, throwable -> {
                    L.e(DEBUG_TAG, "116行,getRelationship error = " + throwable.toString());
                });

    }


    public void getUserInfo(long remoteUid) {

        UserInfoLoader.getInstance().loadUserInfos(String.valueOf(remoteUid), new UserInfoLoader.OnLoadUserInfosListener() {
            @Override
            public void onSuccess(@Nonnull List<UserInfoBean> list) {

                // Only one uid is requested, so just the first element is used; the list must be
                // non-empty.
                UserInfoBean infoBean = list.get(0);

                RxBus.getDefault().post(new BaseEvent<UserInfoBean>("game_match_userinfo", infoBean));
            }

            @Override
            public void onError(Throwable throwable) {

                // A failure only shows a toast; no "game_match_userinfo" event is posted.
                ToastUtils.showShort(mContext, "获取用户信息失败");
            }
        });

    }

    //加入频道key

    public void joinChannel(String chennel) {

        ApiRetrofit
                .getLoginRegService()
                .getAgoraChannelKey(UserSession.getInstance().getUserId(), UserSession.getInstance().getAccessToken(), chennel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(agoraChannelKeyResult -> {
                    // Success posts the dynamic key; both a nonzero status and a request error
                    // post the error event, so listeners get exactly one of the two keys.
                    if (agoraChannelKeyResult.getStatus() == 0) {

                        RxBus.getDefault().post(new BaseEvent<String>(GAME_MSG_JOIN_CHANNEL, agoraChannelKeyResult.getResult().getDynamic_key()));
                    } else {
                        RxBus.getDefault().post(new BaseEvent(GAME_MSG_JOIN_CHANNEL_ERROR));
                    }

                }, throwable -> {
                    RxBus.getDefault().post(new BaseEvent(GAME_MSG_JOIN_CHANNEL_ERROR));
                });
    }

    public void loadChannelKey(String chennel, RtcInfoHandler rtcInfoHandler) {

        ApiRetrofit
                .getLoginRegService()
                .getAgoraChannelKey(UserSession.getInstance().getUserId(), UserSession.getInstance().getAccessToken(), chennel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(agoraChannelKeyResult -> {
                    if (agoraChannelKeyResult.getStatus() == 0) {
                        // Same request as joinChannel, but reported through the callback; a null
                        // handler is allowed and simply drops the result.
                        if (rtcInfoHandler != null) {
                            rtcInfoHandler.loadedKey(agoraChannelKeyResult.getResult().getDynamic_key());
                        }
                    } else {
                        if (rtcInfoHandler != null) {
                            rtcInfoHandler.loadedKey(null);
                        }
                    }
                }, throwable -> {
                    if (rtcInfoHandler != null) {
                        rtcInfoHandler.loadedKey(null);
                    }
                });
    }


    public interface RtcInfoHandler {
        /**
         * Receives the dynamic key, or null on a nonzero status or a request error.
         */
        void loadedKey(String channelKey);
    }

    /**
     * 加载对应user头像到本地存储，文件名为 uid + ".png"
     */
    public void writeIconToLoca(long remoteUid, String url) {

        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> e) {

                try {

                    // get() blocks until Glide has decoded the image, which is why this runs on
                    // the io scheduler; Integer.MIN_VALUE is the size value Glide reads as "use
                    // the original dimensions".
                    Bitmap bitmap = Glide.with(GlobalContext.context).load(url).asBitmap().into(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                    if (bitmap != null) {
                        // The file name comes from the uid, so uid 42 is saved as "42.png", and
                        // the emitted value is the path that FileUtils returns.
                        String path = FileUtils.writeBitmap(GlobalContext.context, bitmap, remoteUid + ".png");
                        e.onNext(path);
                        e.onComplete();
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    e.onError(e1);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    L.e(DEBUG_TAG, "331行,writeIconToLoca 写入成功 = " + s);
                }, throwable -> {
                    L.e(DEBUG_TAG, "333行,writeIconToLoca 写入失败 = " + throwable.toString());
                });

    }

    /**
     * Subclassing TypeToken fixes List<GameBean.GameInfo> as its generic supertype, which Gson
     * reads to learn the element type; the instance also holds a reference to its owning view
     * model.
     */
    static class GameInfoListTypeToken extends TypeToken<List<GameBean.GameInfo>> {
        final PlayGameViewModel owner;

        GameInfoListTypeToken(final PlayGameViewModel owner) {
            super();
            this.owner = owner;
        }
    }
}
