/*
 * Drives the IMService singleton against an ImServer listening on loopback at the port its start
 * returns, with user 2 played by an ImPeer client. Each test builds a fresh State holding tokens
 * for uids 1 and 2 and serves it. login stops the singleton, points it at the server as uid 1 and
 * restarts it. The handlers are expected on the main looper, so waitFor polls a condition while
 * idling that looper and fails after 5 seconds. The tests cover the connect-state sequence and
 * auth failure, room messages both ways, and random matching of two waiting clients.
 */
package com.torvinor.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.dorraro.pinch.ImPeer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import backend.ImServer;
import backend.State;
import impb.Impb;

/**
 * IMService against the IM side of the backend stand-in on loopback; the second user is an ImPeer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IMServiceTest {
    private State state;
    private ImServer server;
    private int port;
    /**
     * Every connect state the observer receives, in order; login clears it.
     */
    private final List<IMService.ConnectState> states = new ArrayList<>();
    /**
     * One instance is kept so the same object can be added and removed in tearDown.
     */
    private final IMServiceObserver observer = states::add;

    @Before
    public void setUp() {
        state = new State();
        state.tokens.put(1L, "token-1");
        state.tokens.put(2L, "token-2");
        server = new ImServer(state);
        port = server.start();
    }

    @After
    public void tearDown() {
        // The singleton outlives each test, so it is stopped and the observer removed before the
        // server goes.
        IMService.getInstance().stop();
        IMService.getInstance().removeObserver(observer);
        server.stop();
    }

    private void login(String token) throws Exception {
        IMService im = IMService.getInstance();
        im.stop();
        im.setHost("127.0.0.1");
        im.setPort(port);
        im.setUid(1);
        im.setToken(token);
        im.addObserver(observer);
        // Added twice on purpose: connectsAndAuthenticates expects exactly three states, so a
        // duplicate add must not deliver each state twice.
        im.addObserver(observer);
        // Cleared after stop and before start, so the first recorded state is the new session's
        // CONNECTING.
        states.clear();
        im.start();
    }

    @Test
    public void connectsAndAuthenticates() throws Exception {
        login("token-1");
        waitFor(() -> IMService.getInstance().getConnectState() == IMService.ConnectState.STATE_AUTH_SUC);
        assertEquals(IMService.ConnectState.STATE_CONNECTING, states.get(0));
        assertEquals(IMService.ConnectState.STATE_CONNECTED, states.get(1));
        assertEquals(IMService.ConnectState.STATE_AUTH_SUC, states.get(2));
        assertEquals(3, states.size());

        login("wrong");
        waitFor(() -> IMService.getInstance().getConnectState() == IMService.ConnectState.STATE_AUTH_FAIL);
        // After AUTH_FAIL the test waits 200 ms and drains the looper, then requires the state and
        // the last reported state to still be AUTH_FAIL.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertEquals(IMService.ConnectState.STATE_AUTH_FAIL, IMService.getInstance().getConnectState());
        assertEquals(IMService.ConnectState.STATE_AUTH_FAIL, states.get(states.size() - 1));
    }

    @Test
    public void roomMessageReachesTheOtherClientOnTheMainThread() throws Exception {
        // Synchronized on the State object the server was given.
        synchronized (state) {
            // Room 7 holds uids 1 and 2, so a message from either is expected at the other.
            state.roomMembers.put(7, new HashSet<>(Arrays.asList(1L, 2L)));
        }
        login("token-1");
        waitFor(() -> IMService.getInstance().getConnectState() == IMService.ConnectState.STATE_AUTH_SUC);
        List<Impb.MsgRoomIm> received = new ArrayList<>();
        IMService.getInstance().setRoomImHandler(msg -> {
            // The assertion runs while waitFor idles the looper, so a failure surfaces there.
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            received.add(msg);
        });

        try (ImPeer two = new ImPeer("127.0.0.1", port, 2, "token-2")) {
            Impb.MsgRoomIm line = Impb.MsgRoomIm.newBuilder().setRoomId(7).setType(Impb.MsgRoomIm.Type.IM).setSender(2)
                    .setSenderNick("two").setContent("hello one").build();
            two.send(Impb.Message.MsgType.MSG_ROOM_IM, line);
            waitFor(() -> !received.isEmpty());
            assertEquals("hello one", received.get(0).getContent());
            assertEquals(2, received.get(0).getSender());

            IMService.getInstance().sendRoomMsg(7, 1, "one", "hello again");
            // Takes the next message the peer receives, which must be this room message.
            Impb.Message msg = two.read();
            assertEquals(Impb.Message.MsgType.MSG_ROOM_IM, msg.getMsgType());
            assertEquals("hello again", msg.getPayload().unpack(Impb.MsgRoomIm.class).getContent());
        }
    }

    @Test
    public void randomMatchPairsTwoWaitingClients() throws Exception {
        login("token-1");
        waitFor(() -> IMService.getInstance().getConnectState() == IMService.ConnectState.STATE_AUTH_SUC);
        // One-element arrays let the handler lambda store results that the test then reads.
        long[] remote = new long[1];
        String[] channel = new String[1];
        IMService.getInstance().setRandomMatchHandler((uid, vcid, channelId, flag) -> {
            remote[0] = uid;
            channel[0] = channelId;
        });
        // User 1 asks first. The peer's request then must pair them: the peer gets a match naming
        // uid 1, the handler gets uid 2, and both see the same channel id.
        IMService.getInstance().sendRandomMatchRequest(1, 0);

        try (ImPeer two = new ImPeer("127.0.0.1", port, 2, "token-2")) {
            two.send(Impb.Message.MsgType.MSG_RANDOM_MATCH_REQUEST, Impb.MsgRandomMatchRequest.newBuilder().setUid(2).build());
            Impb.Message msg = two.read();
            assertEquals(Impb.Message.MsgType.MSG_RANDOM_MATCH, msg.getMsgType());
            Impb.MsgRandomMatch match = msg.getPayload().unpack(Impb.MsgRandomMatch.class);
            assertEquals(1, match.getUid());
            waitFor(() -> channel[0] != null);
            assertEquals(2, remote[0]);
            assertEquals(match.getChannelId(), channel[0]);
        }
    }

    /** Runs the main looper until done holds, for up to 5 s. */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        // The deadline is fixed once, so the whole wait is bounded at about 5000 ms, not per poll.
        long end = System.currentTimeMillis() + 5000;
        while (!done.call()) {
            // Checked before each 10 ms sleep, so a condition that never holds fails after roughly
            // 500 polls.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }
}
