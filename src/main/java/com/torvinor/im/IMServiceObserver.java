package com.torvinor.im;

/**
 * Listener for IMService connection changes; keep handlers short, they run on the main thread.
 */
public interface IMServiceObserver {
    /**
     * Called on the main thread each time the connection state changes.
     */
    public void onConnectState(IMService.ConnectState state);
}
