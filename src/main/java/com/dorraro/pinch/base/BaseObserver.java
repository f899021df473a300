package com.dorraro.pinch.base;

import android.app.Activity;

import com.dorraro.pinch.network.ApiRetrofit;
import com.dorraro.pinch.user.ActivityTracker;
import com.dorraro.pinch.window.dialog.BaseDialog;
import com.dorraro.pinch.window.dialog.LoadingDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of an API call. A failure reaches onError(int, Throwable) with the HTTP status code of
 * the reply (-1 when there was none, e.g. no network). With needLoading, a loading dialog covers
 * the current page from subscription until the call ends.
 */
public abstract class BaseObserver<T> implements Observer<T> {
    private final boolean needLoading;
    private BaseDialog loadingDialog;

    public BaseObserver(boolean needLoading) {
        this.needLoading = needLoading;
    }

    public abstract void onError(int code, Throwable throwable);

    @Override
    public void onSubscribe(Disposable d) {
        Activity activity = ActivityTracker.getInstance().getCurrent();
        // No dialog is shown without a live page to show it on; the call runs anyway.
        if (needLoading && activity != null && !activity.isFinishing()) {
            loadingDialog = new LoadingDialog.Builder().setContext(activity).build();
            loadingDialog.show();
        }
    }

    @Override
    public void onError(Throwable e) {
        // The dialog closes before the subclass handles the error, so it does not cover what the
        // subclass shows.
        dismissLoading();
        // The code is the reply's HTTP status, or -1 when there was no reply.
        onError(ApiRetrofit.getErrorCode(e), e);
    }

    @Override
    public void onComplete() {
        dismissLoading();
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
