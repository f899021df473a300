/*
 * Shows a centred, non-cancelable friend-request prompt with an avatar, a message and up to two
 * buttons. The builder's title field is reused as the avatar image uri and passed to ImageLoader.
 * The other builder fields fill the message, the button labels and the content colour. The buttons
 * are tagged 0 and 1, and onClick sends them to leftClick or rightClick("") on the base listener,
 * then dismisses the dialog.
 */
package com.dorraro.pinch.window.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dorraro.pinch.R;
import com.dorraro.pinch.image.ImageLoader;
import com.dorraro.pinch.view.CircleImageView;

/**
 * This dialog uses the initContent hook, not its constructor, to build its views.
 */
public final class FriendRequestDialog  extends BaseDialog implements View.OnClickListener {


    protected FriendRequestDialog(FriendRequestDialogBuilder builder) {
        super(builder);
    }

    @Override
    protected void initContent(BaseDialogBuilder builder) {

        View view = View.inflate(builder.getContext(), R.layout.dialog_layout_friend_req_in_room, null);
        dialog = new Dialog(builder.getContext(), R.style.DialogStyle_nomal);
        dialog.setContentView(view);
        // Back and outside taps are disabled, so the buttons are how a user closes it.
        dialog.setCancelable(false);

        CircleImageView head = (CircleImageView) view.findViewById(R.id.avatar);
        TextView leftText = (TextView) view.findViewById(R.id.dialog_tv_left);
        TextView rightText = (TextView) view.findViewById(R.id.dialog_tv_right);
        TextView content = (TextView) view.findViewById(R.id.dialog_tv_content);

        // A null or empty label hides its button.
        leftText.setVisibility(TextUtils.isEmpty(builder.getLeftText()) ? View.GONE: View.VISIBLE);
        rightText.setVisibility(TextUtils.isEmpty(builder.getRightText()) ? View.GONE : View.VISIBLE);

        leftText.setText(builder.getLeftText());
        rightText.setText(builder.getRightText());

        String c = builder.getContent();
        // A null message keeps the layout's text, while an empty string clears it.
        if (null != c){
            content.setText(c);
        }

        // the title carries the avatar image uri
        String uri = builder.getTitle();

        // Without a uri the avatar keeps whatever the layout shows.
        if (!TextUtils.isEmpty(uri)){
            ImageLoader.bindImage(head,uri);
        }

        int textColor = builder.getContentColor();
        // Any non-zero colour int is applied. Zero keeps the layout's colour.
        if (textColor != 0) {
            content.setTextColor(textColor);
        }

        if (builder.getDimAmount() == 0f) {
        }

        // onClick reads these integer tags: 0 goes to leftClick and 1 to rightClick.
        leftText.setTag(0);
        rightText.setTag(1);
        leftText.setOnClickListener(this);
        rightText.setOnClickListener(this);

        layoutDialog(dialog, Gravity.CENTER, 0.8f, 0d);
    }

    @Override
    public void onClick(View v) {
        int index = (int) v.getTag();
        switch (index) {
            case 0:
                if (listener != null) listener.leftClick();
                break;
            case 1:
                if (listener != null) listener.rightClick("");
                break;
        }
        // Either button closes the dialog after the callback, whether or not a listener is set.
        dismiss();
    }

    public static final class FriendRequestDialogBuilder  extends BaseDialogBuilder {

        /**
         * Returns the same dialog as build, typed as BaseDialog.
         */
        public BaseDialog create() {
            return build();
        }

        public FriendRequestDialog  build() {
            return new FriendRequestDialog(this);
        }
    }
}
