/*
 * Drives the app's one-to-one video call screens against a running backend, with a second IM
 * connection playing the friend Ben. Each test signs in, opens the chat with Ben through
 * ChatUtil.go2Chat, and then takes each new screen from next(), which records it so that tearDown
 * can finish it before the backend stops. The first test calls out, has Ben accept and then hang
 * up, and then cancels a second call before Ben answers. The second test refuses one incoming
 * call, answers the next, and checks the reply Ben receives.
 */
package com.dorraro.pinch.video.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.dorraro.pinch.AppRun;
import com.dorraro.pinch.ImPeer;
import com.dorraro.pinch.R;
import com.dorraro.pinch.im.PeerMessageActivity;
import com.dorraro.pinch.util.ChatUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import impb.Impb;
import impb.Impb.Message.MsgType;

/** J16: a 1:1 video call with a friend: call out, answer, refuse, cancel. */
@RunWith(RobolectricTestRunner.class)
public class VideoCallJobTest {
    /**
     * Every activity that next() opens, in opening order; tearDown finishes each of them.
     */
    private final List<Activity> screens = new ArrayList<>();
    /**
     * The signed-in user's id, set again in each setUp; outgoing rings carry it as sender, and Ben
     * addresses his messages to it.
     */
    private int me;

    /**
     * The backend must be running before signIn, which returns the uid the tests use as me.
     */
    @Before
    public void setUp() {
        AppRun.startBackend();
        Application app = RuntimeEnvironment.getApplication();
        me = AppRun.signIn("13800000001");
    }

    @After
    public void tearDown() {
        for (Activity screen : screens) {
            screen.finish();
        }
        // Stopped last, after every recorded screen has been finished.
        AppRun.stopBackend();
    }

    /**
     * T is decided by the variable the result is assigned to, so a wrong screen type fails with a
     * ClassCastException at the call site; with no assignment, as in the refusing test, no type is
     * checked. Opens the Intent that AppRun.nextScreen returns within 3000 ms.
     */
    private <T extends Activity> T next() {
        T screen = AppRun.open(AppRun.nextScreen(3000));
        screens.add(screen);
        return screen;
    }

    @Test
    public void callingAFriendWhoAnswersThenCancellingTheNextCall() throws Exception {
        // try-with-resources closes Ben's connection when the test ends, including when an
        // assertion fails.
        try (ImPeer ben = AppRun.peer("13800000002")) {
            // Starts the chat screen with user 10002, which the next() below picks up.
            ChatUtil.go2Chat(me, 10002, RuntimeEnvironment.getApplication(), "Ben", "", 30, "", 2);
            PeerMessageActivity chat = next();
            chat.findViewById(R.id.tv_video_call).performClick();
            VideoChatFriendActivity call = next();
            // Reads Ben's messages up to the next MSG_VIDEOCALL; the ring's vcid identifies this
            // call in Ben's reply.
            Impb.MsgVideoCall ring = ben.readUntil(MsgType.MSG_VIDEOCALL).getPayload().unpack(Impb.MsgVideoCall.class);
            assertEquals(me, ring.getSender());

            // The caller's id comes first, then the callee's. With a me of 10001 and a vcid of 7,
            // the channel is vc_channelid_1_10001_10002_7.
            String channel = "vc_channelid_1_" + me + "_10002_" + ring.getVcid();
            // The reply is addressed to me, carries accept true, and repeats the ring's vcid, so
            // it matches the call that is ringing.
            ben.send(MsgType.MSG_VIDEOCALL_REPLY, Impb.MsgVideoCallReply.newBuilder().setReceiver(me)
                    .setAccept(true).setVcid(ring.getVcid()).setChannelId(channel).build());
            // Polls for up to 5000 ms until the cancel area reads 挂断, which shows the caller's
            // screen has taken the accepted reply.
            assertTrue(AppRun.runUntil(() -> AppRun.visibleTexts(call.findViewById(R.id.layout_cancel_self))
                    .contains("挂断"), 5000));
            // The window's texts double as the failure message, so a failed check prints what was
            // on screen.
            String status = AppRun.visibleTexts(call.getWindow().getDecorView());
            assertTrue(status, status.contains("通话中"));
            // The stand-in holds the call: Ben's hang-up reaches the caller.
            ben.send(MsgType.MSG_VIDEOCALL_HANGUP, Impb.MsgVideoCallHangup.newBuilder().setChannelId(channel)
                    .setNeedNotify(true).build());
            // The result is not asserted here; the isFinishing assertion below fails if the screen
            // never finished.
            AppRun.runUntil(call::isFinishing, 5000);
            assertEquals("对方已挂断", ShadowToast.getTextOfLatestToast());
            assertTrue(call.isFinishing());

            // The chat screen stays open under the finished call, so its button starts a second
            // call.
            chat.findViewById(R.id.tv_video_call).performClick();
            VideoChatFriendActivity second = next();
            int vcid = ben.readUntil(MsgType.MSG_VIDEOCALL).getPayload().unpack(Impb.MsgVideoCall.class).getVcid();
            // Tapped before Ben replies, the same area must produce an MSG_VIDEOCALL_CANCEL rather
            // than a hang-up.
            second.findViewById(R.id.layout_cancel_self).performClick();
            // The cancel's payload is an MsgVideoCall, and its vcid must be the second ring's.
            assertEquals(vcid, ben.readUntil(MsgType.MSG_VIDEOCALL_CANCEL).getPayload()
                    .unpack(Impb.MsgVideoCall.class).getVcid());
            assertTrue(second.isFinishing());
        }
    }

