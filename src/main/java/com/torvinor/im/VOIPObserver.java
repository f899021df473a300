/*
 * Single-method callback that is handed a VOIPControl carrying a sender, a receiver and a byte
 * payload.
 */
package com.torvinor.im;

public interface VOIPObserver {
    void onVOIPControl(VOIPControl ctl);
}
