package com.dorraro.pinch.window.dialog;

import android.content.Context;
import android.support.annotation.StringRes;
import android.text.TextUtils;

public class DialogUtils {

    public interface DialogCallback {
        void leftOnClick();

        void rightOnClick();
    }

    public static class DefaultDialogCallback implements DialogCallback{

        @Override
        public void leftOnClick() {

        }

        @Override
        public void rightOnClick() {

        }
    }

    /**
     * A resource id of -1 means no heading or button text. Any other id must resolve, or getString
     * throws.
     */
    public static void showDialogByResId(Context context, final String title, String content, @StringRes int headingResId, @StringRes int buttonResId){
        showDialog(context, title, content, headingResId == -1 ? null : context.getResources().getString(headingResId),
                buttonResId != -1 ? context.getResources().getString(buttonResId) : null);
    }

    public static void showDialogByResIdWithCallback(Context context, String title, String content, @StringRes int headingResId, @StringRes int buttonResId, DialogCallback callback) {
        showDialogWithCallback(context, title, content, headingResId == -1 ? null : context.getResources().getString(headingResId),
                buttonResId != -1 ? context.getResources().getString(buttonResId) : null, callback);
    }

    /**
     * title is tested only for emptiness. A non-empty title switches the content to 17sp but is
     * never displayed, while heading becomes the visible title.
     */
    public static void showDialog(Context context, final String title, String content, String heading, String buttonLabel){

        final CommonHintDialog.CommonHintDialogBuilder builder = new CommonHintDialog.CommonHintDialogBuilder();
        if (!TextUtils.isEmpty(title)) {
            builder.setTextSize(17);
        }

        final CommonHintDialog dialog = (CommonHintDialog) builder
                .setContext(context)
                .setContent(content)
                .setTitle(heading)
                .setLeftText(buttonLabel)
                .build();
        // The right button is hidden, so this rightClick override is unreachable. The left click
        // still closes the dialog, because CommonHintDialog dismisses itself after every click.
        dialog.setListener(new BaseDialog.DialogClickListener() {
            @Override
            public void rightClick(String parms) {
                super.rightClick(parms);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public static void showDialogWithCallback(Context context, final String title, String content, String heading, String buttonLabel, final DialogCallback callback) {
        final CommonHintDialog.CommonHintDialogBuilder builder = new CommonHintDialog.CommonHintDialogBuilder();
        if (!TextUtils.isEmpty(title)) {
            builder.setTextSize(17);
        }

        final CommonHintDialog dialog = (CommonHintDialog) builder.setContext(context)
                .setContent(content)
                .setTitle(heading)
                .setLeftText(buttonLabel)
                .build();
        dialog.setListener(new BaseDialog.DialogClickListener() {
            @Override
            public void leftClick() {
                super.leftClick();
                if (null != callback){
                    callback.leftOnClick();
                }
                // CommonHintDialog also dismisses after the listener, so dismiss runs twice. The
                // callback fires before either dismiss.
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
