/*
 * Builds a centred input dialog with a title, a text field and two buttons; the right button hands
 * the field's text to the ButtonListener. initContent is not overridden, so the layout is inflated
 * after the base constructor returns and its Dialog replaces the base one. The window takes 75% of
 * the screen width and wraps its height.
 */
package com.dorraro.pinch.window.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorraro.pinch.R;

/**
 * 含有编辑框的dialog
 */
public class EditDialog extends BaseDialog {


    protected EditDialog(EditBuilder builder) {
        super(builder);
        View rootView = View.inflate(builder.getContext(), R.layout.dialog_layout_edit, null);
        dialog = new Dialog(builder.getContext(), R.style.DialogStyle_nomal);
        dialog.setContentView(rootView);
        TextView titleText = (TextView) rootView.findViewById(R.id.dialog_edit_tv_title);
        final EditText editText = (EditText) rootView.findViewById(R.id.dialog_edit_edittext);
        TextView leftText = (TextView) rootView.findViewById(R.id.dialog_edit_tv_left);
        TextView rightText = (TextView) rootView.findViewById(R.id.dialog_edit_tv_right);
        titleText.setText(builder.getTitle());
        leftText.setText(builder.getLeftText());
        rightText.setText(builder.getRightText());
        // Both click handlers read listener at tap time, so a listener set later through
        // setListener also works. While it is null, taps neither dismiss nor report.
        listener = builder.getListener();
        int leftColor = builder.getLeftColor();
        // 0 means no colour was given, so the layout's colour is kept; the same holds for the
        // right button.
        if (leftColor != 0) {
            leftText.setTextColor(leftColor);
        }
        int rightColor = builder.getRightColor();
        if (rightColor != 0) {
            rightText.setTextColor(rightColor);
        }
        leftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Dismiss comes before the callback, so the dialog is already closing when the
                    // listener runs.
                    dialog.dismiss();
                    listener.leftClick();
                }
            }
        });
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    dialog.dismiss();
                    // Passes the field's text as typed, possibly empty, with no trimming.
                    listener.rightClick(editText.getText().toString());
                }
            }
        });
        layoutDialog(dialog, Gravity.CENTER, 0.75, 0);
    }

    //--------InnerClass----------
    public static class EditBuilder extends BaseDialogBuilder {
        @Override
        public BaseDialog build() {
            return create();
        }

        public EditDialog create() {
            return new EditDialog(this);
        }
    }
}
