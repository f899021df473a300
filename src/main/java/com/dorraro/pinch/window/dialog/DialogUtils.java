/*
 * Wraps CommonHintDialog in static helpers that build, wire and show a two-button hint in one
 * call. The resource-id variants turn ids into strings and pass them to the string variants. The
 * callback variants forward each tap to a DialogCallback. showDialog hooks only the right button,
 * so a left tap reaches the base listener's default leftClick before CommonHintDialog dismisses
 * itself.
 */
package com.dorraro.pinch.window.dialog;

import android.content.Context;
import android.support.annotation.StringRes;
import android.text.TextUtils;

public class DialogUtils {

    /**
     * Two-method callback used by the WithCallback helpers; neither method receives any data about
     * the tap.
     */
    public interface DialogCallback {
        void leftOnClick();

        void rightOnClick();
    }

    /**
     * The empty bodies let a caller subclass it and override just one side.
     */
    public static class DefaultDialogCallback implements DialogCallback{

        @Override
        public void leftOnClick() {

        }

        @Override
        public void rightOnClick() {

        }
    }

    /**
     * A resource id of -1 means no such button. Any other id must resolve, or getString throws.
     */
    public static void showDialogByResId(Context context, final String title, String content, @StringRes int leftResId, @StringRes int rightResId){
        showDialog(context, title, content, leftResId == -1 ? null : context.getResources().getString(leftResId),
                rightResId != -1 ? context.getResources().getString(rightResId) : null);
    }

    /**
     * Uses the same -1 rule as showDialogByResId, then passes the resolved labels and the callback
     * to showDialogWithCallback.
     */
    public static void showDialogByResIdWithCallback(Context context, String title, String content, @StringRes int leftResId, @StringRes int rightResId, DialogCallback callback) {
        showDialogWithCallback(context, title, content, leftResId == -1 ? null : context.getResources().getString(leftResId),
                rightResId != -1 ? context.getResources().getString(rightResId) : null, callback);
    }

    /**
     * title is tested only for emptiness: a non-empty title switches the content to 17sp. The two
     * labels are the left and right buttons; an empty one is hidden.
     */
    public static void showDialog(Context context, final String title, String content, String leftLabel, String rightLabel){

        final CommonHintDialog.CommonHintDialogBuilder builder = new CommonHintDialog.CommonHintDialogBuilder();
        if (!TextUtils.isEmpty(title)) {
            builder.setTextSize(17);
        }

        final CommonHintDialog dialog = (CommonHintDialog) builder
                .setContext(context)
                .setContent(content)
                .setLeftText(leftLabel)
                .setRightText(rightLabel)
                .build();
        // Only rightClick is overridden: it calls the base method, then dismisses, and
        // CommonHintDialog.onClick also calls dismiss after the callback.
        dialog.setListener(new BaseDialog.DialogClickListener() {
            @Override
            public void rightClick(String parms) {
                super.rightClick(parms);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public static void showDialogWithCallback(Context context, final String title, String content, String leftLabel, String rightLabel, final DialogCallback callback) {
        final CommonHintDialog.CommonHintDialogBuilder builder = new CommonHintDialog.CommonHintDialogBuilder();
        if (!TextUtils.isEmpty(title)) {
            builder.setTextSize(17);
        }

        final CommonHintDialog dialog = (CommonHintDialog) builder.setContext(context)
                .setContent(content)
                .setLeftText(leftLabel)
                .setRightText(rightLabel)
                .build();
        dialog.setListener(new BaseDialog.DialogClickListener() {
            @Override
            public void leftClick() {
                super.leftClick();
                // A null callback is allowed, and the dialog still closes.
                if (null != callback){
                    callback.leftOnClick();
                }
                dialog.dismiss();
            }

            @Override
            public void rightClick(String parms) {
                super.rightClick(parms);
                if (null != callback){
                    callback.rightOnClick();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
