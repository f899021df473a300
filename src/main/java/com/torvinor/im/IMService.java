package com.torvinor.im;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.google.protobuf.Any;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import gamepb.Game;
import impb.Impb;

/**
 * The IM client: one TCP link to the IM server at the host and port the application sets. Each
 * frame is a 4-byte big-endian length followed by an Impb.Message. The first frame authenticates
 * with uid and token; each connection state goes to the observers; a dropped link is connected
 * again, and a ping keeps it alive. Every handler and observer is called on the main thread, and
 * each handler slot holds one handler: setting one replaces the last, null clears it.
 */
public class IMService {

    public enum ConnectState {
        STATE_UNCONNECTED,
        STATE_CONNECTING,
        STATE_CONNECTED,
        STATE_CONNECTFAIL,
        STATE_AUTH_SUC,
        STATE_AUTH_FAIL
    }

    private static final String TAG = "IMService";
    private static final int CONNECT_TIMEOUT = 10 * 1000;
    private static final int RECONNECT_DELAY = 3 * 1000;
    private static final int HEARTBEAT_INTERVAL = 30 * 1000;

    private static IMService instance;

    /**
     * The first call must happen on the main thread: the timers bind to the Looper of the thread
     * that creates the service.
     */
    public static synchronized IMService getInstance() {
        if (instance == null) {
            instance = new IMService();
        }
        return instance;
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Connects and writes, one job at a time, off the main thread. */
    private final ExecutorService writer = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "IMService-writer");
        t.setDaemon(true);
        return t;
    });
    private final List<IMServiceObserver> observers = new ArrayList<>();
    private final List<PeerMessageObserver> peerObservers = new ArrayList<>();

    private String host;
    private int port;
    private long uid;
    private String token;
    private long syncKey;
    private SyncKeyHandler syncKeyHandler;
    private PeerMessageHandler peerMessageHandler;

    private ConnectState connectState = ConnectState.STATE_UNCONNECTED;
    private boolean running;
    /** Counts connections, so that the late events of a dropped one are ignored. */
    private int generation;
    private Socket socket;
    private long lastReceived;
    private int nextVcid = (int) (System.currentTimeMillis() / 1000);
    private int nextMsgLocalID;

    private MutiChatRoomHandler.RoomChangeHandler roomChangeHandler;
    private MutiChatRoomHandler.RoomMediaStatusChangeHandler mediaStatusChangeHandler;
    private MutiChatRoomHandler.KickoutMemberHandler kickoutMemberHandler;
    private MutiChatRoomHandler.RoomImHandler roomImHandler;
    private MutiChatRoomHandler.RoomSeatRequestHandler roomSeatRequestHandler;
    private MutiChatRoomHandler.HQWinnerBoardHandler hqWinnerBoardHandler;
    private MutiChatRoomHandler.GameReqHandler gameReqHandler;
    private MutiChatRoomHandler.GameCancelHandler gameCancelHandler;
    private MutiChatRoomHandler.GameOpponentLeaveHandler opponentLeaveHandler;
    private MutiChatRoomHandler.StartGameHandler startGameHandler;
    private MutiChatRoomHandler.GameDetailHandler gameDetailHandler;
    private MutiChatRoomHandler.UserKickOutHandler userKickOutHandler;
    private VideoAddFriendHandler videoAddFriendHandler;
    private VideoAddFriendReplyHandler videoAddFriendReplyHandler;
    private VideoCallHandler videoCallHandler;
    private VideoCallCancelHandler videoCallCancelHandler;
    private VideoHangUpHandler videoHangUpHandler;
    private VideoCallAckHandler videoCallAckHandler;
    private RandomMatchHandler randomMatchHandler;
    private NewVideoCallReceivedHandler newVideoCallReceivedHandler;
    private EnergyStatusChangeHandler energyStatusChangeHandler;
    private FriendListHandler friendListHandler;
    private NewFriendListHandler newFriendListHandler;
    private GiftMsgHandler giftMsgHandler;

    private final Timer reconnectTimer = new Timer() {
        @Override
        protected void fire() {
            connect();
        }
    };

    private final Timer heartbeatTimer = new Timer() {
        @Override
        protected void fire() {
            // Nothing heard for three rounds: the link is dead; closing it makes the reader report
            // the drop, and the service connects again.
            if (SystemClock.uptimeMillis() - lastReceived > 3 * HEARTBEAT_INTERVAL) {
                closeSocket();
            } else {
                send(Impb.Message.MsgType.MSG_PING, Impb.MsgPing.getDefaultInstance());
            }
        }
    };

    private IMService() {
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setSyncKey(long syncKey) {
        this.syncKey = syncKey;
    }

    public void setSyncKeyHandler(SyncKeyHandler handler) {
        this.syncKeyHandler = handler;
    }

    /** Keeps the 1:1 messages that come in and go out. */
    public void setPeerMessageHandler(PeerMessageHandler handler) {
        this.peerMessageHandler = handler;
    }

    public ConnectState getConnectState() {
        return connectState;
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        connect();
    }

    public void stop() {
        running = false;
        reconnectTimer.suspend();
        heartbeatTimer.suspend();
        closeLink();
        setConnectState(ConnectState.STATE_UNCONNECTED);
    }

    /** Adding an observer that is already there changes nothing. */
    public void addObserver(IMServiceObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(IMServiceObserver observer) {
        observers.remove(observer);
    }

    public void addPeerObserver(PeerMessageObserver observer) {
        if (!peerObservers.contains(observer)) {
            peerObservers.add(observer);
        }
    }

    public void removePeerObserver(PeerMessageObserver observer) {
        peerObservers.remove(observer);
    }

    /** Clears the room handlers a room screen set (room, media, kick-out, public screen, seats, quiz board). */
    public void removeHQobserver() {
        roomChangeHandler = null;
        mediaStatusChangeHandler = null;
        kickoutMemberHandler = null;
        roomImHandler = null;
        roomSeatRequestHandler = null;
        hqWinnerBoardHandler = null;
    }

    public void setRoomChangeHandler(MutiChatRoomHandler.RoomChangeHandler handler) {
        roomChangeHandler = handler;
    }

    public void setMediaStatusChangeHandler(MutiChatRoomHandler.RoomMediaStatusChangeHandler handler) {
        mediaStatusChangeHandler = handler;
    }

    public void setKickoutMemberHandler(MutiChatRoomHandler.KickoutMemberHandler handler) {
        kickoutMemberHandler = handler;
    }

    public void setRoomImHandler(MutiChatRoomHandler.RoomImHandler handler) {
        roomImHandler = handler;
    }

    public void setRoomSeatRequestHandler(MutiChatRoomHandler.RoomSeatRequestHandler handler) {
        roomSeatRequestHandler = handler;
    }

    public void setHqWinnerBoardHandler(MutiChatRoomHandler.HQWinnerBoardHandler handler) {
        hqWinnerBoardHandler = handler;
    }

    public void setGameReqHandler(MutiChatRoomHandler.GameReqHandler handler) {
        gameReqHandler = handler;
    }

    public void setGameCancelHandler(MutiChatRoomHandler.GameCancelHandler handler) {
        gameCancelHandler = handler;
    }

    public void setOpponentLeaveHandler(MutiChatRoomHandler.GameOpponentLeaveHandler handler) {
        opponentLeaveHandler = handler;
    }

    public void setStartGameHandler(MutiChatRoomHandler.StartGameHandler handler) {
        startGameHandler = handler;
    }

    public void setGameDetailHandler(MutiChatRoomHandler.GameDetailHandler handler) {
        gameDetailHandler = handler;
    }

    public void setUserKickOutHandler(MutiChatRoomHandler.UserKickOutHandler handler) {
        userKickOutHandler = handler;
    }

    public void setVideoAddFriendHandler(VideoAddFriendHandler handler) {
        videoAddFriendHandler = handler;
    }

    public void setVideoAddFriendReplyHandler(VideoAddFriendReplyHandler handler) {
        videoAddFriendReplyHandler = handler;
    }

    public void setVideoCallHandler(VideoCallHandler handler) {
        videoCallHandler = handler;
    }

    public void setVideoCallCancelHandler(VideoCallCancelHandler handler) {
        videoCallCancelHandler = handler;
    }

    public void setVideoHangUpHandler(VideoHangUpHandler handler) {
        videoHangUpHandler = handler;
    }

    public void setVideoCallAckHandler(VideoCallAckHandler handler) {
        videoCallAckHandler = handler;
    }

    public void setRandomMatchHandler(RandomMatchHandler handler) {
        randomMatchHandler = handler;
    }

    public void setNewVideoCallReceivedHandler(NewVideoCallReceivedHandler handler) {
        newVideoCallReceivedHandler = handler;
    }

    public void setEnergyStatusChangeHandler(EnergyStatusChangeHandler handler) {
        energyStatusChangeHandler = handler;
    }

    public void setFriendListHandler(FriendListHandler handler) {
        friendListHandler = handler;
    }

    public void setNewFriendListHandler(NewFriendListHandler handler) {
        newFriendListHandler = handler;
    }

    public void setGiftMsgHandler(GiftMsgHandler handler) {
        giftMsgHandler = handler;
    }

    // ---------- senders ----------

    /**
     * Sends a 1:1 text to msg.receiver; sender, timestamp and msgLocalID are filled in here, and
     * the message is kept by the peer message handler. Returns false, keeping nothing, while the
     * service is not signed in. The server's ack reaches onPeerMessageACK(msgLocalID, receiver).
     */
    public boolean sendPeerMessage(IMMessage msg) {
        if (connectState != ConnectState.STATE_AUTH_SUC) {
            return false;
        }
        msg.sender = uid;
        msg.timestamp = (int) (System.currentTimeMillis() / 1000);
        msg.msgLocalID = ++nextMsgLocalID;
        if (peerMessageHandler != null) {
            peerMessageHandler.handleMessage(msg);
        }
        send(Impb.Message.MsgType.MSG_PEER_IM, Impb.MsgPeerIm.newBuilder().setSender(msg.sender)
                .setReceiver(msg.receiver).setTimestamp(msg.timestamp).setMsgLocalId(msg.msgLocalID)
                .setContent(msg.content).build());
        return true;
    }

    public void sendRoomMsg(int roomId, long uid, String nick, String text) {
        send(Impb.Message.MsgType.MSG_ROOM_IM, Impb.MsgRoomIm.newBuilder().setRoomId(roomId)
                .setType(Impb.MsgRoomIm.Type.IM).setSender(uid).setSenderNick(nick).setContent(text).build());
    }

    public void sendMediaPlay(long uid, int roomId, int mediaId, int position) {
        sendMedia(uid, roomId, mediaId, true, position);
    }

    public void sendMediaPause(long uid, int roomId, int mediaId, int position) {
        sendMedia(uid, roomId, mediaId, false, position);
    }

    /** The members get the room's media with media_id -1: none. */
    public void sendMediaStop(long uid, int roomId, int mediaId) {
        sendMedia(uid, roomId, -1, false, 0);
    }

    private void sendMedia(long uid, int roomId, int mediaId, boolean playing, int position) {
        send(Impb.Message.MsgType.MSG_ROOM_MEDIA_INFO, Impb.MsgRoomMediaInfo.newBuilder().setSender(uid)
                .setRoomId(roomId).setMediaId(mediaId).setIsPlaying(playing).setPosition(position).build());
    }

    public void sendMsgRoomBroadcasterRequest(long uid, int position, int roomId, int ticketNum,
                                              Impb.MsgRoomBroadcasterRequest.Action action) {
        send(Impb.Message.MsgType.MSG_ROOM_BROADCASTER_REQUEST, Impb.MsgRoomBroadcasterRequest.newBuilder()
                .setUid(uid).setPosition(position).setRoomId(roomId).setBroadcasterTicketNum(ticketNum)
                .setAction(action).build());
    }

    public void sendRoomInvite(long uid, long receiver, int roomId, int mediaId) {
        send(Impb.Message.MsgType.MSG_ROOM_INVITE_MEMBER, Impb.MsgRoomInvite.newBuilder().setSender(uid)
                .setReceiver(receiver).setRoomId(roomId).setMediaId(mediaId).build());
    }

    public void sendRoomMemberKickOut(long uid, long target, int roomId, String msg) {
        send(Impb.Message.MsgType.MSG_ROOM_MEMBER_KICKOUT, Impb.MsgRoomMemberKickout.newBuilder().setSender(uid)
                .setUid(target).setRoomId(roomId).setMsg(msg).build());
    }

    public void sendFriendApply(long uid, long target, String text) {
        send(Impb.Message.MsgType.MSG_FRIEND, Impb.MsgFriend.newBuilder().setSender(uid).setReceiver(target)
                .setContent(text).setTimestamp((int) (System.currentTimeMillis() / 1000)).build());
    }

    public void sendFriendReplyBack(long uid, long requester, boolean accept) {
        send(Impb.Message.MsgType.MSG_FRIEND_REPLY, Impb.MsgFriendReply.newBuilder().setSender(uid)
                .setReceiver(requester).setAccept(accept).build());
    }

    /** Returns whether the request went out: false while the service is not signed in. */
    public boolean sendUnFriend(long uid, long peer, Impb.MsgUnfriend.UnfriendType type) {
        if (connectState != ConnectState.STATE_AUTH_SUC) {
            return false;
        }
        send(Impb.Message.MsgType.MSG_UNFRIEND, Impb.MsgUnfriend.newBuilder().setSender(uid).setReceiver(peer)
                .setType(type).build());
        return true;
    }

    /** The answer reaches the FriendListHandler. */
    public void sendSyncFriendList() {
        send(Impb.Message.MsgType.MSG_SYNC_FRIEND_LIST, null);
    }

    /** The answer reaches the NewFriendListHandler. */
    public void sendSyncFriendRequest() {
        send(Impb.Message.MsgType.MSG_SYNC_FRIEND_REQUEST, null);
    }

    /** Calls a friend; returns the call's id (vcid), which the reply and a cancel carry. */
    public int sendVCRequest(long uid, long friendUid, int type) {
        int vcid = ++nextVcid;
        send(Impb.Message.MsgType.MSG_VIDEOCALL, Impb.MsgVideoCall.newBuilder().setSender(uid)
                .setReceiver(friendUid).setVcid(vcid).setType(type).build());
        return vcid;
    }

    public void sendCancelVcRequest(long uid, long target, int vcid) {
        send(Impb.Message.MsgType.MSG_VIDEOCALL_CANCEL, Impb.MsgVideoCall.newBuilder().setSender(uid)
                .setReceiver(target).setVcid(vcid).build());
    }

    /** The caller's VideoCallHandler gets status 0 for accepted, 1 for declined. */
    public void sendVCReply(long uid, long caller, boolean accept, int vcid, String channelId) {
        send(Impb.Message.MsgType.MSG_VIDEOCALL_REPLY, Impb.MsgVideoCallReply.newBuilder().setSender(uid)
                .setReceiver(caller).setAccept(accept).setVcid(vcid).setChannelId(channelId == null ? "" : channelId)
                .setStatus(accept ? 0 : 1).build());
    }

    /** Ends the call on channelId; the other side hears of it only if needNotify. */
    public void sendVCHangup(String channelId, boolean needNotify, long uid) {
        send(Impb.Message.MsgType.MSG_VIDEOCALL_HANGUP, Impb.MsgVideoCallHangup.newBuilder().setChannelId(channelId)
                .setNeedNotify(needNotify).setSender(uid).build());
    }

    /** The match reaches the RandomMatchHandler. */
    public void sendRandomMatchRequest(long uid, int targetFilter) {
        send(Impb.Message.MsgType.MSG_RANDOM_MATCH_REQUEST, Impb.MsgRandomMatchRequest.newBuilder().setUid(uid)
                .setTargetFilter(targetFilter).build());
    }

    public void sendCancelRandomMatchRequest(long uid, int vcid) {
        send(Impb.Message.MsgType.MSG_RANDOM_MATCH_CANCEL, Impb.MsgRandomMatchCancel.newBuilder().setUid(uid)
                .setVcid(vcid).build());
    }

    /** target 0 asks for any player waiting for the same game; otherwise it challenges target. */
    public void sendGameReqMsg(long uid, long target, int gameType) {
        send(Impb.Message.MsgType.MSG_GAME_REQ, gameReq(uid, target, gameType));
    }

    public void sendGameCancelMsg(long uid, long opponent, int gameType) {
        send(Impb.Message.MsgType.MSG_GAME_CANCEL, gameReq(uid, opponent, gameType));
    }

    /** Accepts opponent's challenge: both get the StartGameHandler call. */
    public void sendGameReplyGrantMsg(long uid, long opponent, int gameType) {
        send(Impb.Message.MsgType.MSG_GAME_REPLY_GRANT, gameReq(uid, opponent, gameType));
    }

    private static Game.MsgGameReq gameReq(long uid, long other, int gameType) {
        return Game.MsgGameReq.newBuilder().setSender(uid).setReceiver(other).setGameType(gameType).build();
    }

    public void sendGameLeaveMsg(long uid, long gameId) {
        send(Impb.Message.MsgType.MSG_GAME_LEAVE, Game.MsgGameLeave.newBuilder().setSender(uid).setGameId(gameId).build());
    }

    /** Hands in-game data to the other players of detail.game_id (their GameDetailHandler). */
    public void sendGameDetail(Game.MsgGameDetail detail) {
        send(Impb.Message.MsgType.MSG_GAME_DETAIL, detail);
    }

    // ---------- the link ----------

    private void setConnectState(ConnectState state) {
        if (connectState == state) {
            return;
        }
        connectState = state;
        Log.i(TAG, "connect state: " + state);
        for (IMServiceObserver observer : new ArrayList<>(observers)) {
            observer.onConnectState(state);
        }
    }

    private void connect() {
        final int gen;
        synchronized (this) {
            gen = ++generation;
        }
        final String host = this.host;
        final int port = this.port;
        final Impb.MsgAuth auth = Impb.MsgAuth.newBuilder().setUid(uid).setToken(token == null ? "" : token)
                .setSyncKey(syncKey).build();
        setConnectState(ConnectState.STATE_CONNECTING);
        writer.execute(() -> {
            Socket s = new Socket();
            try {
                s.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
            } catch (IOException | IllegalArgumentException e) {
                Log.w(TAG, "connect " + host + ":" + port + " failed: " + e);
                close(s);
                onMain(gen, () -> {
                    setConnectState(ConnectState.STATE_CONNECTFAIL);
                    scheduleReconnect();
                });
                return;
            }
            synchronized (IMService.this) {
                if (gen != generation) {
                    close(s);
                    return;
                }
                socket = s;
            }
            onMain(gen, () -> setConnectState(ConnectState.STATE_CONNECTED));
            writeFrame(s, frame(Impb.Message.MsgType.MSG_AUTH, auth));
            Thread reader = new Thread(() -> read(gen, s), "IMService-reader");
            reader.setDaemon(true);
            reader.start();
        });
    }

    private void read(int gen, Socket s) {
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            while (true) {
                byte[] data = new byte[in.readInt()];
                in.readFully(data);
                final Impb.Message msg = Impb.Message.parseFrom(data);
                onMain(gen, () -> handleMessage(msg));
            }
        } catch (IOException e) {
            close(s);
            onMain(gen, () -> {
                synchronized (IMService.this) {
                    socket = null;
                }
                heartbeatTimer.suspend();
                setConnectState(ConnectState.STATE_UNCONNECTED);
                scheduleReconnect();
            });
        }
    }

    /** Runs r on the main thread unless the connection gen has been replaced meanwhile. */
    private void onMain(final int gen, final Runnable r) {
        mainHandler.post(() -> {
            synchronized (IMService.this) {
                if (gen != generation) {
                    return;
                }
            }
            r.run();
        });
    }

    private void scheduleReconnect() {
        if (!running) {
            return;
        }
        reconnectTimer.suspend();
        reconnectTimer.setTimer(SystemClock.uptimeMillis() + RECONNECT_DELAY);
        reconnectTimer.resume();
    }

    /** Drops the present link; its late events are ignored. */
    private void closeLink() {
        Socket s;
        synchronized (this) {
            generation++;
            s = socket;
            socket = null;
        }
        close(s);
    }

    private void closeSocket() {
        Socket s;
        synchronized (this) {
            s = socket;
        }
        close(s);
    }

    private static void close(Socket s) {
        if (s == null) {
            return;
        }
        try {
            s.close();
        } catch (IOException e) {
            // already closed
        }
    }

    /** Queues a frame on the present link; without one it is dropped. */
    private void send(Impb.Message.MsgType type, Message payload) {
        final Socket s;
        synchronized (this) {
            s = socket;
        }
        if (s == null) {
            Log.w(TAG, "not connected, dropped " + type);
            return;
        }
        final Impb.Message msg = frame(type, payload);
        writer.execute(() -> writeFrame(s, msg));
    }

    private static Impb.Message frame(Impb.Message.MsgType type, Message payload) {
        Impb.Message.Builder builder = Impb.Message.newBuilder().setMsgType(type);
        if (payload != null) {
            builder.setPayload(Any.pack(payload));
        }
        return builder.build();
    }

    private static void writeFrame(Socket s, Impb.Message msg) {
        byte[] data = msg.toByteArray();
        try {
            OutputStream out = s.getOutputStream();
            out.write(ByteBuffer.allocate(4 + data.length).putInt(data.length).put(data).array());
            out.flush();
        } catch (IOException e) {
            // the reader sees the link drop and reports it
            close(s);
        }
    }

    // ---------- what comes in (main thread) ----------

    private void handleMessage(Impb.Message msg) {
        lastReceived = SystemClock.uptimeMillis();
        Any payload = msg.getPayload();
        try {
            switch (msg.getMsgType()) {
                case MSG_AUTH_STATUS:
                    if (payload.unpack(Impb.MsgAuthStatus.class).getStatus() == Impb.MsgAuthStatus.Status.OK) {
                        setConnectState(ConnectState.STATE_AUTH_SUC);
                        heartbeatTimer.suspend();
                        heartbeatTimer.setTimer(lastReceived + HEARTBEAT_INTERVAL, HEARTBEAT_INTERVAL);
                        heartbeatTimer.resume();
                    } else {
                        // A wrong token stays wrong: no reconnect until the next login.
                        running = false;
                        closeLink();
                        setConnectState(ConnectState.STATE_AUTH_FAIL);
                    }
                    break;
                case MSG_PEER_IM:
                    handlePeerMessage(payload.unpack(Impb.MsgPeerIm.class));
                    break;
                case MSG_SYSTEM_NOTIFY:
                    // A system notice is kept and shown as a 1:1 message from uid 0.
                    int notiType = payload.unpack(Impb.MsgSystemNotify.class).getNotiType();
                    handlePeerMessage(Impb.MsgPeerIm.newBuilder().setReceiver(uid)
                            .setTimestamp((int) (System.currentTimeMillis() / 1000))
                            .setContent(notiType == 3 ? "有人回复了你" : "有人评论了你的动态").build());
                    break;
                case MSG_PEER_IM_ACK:
                    Impb.MsgPeerImAck ack = payload.unpack(Impb.MsgPeerImAck.class);
                    for (PeerMessageObserver observer : new ArrayList<>(peerObservers)) {
                        observer.onPeerMessageACK(ack.getMsgLocalId(), ack.getReceiver());
                    }
                    break;
                case MSG_ROOM_INFO:
                    if (roomChangeHandler != null) {
                        roomChangeHandler.changed(payload.unpack(Impb.MsgRoomInfo.class));
                    }
                    break;
                case MSG_ROOM_MEDIA_INFO:
                    if (mediaStatusChangeHandler != null) {
                        mediaStatusChangeHandler.changed(payload.unpack(Impb.MsgRoomMediaInfo.class));
                    }
                    break;
                case MSG_ROOM_MEMBER_KICKOUT:
                    if (kickoutMemberHandler != null) {
                        kickoutMemberHandler.kicked(payload.unpack(Impb.MsgRoomMemberKickout.class));
                    }
                    break;
                case MSG_ROOM_IM:
                    if (roomImHandler != null) {
                        roomImHandler.received(payload.unpack(Impb.MsgRoomIm.class));
                    }
                    break;
                case MSG_ROOM_BROADCASTER_REQUEST_ACK:
                    if (roomSeatRequestHandler != null) {
                        roomSeatRequestHandler.received(payload.unpack(Impb.MsgRoomBroadcasterRequestAck.class));
                    }
                    break;
                case MSG_HQ_WINNER:
                    if (hqWinnerBoardHandler != null) {
                        hqWinnerBoardHandler.received(payload.unpack(Impb.MsgHQWinner.class));
                    }
                    break;
                case MSG_FRIEND:
                    if (videoAddFriendHandler != null) {
                        videoAddFriendHandler.onReceiveAddFriend(payload.unpack(Impb.MsgFriend.class));
                    }
                    break;
                case MSG_FRIEND_REPLY:
                    if (videoAddFriendReplyHandler != null) {
                        videoAddFriendReplyHandler.onReceiveVideoFriendReply(payload.unpack(Impb.MsgFriendReply.class));
                    }
                    break;
                case MSG_FRIEND_LIST:
                    if (friendListHandler != null) {
                        friendListHandler.friendList(payload.unpack(Impb.MsgFriendList.class).getFriendsList());
                    }
                    break;
                case MSG_FRIEND_REQUEST_LIST:
                    if (newFriendListHandler != null) {
                        newFriendListHandler.friendList(payload.unpack(Impb.MsgFriendRequestList.class).getRequestsList());
                    }
                    break;
                case MSG_VIDEOCALL:
                    if (newVideoCallReceivedHandler != null) {
                        newVideoCallReceivedHandler.onReceivedNewVideoCall(payload.unpack(Impb.MsgVideoCall.class));
                    }
                    break;
                case MSG_VIDEOCALL_CANCEL:
                    if (videoCallCancelHandler != null) {
                        videoCallCancelHandler.onVideoCallCancel(payload.unpack(Impb.MsgVideoCall.class));
                    }
                    break;
                case MSG_VIDEOCALL_REPLY:
                    if (videoCallHandler != null) {
                        Impb.MsgVideoCallReply reply = payload.unpack(Impb.MsgVideoCallReply.class);
                        videoCallHandler.onCallReplyed(reply.getAccept(), reply.getVcid(), reply.getChannelId(), reply.getStatus());
                    }
                    break;
                case MSG_VIDEOCALL_HANGUP:
                    if (videoHangUpHandler != null) {
                        videoHangUpHandler.onVideoHangUp(payload.unpack(Impb.MsgVideoCallHangup.class));
                    }
                    break;
                case MSG_VIDEOCALL_ACK:
                    if (videoCallAckHandler != null) {
                        videoCallAckHandler.onVideoCallAck(payload.unpack(Impb.MsgVideoCallAck.class));
                    }
                    break;
                case MSG_RANDOM_MATCH:
                    if (randomMatchHandler != null) {
                        Impb.MsgRandomMatch match = payload.unpack(Impb.MsgRandomMatch.class);
                        randomMatchHandler.onMatched(match.getUid(), match.getVcid(), match.getChannelId(), match.getFlag());
                    }
                    break;
                case MSG_GAME_REQ:
                    if (gameReqHandler != null) {
                        gameReqHandler.receivedReq(payload.unpack(Game.MsgGameReq.class));
                    }
                    break;
                case MSG_GAME_CANCEL:
                    if (gameCancelHandler != null) {
                        gameCancelHandler.receivedCancel(payload.unpack(Game.MsgGameReq.class));
                    }
                    break;
                case MSG_GAME_NOTIFY_NEW:
                    if (startGameHandler != null) {
                        startGameHandler.start(payload.unpack(Game.MsgGameNotifyNew.class));
                    }
                    break;
                case MSG_GAME_LEAVE:
                    if (opponentLeaveHandler != null) {
                        opponentLeaveHandler.opponentLeft(payload.unpack(Game.MsgGameLeave.class));
                    }
                    break;
                case MSG_GAME_DETAIL:
                    if (gameDetailHandler != null) {
                        gameDetailHandler.loaded(payload.unpack(Game.MsgGameDetail.class));
                    }
                    break;
                case MSG_GIFT:
                    if (giftMsgHandler != null) {
                        Impb.MsgGift gift = payload.unpack(Impb.MsgGift.class);
                        giftMsgHandler.handleGiftMessage(gift.getSender(), gift.getReceiver(), gift.getGiftId(), gift.getGiftName());
                    }
                    break;
                case MSG_ENERGY:
                    if (energyStatusChangeHandler != null) {
                        energyStatusChangeHandler.onEnergyStatusChange(payload.unpack(Impb.MsgEnergy.class));
                    }
                    break;
                case MSG_USER_KICKOUT:
                    if (userKickOutHandler != null) {
                        userKickOutHandler.kicked(payload.unpack(Impb.MsgUserKickout.class));
                    }
                    break;
                default:
                    break;
            }
        } catch (InvalidProtocolBufferException e) {
            Log.w(TAG, "bad payload for " + msg.getMsgType(), e);
        }
    }

    private void handlePeerMessage(Impb.MsgPeerIm im) {
        IMMessage msg = new IMMessage();
        msg.sender = im.getSender();
        msg.receiver = im.getReceiver();
        msg.timestamp = im.getTimestamp();
        msg.msgLocalID = im.getMsgLocalId();
        msg.content = im.getContent();
        if (peerMessageHandler != null) {
            peerMessageHandler.handleMessage(msg);
        }
        // The server numbers each user's messages; the key marks what this device has, so the
        // next login fetches only newer ones.
        if (im.getSyncKey() > syncKey) {
            syncKey = im.getSyncKey();
            if (syncKeyHandler != null) {
                syncKeyHandler.saveSyncKey(syncKey);
            }
        }
        for (PeerMessageObserver observer : new ArrayList<>(peerObservers)) {
            observer.onPeerMessage(msg);
        }
    }
}
