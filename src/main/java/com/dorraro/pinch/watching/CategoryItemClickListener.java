package com.dorraro.pinch.watching;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorraro.pinch.window.dialog.TextListDialog;

import java.util.List;

/**
 * Item-click listener for showCategoryDialog that captures the view model, the dialog, the list
 * and a flag at creation.
 */
final class CategoryItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    private final ChatRoomDetailViewModel arg$1;
    private final TextListDialog arg$2;
    private final List arg$3;
    private final boolean arg$4;

    private CategoryItemClickListener(ChatRoomDetailViewModel chatRoomDetailViewModel, TextListDialog textListDialog, List list, boolean z) {
        this.arg$1 = chatRoomDetailViewModel;
        this.arg$2 = textListDialog;
        // The list is stored as a reference, so later changes to it by the caller are seen at
        // click time.
        this.arg$3 = list;
        this.arg$4 = z;
    }

    public static BaseQuickAdapter.OnItemClickListener create(ChatRoomDetailViewModel chatRoomDetailViewModel, TextListDialog textListDialog, List list, boolean z) {
        return new CategoryItemClickListener(chatRoomDetailViewModel, textListDialog, list, z);
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // The position comes from each click, while the other values stay as they were captured.
        this.arg$1.selectCategory(this.arg$2, this.arg$3, this.arg$4, i);
    }
}
