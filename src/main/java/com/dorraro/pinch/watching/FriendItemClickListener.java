package com.dorraro.pinch.watching;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * Holds the friends list reference given at creation; the handler uses the clicked position with
 * this list, so the list must match the adapter's contents.
 */
final class FriendItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    private final ChatRoomDetailFragment fragment;
    private final List friends;

    private FriendItemClickListener(ChatRoomDetailFragment fragment, List friends) {
        this.fragment = fragment;
        this.friends = friends;
    }

    public static BaseQuickAdapter.OnItemClickListener create(ChatRoomDetailFragment fragment, List friends) {
        return new FriendItemClickListener(fragment, friends);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ChatRoomDetailFragment._lambda$showFriendList$23(fragment, friends, adapter, view, position);
    }
}
