/*
 * Centered, non-cancelable loading indicator whose LoadingView animation follows visibility: show
 * starts the animator before the dialog appears, and dismiss stops it before the dialog closes.
 */
package com.dorraro.pinch.window.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;

import com.dorraro.pinch.R;
import com.dorraro.pinch.view.LoadingView;

public class LoadingDialog extends BaseDialog {
    private LoadingView loadingView;

    protected LoadingDialog(Builder builder) {
        super(builder);
    }

    public static class Builder extends BaseDialogBuilder {
        @Override
        public BaseDialog build() {
            return new LoadingDialog(this);
        }
    }

    @Override
    public void dismiss() {
        if (loadingView != null) {
            // loadingView is assigned only in initContent, so this check covers a show or dismiss
            // that comes before the content exists.
            loadingView.startAnimator(false);
        }
        super.dismiss();
    }

    @Override
    protected void initContent(BaseDialogBuilder builders) {
        // Base setup runs before the dialog field is assigned below, so anything it puts in that
        // field is replaced.
        super.initContent(builders);

        // 不可取消 点击外面不关闭
        final View vIn = View.inflate(builders.getContext(), R.layout.layout_loading, null);
        dialog = new Dialog(builders.getContext(), R.style.DialogStyle_nomal);
        dialog.setContentView(vIn);
        // Back press and outside touches both leave the dialog open, so only dismiss closes it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        loadingView = (LoadingView) vIn.findViewById(R.id.loadingview);
        layoutDialog(dialog, Gravity.CENTER, 0,0);

    }

    @Override
    public boolean isShowing() {
        // Reads the dialog directly, so it must be called only after initContent has created it.
        return dialog.isShowing();
    }

    @Override
    public void show() {
        if (loadingView != null) {
            loadingView.startAnimator(true);
        }
        super.show();
    }
}
