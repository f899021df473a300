/*
 * Shows a complaint dialog with five fixed reasons for one reported user id, of which one can be
 * chosen at a time, plus a confirm area. initContent() builds ComplainReportItem rows from string
 * resources, each carrying the builder's reported id, and loads them into a BaseQuickAdapter.
 * ComplainItemClickListener records the chosen row in selectedItem, and
 * ComplainConfirmClickListener posts it. selectedItem is package-visible so that both listeners
 * and ComplainResultConsumer can read and write it.
 */
package com.dorraro.pinch.window.dialog;

import android.app.Dialog;
import android.content.res.Resources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorraro.pinch.R;
import com.dorraro.pinch.window.bean.ComplainReportItem;

import java.util.ArrayList;
import java.util.List;

public class ComplainReportDialog extends BaseDialog {

    private List<ComplainReportItem> reportItems;

    /**
     * Null until a row is tapped, and null again after a successful post; the confirm listener
     * refuses to send while it is null.
     */
    ComplainReportItem selectedItem;
    private ComplainAdapter complainAdapter;

    public static final class ComplainReportBuilder extends BaseDialog.BaseDialogBuilder {

        /**
         * Defaults to 0 when setReportedId is never called, and is copied into every reason row.
         */
        private long reportedId;

        public ComplainReportBuilder setReportedId(long reportedId) {
            this.reportedId = reportedId;
            return this;
        }

        @Override
        public BaseDialog build() {
            return newComplainReportDialog();
        }

        public ComplainReportDialog newComplainReportDialog() {
            return new ComplainReportDialog(this);
        }

        public long getReportedId() {
            return reportedId;
        }
    }

    protected ComplainReportDialog(ComplainReportBuilder builder) {
        super(builder);
    }


    @Override
    protected void initContent(BaseDialogBuilder builder) {

        // The cast holds because only ComplainReportBuilder creates this dialog, through its
        // constructor.
        ComplainReportBuilder complainBuilder = (ComplainReportBuilder) builder;

        View view = View.inflate(builder.getContext(), R.layout.dialog_layout_complain_report, null);
        dialog = new Dialog(builder.getContext(), R.style.DialogStyle_nomal);
        dialog.setContentView(view);
        dialog.setCancelable(true);//用户可以点击后退键关闭Dialog
        dialog.setCanceledOnTouchOutside(true);//用户可以点击外部关闭Dialog

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_target_filter);
        LinearLayoutManager manager = new LinearLayoutManager(builder.getContext());
        recyclerView.setLayoutManager(manager);
        // The adapter is attached before it has data; setNewData below supplies the rows.
        complainAdapter = new ComplainAdapter();
        recyclerView.setAdapter(complainAdapter);

        reportItems = new ArrayList<>();
        Resources resources = builder.getContext().getResources();
        // All five rows share the same reported id and differ only in the reason text taken from
        // the resources.
        reportItems.add(new ComplainReportItem(complainBuilder.getReportedId(), resources.getString(R.string.complaints1)));
        reportItems.add(new ComplainReportItem(complainBuilder.getReportedId(), resources.getString(R.string.complaints2)));
        reportItems.add(new ComplainReportItem(complainBuilder.getReportedId(), resources.getString(R.string.complaints3)));
        reportItems.add(new ComplainReportItem(complainBuilder.getReportedId(), resources.getString(R.string.complaints4)));
        reportItems.add(new ComplainReportItem(complainBuilder.getReportedId(), resources.getString(R.string.complaints5)));

        complainAdapter.setNewData(reportItems);

        // Child clicks reach this listener only for views registered with addOnClickListener,
        // which bindItem does for layout_content.
        complainAdapter.setOnItemChildClickListener(ComplainItemClickListener.create(this));

        ViewGroup confirmLayout = (ViewGroup) view.findViewById(R.id.layout_confirm);

        // The confirm listener gets both the dialog, for selectedItem and dismiss, and the
        // builder, for the context its toasts need.
        confirmLayout.setOnClickListener(ComplainConfirmClickListener.create(this, complainBuilder));

    }

    class ComplainAdapter extends BaseQuickAdapter<ComplainReportItem, BaseViewHolder> {
        private ComplainAdapter() {
            super(R.layout.item_complain_report_list);
        }

        /**
         * Sets the reason text and registers layout_content as the child click target. The icon's
         * selected state mirrors item.isSelected(), so a data refresh redraws which reason is
         * chosen.
         */
        protected void bindItem(BaseViewHolder helper, final ComplainReportItem item) {
            helper.setText(R.id.text_title, item.getClassification())
                    .addOnClickListener(R.id.layout_content);
            ImageView statusView = (ImageView) helper.getView(R.id.img_male);
            statusView.setSelected(item.isSelected());
        }

        @Override
        protected void convert(BaseViewHolder helper, ComplainReportItem item) {
            bindItem(helper, item);
        }
    }
}
