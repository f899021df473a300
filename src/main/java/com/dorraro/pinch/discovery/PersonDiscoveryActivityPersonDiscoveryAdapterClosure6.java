package com.dorraro.pinch.discovery;

import com.dorraro.pinch.audiorecord.AudioPlayer;

/**
 * When audio playback finishes, the adapter's playing position is set to -1, so no row is shown as
 * playing.
 */
class PersonDiscoveryActivityPersonDiscoveryAdapterClosure6 implements AudioPlayer.PlayerListener {
    final PersonDiscoveryActivity.PersonDiscoveryAdapter adapter;

    PersonDiscoveryActivityPersonDiscoveryAdapterClosure6(PersonDiscoveryActivity.PersonDiscoveryAdapter personDiscoveryAdapter) {
        this.adapter = personDiscoveryAdapter;
    }

    @Override
    public void onPlayFinished() {
        adapter.setPlayingPosition(-1);
    }
}
