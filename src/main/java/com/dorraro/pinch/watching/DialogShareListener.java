package com.dorraro.pinch.watching;

import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.window.dialog.ShareLauncher;
import com.dorraro.pinch.window.dialog.ShareListDialog;

/**
 * Closes the fragment's invite dialog and shares the invite code to the chosen id, with no range
 * check here.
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
        fragment.inviteFriendDialog.dismiss();
        ShareLauncher.shareInviteCode(id, fragment.getActivity(), UserSession.getInstance().getInviteCode());
    }
}
