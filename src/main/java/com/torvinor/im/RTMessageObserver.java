/*
 * Single-method callback that is handed an RTMessage as it is delivered.
 */
package com.torvinor.im;

public interface RTMessageObserver {
    void onRTMessage(RTMessage msg);
}
