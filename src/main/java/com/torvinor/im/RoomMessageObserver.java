/*
 * Single-method callback that is handed a RoomMessage, with its sender, receiver and content.
 */
package com.torvinor.im;

public interface RoomMessageObserver {
    public void onRoomMessage(RoomMessage im);
}
