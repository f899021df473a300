/*
 * Shows a full-width bottom share sheet with four share views and a close control. Share taps go
 * to a ShareActionListener kept in this class's own listener field, which is separate from the
 * base listener. That field is set through the setListener overload that takes a
 * ShareActionListener. Only the iv_down control dismisses; share taps leave the sheet open.
 */
package com.dorraro.pinch.window.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;

import com.dorraro.pinch.R;

public class ShareDialog extends BaseDialog implements View.OnClickListener {



    /**
     * This field hides the base class's listener inside this class, and onClick reads only this
     * one.
     */
    private ShareActionListener listener;

    protected ShareDialog(ShareDialogBuilder builder) {
        super(builder);
        View view = View.inflate(builder.getContext(), R.layout.dialog_layout_share, null);
        dialog = new Dialog(builder.getContext(), R.style.DialogStyle_bottom);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        view.findViewById(R.id.share_tv_weixin).setOnClickListener(this);
        view.findViewById(R.id.share_tv_weixin_friend).setOnClickListener(this);
        view.findViewById(R.id.share_tv_qq).setOnClickListener(this);
        view.findViewById(R.id.share_tv_weibo).setOnClickListener(this);
        view.findViewById(R.id.iv_down).setOnClickListener(this);
        layoutDialog(dialog, Gravity.BOTTOM, 1d, 0);
    }


    /**
     * Because it takes a ShareActionListener, it overloads the base setListener instead of
     * replacing it; with null, the share taps do nothing.
     */
    public void setListener(ShareActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.share_tv_weixin) {
            if (listener != null) listener.onWeixinShare();
        } else if (v.getId() == R.id.share_tv_weixin_friend) {
            if (listener != null) listener.onWeixinFriendShare();
        } else if (v.getId() == R.id.share_tv_qq) {
            if (listener != null) listener.onQqShare();
        } else if (v.getId() == R.id.share_tv_weibo) {
            if (listener != null) listener.onWeiboShare();
        } else if (v.getId() == R.id.iv_down){
            if(dialog != null){
                dialog.dismiss();
            }
        }
    }


    public static class ShareDialogBuilder extends BaseDialogBuilder {
        public BaseDialog create() {
            return build();
        }

        public ShareDialog build() {
            return new ShareDialog(this);

        }
    }


    /**
     * One callback for each share view: share_tv_weixin, share_tv_weixin_friend, share_tv_qq and
     * share_tv_weibo.
     */
    public interface ShareActionListener {
        void onWeixinShare();

        void onWeixinFriendShare();

        void onQqShare();

        void onWeiboShare();


    }
}
