// Stand-in for the app's IM server (not available): relays IM messages between connected clients on loopback.
package backend;

import com.google.protobuf.Any;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import gamepb.Game;
import impb.Impb;
import impb.Impb.Message.MsgType;

/**
 * The IM side of the backend stand-in. Each client holds one TCP link; a frame is a 4-byte big-endian length and an
 * impb.Message. The first frame is MSG_AUTH (uid + the access token the HTTP side issued), answered by MSG_AUTH_STATUS.
 * It relays room lines, media changes, seat requests, kick-outs, invites, friend requests, video calls, game requests
 * and 1:1 texts; pairs users waiting for a random match or a game; and lets the HTTP side push to a user or a room.
 * Everything it keeps that the HTTP side reads lives in State, locked on the State object; so is its own bookkeeping.
 */
public class ImServer {
    private static final Map<Class<?>, MsgType> TYPES = new HashMap<>();

    static {
        TYPES.put(Impb.MsgAuthStatus.class, MsgType.MSG_AUTH_STATUS);
        TYPES.put(Impb.MsgPing.class, MsgType.MSG_PONG);
        TYPES.put(Impb.MsgPeerIm.class, MsgType.MSG_PEER_IM);
        TYPES.put(Impb.MsgPeerImAck.class, MsgType.MSG_PEER_IM_ACK);
        TYPES.put(Impb.MsgFriend.class, MsgType.MSG_FRIEND);
        TYPES.put(Impb.MsgFriendReply.class, MsgType.MSG_FRIEND_REPLY);
        TYPES.put(Impb.MsgFriendList.class, MsgType.MSG_FRIEND_LIST);
        TYPES.put(Impb.MsgFriendRequestList.class, MsgType.MSG_FRIEND_REQUEST_LIST);
        TYPES.put(Impb.MsgUnfriend.class, MsgType.MSG_UNFRIEND);
        TYPES.put(Impb.MsgRoomInvite.class, MsgType.MSG_ROOM_INVITE_MEMBER);
        TYPES.put(Impb.MsgRoomIm.class, MsgType.MSG_ROOM_IM);
        TYPES.put(Impb.MsgRoomInfo.class, MsgType.MSG_ROOM_INFO);
        TYPES.put(Impb.MsgRoomMediaInfo.class, MsgType.MSG_ROOM_MEDIA_INFO);
        TYPES.put(Impb.MsgRoomBroadcasterRequestAck.class, MsgType.MSG_ROOM_BROADCASTER_REQUEST_ACK);
        TYPES.put(Impb.MsgRoomMemberKickout.class, MsgType.MSG_ROOM_MEMBER_KICKOUT);
        TYPES.put(Impb.MsgHQWinner.class, MsgType.MSG_HQ_WINNER);
        TYPES.put(Impb.MsgSystemNotify.class, MsgType.MSG_SYSTEM_NOTIFY);
        TYPES.put(Impb.MsgUserKickout.class, MsgType.MSG_USER_KICKOUT);
        TYPES.put(Impb.MsgVideoCall.class, MsgType.MSG_VIDEOCALL);
        TYPES.put(Impb.MsgVideoCallReply.class, MsgType.MSG_VIDEOCALL_REPLY);
        TYPES.put(Impb.MsgVideoCallHangup.class, MsgType.MSG_VIDEOCALL_HANGUP);
        TYPES.put(Impb.MsgVideoCallAck.class, MsgType.MSG_VIDEOCALL_ACK);
        TYPES.put(Impb.MsgRandomMatch.class, MsgType.MSG_RANDOM_MATCH);
        TYPES.put(Impb.MsgGift.class, MsgType.MSG_GIFT);
        TYPES.put(Impb.MsgEnergy.class, MsgType.MSG_ENERGY);
        TYPES.put(Game.MsgGameReq.class, MsgType.MSG_GAME_REQ);
        TYPES.put(Game.MsgGameLeave.class, MsgType.MSG_GAME_LEAVE);
        TYPES.put(Game.MsgGameNotifyNew.class, MsgType.MSG_GAME_NOTIFY_NEW);
        TYPES.put(Game.MsgGameDetail.class, MsgType.MSG_GAME_DETAIL);
    }

    private final State state;
    private ServerSocket server;

