/*
 * Sends the complaint chosen in ComplainReportDialog when its confirm area is tapped. If an item
 * is selected, it posts the current user's id and access token with that item through the P2P
 * service on an IO thread. The result comes back on the main thread to ComplainResultConsumer, and
 * the dialog is closed at once without waiting for it. If nothing is selected, a toast asks for a
 * complaint type and the dialog stays open.
 */
package com.dorraro.pinch.window.dialog;

import android.view.View;

import com.dorraro.pinch.network.ApiRetrofit;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

final class ComplainConfirmClickListener implements View.OnClickListener {
    private final ComplainReportDialog complainDialog;
    private final ComplainReportDialog.ComplainReportBuilder builder;

    private ComplainConfirmClickListener(ComplainReportDialog complainDialog, ComplainReportDialog.ComplainReportBuilder builder) {
        this.complainDialog = complainDialog;
        this.builder = builder;
    }

    public static View.OnClickListener create(ComplainReportDialog complainDialog, ComplainReportDialog.ComplainReportBuilder builder) {
        return new ComplainConfirmClickListener(complainDialog, builder);
    }

    @Override
    public void onClick(View view) {

        // selectedItem is set by ComplainItemClickListener when a row is tapped and cleared by
        // ComplainResultConsumer after a successful post.
        if (complainDialog.selectedItem != null) {

            ApiRetrofit.getP2pService()
                    .postComplainReport(UserSession.getInstance().getUserId(),
                            UserSession.getInstance().getAccessToken(), complainDialog.selectedItem)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ComplainResultConsumer.create(complainDialog, builder), new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // A failed request is ignored; the dialog is already closed.
                        }
                    });
            // Dismissal follows the subscription right away, so the success toast from
            // ComplainResultConsumer appears after the dialog is already gone.
            complainDialog.dismiss();
        } else {
            ToastUtils.showLong(builder.getContext(), "请选择投诉类型");
        }
    }
}
