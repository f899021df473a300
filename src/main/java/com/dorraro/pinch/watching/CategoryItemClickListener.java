/*
 * Adapter click listener that forwards a tapped item's position to
 * ChatRoomDetailViewModel.selectCategory, together with the dialog, title list and arrow flag
 * fixed when it was built.
 */
package com.dorraro.pinch.watching;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorraro.pinch.window.dialog.TextListDialog;

import java.util.List;

final class CategoryItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    private final ChatRoomDetailViewModel viewModel;
    private final TextListDialog textDialog;
    /**
     * Held by reference, not copied, so changes made to this list elsewhere after creation are
     * seen on later clicks.
     */
    private final List chatRoomTitles;
    private final boolean isShowArrow;

    private CategoryItemClickListener(ChatRoomDetailViewModel viewModel, TextListDialog textDialog, List chatRoomTitles, boolean isShowArrow) {
        this.viewModel = viewModel;
        this.textDialog = textDialog;
        this.chatRoomTitles = chatRoomTitles;
        this.isShowArrow = isShowArrow;
    }

    /**
     * Each call builds a separate listener, and the view model and dialog stay referenced as long
     * as the adapter keeps it.
     */
    public static BaseQuickAdapter.OnItemClickListener create(ChatRoomDetailViewModel viewModel, TextListDialog textDialog, List chatRoomTitles, boolean isShowArrow) {
        return new CategoryItemClickListener(viewModel, textDialog, chatRoomTitles, isShowArrow);
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // The position comes from each click, while the other values stay as they were captured.
        this.viewModel.selectCategory(this.textDialog, this.chatRoomTitles, this.isShowArrow, position);
    }
}
