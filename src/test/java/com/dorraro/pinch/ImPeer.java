package com.dorraro.pinch;

import static org.junit.Assert.assertEquals;

import com.google.protobuf.Any;
import com.google.protobuf.Message;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;

import impb.Impb;

/** Another person: a second IM client speaking the IM server's length-prefixed Impb.Message frames. */
public class ImPeer implements AutoCloseable {
    private final Socket socket;
    private final DataInputStream in;

    /** Connects to host:port and signs in with this user's uid and token. */
    public ImPeer(String host, int port, long uid, String token) throws IOException {
        socket = new Socket(host, port);
        // This 5 s timeout bounds every read, including the sign-in reply below.
        socket.setSoTimeout(5000);
        in = new DataInputStream(socket.getInputStream());
        send(Impb.Message.MsgType.MSG_AUTH, Impb.MsgAuth.newBuilder().setUid(uid).setToken(token).build());
        // The first frame after signing in must be an OK status; a frame of any other payload type
        // makes unpack throw.
        assertEquals(Impb.MsgAuthStatus.Status.OK, read().getPayload().unpack(Impb.MsgAuthStatus.class).getStatus());
    }

    public void send(Impb.Message.MsgType type, Message payload) throws IOException {
        byte[] data = Impb.Message.newBuilder().setMsgType(type).setPayload(Any.pack(payload)).build().toByteArray();
        // One write per frame: a 4-byte big-endian length, then the message bytes. For example, a
        // 20-byte message goes out as 24 bytes.
        socket.getOutputStream().write(ByteBuffer.allocate(4 + data.length).putInt(data.length).put(data).array());
    }

    /** The next frame; throws SocketTimeoutException after 5 s without one. */
    public Impb.Message read() throws IOException {
        // The length is big-endian to match send; a closed stream throws EOFException.
        byte[] data = new byte[in.readInt()];
        in.readFully(data);
        return Impb.Message.parseFrom(data);
    }

    /** Reads frames until one of this type comes, skipping others; throws after 5 s without one. */
    public Impb.Message readUntil(Impb.Message.MsgType type) throws IOException {
        // The deadline is only checked between frames. A read that is already waiting can run its
        // own 5 s, so a call can take nearly 10 s.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            Impb.Message msg = read();
            if (msg.getMsgType() == type) {
                return msg;
            }
        }
        throw new SocketTimeoutException("no " + type);
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
