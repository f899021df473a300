/*
 * Shows a centred hint dialog with content and up to two buttons, each hidden when its label is
 * empty. A single anonymous click listener routes by view id. The left view calls leftClick, and
 * any other wired view calls rightClick with an empty string. Nothing here dismisses the dialog,
 * so the base listener decides when it closes.
 */
package com.dorraro.pinch.window.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dorraro.pinch.R;

public class HintDialog extends BaseDialog {



    protected HintDialog(HintDialogBuilder builder) {
        super(builder);
        dialog = new Dialog(builder.getContext(), R.style.DialogStyle_nomal);
        View view = View.inflate(builder.getContext(), R.layout.layout_dialog_hint, null);
        dialog.setContentView(view);
        TextView content = (TextView) view.findViewById(R.id.dialog_tv_content);
        TextView leftText = (TextView) view.findViewById(R.id.dialog_tv_left);
        TextView rightText = (TextView) view.findViewById(R.id.dialog_tv_right);
        String contentText = builder.getContent();
        // Null or empty content keeps the layout's default text.
        if (!TextUtils.isEmpty(contentText)) content.setText(contentText);
        String leftCon = builder.getLeftText();
        String rightCon = builder.getRightText();
        leftText.setVisibility(TextUtils.isEmpty(leftCon) ? View.GONE : View.VISIBLE);
        rightText.setVisibility(TextUtils.isEmpty(rightCon)
                ? View.GONE : View.VISIBLE);
        // A label is applied only when non-empty; otherwise its button was already hidden above.
        if (!TextUtils.isEmpty(leftCon))  leftText.setText(leftCon);
        if (!TextUtils.isEmpty(rightCon)) rightText.setText(rightCon);
        layoutDialog(dialog, Gravity.CENTER, 0.8, 0);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener a tap does nothing, and the dialog stays open.
                if (listener == null) return;
                if (view.getId() == R.id.dialog_tv_left) {
                    listener.leftClick();
                } else {
                    listener.rightClick("");
                }
            }
        };
        leftText.setOnClickListener(onClickListener);
        rightText.setOnClickListener(onClickListener);
    }

    /**
     * The type parameter only sets build's return type. build casts the new HintDialog to T
     * without a check, so a T that HintDialog is not fails with a ClassCastException where the
     * caller uses the result.
     */
    public static class HintDialogBuilder<T extends BaseDialog> extends BaseDialogBuilder<T>{
        @Override
        public T build() {
            return (T) new HintDialog(this);
        }
    }
}
