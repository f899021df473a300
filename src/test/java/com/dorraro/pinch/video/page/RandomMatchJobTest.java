/*
 * Runs random video matching on P2pRoomFuActivity against the backend, with IM peers from
 * AppRun.peer sending protocol messages as other users and reading what the server sends them. The
 * first test sets a gender filter before searching and checks that a woman who waits first is
 * passed over for a man who asks later. The second goes through a whole call: a like, a friend
 * request and its acceptance, a report and the effects panel. The peer then hangs up and a second
 * match follows. The last two send gifts through the gift API, once while still searching and once
 * from the person in the call. chooseInDialog, inCall and report are steps these tests share.
 */
package com.dorraro.pinch.video.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.dorraro.pinch.AppRun;
import com.dorraro.pinch.ImPeer;
import com.dorraro.pinch.R;
import com.dorraro.pinch.network.ApiRetrofit;
import com.dorraro.pinch.video.openlive.bean.MyEngineEventHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import impb.Impb;
import io.agora.rtc.IRtcEngineEventHandler;

import java.lang.reflect.Field;
import java.util.Collections;

/** J15: a random video match from the match screen, with the gender filter; the call's controls and J17's panel. */
@RunWith(RobolectricTestRunner.class)
public class RandomMatchJobTest {
    /**
     * Destroyed in tearDown when the test built it.
     */
    private ActivityController<P2pRoomFuActivity> screen;

    @Before
    public void setUp() {
        AppRun.startBackend();
    }

    @After
    public void tearDown() {
        if (screen != null) {
            screen.destroy();
        }
        AppRun.stopBackend();
    }

    @Test
    public void menOnlyPassesTheWaitingWomanAndMatchesAMan() throws Exception {
        int me = AppRun.signIn("13800000001");
        // try-with-resources closes both peers even when an assertion fails.
        try (ImPeer cleo = AppRun.peer("13800000003"); ImPeer ben = AppRun.peer("13800000002")) {
            // Cleo (a woman, asking for women) waits first.
            cleo.send(Impb.Message.MsgType.MSG_RANDOM_MATCH_REQUEST,
                    Impb.MsgRandomMatchRequest.newBuilder().setUid(10003).setTargetFilter(3).build());
            screen = Robolectric.buildActivity(P2pRoomFuActivity.class).setup();
            P2pRoomFuActivity activity = screen.get();

            activity.findViewById(R.id.img_filter).performClick();
            // Row 1 is the choice this test treats as men only; Cleo, waiting first, must then be
            // passed over.
            chooseInDialog(1);
            activity.findViewById(R.id.icon_facetime).performClick();
            // 500 ms lets the user's search reach the server before Ben asks, so Ben is paired
            // with a user already waiting.
            AppRun.runFor(500);
            ben.send(Impb.Message.MsgType.MSG_RANDOM_MATCH_REQUEST,
                    Impb.MsgRandomMatchRequest.newBuilder().setUid(10002).build());

            // The match Ben receives carries the uid he was paired with, which must be the
            // signed-in user.
            Impb.MsgRandomMatch match = ben.readUntil(Impb.Message.MsgType.MSG_RANDOM_MATCH)
                    .getPayload().unpack(Impb.MsgRandomMatch.class);
            assertEquals(me, match.getUid());
            // The window's visible texts are the failure message, so a failed wait shows what was
            // on screen.
            assertTrue(AppRun.visibleTexts(activity.getWindow().getDecorView()), AppRun.runUntil(() ->
                    AppRun.visibleTexts(activity.findViewById(R.id.layout_matched)).contains("Ben"), 5000));
        }
    }

