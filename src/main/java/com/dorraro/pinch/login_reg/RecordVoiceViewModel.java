package com.dorraro.pinch.login_reg;

import android.app.Activity;

import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.base.BaseViewModel;
import com.dorraro.pinch.network.ApiRetrofit;
import com.dorraro.pinch.userhome.UserOssHelper;
import com.dorraro.pinch.util.ToastUtils;
import com.dorraro.pinch.util.rxbus2.RxBus;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Requests behind the voice recording pages (voice signature and post publishing); each result is
 * posted on RxBus: "record_audio_sugges", "RECORD_IMAGE_UPLOAD_SUCCESS" / "record_upload_success"
 * (the uploaded URL) and "upload_audio_signature_success".
 */
public class RecordVoiceViewModel extends BaseViewModel {

    public RecordVoiceViewModel(Activity activity) {
        super(activity);
    }

    /**
     * Uploads a file of the user's: type 1 an image (posts "RECORD_IMAGE_UPLOAD_SUCCESS"), 2 a voice
     * clip (posts "record_upload_success").
     */
    public void uploadAlioss(String token, int uid, String path, final int type) {
        // Any type other than 1 posts "record_upload_success". A failure only toasts and posts no
        // event.
        UserOssHelper.uploadFileByUid(mContext, token, uid, path, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ossUploadBean -> RxBus.getDefault().post(new BaseEvent<>(
                                type == 1 ? "RECORD_IMAGE_UPLOAD_SUCCESS" : "record_upload_success", ossUploadBean.getIconUrl())),
                        throwable -> ToastUtils.showShort(mContext, "上传失败"));
    }

    /**
     * The sample texts and clips offered to read from.
     */
    public void getAudioSuggs(long uid, String token) {
        ApiRetrofit.getLoginRegService().getAudioSuggs(uid, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(audioSuggesModel -> {
                    // A non-zero status posts nothing and shows nothing.
                    if (audioSuggesModel.getStatus() == 0) {
                        RxBus.getDefault().post(new BaseEvent<>("record_audio_sugges", audioSuggesModel.getResult()));
                    }
                }, throwable -> ToastUtils.showShort(mContext, "网络异常"));
    }

    /**
     * Saves the uploaded clip (url, length in seconds) as the user's voice signature.
     */
    public void addAudioSignature(String token, long uid, String url, int length) {
        // The body keys are "url" and "length".
        HashMap<String, Object> body = new HashMap<>();
        body.put("url", url);
        body.put("length", length);
        ApiRetrofit.getLoginRegService().addAudioSignature(uid, token, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseJsonBean -> {
                    // Only status 0 posts the event; events arrive on the main thread because of
                    // observeOn.
                    if (baseJsonBean.getStatus() == 0) {
                        RxBus.getDefault().post(new BaseEvent<>("upload_audio_signature_success"));
                    } else {
                        ToastUtils.showShort(mContext, "保存失败");
                    }
                }, throwable -> ToastUtils.showShort(mContext, "网络异常"));
    }
}
