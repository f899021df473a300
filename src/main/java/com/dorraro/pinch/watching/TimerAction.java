/*
 * The log line uses the fragment's TAG, and the refresh takes the seat list from addNormalMasterId
 * and the room creator.
 */
package com.dorraro.pinch.watching;

import android.util.Log;

import io.reactivex.functions.Consumer;

/**
 * Logs each Long tick and refreshes the seats of the same fragment each time.
 */
final class TimerAction implements Consumer {

    private final ChatRoomDetailFragment fragment;

    private TimerAction(ChatRoomDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static Consumer create(ChatRoomDetailFragment fragment) {
        return new TimerAction(fragment);
    }

    @Override
    public void accept(Object l) throws Exception {
        Log.d(fragment.TAG, " ===  setOnCompletionListener " + l);
        // Passes true as the studio flag instead of reading mRoomInfo.getIsStudio as the other
        // seat refreshes do.
        fragment.mBinding.recyclerView.getAdapter().update(fragment.addNormalMasterId(), true, fragment.mRoomInfo.getCreator());
    }
}
