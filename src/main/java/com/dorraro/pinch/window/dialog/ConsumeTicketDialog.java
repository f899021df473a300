/*
 * Shows a centred confirmation dialog with content text and two buttons. The caller can change the
 * right button's label after creation through setRightText. Taps go to the base listener by view
 * id. This class never dismisses itself, so the listener must close it.
 */
package com.dorraro.pinch.window.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dorraro.pinch.R;

public class ConsumeTicketDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Kept as a field so setRightText and onClick can reach it; onClick reports the text it shows
     * at tap time.
     */
    TextView rightText;



    protected ConsumeTicketDialog(ConsumeTicketDialogBuilder builder) {
        super(builder);
        View v = View.inflate(builder.getContext(), R.layout.dialog_layout_consume_ticket, null);
        dialog = new Dialog(builder.getContext(), R.style.DialogStyle_nomal);
        dialog.setContentView(v);
        TextView leftText = (TextView) v.findViewById(R.id.dialog_tv_left);
        rightText = (TextView) v.findViewById(R.id.dialog_tv_right);
        TextView content = (TextView) v.findViewById(R.id.dialog_tv_content);
        String parms=  builder.getContent();
        // Null or empty content keeps the layout's default text.
        if ( !TextUtils.isEmpty(parms)){
            content.setText(parms);
        }
        leftText.setOnClickListener(this);
        rightText.setOnClickListener(this);
        layoutDialog(dialog, Gravity.CENTER, 0.8, 0);
    }


    public void setRightText(String text) {
        this.rightText.setText(text);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) return;
        if (v.getId() == R.id.dialog_tv_left) {
            listener.leftClick();
        } else {
            // Any view other than the left one, here the right button, passes its current label,
            // including one set through setRightText.
            listener.rightClick(rightText.getText().toString());
        }
    }

    public static class ConsumeTicketDialogBuilder extends BaseDialogBuilder {
        public BaseDialog create() {
            return build();
        }

        public ConsumeTicketDialog build() {
            return new ConsumeTicketDialog(this);
        }
    }
}
