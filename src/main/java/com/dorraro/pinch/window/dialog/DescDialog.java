/*
 * Builds a centred message dialog from a DescBuilder, with an optional title, content and up to
 * two buttons. Each button tap is routed to the ButtonListener, and the dialog closes after every
 * tap. The view is built in initContent, which the base constructor calls, so everything is in
 * place as soon as create returns.
 */
package com.dorraro.pinch.window.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dorraro.pinch.R;

/**
 * 提示内容
 */
public final class DescDialog extends BaseDialog implements View.OnClickListener {

    protected DescDialog(DescBuilder builder) {
        super(builder);
    }

    @Override
    protected void initContent(BaseDialogBuilder builder) {
        View rootView = View.inflate(builder.getContext(), R.layout.dialog_layout_desc, null);
        dialog = new Dialog(builder.getContext(), R.style.DialogStyle_nomal);
        dialog.setContentView(rootView);
        // Back key and outside taps cannot close it; only the buttons dismiss it.
        dialog.setCancelable(false);
        TextView titleText = (TextView) rootView.findViewById(R.id.dialog_tv_title);
        TextView leftText = (TextView) rootView.findViewById(R.id.dialog_tv_left);
        TextView rightText = (TextView) rootView.findViewById(R.id.dialog_tv_right);
        TextView contentText = (TextView) rootView.findViewById(R.id.dialog_tv_content);

        // A button whose text is null or empty is hidden, so a one-button dialog just leaves the
        // other text unset.
        leftText.setVisibility(TextUtils.isEmpty(builder.getLeftText()) ? View.GONE : View.VISIBLE);
        rightText.setVisibility(TextUtils.isEmpty(builder.getRightText()) ? View.GONE : View.VISIBLE);
        leftText.setText(builder.getLeftText());
        rightText.setText(builder.getRightText());
        String content = builder.getContent();
        // Null content keeps the layout's own text, while an empty string clears it.
        if (null != content) {
            contentText.setText(content);
        }
        String title = builder.getTitle();
        boolean empty = TextUtils.isEmpty(title);
        titleText.setVisibility(!empty ? View.VISIBLE : View.GONE);
        if (!empty) {
            titleText.setText(title);
        }
        int contentColor = builder.getContentColor();
        if (contentColor != 0) {
            contentText.setTextColor(contentColor);
        }
        //设置点击
        leftText.setTag(0);
        // Tags 0 and 1 tell onClick which button was tapped; any other tag reports nothing but
        // still dismisses.
        rightText.setTag(1);
        float dimAmount = builder.getDimAmount();
        if (dimAmount == 0) {
        }
        leftText.setOnClickListener(this);
        rightText.setOnClickListener(this);
        // 80% of the screen width, with the height wrapping the content.
        layoutDialog(dialog, Gravity.CENTER, 0.8F, 0);
    }

    @Override
    public void onClick(View v) {
        int tag = (int) v.getTag();
        switch (tag) {
            case 0: {// 左边按钮
                if (null != listener) {
                    listener.leftClick();
                }
                break;
            }
            case 1: {// 右边按钮
                if (null != listener) {
                    // There is no text field here, so the right button reports an empty string.
                    listener.rightClick("");
                }
                break;
            }
        }
        // Runs for every tap, whether or not a listener is set.
        dismiss();
    }

    //--------InnerClass----------

    public final static class DescBuilder extends BaseDialogBuilder {

        @Override
        public BaseDialog build() {
            return create();
        }

        /**
         * Typed factory; build returns the same dialog typed as BaseDialog.
         */
        public DescDialog create() {
            return new DescDialog(this);
        }

    }

}
