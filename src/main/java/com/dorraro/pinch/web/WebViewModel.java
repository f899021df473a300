/*
 * Backs a web screen with network actions. Each method reads the user id and token from
 * UserSession when it is called, runs one request on the io scheduler and handles the result on
 * the main thread. The outcome reaches the page as a named BaseEvent on RxBus, as a started
 * activity or share sheet, or as a short toast. All of them use mContext from BaseViewModel.
 * refreshToken shares ApiRetrofit.lock with other token refreshes.
 */
package com.dorraro.pinch.web;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.bugly.crashreport.BuglyLog;
import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.base.BaseJsonBean;
import com.dorraro.pinch.base.BaseViewModel;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.login_reg.UserRelationShipModel;
import com.dorraro.pinch.login_reg.UserTokenModel;
import com.dorraro.pinch.login_reg.otherloginmode.QuestionShareInfo;
import com.dorraro.pinch.login_reg.otherloginmode.ShareInfo;
import com.dorraro.pinch.network.ApiRetrofit;
import com.dorraro.pinch.userhome.model.OssUploadBean;
import com.dorraro.pinch.userhome.UserOssHelper;
import com.dorraro.pinch.util.BitmapUtils;
import com.dorraro.pinch.util.FileUtils;
import com.dorraro.pinch.util.Json2Proto;
import com.dorraro.pinch.util.L;
import com.dorraro.pinch.util.ToastUtils;
import com.dorraro.pinch.util.rxbus2.RxBus;
import com.dorraro.pinch.watching.ChatRoomDetailActivity;
import com.dorraro.pinch.watching.chatroom.ChatRoomService;
import com.dorraro.pinch.window.dialog.ShareLauncher;

