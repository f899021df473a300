/*
 * Full-width bottom list dialog with optional pull-to-refresh and load-more, built wholly in the
 * constructor. Rows come either from the builder's string list, shown by a default adapter, or
 * from the builder's own adapter. Refresh and load-more start disabled; callers enable them,
 * receive onRefresh or onLoadMore through a RefreshListener, and call finishLoading when data
 * arrives, which ends whichever operation the two flags mark as running. The close icon reports
 * through the base dialog listener instead.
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
import com.dorraro.pinch.view.RefreshRecyclerView;

import java.util.List;

public class RefreshListDialog extends BaseDialog {

    private BaseQuickAdapter adapter;
    /**
     * Hides the base listener, so plain listener means this RefreshListener while super.listener
     * is the base one taken from the builder.
     */
    private RefreshListener listener;
    private RefreshRecyclerView recyclerView;
    /**
     * Set by the recycler view callbacks and cleared by finishLoading; together they record which
     * operation is waiting to be ended.
     */
    private boolean refreshing;
    private boolean loadingMore;

    public static class Builder extends BaseDialogBuilder {

        /**
         * Optional; added to the recycler view only when non-null.
         */
        private RecyclerView.ItemDecoration decoration;

        public BaseDialog create() {
            return build();
        }

        public RefreshListDialog build() {
            return new RefreshListDialog(this);
        }

        public RecyclerView.ItemDecoration getDecoration() {
            return decoration;
        }

        public Builder setDecoration(RecyclerView.ItemDecoration decoration) {
            this.decoration = decoration;
            return this;
        }
    }

    public interface RefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * The builder is final so the default adapter can read isItemRightVisible each time a row is
     * bound.
     */
    protected RefreshListDialog(final Builder builder) {
        super(builder);
        View vIn = View.inflate(builder.getContext(), R.layout.dialog_layout_refresh_list, null);
        TextView title = (TextView) vIn.findViewById(R.id.dialog_list_tv_title);
        ImageView ivclose = (ImageView) vIn.findViewById(R.id.dialog_list_iv_close);
        LinearLayout llTitle = (LinearLayout) vIn.findViewById(R.id.dialog_ll_title);
        recyclerView = (RefreshRecyclerView) vIn.findViewById(R.id.dialog_text_recyclerview);
        // Both gestures stay off until setRefreshEnabled or setLoadMoreEnabled turns them on.
        recyclerView.setOpenRefresh(false);
        recyclerView.setOpenLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(builder.getContext(), LinearLayoutManager.VERTICAL, false));

        dialog = new Dialog(builder.getContext(),R.style.DialogStyle_bottom);
        dialog.setContentView(vIn);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        // The constructor runs before setListener can be called, so the RefreshListener is still
        // null here; the refresh callbacks below check it on every call.
        super.listener = builder.getListener();

        ivclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon fires leftClick and then rightClick with an empty string, and
                // does not dismiss the dialog itself.
                if (RefreshListDialog.super.listener != null) {
                    RefreshListDialog.super.listener.leftClick();
                }
                if (RefreshListDialog.super.listener != null) {
                    RefreshListDialog.super.listener.rightClick("");
                }
            }
        });

        recyclerView.setOnRefreshListener(new RefreshRecyclerView.OnRefreshListener() {
            @Override
            public void onLoadMore() {
                loadingMore = true;
                if (listener != null) {
                    listener.onLoadMore();
                }
            }

            @Override
            public void onRefresh() {
                refreshing = true;
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        });

        RecyclerView.ItemDecoration decorations = builder.getDecoration();
        if (decorations != null)
            recyclerView.addItemDecoration(decorations);

        llTitle.setVisibility(TextUtils.isEmpty(builder.getTitle()) ? View.GONE : View.VISIBLE);
        title.setText(builder.getTitle());

        List<String> data = builder.getList();
        // The default string adapter is used only when a list is given and no adapter is;
        // otherwise the builder's adapter is used as is, null included.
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
        // A nonzero builder dim amount wins; otherwise a list of more than five strings passes
        // 0.45 and a shorter or absent list passes 0. For example, getDimAmount 0 with 6 items
        // gives 0.45, and with 5 items gives 0.
        if (builder.getDimAmount() != 0) {
            layoutDialog(dialog, Gravity.BOTTOM, 1.0d, builder.getDimAmount());
        } else {
            if (data != null && data.size() > 5) {
                layoutDialog(dialog, Gravity.BOTTOM, 1.0d, 0.45);
            } else {
                layoutDialog(dialog, Gravity.BOTTOM, 1.0d, 0);
            }
        }
    }

    public void setListener(RefreshListener listener) {
        this.listener = listener;
    }

    public void setLoadMoreEnabled(boolean enable) {
        this.recyclerView.setOpenLoadMore(enable);
    }

    public void setRefreshEnabled(boolean enable) {
        this.recyclerView.setOpenRefresh(enable);
    }

    /**
     * Refresh takes priority: if both flags are set, both are cleared but only the refresh
     * indicator is stopped; with neither set, nothing happens.
     */
    public void finishLoading() {
        if (refreshing) {
            refreshing = false;
            loadingMore = false;
            this.recyclerView.setRefreshing(false);
        } else if (loadingMore) {
            loadingMore = false;
            this.recyclerView.loadMoreComplete();
        }
    }

}
