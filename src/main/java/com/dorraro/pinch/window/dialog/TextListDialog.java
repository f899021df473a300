/*
 * Full-width, cancelable bottom list dialog with an optional title, a close icon and a vertical
 * list. The list shows either the builder's strings through a default adapter or the builder's own
 * adapter. The dim amount comes from the builder, or from the list length when the builder gives
 * 0.
 */
package com.dorraro.pinch.window.dialog;

import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorraro.pinch.R;

import java.util.List;

/**
 * Bottom list dialog that is built entirely in the constructor instead of in initContent.
 */
public class TextListDialog extends BaseDialog {

    /**
     * Either the default string adapter built in the constructor or the one taken from the
     * builder.
     */
    private BaseQuickAdapter adapter;

    public static class Builder extends BaseDialogBuilder {

        private RecyclerView.ItemDecoration decoration;

        public BaseDialog create() {
            return build();
        }

        public TextListDialog build() {
            return new TextListDialog(this);
        }

        public RecyclerView.ItemDecoration getDecoration() {
            return decoration;
        }

    }


    /**
     * The builder is final so the default adapter can read isItemRightVisible each time a row is
     * bound, reflecting the builder's value at that moment.
     */
    protected TextListDialog(final Builder builder) {
        super(builder);
        View vIn = View.inflate(builder.getContext(), R.layout.dialog_layout_list_text, null);
        TextView title = (TextView) vIn.findViewById(R.id.dialog_list_tv_title);
        ImageView ivclose = (ImageView) vIn.findViewById(R.id.dialog_list_iv_close);
        LinearLayout llTitle = (LinearLayout) vIn.findViewById(R.id.dialog_ll_title);
        RecyclerView recyclerView = (RecyclerView) vIn.findViewById(R.id.dialog_text_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(builder.getContext(), LinearLayoutManager.VERTICAL, false));

        dialog = new Dialog(builder.getContext(),R.style.DialogStyle_bottom);
        dialog.setContentView(vIn);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        // The base listener is taken from the builder here because the close icon's handler below
        // reads it.
        listener = builder.getListener();

        ivclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon reports leftClick and then rightClick with an empty string; it
                // does not dismiss the dialog itself.
                if (listener != null) {
                    listener.leftClick();
                }
                if (listener != null) {
                    listener.rightClick("");
                }
            }
        });


        RecyclerView.ItemDecoration decorations = builder.getDecoration();
        if (decorations != null)
            recyclerView.addItemDecoration(decorations);

        // A null or empty title hides the whole title bar, not just the text.
        llTitle.setVisibility(TextUtils.isEmpty(builder.getTitle()) ? View.GONE : View.VISIBLE);
        title.setText(builder.getTitle());

        List<String> data = builder.getList();
        // A given list with no adapter gets the default string adapter; in every other case the
        // builder's adapter is used as is, null included.
        if (data != null && builder.getAdapter() == null) {
            adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.dialog_layout_item_str, data) {
                @Override
                protected void convert(BaseViewHolder helper, String item) {
                    bindItem(helper,item);
                }

                protected void bindItem(BaseViewHolder helper, String item) {
                    helper.setText(R.id.dialog_item_tv_type, item);
                    helper.setVisible(R.id.dialog_item_iv_right, builder.isItemRightVisible());
                }
            };
            recyclerView.setAdapter(adapter);
        } else {
            adapter = (BaseQuickAdapter) builder.getAdapter();
            recyclerView.setAdapter(adapter);
        }
        // A nonzero dim amount from the builder wins; otherwise more than five strings give 0.45,
        // and five or fewer, or no list, give 0. For example, getDimAmount 0 with 8 items passes
        // 0.45.
        if (builder.getDimAmount() != 0) {
            layoutDialog(dialog, Gravity.BOTTOM, 1.0d, builder.getDimAmount());
        }else {
            if (data != null && data.size() > 5) {
                layoutDialog(dialog, Gravity.BOTTOM, 1.0d, 0.45);
            }else {
                layoutDialog(dialog, Gravity.BOTTOM, 1.0d, 0);
            }
        }

    }
}