import impb.Impb;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class WebViewModel extends BaseViewModel {
    private WebViewModel(Context context) {
        super(context);
    }

    /**
     * Builds a new model on every call and overwrites the static field, so each caller gets an
     * instance bound to the context it passes.
     */
    public static WebViewModel getInstance(Context context) {
        instance = new WebViewModel(context);
        return instance;
    }

    private static WebViewModel instance;
    private static final String DEBUG_TAG = "debug_WebViewModel";

    /**
     * On success the response body is ignored and "webactivty_invite_code_skip" is posted with no
     * payload; any failure shows a toast. The service takes userId before inviteCode, unlike this
     * method's own argument order.
     */
    public void checkInviteCode(String inviteCode, long userId, String token) {
        ApiRetrofit.getLoginRegService()
                .checkInviteCode(userId, inviteCode, token)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(beanJsonBean -> RxBus.getDefault().post(new BaseEvent<>("webactivty_invite_code_skip"))
                        ,
                        throwable -> ToastUtils.showShort(mContext, "邀请码错误"));
    }

    public void enterChatingRoom(long targetId) {
        L.e(DEBUG_TAG, "150行,enterChatingRoom targetId = " + targetId);
        ApiRetrofit.getInstance()
                .create(ChatRoomService.class)
                .enterRoom(UserSession.getInstance().getUserId(),
                        UserSession.getInstance().getAccessToken(),
                        targetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(beanJsonBean -> {
                            // Splits the response into a container holding two protobuf messages,
                            // read from the JSON fields "room_info" and "room_media_info"; the
                            // empty default instances only tell the parser which message types to
                            // build.
                            Json2Proto.PbContainer2 webRes2Bean = Json2Proto.webRes2Bean(beanJsonBean,
                                    Impb.MsgRoomInfo.newBuilder().build(),
                                    "room_info",
                                    Impb.MsgRoomMediaInfo.newBuilder().build(),
                                    "room_media_info");
                            ChatRoomDetailActivity.startAction(mContext, webRes2Bean);
                        },
                        t -> {
                            // A 404 from the server gets its own toast; every other error,
                            // including non-HTTP failures, gets the generic one.
                            if (ApiRetrofit.getErrorCode(t) == 404) {
                                ToastUtils.showShort(mContext, "用户当前不在房间中");
                            } else {
                                ToastUtils.showShort(mContext, "进入房间失败");
                            }
                        });
    }


    /**
     * The map runs after observeOn, so extracting the result happens on the main thread. Only the
     * is_friend flag is posted, as the payload of "p2p_get_relationship".
     */
    public void getRelationShip(long targetId) {
        ApiRetrofit.getP2pService()
                .getRelationship(UserSession.getInstance().getUserId(), targetId, UserSession.getInstance().getAccessToken())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .map(s -> s.getResult())
                .subscribe(s -> {
                    RxBus.getDefault().post(new BaseEvent<>("p2p_get_relationship", s.isIs_friend()));
                }, throwable -> L.e(DEBUG_TAG, "getRelationShip error = " + throwable));
    }

    public void refreshToken() {
        Observable.create(emitter -> {
            boolean locked = false;
            try {
                // tryLock does not wait. If another refresh holds the lock, this call emits an
                // error at once and does not start a second refresh. Assigning inside the
                // condition records whether the lock was taken.
                if (locked = ApiRetrofit.lock.tryLock()) {
                    BuglyLog.e("webview", "call syncRefreshToken");
                    emitter.onNext(ApiRetrofit.syncRefreshToken());
                } else {
                    emitter.onError(null);
                }
            } finally {
                // The lock is released only if this call took it, and the finally block releases
                // it even when syncRefreshToken throws.
                if (locked) {
                    ApiRetrofit.lock.unlock();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tokenModel -> {
                    BuglyLog.e("webview", "call syncRefreshToken end start save uinfo ");
                    // The cast is needed because the Observable is created without a type. All
                    // three values are saved before the event is posted, so listeners of
                    // "webfragment_refresh_token" read the new credentials.
                    UserSession.getInstance()
                            .saveCredentials(((UserTokenModel) tokenModel).getResult().uid,
                                    ((UserTokenModel) tokenModel).getResult().access_token,
                                    ((UserTokenModel) tokenModel).getResult().refresh_token);
                    BuglyLog.e("webview", "call syncRefreshToken save uinfo finished ");
                    RxBus.getDefault().post(new BaseEvent<>("webfragment_refresh_token"));
                }, throwable -> BuglyLog.e("webview", "call syncRefreshToken error " + throwable));
    }

    public void showShareDialog(QuestionShareInfo questionShareInfo,int type) {
        // No schedulers are set here, so the callbacks run on whatever thread loadUserIcon
        // delivers on.
        BitmapUtils.loadUserIcon(mContext, UserSession.getInstance().getIconUrl())
                .subscribe(bitmap -> {
                    // The avatar must be set on the share info before generateShareBitmap, which
                    // draws the share image from it together with type.
                    questionShareInfo.setIconImage(bitmap);
                    Bitmap bitmap1 = BitmapUtils.generateShareBitmap(mContext.getApplicationContext(), questionShareInfo,type);

                    ShareInfo shareInfo = new ShareInfo();
                    // The image is saved under the fixed name "question.jpg". The share info
                    // carries both the bitmap and the saved file's path.
                    String url = FileUtils.writeBitmap(mContext.getApplicationContext(), bitmap1, "question.jpg");
                    shareInfo.setBitmap(bitmap1);
                    shareInfo.setBitmapUrl(url);

                    // mContext is cast to Activity, so this method needs the model to have been
                    // created with an Activity context.
                    ShareLauncher.shareContent((Activity) mContext, shareInfo,
                            258);
                }, throwable -> {
                    ToastUtils.showShort(mContext, "加载图片失败");
                });
    }

    public void uploadHeadImg(final String path) {
        String token = UserSession.getInstance().getAccessToken();
        int userId = UserSession.getInstance().getUserId();
        // Uploads the file at path for the current user with kind 1. The result is wrapped as a
        // JSON string, for example the url u becomes {"icon":"u"}, and posted as
        // "webfragment_upload_head".
        UserOssHelper.uploadFileByUid(mContext, token, userId, path, 1)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<OssUploadBean>() {
                    @Override
                    public void accept(OssUploadBean ossUploadBean) throws Exception {
                        RxBus.getDefault().post(new BaseEvent<>("webfragment_upload_head", "{\"icon\":\"" + ossUploadBean.getIconUrl() + "\"}"));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showShort(mContext, "网络异常");
                    }
                });
    }

    public void uploadImgProfile(final String path) {
        String token = UserSession.getInstance().getAccessToken();
        int userId = UserSession.getInstance().getUserId();
        // Same upload call and kind as uploadHeadImg. Only the event differs:
        // "WEBFRAGMENT_UPLOAD_IMAGE" with the key "image", still filled from getIconUrl.
        UserOssHelper.uploadFileByUid(mContext, token, userId, path, 1)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<OssUploadBean>() {
                    @Override
                    public void accept(OssUploadBean ossUploadBean) throws Exception {
                        RxBus.getDefault().post(new BaseEvent<>("WEBFRAGMENT_UPLOAD_IMAGE", "{\"image\":\"" + ossUploadBean.getIconUrl() + "\"}"));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showShort(mContext, "网络异常");
                    }
                });
    }

}
