/*
 * Builds cold Observables that first request temporary OSS credentials from the login service.
 * Inside flatMap, each one configures the shared AliOssManger client with those credentials and
 * runs one upload or download. Nothing happens until a caller subscribes. The credential request
 * must complete before the client is set, because every transfer depends on it. Uploads pass the
 * emitter to AliOssManger to emit the result, while the download emits the bitmap itself and
 * completes.
 */
package com.dorraro.pinch.userhome;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.dorraro.pinch.login_reg.UserOssKeyModel;
import com.dorraro.pinch.network.ApiRetrofit;
import com.dorraro.pinch.userhome.model.OssUploadBean;
import com.dorraro.pinch.util.AliOssManger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.IOException;

public class UserOssHelper {

    /**
     * The phone number, not a uid, identifies the owner here, and the file is always uploaded as
     * "image" with type 1.
     */
    public static Observable<OssUploadBean> uploadFileByPhone(final Context context, String token,
                                                             final String phone, final String filePath) {
        return ApiRetrofit.getLoginRegService()
                .getOssKeyPhont(token, phone)
                .flatMap(new Function<UserOssKeyModel, ObservableSource<OssUploadBean>>() {
                    @Override
                    public ObservableSource<OssUploadBean> apply(@NonNull final UserOssKeyModel model) throws Exception {
                        // Observable.create runs this body on every subscription, so subscribing
                        // again repeats both the client setup and the upload.
                        return Observable.create(new ObservableOnSubscribe<OssUploadBean>() {
                            @Override
                            public void subscribe(@NonNull ObservableEmitter<OssUploadBean> e) throws Exception {
                                UserOssKeyModel.UserOssKeyBean result = model.getResult();
                                // The client is reset with fresh credentials before each transfer,
                                // since the keys come from this response.
                                AliOssManger.setOssClient(context,
                                        result.getAccessKeyId(),
                                        result.getAccessKeySecret(),
                                        result.getSecurityToken());
                                Log.e("debug_UploadHeadManager", "35,subscribe:  = " + filePath);
                                // No onNext or onComplete is called here; the emitter is handed
                                // over, and the observer receives only what uploadAliOss emits on
                                // it.
                                AliOssManger.uploadAliOss(phone, "image", new File(filePath), e, 1);

                            }
                        });
                    }
                });
    }


    /**
     * type selects the upload category: 1 gives "image", 0 gives "room_media", and anything else
     * gives "audio", so type 2 uploads as "audio". The raw type is forwarded as well.
     */
    public static Observable<OssUploadBean> uploadFileByUid(final Context context, String token,
                                                            final int uid, final String filePath, final int type) {
        return ApiRetrofit.getLoginRegService()
                .getOssKeyUid(1, token, uid)
                .flatMap(new Function<UserOssKeyModel, ObservableSource<OssUploadBean>>() {
                    @Override
                    public ObservableSource<OssUploadBean> apply(@NonNull final UserOssKeyModel model) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<OssUploadBean>() {
                            @Override
                            public void subscribe(@NonNull ObservableEmitter<OssUploadBean> e) throws Exception {
                                UserOssKeyModel.UserOssKeyBean result = model.getResult();
                                AliOssManger.setOssClient(context,
                                        result.getAccessKeyId(),
                                        result.getAccessKeySecret(),
                                        result.getSecurityToken());
                                Log.e("debug_UploadHeadManager", "53,subscribe:  = " + filePath);
                                // uid is turned into its decimal string to serve as the owner
                                // argument.
                                AliOssManger.uploadAliOss(String.valueOf(uid), type == 1 ? "image"
                                                : type == 0 ? "room_media" : "audio",
                                        new File(filePath), e, type);

                            }
                        });
                    }
                });
    }

    public static Observable<Bitmap> downloadOssBitmap(final Context context, String token,
                                                       final int uid, final String path) {
        // Downloads request keys with 0 as the first argument, whereas uploads by uid pass 1.
        return ApiRetrofit.getLoginRegService()
                .getOssKeyUid(0, token, uid)
                .flatMap(new Function<UserOssKeyModel, ObservableSource<Bitmap>>() {
                    @Override
                    public ObservableSource<Bitmap> apply(@NonNull final UserOssKeyModel model) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<Bitmap>() {
                            @Override
                            public void subscribe(@NonNull ObservableEmitter<Bitmap> e) throws Exception {
                                // Each of the three checked exceptions is printed and passed to
                                // onError, so the stream ends with that exception instead of
                                // throwing out of subscribe.
                                try {
                                    UserOssKeyModel.UserOssKeyBean result = model.getResult();
                                    AliOssManger.setOssClient(context,
                                            result.getAccessKeyId(),
                                            result.getAccessKeySecret(),
                                            result.getSecurityToken());
                                    // object key is the part of the URL after "com/"
                                    String imgKey=path.substring(path.indexOf("com/")+4);
                                    // For a path ending in "com/a/b.jpg", the key is "a/b.jpg". A
                                    // path without "com/" makes indexOf return -1, so the key
                                    // starts at index 3.
                                    Bitmap bitmap = AliOssManger.downloadImage(imgKey);
                                    // Exactly one bitmap is emitted, then the stream completes.
                                    e.onNext(bitmap);
                                    e.onComplete();
                                } catch (ClientException e1) {
                                    e1.printStackTrace();
                                    e.onError(e1);
                                } catch (ServiceException e2) {
                                    e2.printStackTrace();
                                    e.onError(e2);
                                } catch (IOException e3) {
                                    e3.printStackTrace();
                                    e.onError(e3);
                                }
                            }
                        });
                    }
                });
    }

}
