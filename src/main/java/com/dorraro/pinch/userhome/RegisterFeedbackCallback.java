/*
 * IM-login callback used after registration. On SUCCESS it opens MainActivity and finishes the
 * registering activity. Any other status shows a short toast and leaves the screen open. The
 * context comes from the observer's view model.
 */
package com.dorraro.pinch.userhome;

import android.app.Activity;

import com.dorraro.pinch.base.MainActivity;
import com.dorraro.pinch.util.ChatUtil;
import com.dorraro.pinch.util.ToastUtils;

final class RegisterFeedbackCallback implements ChatUtil.IMLoginFeedBack {

    private final RegisterObserver observer;

    private RegisterFeedbackCallback(RegisterObserver observer) {
        this.observer = observer;
    }

    public static ChatUtil.IMLoginFeedBack create(RegisterObserver observer) {
        return new RegisterFeedbackCallback(observer);
    }

    @Override
    public void feedback(Status status) {
        switch (status) {
            // default is written before SUCCESS, but Java still matches SUCCESS by its case label.
            default:
                ToastUtils.showShort(observer.viewModel.context, "网络异常");
                break;
            case SUCCESS:
                MainActivity.startAction(observer.viewModel.context);
                ((Activity) observer.viewModel.context).finish();
                break;
        }
    }
}
