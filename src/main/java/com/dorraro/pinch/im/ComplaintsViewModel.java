package com.dorraro.pinch.im;

import android.app.Activity;
import android.content.Context;

import com.dorraro.pinch.base.BaseViewModel;
import com.dorraro.pinch.network.ApiRetrofit;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.util.ToastUtils;
import com.dorraro.pinch.window.bean.ComplainReportItem;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Reports the chat partner: the row picked on ComplaintsActivity is sent as the reason, and the
 * page closes once the report is in.
 */
public class ComplaintsViewModel extends BaseViewModel {
    /** The reported user (the conversation's peer). */
    private long channelId;

    public ComplaintsViewModel(Context context) {
        super(context);
    }

    public void init(long channelId) {
        this.channelId = channelId;
    }

    public void onComplaintSelected(String complaint) {
        ApiRetrofit.getP2pService()
                .postComplainReport(UserSession.getInstance().getUserId(), UserSession.getInstance().getAccessToken(),
                        new ComplainReportItem(channelId, complaint))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseJsonBean -> {
                    ToastUtils.showLong(mContext, "投诉成功，我们会尽快处理");
                    ((Activity) mContext).finish();
                }, throwable -> ToastUtils.showShort(mContext, "网络异常"));
    }
}
