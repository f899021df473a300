/*
 * Builds a centred, non-cancelable hint dialog from a CommonHintDialogBuilder, with an optional
 * title, a content line and up to two buttons. The constructor does all the setup. It inflates the
 * layout and hides each part whose text is empty. It then applies the optional colour, size and
 * fullscreen settings and tags the buttons 0 and 1 for onClick. onClick passes a tap to the base
 * listener's leftClick or rightClick and then dismisses, so either button closes the dialog.
 */
package com.dorraro.pinch.window.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dorraro.pinch.R;

public final class CommonHintDialog extends BaseDialog implements View.OnClickListener {


    protected CommonHintDialog(CommonHintDialogBuilder builder) {
        super(builder);
        View view = View.inflate(builder.getContext(), R.layout.dialog_layout_comm, null);
        dialog = new Dialog(builder.getContext(), R.style.DialogStyle_nomal);
        dialog.setContentView(view);
        // Back presses and outside taps cannot close it, so a user closes it with the buttons.
        dialog.setCancelable(false);

        TextView title = (TextView) view.findViewById(R.id.tv_hint_title);
        TextView content = (TextView) view.findViewById(R.id.tv_hint_content);
        TextView leftText = (TextView) view.findViewById(R.id.tv_hint_left);
        TextView rightText = (TextView) view.findViewById(R.id.tv_hint_right);

        // A null or empty label hides its button; for example, a builder given only setRightText
        // shows a single button.
        leftText.setVisibility(TextUtils.isEmpty(builder.getLeftText()) ? View.GONE : View.VISIBLE);
        rightText.setVisibility(TextUtils.isEmpty(builder.getRightText()) ? View.GONE : View.VISIBLE);

        leftText.setText(builder.getLeftText());
        rightText.setText(builder.getRightText());

        String dialogContent = builder.getContent();

        // Null or empty content hides the view, while setText runs for any non-null string.
        content.setVisibility(TextUtils.isEmpty(builder.getContent()) ? View.GONE : View.VISIBLE);
        if (null != dialogContent){
            content.setText(dialogContent);
        }

        int textColor = builder.getContentColor();
        // Any non-zero int is applied. Zero keeps the layout's colour.
        if (textColor != 0) {
            content.setTextColor(textColor);
        }

        int textSize = builder.getTextSize();
        // Zero means unset and keeps the layout's size; any other value is read as sp, so 17 gives
        // 17sp.
        if (textSize != 0) {
            int fSize = TypedValue.COMPLEX_UNIT_SP;
            content.setTextSize(fSize, textSize);
        }

        String titleContent = builder.getTitle();

        boolean isTitleEmpty = TextUtils.isEmpty(titleContent);
        title.setVisibility( isTitleEmpty ? View.GONE : View.VISIBLE);

        if (!isTitleEmpty){
            title.setText(titleContent);
        }

        // onClick switches on these integer tags: 0 is left and 1 is right.
        leftText.setTag(0);
        rightText.setTag(1);
        leftText.setOnClickListener(this);
        rightText.setOnClickListener(this);

        // The builder's private fullScreen field is read directly, which works because the builder
        // is nested in this class.
        if (builder.fullScreen) {
            dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }

        layoutDialog(dialog, Gravity.CENTER, 0.75f, 0d);
    }

    @Override
    public void onClick(View v) {
        // The tags are Integers set in the constructor, and only the two tagged buttons are wired
        // to this listener.
        int index = (int) v.getTag();
        switch (index) {
            case 0:
                if (listener != null) listener.leftClick();
                break;
            case 1:
                if (listener != null) listener.rightClick("");
                break;
        }
        // Runs after either button, even when no listener is set.
        dismiss();
    }

    public static class CommonHintDialogBuilder extends BaseDialogBuilder {
        /**
         * 0 means no explicit size; the constructor checks for it.
         */
        private int textSize;
        private boolean fullScreen;

        public CommonHintDialogBuilder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public CommonHintDialogBuilder setFullScreen(boolean fullScreen) {
            this.fullScreen = fullScreen;
            return this;
        }

        /**
         * create and build return the same new dialog; create only widens the type to BaseDialog.
         */
        public BaseDialog create() {
            return build();
        }

        public CommonHintDialog build() {
            return new CommonHintDialog(this);
        }

        public int getTextSize() {
            return textSize;
        }
    }
}
