/*
 * Shows a full-width bottom sheet with up to three actions, tagged left, middle and cancel, that
 * closes on an outside tap. The views are built in the initContent override, because the
 * constructor only passes the builder up. onClick maps each tag to leftClick, midClick or
 * rightClick("") on the base listener and does not dismiss the sheet itself.
 */
package com.dorraro.pinch.window.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dorraro.pinch.R;

//删除自己评论弹框
public class DeleteCommentDialog extends BaseDialog implements View.OnClickListener {

    private View                       contentView;
    /**
     * These tags are stored on the views and matched in onClick; as final int constants they can
     * serve as case labels.
     */
    private final int midTag     = 0;
    private final int rightTag   = 1;
    private final int cancelTag  = 2;
    private final int leftTag    = 3;

    protected DeleteCommentDialog(BaseDialogBuilder builder) {
        super(builder);
    }

    @Override
    protected void initContent(BaseDialogBuilder builder) {
        dialog = new Dialog(builder.getContext(), R.style.DialogStyle_bottom);
        contentView = View.inflate(builder.getContext(), R.layout.dialog_layout_delete_cmt, null);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        TextView leftText = (TextView) contentView.findViewById(R.id.dialog_tv_share);
        TextView midText = (TextView) contentView.findViewById(R.id.dialog_tv_delete);
        TextView rightText = (TextView) contentView.findViewById(R.id.dialog_tv_cancel);
        View midLine = contentView.findViewById(R.id.mid_line);

        leftText.setTag(leftTag);
        midText.setTag(midTag);
        // The right view, dialog_tv_cancel, gets cancelTag, so onClick routes it to rightClick.
        rightText.setTag(cancelTag);

        String leftContent = builder.getLeftText();
        // An empty label keeps the layout's text rather than blanking the view.
        if (!TextUtils.isEmpty(leftContent)) {
            leftText.setText(leftContent);
        }

        // One flag controls both the left action and its divider line, so hiding the action also
        // removes the line.
        leftText.setVisibility(builder.isShowLeft() ? View.VISIBLE : View.GONE);
        midLine.setVisibility(builder.isShowLeft() ? View.VISIBLE : View.GONE);

        String rightContent = builder.getRightText();
        if (!TextUtils.isEmpty(rightContent)) {
            rightText.setText(rightContent);
        }

        leftText.setOnClickListener(this);
        midText.setOnClickListener(this);
        rightText.setOnClickListener(this);
        layoutDialog(dialog, Gravity.BOTTOM, 1d, 0d);
    }

    @Override
    public void onClick(View v) {
        // Each of the three wired views carries one of the tags set in initContent, so the cast
        // and switch cover every click.
        int index = (int) v.getTag();
        switch (index) {
            case leftTag:
                if (listener != null) listener.leftClick();
                break;
            case midTag:
                if (listener != null) listener.midClick();
                break;
            case cancelTag:
                if (listener != null) listener.rightClick("");
                break;
        }
    }

    public static class DeleteCommentDialogBuilder extends BaseDialogBuilder {

        @Override
        public BaseDialog build() {
            return new DeleteCommentDialog(this);
        }
    }
}
