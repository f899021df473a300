/*
 * Handles a successful complaint post: it shows a long toast saying the complaint was received and
 * clears the dialog's selectedItem.
 */
package com.dorraro.pinch.window.dialog;

import com.dorraro.pinch.util.ToastUtils;

import io.reactivex.functions.Consumer;

/**
 * Implements the raw Consumer type, so accept takes whatever the request emits, and that value is
 * never read.
 */
final class ComplainResultConsumer implements Consumer {
    private final ComplainReportDialog complainDialog;
    private final ComplainReportDialog.ComplainReportBuilder builder;

    private ComplainResultConsumer(ComplainReportDialog complainDialog, ComplainReportDialog.ComplainReportBuilder builder) {
        this.complainDialog = complainDialog;
        this.builder = builder;
    }

    public static Consumer create(ComplainReportDialog complainDialog, ComplainReportDialog.ComplainReportBuilder builder) {
        return new ComplainResultConsumer(complainDialog, builder);
    }

    @Override
    public void accept(Object o) throws Exception {
        ToastUtils.showLong(builder.getContext(), "投诉成功，我们会尽快处理");
        // With selectedItem cleared, a later confirm on the same dialog asks for a complaint type
        // again until a row is tapped.
        complainDialog.selectedItem = null;
    }
}