    @Test
    public void refusingAFriendsCallThenAnsweringTheNext() throws Exception {
        try (ImPeer ben = AppRun.peer("13800000002")) {
            ChatUtil.go2Chat(me, 10002, RuntimeEnvironment.getApplication(), "Ben", "", 30, "", 2);
            // Only recorded for tearDown; the incoming call screen that follows needs no handle to
            // the chat.
            next();
            // Ben rings me with call id 41. No tap is made, so the call screen that next() finds
            // must be opened by the app.
            ben.send(MsgType.MSG_VIDEOCALL, Impb.MsgVideoCall.newBuilder().setReceiver(me).setVcid(41).build());
            VideoChatFriendActivity ringing = next();
            assertEquals(View.VISIBLE, ringing.findViewById(R.id.layout_answer_frame).getVisibility());
            // layout_hangup refuses the ringing call, so Ben's reply must carry accept false.
            ringing.findViewById(R.id.layout_hangup).performClick();
            assertFalse(ben.readUntil(MsgType.MSG_VIDEOCALL_REPLY).getPayload()
                    .unpack(Impb.MsgVideoCallReply.class).getAccept());

            ben.send(MsgType.MSG_VIDEOCALL, Impb.MsgVideoCall.newBuilder().setReceiver(me).setVcid(42).build());
            VideoChatFriendActivity call = next();
            call.findViewById(R.id.layout_answer).performClick();
            Impb.MsgVideoCallReply reply = ben.readUntil(MsgType.MSG_VIDEOCALL_REPLY).getPayload()
                    .unpack(Impb.MsgVideoCallReply.class);
            assertTrue(reply.getAccept());
            // Here Ben (10002) is the caller, so his id comes first. With a me of 10001 the
            // channel is vc_channelid_1_10002_10001_42, the mirror of the first test's order.
            assertEquals("vc_channelid_1_10002_" + me + "_42", reply.getChannelId());
            assertTrue(AppRun.runUntil(() -> AppRun.visibleTexts(call.findViewById(R.id.layout_cancel_self))
                    .contains("挂断"), 5000));
            // Once the call is live, the answer frame is hidden.
            assertEquals(View.GONE, call.findViewById(R.id.layout_answer_frame).getVisibility());
        }
    }
}