    // All below are guarded by state.
    /** uid -> the user's signed-in link (the newest one). */
    private final Map<Long, Conn> online = new HashMap<>();
    /** uid -> 1:1 texts sent to the user, numbered by sync_key from 1; a login fetches those after its key. */
    private final Map<Long, List<Impb.MsgPeerIm>> inbox = new HashMap<>();
    /** receiver -> sender -> the text of a pending friend request. */
    private final Map<Long, Map<Long, Impb.MsgFriend>> applyTexts = new HashMap<>();
    /** users waiting for a random match, in order -> the sex each asked for (target_filter). */
    private final Map<Long, Integer> matchQueue = new LinkedHashMap<>();
    /** game type -> users waiting for any opponent. */
    private final Map<Integer, Set<Long>> gameQueues = new HashMap<>();
    /** channel id -> the two users of a video call. */
    private final Map<String, long[]> calls = new HashMap<>();
    /** game id -> its players. */
    private final Map<Long, long[]> games = new LinkedHashMap<>();
    private int nextVcid;
    private long nextGameId;

    public ImServer(State state) {
        this.state = state;
    }

    /** Listens on 127.0.0.1, on a free port, which it returns. */
    public int start() {
        try {
            server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Conn conn = new Conn(server.accept());
                    Thread thread = new Thread(conn::run, "ImServer-conn");
                    thread.setDaemon(true);
                    thread.start();
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        }, "ImServer-accept");
        accept.setDaemon(true);
        accept.start();
        return server.getLocalPort();
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException e) {
            // already closed
        }
        List<Conn> conns;
        synchronized (state) {
            conns = new ArrayList<>(online.values());
        }
        for (Conn conn : conns) {
            conn.close();
        }
    }

    /** Sends payload to uid if the user is signed in, in the envelope of the payload's type. */
    public void push(long uid, Message payload) {
        send(uid, TYPES.get(payload.getClass()), payload);
    }

    /** Sends payload to every member of the room. */
    public void pushToRoom(int roomId, Message payload) {
        for (long uid : state.members(roomId)) {
            push(uid, payload);
        }
    }

    private void send(long uid, MsgType type, Message payload) {
        Conn conn;
        synchronized (state) {
            conn = online.get(uid);
        }
        if (conn != null) {
            conn.send(type, payload);
        }
    }

    private void sendToRoomExcept(int roomId, long except, MsgType type, Message payload) {
        for (long uid : state.members(roomId)) {
            if (uid != except) {
                send(uid, type, payload);
            }
        }
    }

    /** A member who sends to a room over IM is in it. */
    private void join(int roomId, long uid) {
        synchronized (state) {
            state.roomMembers.computeIfAbsent(roomId, k -> new HashSet<>()).add(uid);
        }
    }

    private static long other(long[] pair, long uid) {
        return pair[0] == uid ? pair[1] : pair[0];
    }

    /** One client link. */
    private class Conn {
        private final Socket socket;
        private long uid;

        Conn(Socket socket) {
            this.socket = socket;
        }

        void run() {
            try {
                DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
                if (!auth(read(in))) {
                    close();
                    return;
                }
                while (true) {
                    handle(read(in));
                }
            } catch (IOException e) {
                // the client went away
            } finally {
                close();
                synchronized (state) {
                    if (online.get(uid) == this) {
                        online.remove(uid);
                        matchQueue.remove(uid);
                        for (Set<Long> queue : gameQueues.values()) {
                            queue.remove(uid);
                        }
                    }
                }
            }
        }

        private Impb.Message read(DataInputStream in) throws IOException {
            byte[] data = new byte[in.readInt()];
            in.readFully(data);
            return Impb.Message.parseFrom(data);
        }

        void send(MsgType type, Message payload) {
            byte[] data = Impb.Message.newBuilder().setMsgType(type).setPayload(Any.pack(payload)).build().toByteArray();
            synchronized (this) {
                try {
                    OutputStream out = socket.getOutputStream();
                    out.write(ByteBuffer.allocate(4 + data.length).putInt(data.length).put(data).array());
                    out.flush();
                } catch (IOException e) {
                    close();
                }
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }

        /**
         * Checks the first frame; on success the link is the user's, and the texts after its sync key follow. A link
         * the user had before gets a kick-out and is closed.
         */
        private boolean auth(Impb.Message msg) throws InvalidProtocolBufferException {
            Impb.MsgAuth auth = msg.getMsgType() == MsgType.MSG_AUTH ? msg.getPayload().unpack(Impb.MsgAuth.class) : null;
            boolean ok = auth != null && state.tokenValid(auth.getUid(), auth.getToken());
            send(MsgType.MSG_AUTH_STATUS, Impb.MsgAuthStatus.newBuilder()
                    .setStatus(ok ? Impb.MsgAuthStatus.Status.OK : Impb.MsgAuthStatus.Status.FAIL).build());
            if (!ok) {
                return false;
            }
            uid = auth.getUid();
            List<Impb.MsgPeerIm> pending = new ArrayList<>();
            Conn old;
            synchronized (state) {
                old = online.put(uid, this);
                for (Impb.MsgPeerIm im : inbox.getOrDefault(uid, new ArrayList<>())) {
                    if (im.getSyncKey() > auth.getSyncKey()) {
                        pending.add(im);
                    }
                }
            }
            if (old != null) {
                old.send(MsgType.MSG_USER_KICKOUT, Impb.MsgUserKickout.getDefaultInstance());
                old.close();
            }
            for (Impb.MsgPeerIm im : pending) {
                send(MsgType.MSG_PEER_IM, im);
            }
            return true;
        }

        private void handle(Impb.Message msg) throws InvalidProtocolBufferException {
            Any p = msg.getPayload();
            switch (msg.getMsgType()) {
                case MSG_PING:
                    send(MsgType.MSG_PONG, Impb.MsgPing.getDefaultInstance());
                    break;
                case MSG_PEER_IM:
                    peerIm(p.unpack(Impb.MsgPeerIm.class));
                    break;
                case MSG_ROOM_IM: {
                    Impb.MsgRoomIm im = p.unpack(Impb.MsgRoomIm.class).toBuilder().setSender(uid).build();
                    join(im.getRoomId(), uid);
                    sendToRoomExcept(im.getRoomId(), uid, MsgType.MSG_ROOM_IM, im);
                    break;
                }
                case MSG_ROOM_MEDIA_INFO:
                    media(p.unpack(Impb.MsgRoomMediaInfo.class));
                    break;
                case MSG_ROOM_BROADCASTER_REQUEST:
                    seat(p.unpack(Impb.MsgRoomBroadcasterRequest.class));
                    break;
                case MSG_ROOM_MEMBER_KICKOUT:
                    kickout(p.unpack(Impb.MsgRoomMemberKickout.class));
                    break;
                case MSG_ROOM_INVITE_MEMBER: {
                    Impb.MsgRoomInvite invite = p.unpack(Impb.MsgRoomInvite.class).toBuilder().setSender(uid).build();
                    ImServer.this.send(invite.getReceiver(), MsgType.MSG_ROOM_INVITE_MEMBER, invite);
                    break;
                }
                case MSG_FRIEND: {
                    Impb.MsgFriend apply = p.unpack(Impb.MsgFriend.class).toBuilder().setSender(uid).build();
                    synchronized (state) {
                        state.friendApplies.computeIfAbsent(apply.getReceiver(), k -> new LinkedHashSet<>()).add(uid);
                        applyTexts.computeIfAbsent(apply.getReceiver(), k -> new HashMap<>()).put(uid, apply);
                    }
                    ImServer.this.send(apply.getReceiver(), MsgType.MSG_FRIEND, apply);
                    break;
                }
                case MSG_FRIEND_REPLY: {
                    Impb.MsgFriendReply reply = p.unpack(Impb.MsgFriendReply.class).toBuilder().setSender(uid).build();
                    long requester = reply.getReceiver();
                    synchronized (state) {
                        state.friendApplies.getOrDefault(uid, new HashSet<>()).remove(requester);
                        applyTexts.getOrDefault(uid, new HashMap<>()).remove(requester);
                        if (reply.getAccept()) {
                            state.friends.computeIfAbsent(uid, k -> new LinkedHashSet<>()).add(requester);
                            state.friends.computeIfAbsent(requester, k -> new LinkedHashSet<>()).add(uid);
                        }
                    }
                    ImServer.this.send(requester, MsgType.MSG_FRIEND_REPLY, reply);
                    break;
                }
                case MSG_UNFRIEND: {
                    long peer = p.unpack(Impb.MsgUnfriend.class).getReceiver();
                    synchronized (state) {
                        state.friends.getOrDefault(uid, new HashSet<>()).remove(peer);
                        state.friends.getOrDefault(peer, new HashSet<>()).remove(uid);
                    }
                    break;
                }
                case MSG_SYNC_FRIEND_LIST: {
                    Impb.MsgFriendList.Builder list = Impb.MsgFriendList.newBuilder();
                    synchronized (state) {
                        list.addAllFriends(state.friends.getOrDefault(uid, new HashSet<>()));
                    }
                    send(MsgType.MSG_FRIEND_LIST, list.build());
                    break;
                }
                case MSG_SYNC_FRIEND_REQUEST: {
                    Impb.MsgFriendRequestList.Builder list = Impb.MsgFriendRequestList.newBuilder();
                    synchronized (state) {
                        Map<Long, Impb.MsgFriend> texts = applyTexts.getOrDefault(uid, new HashMap<>());
                        for (long sender : state.friendApplies.getOrDefault(uid, new HashSet<>())) {
                            list.addRequests(texts.getOrDefault(sender, Impb.MsgFriend.newBuilder().setSender(sender).setReceiver(uid).build()));
                        }
                    }
                    send(MsgType.MSG_FRIEND_REQUEST_LIST, list.build());
                    break;
                }
                case MSG_VIDEOCALL:
                case MSG_VIDEOCALL_CANCEL: {
                    Impb.MsgVideoCall call = p.unpack(Impb.MsgVideoCall.class).toBuilder().setSender(uid).build();
                    ImServer.this.send(call.getReceiver(), msg.getMsgType(), call);
                    break;
                }
                case MSG_VIDEOCALL_REPLY: {
                    Impb.MsgVideoCallReply reply = p.unpack(Impb.MsgVideoCallReply.class).toBuilder().setSender(uid).build();
                    if (reply.getAccept()) {
                        synchronized (state) {
                            calls.put(reply.getChannelId(), new long[]{reply.getReceiver(), uid});
                        }
                    }
                    ImServer.this.send(reply.getReceiver(), MsgType.MSG_VIDEOCALL_REPLY, reply);
                    break;
                }
                case MSG_VIDEOCALL_HANGUP: {
                    Impb.MsgVideoCallHangup hangup = p.unpack(Impb.MsgVideoCallHangup.class).toBuilder().setSender(uid).build();
                    long[] pair;
                    synchronized (state) {
                        pair = calls.remove(hangup.getChannelId());
                    }
                    if (pair != null && hangup.getNeedNotify()) {
                        ImServer.this.send(other(pair, uid), MsgType.MSG_VIDEOCALL_HANGUP, hangup);
                    }
                    break;
                }
                case MSG_RANDOM_MATCH_REQUEST:
                    randomMatch(p.unpack(Impb.MsgRandomMatchRequest.class).getTargetFilter());
                    break;
                case MSG_RANDOM_MATCH_CANCEL:
                    synchronized (state) {
                        matchQueue.remove(uid);
                    }
                    break;
                case MSG_GAME_REQ: {
                    Game.MsgGameReq req = p.unpack(Game.MsgGameReq.class).toBuilder().setSender(uid).build();
                    if (req.getReceiver() != 0) {
                        ImServer.this.send(req.getReceiver(), MsgType.MSG_GAME_REQ, req);
                        break;
                    }
                    long opponent = 0;
                    synchronized (state) {
                        Set<Long> queue = gameQueues.computeIfAbsent(req.getGameType(), k -> new LinkedHashSet<>());
                        for (long waiting : queue) {
                            if (waiting != uid) {
                                opponent = waiting;
                                break;
                            }
                        }
                        if (opponent == 0) {
                            queue.add(uid);
                        } else {
                            queue.remove(opponent);
                        }
                    }
                    if (opponent != 0) {
                        startGame(opponent, uid, req.getGameType());
                    }
                    break;
                }
                case MSG_GAME_CANCEL: {
                    Game.MsgGameReq req = p.unpack(Game.MsgGameReq.class).toBuilder().setSender(uid).build();
                    synchronized (state) {
                        gameQueues.getOrDefault(req.getGameType(), new HashSet<>()).remove(uid);
                    }
                    if (req.getReceiver() != 0) {
                        ImServer.this.send(req.getReceiver(), MsgType.MSG_GAME_CANCEL, req);
                    }
                    break;
                }
                case MSG_GAME_REPLY_GRANT: {
                    Game.MsgGameReq req = p.unpack(Game.MsgGameReq.class);
                    startGame(req.getReceiver(), uid, req.getGameType());
                    break;
                }
                case MSG_GAME_LEAVE: {
                    Game.MsgGameLeave leave = p.unpack(Game.MsgGameLeave.class).toBuilder().setSender(uid).build();
                    long[] players;
                    synchronized (state) {
                        players = games.remove(leave.getGameId());
                    }
                    if (players != null) {
                        ImServer.this.send(other(players, uid), MsgType.MSG_GAME_LEAVE, leave);
                    }
                    break;
                }
                case MSG_GAME_DETAIL: {
                    Game.MsgGameDetail detail = p.unpack(Game.MsgGameDetail.class);
                    long[] players;
                    synchronized (state) {
                        players = games.get(detail.getGameId());
                    }
                    if (players != null) {
                        ImServer.this.send(other(players, uid), MsgType.MSG_GAME_DETAIL, detail);
                    }
                    break;
                }
                default:
                    break;
            }
        }

        /** Numbers the text in the receiver's inbox, hands it on, and acks it to the sender. */
        private void peerIm(Impb.MsgPeerIm im) {
            long receiver = im.getReceiver();
            Impb.MsgPeerIm stored;
            synchronized (state) {
                List<Impb.MsgPeerIm> box = inbox.computeIfAbsent(receiver, k -> new ArrayList<>());
                stored = im.toBuilder().setSender(uid).setSyncKey(box.size() + 1).build();
                box.add(stored);
            }
            ImServer.this.send(receiver, MsgType.MSG_PEER_IM, stored);
            send(MsgType.MSG_PEER_IM_ACK, Impb.MsgPeerImAck.newBuilder().setReceiver(receiver)
                    .setMsgLocalId(im.getMsgLocalId()).build());
        }

        /** Play, pause (media_id as playing) or stop (media_id -1): kept as the room's media and sent to the others. */
        private void media(Impb.MsgRoomMediaInfo change) {
            int roomId = change.getRoomId();
            join(roomId, uid);
            Impb.MsgRoomMediaInfo out;
            synchronized (state) {
                Impb.MsgRoomMediaInfo.Builder media = state.roomMedia.get(roomId);
                if (media == null) {
                    out = change;
                } else {
                    if (change.getMediaId() == -1) {
                        media.clear().setRoomId(roomId).setMediaId(-1);
                    } else if (media.getMediaId() == change.getMediaId()) {
                        media.setIsPlaying(change.getIsPlaying()).setPosition(change.getPosition());
                    }
                    out = change.getMediaId() == media.getMediaId() ? media.build() : change;
                }
            }
            sendToRoomExcept(roomId, uid, MsgType.MSG_ROOM_MEDIA_INFO, out);
        }

        /**
         * Takes or leaves a seat of the room (State.rooms): the asker gets the ack, the room the new seats. Taking a seat
         * costs broadcaster_ticket_num * 20 diamonds when the asker has a balance there.
         */
        private void seat(Impb.MsgRoomBroadcasterRequest req) {
            int roomId = req.getRoomId();
            join(roomId, uid);
            Impb.MsgRoomBroadcasterRequestAck.Status status = Impb.MsgRoomBroadcasterRequestAck.Status.OK;
            Impb.MsgRoomInfo room = null;
            synchronized (state) {
                Impb.MsgRoomInfo.Builder builder = state.rooms.get(roomId);
                int cost = req.getBroadcasterTicketNum() * 20;
                Integer balance = state.diamonds.get(uid);
                if (builder == null) {
                    status = Impb.MsgRoomBroadcasterRequestAck.Status.NOT_ALLOWED;
                } else if (req.getAction() == Impb.MsgRoomBroadcasterRequest.Action.LEAVE_SEAT) {
                    leaveSeat(builder, uid);
                    room = builder.build();
                } else if (req.getBroadcasterTicketNum() != builder.getBroadcasterTicketNum()) {
                    status = Impb.MsgRoomBroadcasterRequestAck.Status.PRICE_CHANGED;
                } else if (req.getPosition() < 0 || req.getPosition() >= builder.getSeatsCount()
                        || builder.getSeats(req.getPosition()).getClosed() || builder.getSeats(req.getPosition()).getOccupied()) {
                    status = Impb.MsgRoomBroadcasterRequestAck.Status.NOT_ALLOWED;
                } else if (balance != null && balance < cost) {
                    status = Impb.MsgRoomBroadcasterRequestAck.Status.INSUFFICIENT_BALANCE;
                } else {
                    if (balance != null) {
                        state.diamonds.put(uid, balance - cost);
                    }
                    leaveSeat(builder, uid);
                    builder.setSeats(req.getPosition(), builder.getSeats(req.getPosition()).toBuilder().setUid(uid).setOccupied(true));
                    room = builder.build();
                }
            }
            send(MsgType.MSG_ROOM_BROADCASTER_REQUEST_ACK, Impb.MsgRoomBroadcasterRequestAck.newBuilder()
                    .setRoomId(roomId).setStatus(status).build());
            if (room != null) {
                pushToRoom(roomId, room);
            }
        }

        /** Removes the member from the room and its seat, and tells the member why. */
        private void kickout(Impb.MsgRoomMemberKickout kick) {
            int roomId = kick.getRoomId();
            long target = kick.getUid();
            Impb.MsgRoomInfo room = null;
            synchronized (state) {
                state.roomMembers.getOrDefault(roomId, new HashSet<>()).remove(target);
                Impb.MsgRoomInfo.Builder builder = state.rooms.get(roomId);
                if (builder != null && leaveSeat(builder, target)) {
                    room = builder.build();
                }
            }
            ImServer.this.send(target, MsgType.MSG_ROOM_MEMBER_KICKOUT, kick.toBuilder().setSender(uid).build());
            if (room != null) {
                pushToRoom(roomId, room);
            }
        }

        /**
         * Pairs the asker with the first other user waiting where each passes the other's filter (0 anyone, else the
         * sex of the profile: 2 men, 3 women); a match spends one energy where the user has a count.
         */
        private void randomMatch(int filter) {
            long peer = 0;
            int vcid = 0;
            Integer energy;
            synchronized (state) {
                energy = state.energy.get(uid);
                if (energy == null || energy > 0) {
                    for (Map.Entry<Long, Integer> waiting : matchQueue.entrySet()) {
                        if (waiting.getKey() != uid && passes(waiting.getKey(), filter) && passes(uid, waiting.getValue())) {
                            peer = waiting.getKey();
                            break;
                        }
                    }
                    if (peer == 0) {
                        matchQueue.put(uid, filter);
                    } else {
                        matchQueue.remove(peer);
                        vcid = ++nextVcid;
                    }
                }
            }
            if (energy != null && energy <= 0) {
                send(MsgType.MSG_VIDEOCALL_ACK, Impb.MsgVideoCallAck.newBuilder().setStatus(Impb.MsgVideoCallAck.Status.NO_ENERGY).build());
                return;
            }
            if (peer == 0) {
                return;
            }
            String channel = "vc_channelid_0_" + peer + "_" + uid + "_" + vcid;
            synchronized (state) {
                calls.put(channel, new long[]{peer, uid});
            }
            for (long[] pair : Arrays.asList(new long[]{peer, uid}, new long[]{uid, peer})) {
                spendEnergy(pair[0]);
                ImServer.this.send(pair[0], MsgType.MSG_RANDOM_MATCH, Impb.MsgRandomMatch.newBuilder().setUid(pair[1])
                        .setVcid(vcid).setChannelId(channel).build());
            }
        }
    }

    /** Whether the user's profile passes a match filter; called under the state lock. */
    private boolean passes(long uid, int filter) {
        State.User user = state.users.get(uid);
        return filter == 0 || user != null && user.sex == filter;
    }

    private void spendEnergy(long uid) {
        Integer left;
        synchronized (state) {
            left = state.energy.get(uid);
            if (left != null) {
                state.energy.put(uid, --left);
            }
        }
        if (left != null) {
            send(uid, MsgType.MSG_ENERGY, Impb.MsgEnergy.newBuilder().setCur(left).build());
        }
    }

    /** Frees the user's seat in the room; true if there was one. */
    private static boolean leaveSeat(Impb.MsgRoomInfo.Builder room, long uid) {
        for (int i = 0; i < room.getSeatsCount(); i++) {
            if (room.getSeats(i).getUid() == uid && room.getSeats(i).getOccupied()) {
                room.setSeats(i, room.getSeats(i).toBuilder().setUid(0).setOccupied(false));
                return true;
            }
        }
        return false;
    }

    /** Starts a game between two players: both get its id, channel and players. */
    private void startGame(long a, long b, int gameType) {
        long gameId;
        synchronized (state) {
            gameId = ++nextGameId;
            games.put(gameId, new long[]{a, b});
        }
        Game.MsgGameNotifyNew start = Game.MsgGameNotifyNew.newBuilder().setGameId(gameId).setChannelId("game_channelid_" + gameId)
                .setGameType(gameType).addPlayers(a).addPlayers(b).build();
        send(a, MsgType.MSG_GAME_NOTIFY_NEW, start);
        send(b, MsgType.MSG_GAME_NOTIFY_NEW, start);
    }
}
