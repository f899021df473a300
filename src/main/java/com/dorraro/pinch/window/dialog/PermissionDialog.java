/*
 * Shows a centred dialog that explains a permission need and offers an exit button and a settings
 * button. The buttons carry string tags, and onClick switches on them: exit calls leftClick and
 * settings calls rightClick("") on the base listener, with no dismiss. Builder labels and colours
 * replace the layout's only when set, meaning non-empty strings and non-zero colour ints.
 */
package com.dorraro.pinch.window.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dorraro.pinch.R;

public class PermissionDialog extends BaseDialog implements View.OnClickListener {


    protected PermissionDialog(PermissionDialogBuilder builder) {
        super(builder);
        View v = View.inflate(builder.getContext(), R.layout.dialog_layout_permisson, null);
        dialog = new Dialog(builder.getContext(), R.style.DialogStyle_nomal);
        dialog.setContentView(v);

        TextView desc = (TextView) v.findViewById(R.id.dialog_tv_desc);
        TextView exit = (TextView) v.findViewById(R.id.dialog_tv_exit);
        TextView goSetting = (TextView) v.findViewById(R.id.dialog_tv_go_setting);
        // Content is applied without a check, so null or empty content blanks the description.
        desc.setText(builder.getContent());
        // onClick matches these string tags, so each wired view must carry one: a switch on a null
        // String throws NullPointerException.
        exit.setTag("tag_exit");
        exit.setOnClickListener(this);
        goSetting.setTag("tag_go_setting");
        goSetting.setOnClickListener(this);

        String leftText = builder.getLeftText();

        if (!TextUtils.isEmpty(leftText)) exit.setText(leftText);
        String rightText = builder.getRightText();
        // An empty right label keeps the layout's text.
        if (!TextUtils.isEmpty(rightText)) goSetting.setText(rightText);

        int leftTextColor = builder.getLeftColor();
        // Any non-zero colour int is applied. Zero keeps the layout's colour.
        if (leftTextColor != 0) exit.setTextColor(leftTextColor);
        int rightTextColor = builder.getRightColor();
        if (rightTextColor != 0) goSetting.setTextColor(rightTextColor);

        layoutDialog(dialog, Gravity.CENTER, 0.8, 0);
    }

    @Override
    public void onClick(View v) {
        String index = (String) v.getTag();
        switch (index) {
            case "tag_exit":
                if (listener != null) listener.leftClick();
                break;
            case "tag_go_setting":
                if (listener != null) listener.rightClick("");
                break;
        }
    }

    public static class PermissionDialogBuilder extends BaseDialogBuilder {


        /**
         * Returns the same dialog as build, typed as BaseDialog.
         */
        public BaseDialog create() {
            return build();
        }

        public PermissionDialog build() {
            return new PermissionDialog(this);
        }
    }
}
