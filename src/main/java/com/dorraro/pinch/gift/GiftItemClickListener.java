/*
 * Click handler bound to one adapter row: it cancels the pending pulse timer, makes that row the
 * selection and rebinds every row, which moves the highlight and lets the last row's bind report
 * the selection.
 */
package com.dorraro.pinch.gift;

import android.view.View;

final class GiftItemClickListener implements View.OnClickListener {

    private final GiftListAdapter adapter;
    private final int position;

    private GiftItemClickListener(GiftListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(GiftListAdapter adapter, int adapterPosition) {
        return new GiftItemClickListener(adapter, adapterPosition);
    }

    @Override
    public void onClick(View v) {

        if(adapter.timerDisposable!=null&&!adapter.timerDisposable.isDisposed())
            adapter.timerDisposable.dispose();
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();

    }
}
