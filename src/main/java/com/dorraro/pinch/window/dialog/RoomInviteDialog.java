/*
 * Full-width dialog at the top of the screen with an optional title and one enter button; tapping
 * enter calls the base listener's leftClick and then dismisses, while back press or an outside
 * touch simply closes it.
 */
package com.dorraro.pinch.window.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dorraro.pinch.R;

/**
 * 房间邀请的弹窗
 */
public final class RoomInviteDialog extends BaseDialog implements View.OnClickListener {

    protected RoomInviteDialog(Builder builder) {
        super(builder);
    }

    public static final class Builder extends BaseDialogBuilder {
        public BaseDialog create() {
            return build();
        }

        public RoomInviteDialog build() {
            return new RoomInviteDialog(this);
        }
    }

    @Override
    protected void initContent(BaseDialogBuilder builders) {
        final View vIn = View.inflate(builders.getContext(), R.layout.dialog_layout_room_invite, null);
        dialog = new Dialog(builders.getContext(), R.style.DialogStyle_nomal);
        dialog.setContentView(vIn);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        TextView dialogTvTitle = (TextView) vIn.findViewById(R.id.dialog_tv_title);
        View dialogTvEnter = vIn.findViewById(R.id.dialog_tv_enter);
        // Only this view is registered for clicks, so onClick always sees tag 0.
        dialogTvEnter.setTag(0);
        dialogTvEnter.setOnClickListener(this);

        String title = builders.getTitle();
        dialogTvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        // The view is hidden for a null or empty title, but the text is assigned either way.
        dialogTvTitle.setText(title);
        layoutDialog(dialog, Gravity.TOP, 1.0d, 0);
    }

    @Override
    public void onClick(View v) {
        switch ((int) v.getTag()) {
            case 0:
                if (listener != null) {
                    listener.leftClick();
                }
                break;
            default:
                break;
        }
        // Dismissal follows every click, whatever the tag and whether or not a listener is set.
        dismiss();

    }
}
