package com.dorraro.pinch.watching;

import com.dorraro.pinch.window.dialog.ShareListDialog;

/**
 * Passes the chosen share id straight to the fragment's handler, with no range check here.
 */
final class DialogShareListener implements ShareListDialog.ShareListener {
    private final ChatRoomDetailFragment fragment;

    private DialogShareListener(ChatRoomDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static ShareListDialog.ShareListener create(ChatRoomDetailFragment fragment) {
        return new DialogShareListener(fragment);
    }

    @Override
    public void onDialogShare(int id) {
        ChatRoomDetailFragment._lambda$showFriendList$22(fragment, id);
    }
}
