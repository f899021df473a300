/*
 * Shows a bottom share sheet with four share views above a list filled from the builder's
 * RecyclerView adapter. When there is nothing to list, an empty-state frame replaces the list. The
 * item count picks the last value passed to layoutDialog: 0.7d for none or more than four items,
 * 0d for one to four. A share tap turns the view id into an integer share type for the
 * ShareListener kept in this class's own field, while the builder's listener goes to the base
 * field.
 */
package com.dorraro.pinch.window.dialog;

import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.dorraro.pinch.R;

/**
 * 分享列表弹框带头像列表
 */
public class ShareListDialog extends BaseDialog implements View.OnClickListener {

    /**
     * This field is separate from the base listener field that the constructor fills from the
     * builder, and onClick reads only this one.
     */
    private ShareListener listener;

    protected ShareListDialog(ShareListDialogBuilder builder) {
        super(builder);
        View view = View.inflate(builder.getContext(), R.layout.dialog_layout_list, null);
        dialog = new Dialog(builder.getContext(), R.style.DialogStyle_bottom);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // The builder's listener is stored on the base field, not on the ShareListener field
        // declared here.
        super.listener = builder.getListener();
        view.findViewById(R.id.share_tv_weixin).setOnClickListener(this);
        view.findViewById(R.id.share_tv_weixin_friend).setOnClickListener(this);
        view.findViewById(R.id.share_tv_qq).setOnClickListener(this);
        view.findViewById(R.id.share_tv_weibo).setOnClickListener(this);
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.fl_no_friend);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.dailog_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(builder.getContext(), LinearLayoutManager.VERTICAL,false));
        if (builder.getAdapter() != null) {
            recyclerView.setAdapter(builder.getAdapter());
            int count = builder.getAdapter().getItemCount();
            // An empty adapter shows the fl_no_friend frame instead of the list.
            frameLayout.setVisibility(count == 0 ? View.VISIBLE:View.GONE);
            recyclerView.setVisibility(count == 0 ?View.GONE:View.VISIBLE);

            // For example, 3 items pass 0d, while 5 items or 0 items pass 0.7d.
            if (count > 4 || count == 0){
                layoutDialog(dialog, Gravity.BOTTOM, 0.95d,0.7d);
            } else {
                layoutDialog(dialog, Gravity.BOTTOM, 0.95d,0d);
            }

        } else {
            // A missing adapter is handled like an empty list: the frame shows, the list hides and
            // 0.7d is passed.
            recyclerView.setVisibility(View.GONE);
            frameLayout.setVisibility(View.VISIBLE);
            layoutDialog(dialog, Gravity.BOTTOM, 0.95d,0.7d);
        }
    }


    public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // 17 is the default, so share_tv_weixin and any other view without a case get 17, while
        // share_tv_qq, for example, gives 16.
        int shareType = 17;

        switch (v.getId()) {
            case R.id.share_tv_weibo:
                shareType = 18;
                break;
            case R.id.share_tv_weixin_friend:
                shareType = 19;
                break;
            case R.id.share_tv_qq:
                shareType = 16;
                break;
            default:
                break;
        }
        // Without a ShareListener a tap does nothing, and this method never dismisses the sheet.
        if (listener != null) {
            listener.onDialogShare(shareType);
        }
    }

    public static class ShareListDialogBuilder extends BaseDialogBuilder {

        public BaseDialog create(){
            return  build();
        }

        public ShareListDialog build() {


            return new ShareListDialog(this);
        }
    }

    public interface ShareListener {
        void onDialogShare(int shareType);
    }
}
