package com.dorraro.pinch.video.page;

import com.dorraro.pinch.window.dialog.TargetFilterDialog;

/**
 * Forwards the position picked in the target filter dialog to the activity that owns it.
 */
final class P2pRoomFuActivityLambda10 implements TargetFilterDialog.TargetChangedListener {
    private final P2pRoomFuActivity activity;

    private P2pRoomFuActivityLambda10(P2pRoomFuActivity activity) {
        this.activity = activity;
    }

    public static TargetFilterDialog.TargetChangedListener create(P2pRoomFuActivity activity) {
        return new P2pRoomFuActivityLambda10(activity);
    }

    @Override
    public void onTargetChanged(int position) {
        // Stores the position unchanged as the match target filter.
        activity.mMatchStrangerViewModel.targetFilterIndex = position;
    }
}