    /** Picks a row in the list of the dialog just opened (the filter's or the report's) and confirms it. */
    private static void chooseInDialog(int row) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView rows = dialog.findViewById(R.id.recycler_target_filter);
        // The dialog's list fills asynchronously. The wait's result is not asserted, so a row that
        // never appears fails on the next line's null view holder.
        AppRun.runUntil(() -> rows.findViewHolderForAdapterPosition(row) != null, 5000);
        rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.layout_content).performClick();
        dialog.findViewById(R.id.layout_confirm).performClick();
    }

    /**
     * Waits until the call's controls show, then has the engine decode the other person's video, as it does when that
     * video arrives.
     */
    private static void inCall(P2pRoomFuActivity activity, int peer) throws Exception {
        // Waits up to 15000 ms for the praise button, which shows once the call's controls are up.
        assertTrue(AppRun.visibleTexts(activity.getWindow().getDecorView()),
                AppRun.runUntil(() -> activity.findViewById(R.id.img_praise).isShown(), 15000));
        // The handler is read from a static field by reflection and its callback is called
        // directly with a 640x480 size and an elapsed time of 0.
        Field engine = MyEngineEventHandler.class.getDeclaredField("mRtcEventHandler");
        engine.setAccessible(true);
        ((IRtcEngineEventHandler) engine.get(null)).onFirstRemoteVideoDecoded(peer, 640, 480, 0);
    }

    /** Reports the person in the call for the first reason and returns what the backend received. */
    private static long report(P2pRoomFuActivity activity) {
        // The count before the click is the index where the new report is expected.
        int before = Backend.state().reports.size();
        activity.findViewById(R.id.layout_complain_report).performClick();
        chooseInDialog(0);
        assertTrue(AppRun.runUntil(() -> Backend.state().reports.size() > before, 5000));
        // The impeachee value comes back as a Number of whatever type parsing gave it, so it is
        // widened to long.
        return ((Number) Backend.state().reports.get(before).get("impeachee")).longValue();
    }

    @Test
    public void duringACallItsControlsWorkAndAReportNamesThatCallsPerson() throws Exception {
        long me = AppRun.signIn("13800000001");
        try (ImPeer cleo = AppRun.peer("13800000003"); ImPeer ben = AppRun.peer("13800000002")) {
            screen = Robolectric.buildActivity(P2pRoomFuActivity.class).setup();
            P2pRoomFuActivity activity = screen.get();
            activity.findViewById(R.id.icon_facetime).performClick();
            LottieAnimationView matching = activity.findViewById(R.id.loading_view);
            // The search counts as started once the matching animation is shown with its
            // composition loaded.
            assertTrue(AppRun.runUntil(() -> matching.isShown() && matching.getComposition() != null, 5000));
            cleo.send(Impb.Message.MsgType.MSG_RANDOM_MATCH_REQUEST,
                    Impb.MsgRandomMatchRequest.newBuilder().setUid(10003).build());
            // The channel id from Cleo's match is kept so that her hang-up later names this call.
            String channel = cleo.readUntil(Impb.Message.MsgType.MSG_RANDOM_MATCH).getPayload()
                    .unpack(Impb.MsgRandomMatch.class).getChannelId();
            inCall(activity, 10003);

            activity.findViewById(R.id.img_praise).performClick();
            // Likes are kept per liker as a set of liked uids; getOrDefault covers the user having
            // none yet.
            assertTrue(AppRun.runUntil(() ->
                    Backend.state().likes.getOrDefault(me, Collections.emptySet()).contains(10003L), 5000));
            assertTrue(activity.findViewById(R.id.layout_add_friend).isShown());
            activity.findViewById(R.id.layout_add_friend).performClick();
            // The friend request reaches Cleo with the user as sender, and her accepting reply
            // must show the friends text in the call.
            assertEquals(me, cleo.readUntil(Impb.Message.MsgType.MSG_FRIEND).getPayload()
                    .unpack(Impb.MsgFriend.class).getSender());
            cleo.send(Impb.Message.MsgType.MSG_FRIEND_REPLY,
                    Impb.MsgFriendReply.newBuilder().setReceiver(me).setAccept(true).build());
            assertTrue(AppRun.runUntil(() ->
                    AppRun.withText(activity.findViewById(R.id.layout_clickable), "你们已经成为好友") != null, 5000));
            assertEquals(10003L, report(activity));
            // This opens the same effects panel EffectsJobTest uses, and tapping the blank area
            // below it closes it again.
            activity.findViewById(R.id.img_other_effect).performClick();
            assertTrue(activity.findViewById(R.id.view_select_effect).isShown());
            activity.findViewById(R.id.view_bottom_effect_blank).performClick();

            // Cleo goes on to the next person; Ben, already a friend, is matched with the user.
            cleo.send(Impb.Message.MsgType.MSG_VIDEOCALL_HANGUP,
                    Impb.MsgVideoCallHangup.newBuilder().setChannelId(channel).setNeedNotify(true).build());
            // After the hang-up, the search animation shows again and the praise button is gone,
            // so the screen is back to searching.
            assertTrue(AppRun.runUntil(() ->
                    matching.isShown() && !activity.findViewById(R.id.img_praise).isShown(), 5000));
            AppRun.runFor(500);
            ben.send(Impb.Message.MsgType.MSG_RANDOM_MATCH_REQUEST,
                    Impb.MsgRandomMatchRequest.newBuilder().setUid(10002).build());
            assertEquals(me, ben.readUntil(Impb.Message.MsgType.MSG_RANDOM_MATCH).getPayload()
                    .unpack(Impb.MsgRandomMatch.class).getUid());
            inCall(activity, 10002);
            // For Ben the add-friend control must not stay shown.
            assertTrue(AppRun.runUntil(() -> !activity.findViewById(R.id.layout_add_friend).isShown(), 5000));
            // The second report names Ben, not Cleo from the first call.
            assertEquals(10002L, report(activity));
        }
    }

    /** A gift someone else sends the user outside a call, while the screen is still searching, leaves the search going. */
    @Test
    public void aGiftSentOutsideTheCallWhileSearchingIsIgnored() throws Exception {
        // Ben's token is fetched before the user signs in, so the gift below is sent as Ben.
        String benToken = AppRun.peerToken("13800000002");
        long me = AppRun.signIn("13800000001");
        screen = Robolectric.buildActivity(P2pRoomFuActivity.class).setup();
        P2pRoomFuActivity activity = screen.get();
        activity.findViewById(R.id.icon_facetime).performClick();
        LottieAnimationView matching = activity.findViewById(R.id.loading_view);
        assertTrue(AppRun.runUntil(matching::isShown, 5000));

        // Ben's uid and token, then 1 and 1, the user's id as receiver and "match"; blockingFirst
        // waits for the backend's answer.
        ApiRetrofit.getGiftReqService().sendGift(10002, benToken, 1, 1, me, "match").blockingFirst();
        AppRun.runFor(2000);
        // Two seconds later the search animation is still shown, so the gift did not end the
        // search.
        assertTrue(matching.isShown());
    }

    /** During a call, a gift from the other person shows a banner naming the gift. */
    @Test
    public void aGiftFromThePersonInTheCallShowsItsName() throws Exception {
        String cleoToken = AppRun.peerToken("13800000003");
        long me = AppRun.signIn("13800000001");
        AppRun.loadProfile();
        // The peer is built directly from the IM host, port, uid 10003 and Cleo's token, rather
        // than through AppRun.peer.
        try (ImPeer cleo = new ImPeer(Backend.imHost(), Backend.imPort(), 10003, cleoToken)) {
            screen = Robolectric.buildActivity(P2pRoomFuActivity.class).setup();
            P2pRoomFuActivity activity = screen.get();
            activity.findViewById(R.id.icon_facetime).performClick();
            AppRun.runFor(500);
            cleo.send(Impb.Message.MsgType.MSG_RANDOM_MATCH_REQUEST,
                    Impb.MsgRandomMatchRequest.newBuilder().setUid(10003).build());
            // Cleo's request is matched with the search started above, and inCall then reports her
            // first decoded video frame.
            inCall(activity, 10003);

            ApiRetrofit.getGiftReqService().sendGift(10003, cleoToken, 1, 1, me, "match").blockingFirst();
            View window = activity.getWindow().getDecorView();
            // The banner is looked for across the whole window and waited for, since it does not
            // exist until the gift arrives.
            assertTrue(AppRun.runUntil(() -> window.findViewById(R.id.tv_sender_receiver) != null, 5000));
            assertEquals("送你一个玫瑰", ((TextView) window.findViewById(R.id.tv_sender_receiver)).getText().toString());
        }
    }
}
