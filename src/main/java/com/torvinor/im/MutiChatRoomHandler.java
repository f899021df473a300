/*
 * Groups callback interfaces with one method each that receive decoded protobuf messages from the
 * impb and gamepb packages. They cover room info and media-status changes, invitations, member and
 * user kickouts, room chat, seat-request acks and winner boards, plus game requests, cancels,
 * details, opponent departures and game starts. It holds no state or logic; a caller implements
 * whichever interface matches the message it handles.
 */
package com.torvinor.im;

import gamepb.Game;

import impb.Impb;

public class MutiChatRoomHandler {

    /**
     * Its only method, fail, takes no message, unlike every other interface here.
     */
    public interface IMTimerCallBack{
        public void fail();

    }

    public interface RoomChangeHandler{
        public void changed(Impb.MsgRoomInfo room);
    }

    public interface RoomMediaStatusChangeHandler{
        public void changed(Impb.MsgRoomMediaInfo msg);
    }

    public interface InvitedMemberHandler{
        public void invited(Impb.MsgRoomInvite msg);
    }

    public interface KickoutMemberHandler{
        public void kicked(Impb.MsgRoomMemberKickout msg);

    }
    public interface RoomImHandler{
        public void received(Impb.MsgRoomIm msg);
    }
    public interface RoomSeatRequestHandler{
        public void received(Impb.MsgRoomBroadcasterRequestAck msg);
    }

    public interface HQWinnerBoardHandler{
        public void received(Impb.MsgHQWinner msg);
    }
    public interface UserKickOutHandler{
        public void kicked(Impb.MsgUserKickout msg);
    }
    public interface GameDetailHandler{
        public void loaded(Game.MsgGameDetail msg);
    }
    public interface GameReqHandler{
        public void receivedReq(Game.MsgGameReq msg);
    }
    /**
     * Takes the same Game.MsgGameReq type as GameReqHandler, so only the method called tells a
     * cancel from a request.
     */
    public interface GameCancelHandler {
        public void receivedCancel(Game.MsgGameReq msg);
    }
    public interface GameOpponentLeaveHandler{
        public void opponentLeft(Game.MsgGameLeave msg);
    }
    public interface StartGameHandler{
        public void start(Game.MsgGameNotifyNew msg);
    }
    
}
