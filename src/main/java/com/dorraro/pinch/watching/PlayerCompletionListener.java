package com.dorraro.pinch.watching;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Forwards player completion to the fragment, which clears the countdowns and refreshes the seats.
 */
final class PlayerCompletionListener implements IMediaPlayer.OnCompletionListener {
    private final ChatRoomDetailFragment fragment;

    private PlayerCompletionListener(ChatRoomDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static IMediaPlayer.OnCompletionListener create(ChatRoomDetailFragment fragment) {
        return new PlayerCompletionListener(fragment);
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        fragment.onCountdownVideoEnd();
    }
}
