/*
 * Forwards each room chat message from the IM room handler to the fragment's onRoomIm. It keeps
 * only the fragment reference and does no filtering or thread switching.
 */
package com.dorraro.pinch.watching;

import com.torvinor.im.MutiChatRoomHandler;

import impb.Impb;

final class RoomImListener implements MutiChatRoomHandler.RoomImHandler {

    private final ChatRoomDetailFragment fragment;

    private RoomImListener(ChatRoomDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static MutiChatRoomHandler.RoomImHandler create(ChatRoomDetailFragment fragment) {
        return new RoomImListener(fragment);
    }

    @Override
    public void received(Impb.MsgRoomIm msgRoomIm) {
        fragment.onRoomIm(msgRoomIm);
    }
}
