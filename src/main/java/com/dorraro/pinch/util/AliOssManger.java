package com.dorraro.pinch.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.dorraro.pinch.network.ApiRetrofit;
import com.dorraro.pinch.userhome.model.OssUploadBean;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import io.reactivex.ObservableEmitter;

/**
 * Uploads to and downloads from the app's object storage (Aliyun OSS), with the short-lived keys
 * the API hands out (auth/alioss). The storage is reached at the API host's "oss" path; objects
 * are at <API base>oss/com/<key>, so, as in the storage's own addresses (...aliyuncs.com/<key>),
 * an object's key is what follows "com/" (UserOssHelper.downloadOssBitmap reads it so).
 */
public class AliOssManger {
    /**
     * The bucket name is also the path segment before each key in object URLs (see the class
     * note).
     */
    private static final String BUCKET = "com";

    /**
     * Null until setOssClient runs; the upload and download calls need it set first.
     */
    private static OSS oss;

    private static String endpoint() {
        // Adds a slash only when the base lacks one, so ".../api" and ".../api/" both give
        // ".../api/oss".
        return (ApiRetrofit.BASE_URL.endsWith("/") ? ApiRetrofit.BASE_URL : ApiRetrofit.BASE_URL + "/") + "oss";
    }

    /**
     * Sets up the client with the given temporary keys; used by the calls that follow.
     */
    public static void setOssClient(Context context, String keyId, String keySecret, String securityToken) {
        // The application context keeps the client from holding on to an activity; a later call
        // replaces the client and its keys.
        oss = new OSSClient(context.getApplicationContext(), endpoint(),
                        new OSSStsTokenCredentialProvider(keyId, keySecret, securityToken));
    }

    /**
     * Uploads the file as folder/owner/<time>_<file name> and hands the emitter the object's URL,
     * then completes it; a failure goes to the emitter's onError. Blocks until done.
     *
     * @param owner the uid (or, before sign-up, the phone number) the object belongs to
     * @param folder "image", "audio" or "room_media"
     * @param type the kind of upload the caller named the folder after (1 image, 0 room media,
     *             2 audio)
     */
    public static void uploadAliOss(String owner, String folder, File file, ObservableEmitter<OssUploadBean> emitter, int type) {
        // The millisecond time keeps repeated uploads of one file name under distinct keys.
        String key = folder + "/" + owner + "/" + System.currentTimeMillis() + "_" + file.getName();
        try {
            // A network call on the calling thread; keep it off the main thread.
            PutObjectResult result = oss.putObject(new PutObjectRequest(BUCKET, key, file.getAbsolutePath()));
            // An item is emitted only after a successful put; a failure emits none.
            emitter.onNext(new OssUploadBean(result.getStatusCode(), oss.presignPublicObjectURL(BUCKET, key)));
            emitter.onComplete();
        } catch (ClientException | ServiceException e) {
            emitter.onError(e);
        }
    }

    /**
     * Downloads the object with this key and decodes it; null when it is no image.
     */
    public static Bitmap downloadImage(String key) throws ClientException, ServiceException, IOException {
        InputStream in = oss.getObject(new GetObjectRequest(BUCKET, key)).getObjectContent();
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            // Closed in finally so a decode failure still releases the stream.
            in.close();
        }
    }
}
