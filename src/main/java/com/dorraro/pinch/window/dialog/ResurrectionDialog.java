/*
 * Shows a centred dialog in the top style that closes on the back key, an outside tap or its
 * continue button. The continue button gets a ResurrectionClickListener, which only dismisses, so
 * no base listener callback is made.
 */
package com.dorraro.pinch.window.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;

import com.dorraro.pinch.R;

public class ResurrectionDialog extends BaseDialog {



    protected ResurrectionDialog(ResurrectionDialogBuilder builder) {
        super(builder);
        View view = View.inflate(builder.getContext(), R.layout.dialog_layout_resurrection, null);
        dialog = new Dialog(builder.getContext(), R.style.DialogStyle_top);
        // Both cancel paths are on, so back and outside taps also close it.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        view.findViewById(R.id.dialog_tv_continue).setOnClickListener(ResurrectionClickListener.create(this));
        layoutDialog(dialog, Gravity.CENTER, 0.85f, 0);
    }


    public static class ResurrectionDialogBuilder extends BaseDialogBuilder {
        public BaseDialog create() {
            return build();
        }

        public ResurrectionDialog build() {
            return new ResurrectionDialog(this);
        }

    }
}
