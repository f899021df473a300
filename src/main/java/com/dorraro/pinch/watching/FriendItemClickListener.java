package com.dorraro.pinch.watching;

import android.view.View;

import com.torvinor.im.IMService;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorraro.pinch.friend.FriendInfo;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.util.ToastUtils;

import java.util.List;

/**
 * Holds the friends list reference given at creation; the click invites the friend at the clicked
 * position in this list, so the list must match the adapter's contents.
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
        final FriendInfo info = (FriendInfo) friends.get(position);
        IMService.getInstance().sendRoomInvite(UserSession.getInstance().getUserId(), info.userId.get(), fragment.mRoomId, fragment.mediaId);
        ToastUtils.showShort(fragment.hostActivity(), "");
    }
}
