/*
 * Builds a full-width bottom sheet with an optional title and two tappable text rows, and forwards
 * taps on those rows to the base dialog's listener. initContent creates the Dialog, inflates the
 * layout, tags each row with an int constant, applies the builder's texts and registers this
 * object as the click handler. onClick then maps the tag back to leftClick or rightClick.
 */
package com.dorraro.pinch.window.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dorraro.pinch.R;

public class BottomButtonDialog extends BaseDialog implements View.OnClickListener{

    /**
     * These finals are initialized with literals, so they are constant expressions and can serve
     * as case labels in onClick.
     */
    private final int clearChatTag=0;
    private final int optionTag=1;
    private final int cancelTag=2;

    private View contentView;

    public static class Builder extends BaseDialogBuilder {

        @Override
        public BaseDialog build() {
            return new BottomButtonDialog(this);
        }
    }

    protected BottomButtonDialog(BaseDialogBuilder builder) {
        super(builder);
    }

    @Override
    protected void initContent(BaseDialogBuilder builders) {

        dialog = new Dialog(builders.getContext(), R.style.DialogStyle_bottom);

        contentView = View.inflate(builders.getContext(), R.layout.dialog_layout_buttom, null);
        dialog.setContentView(contentView);
        TextView clearChatTv = (TextView) contentView.findViewById(R.id.dialog_tv_clear_chat);
        TextView cancelTv = (TextView) contentView.findViewById(R.id.dialog_tv_cancel);
        TextView dialogTvTitle = (TextView) contentView.findViewById(R.id.dialog_tv_title);

        clearChatTv.setTag(clearChatTag);
        cancelTv.setTag(cancelTag);

        String title = builders.getTitle();
        // A null or empty title hides the title view entirely instead of showing a blank row.
        boolean visibility = TextUtils.isEmpty(title);
        dialogTvTitle.setVisibility(visibility ? View.GONE : View.VISIBLE);
        if (!visibility) {
            dialogTvTitle.setText(title);
        }
        // The builder's left and right texts replace the layout's default labels only when
        // non-empty; null or empty keeps the defaults.
        String clearChatText = builders.getLeftText();
        if (!TextUtils.isEmpty(clearChatText)) {
            clearChatTv.setText(clearChatText);
        }
        String cancelText = builders.getRightText();
        if (!TextUtils.isEmpty(cancelText)) {
            cancelTv.setText(cancelText);
        }
        clearChatTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        layoutDialog(dialog, Gravity.BOTTOM, 1.0d, 0);
    }

    @Override
    public void onClick(View v) {

        // The tag set in initContent is an Integer, unboxed here; neither branch dismisses the
        // dialog, so closing is left to the listener.
        switch ((int) v.getTag()) {
            case clearChatTag:
                if ( listener != null) {
                    listener.leftClick();
                }
                break;
            case cancelTag:
                if (listener != null) {
                    listener.rightClick("");
                }
                break;
        }


    }
}
