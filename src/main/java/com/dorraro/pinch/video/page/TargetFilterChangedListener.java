/*
 * Passes each selection from the target filter dialog to the match view model by overwriting
 * targetFilterIndex on the activity's mMatchStrangerViewModel.
 */
package com.dorraro.pinch.video.page;

import com.dorraro.pinch.window.dialog.TargetFilterDialog;

final class TargetFilterChangedListener implements TargetFilterDialog.TargetChangedListener {
    /**
     * Only the latest selection is kept; nothing here reads the old index or signals that it
     * changed.
     */
    private final P2pRoomFuActivity activity;

    private TargetFilterChangedListener(P2pRoomFuActivity activity) {
        this.activity = activity;
    }

    public static TargetFilterDialog.TargetChangedListener create(P2pRoomFuActivity activity) {
        return new TargetFilterChangedListener(activity);
    }

    @Override
    public void onTargetChanged(int position) {
        // Stores the position unchanged as the match target filter.
        activity.mMatchStrangerViewModel.targetFilterIndex = position;
    }
}
