/*
 * Makes the complaint list single-choice. A tap on a row's registered child view clears every
 * item's flag, sets the tapped item, stores it as the dialog's selectedItem and redraws the list.
 */
package com.dorraro.pinch.window.dialog;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorraro.pinch.window.bean.ComplainReportItem;

final class ComplainItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    private final ComplainReportDialog complainDialog;

    private ComplainItemClickListener(ComplainReportDialog complainDialog) {
        this.complainDialog = complainDialog;
    }

    public static BaseQuickAdapter.OnItemChildClickListener create(ComplainReportDialog complainDialog) {
        return new ComplainItemClickListener(complainDialog);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        for (ComplainReportItem item : ((ComplainReportDialog.ComplainAdapter) adapter).getData()) {
            item.setSelected(false);
        }
        ((ComplainReportDialog.ComplainAdapter) adapter).getItem(position).setSelected(!((ComplainReportDialog.ComplainAdapter) adapter).getItem(position).isSelected());
        // Every flag was just cleared, so the toggle above always ends true: tapping the already
        // selected row keeps it selected rather than clearing it.
        complainDialog.selectedItem = ((ComplainReportDialog.ComplainAdapter) adapter).getItem(position);
        // A full refresh is needed because any row, not only the tapped one, may have lost its
        // selection.
        adapter.notifyDataSetChanged();
    }
}
