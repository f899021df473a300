/*
 * Passes each broadcaster-request ack from the IM room handler unchanged to the fragment's
 * onRoomSeatRequestAck, on whichever thread the handler calls it, since no scheduler is applied
 * here.
 */
package com.dorraro.pinch.watching;

import com.torvinor.im.MutiChatRoomHandler;

import impb.Impb;

final class RoomSeatRequestListener implements MutiChatRoomHandler.RoomSeatRequestHandler {

    private final ChatRoomDetailFragment fragment;

    private RoomSeatRequestListener(ChatRoomDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static MutiChatRoomHandler.RoomSeatRequestHandler create(ChatRoomDetailFragment fragment) {
        return new RoomSeatRequestListener(fragment);
    }

    @Override
    public void received(Impb.MsgRoomBroadcasterRequestAck msgRoomBroadcasterRequestAck) {
        fragment.onRoomSeatRequestAck(msgRoomBroadcasterRequestAck);
    }
}
