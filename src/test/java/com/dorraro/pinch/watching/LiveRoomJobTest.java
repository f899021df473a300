/*
 * Runs a guest through room 1, titled 和Ada聊聊天, while a raw IM connection acts as Ada. That
 * connection uses the other account's token after that account has joined room 1. enterAdasRoom
 * signs the guest in, opens the main screen, and taps the room's title; it keeps both screens in
 * fields that tearDown finishes. say types a line and sends it, adaHears returns the next chat
 * line that reached Ada, and reportTheSenderOf goes through the nick, card and reason dialogs and
 * returns the id the backend stored. The tests cover taking a seat, chatting both ways and
 * leaving, the 30-character limit, and reporting two senders in turn.
 */
package com.dorraro.pinch.watching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorraro.pinch.AppRun;
import com.dorraro.pinch.ImPeer;
import com.dorraro.pinch.R;
import com.dorraro.pinch.base.MainActivity;
import com.dorraro.pinch.login_reg.UserTokenModel;
import com.dorraro.pinch.network.ApiRetrofit;
import com.dorraro.pinch.user.ActivityTracker;
import com.dorraro.pinch.watching.chatroom.ChatRoomService;
import com.dorraro.pinch.watching.chatroom.GridVideoViewRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.SocketTimeoutException;

import backend.Backend;
import impb.Impb;

/** J20: from the room list a user enters Ada's room, takes a seat, chats on the public screen with Ada and leaves. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomJobTest {
    private ImPeer ada;
    /**
     * Set only by enterAdasRoom; tearDown finishes both fields without a null check, so every test
     * must call it first.
     */
    private MainActivity home;
    private ChatRoomDetailActivity room;

    @Before
    public void setUp() throws Exception {
        AppRun.startBackend();
        String phone = "13800000001";
        UserTokenModel.TokenBean token = AppRun.token(phone);
        // blockingFirst waits for the join response, so the account is a member of room 1 before
        // its IM connection opens.
        ApiRetrofit.getInstance().create(ChatRoomService.class).joinRoom(token.uid, token.access_token, 1).blockingFirst();
        // Connects with the same uid and token the join used.
        ada = new ImPeer(Backend.imHost(), Backend.imPort(), token.uid, token.access_token);
    }

    @After
    public void tearDown() throws Exception {
        room.finish();
        home.finish();
        ada.close();
        AppRun.stopBackend();
    }

    /**
     * Returns the guest's uid. The runFor pauses let the main screen's list show the room title
     * before it is tapped, and let the room load before a test reads it.
     */
    private int enterAdasRoom() {
        int uid = AppRun.signIn("13800000002");
        home = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppRun.runFor(1500);
        AppRun.tapText(home.getWindow().getDecorView(), "和Ada聊聊天");
        room = AppRun.open(AppRun.nextScreen(5000));
        AppRun.runFor(1000);
        return uid;
    }

    /** The next public-screen line Ada hears, other room notices skipped; throws after 5 s without one. */
    private String adaHears() throws IOException {
        // Chat lines and other room notices share MSG_ROOM_IM, so the loop keeps reading until a
        // message of type IM arrives; a timeout in readUntil ends it with an exception.
        while (true) {
            Impb.MsgRoomIm im = ada.readUntil(Impb.Message.MsgType.MSG_ROOM_IM).getPayload().unpack(Impb.MsgRoomIm.class);
            if (im.getType() == Impb.MsgRoomIm.Type.IM) {
                return im.getContent();
            }
        }
    }

    /**
     * Opens the input bar, fills it, and taps send, then runs the app for 500 ms so that the send
     * and any toast happen before the caller checks.
     */
    private void say(String line) {
        View screen = room.getWindow().getDecorView();
        screen.findViewById(R.id.iv_input_msg).performClick();
        ((EditText) screen.findViewById(R.id.layout_edit_text_input)).setText(line);
        screen.findViewById(R.id.layout_tv_send).performClick();
        AppRun.runFor(500);
    }

    @Test
    public void aGuestTakesASeatChatsAndLeaves() throws Exception {
        int uid = enterAdasRoom();
        View screen = room.getWindow().getDecorView();
        assertTrue(AppRun.visibleTexts(screen).contains("和Ada聊聊天"));

        RecyclerView seats = screen.findViewById(R.id.recyclerView);
        // Adapter position 1 is the second seat. Tapping it and then do_apply asks for that seat,
        // after which both the backend's seat 1 and the adapter's row 1 must hold the guest.
        seats.findViewHolderForAdapterPosition(1).itemView.performClick();
        screen.findViewById(R.id.do_apply).performClick();
        AppRun.runFor(1000);
        assertEquals(uid, Backend.state().rooms.get(1).getSeats(1).getUid());
        // The adapter's uid is boxed, so both sides are cast to long to compare by value.
        assertEquals((long) uid, (long) ((GridVideoViewRecyclerView) seats).getAdapter().getData().get(1).uid.get());

        say("大家好");
        assertEquals("大家好", adaHears());
        // Ada's line is sent as type IM with room id 1 and her nick; only its content is checked
        // on the public screen.
        ada.send(Impb.Message.MsgType.MSG_ROOM_IM, Impb.MsgRoomIm.newBuilder().setRoomId(1)
                .setType(Impb.MsgRoomIm.Type.IM).setSenderNick("Ada").setContent("欢迎欢迎").build());
        AppRun.runFor(1000);
        assertTrue(AppRun.visibleTexts(screen.findViewById(R.id.public_screen_layout)).contains("欢迎欢迎"));

        // Quitting asks in a dialog, and tapping 确定 there confirms.
        screen.findViewById(R.id.iv_quit).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        AppRun.tapText(ask.getWindow().getDecorView(), "确定");
        AppRun.runFor(1000);

        assertTrue(room.isFinishing());
        // Leaving must remove the guest from room 1's members and free seat 1, which reads as uid
        // 0 when empty.
        assertFalse(Backend.state().members(1).contains((long) uid));
        assertEquals(0, Backend.state().rooms.get(1).getSeats(1).getUid());
    }

    @Test
    public void aPublicLineOverThirtyCharactersIsNotSent() throws Exception {
        enterAdasRoom();
        // This line is 32 characters, two over the 30-character limit the toast names.
        String line = "这一行公屏消息写得太长了超过了三十个字所以不会发出去的吧对吧对吧";

        say(line);

        assertEquals("公屏字数限制为30字", ShadowToast.getTextOfLatestToast());
        assertFalse(AppRun.visibleTexts(room.getWindow().getDecorView()).contains(line));
        // The expected outcome is the SocketTimeoutException from adaHears; any chat line that
        // reaches Ada fails the test.
        try {
            adaHears();
            fail("the long line reached the room");
        } catch (SocketTimeoutException expected) {
            // nothing came within 5 s
        }
    }

    /** Taps the nick of the public-screen line, reports its sender from their card for the first reason; returns whom the backend got. */
    private long reportTheSenderOf(String line) {
        // The count is taken first, so that the report this call causes is the one at index
        // before, even when a test reports twice.
        int before = Backend.state().reports.size();
        TextView said = AppRun.withText(room.findViewById(R.id.public_screen_layout), line);
        ((Spanned) said.getText()).getSpans(0, said.length(), ClickableSpan.class)[0].onClick(said);
        // The card opens as a dialog, so the test polls until the latest dialog has the tip-off
        // button.
        assertTrue("the card", AppRun.runUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_tip_off) != null, 5000));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_tip_off).performClick();
        // Tapping tip-off makes the reasons dialog the latest one.
        Dialog reasons = ShadowDialog.getLatestDialog();
        RecyclerView rows = reasons.findViewById(R.id.recycler_target_filter);
        // Row 0 is only present once the list has bound it, so the test waits for it before
        // choosing the first reason.
        assertTrue("the reasons", AppRun.runUntil(() -> rows.findViewHolderForAdapterPosition(0) != null, 5000));
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_content).performClick();
        reasons.findViewById(R.id.layout_confirm).performClick();
        assertTrue("the report", AppRun.runUntil(() -> Backend.state().reports.size() > before, 5000));
        // The stored report is a map; its impeachee value is read through Number so that any boxed
        // integer type yields a long.
        return ((Number) Backend.state().reports.get(before).get("impeachee")).longValue();
    }

    /** Reporting one member and then another from their cards reports each of them. */
    @Test
    public void twoMembersReportedInTurnAreEachReported() throws Exception {
        enterAdasRoom();
        try (ImPeer cleo = AppRun.peer("13800000003")) {
            ada.send(Impb.Message.MsgType.MSG_ROOM_IM, Impb.MsgRoomIm.newBuilder().setRoomId(1)
                    .setType(Impb.MsgRoomIm.Type.IM).setSenderNick("Ada").setContent("欢迎欢迎").build());
            cleo.send(Impb.Message.MsgType.MSG_ROOM_IM, Impb.MsgRoomIm.newBuilder().setRoomId(1)
                    .setType(Impb.MsgRoomIm.Type.IM).setSenderNick("Cleo").setContent("我来了").build());
            // Cleo's line is sent last, so waiting for it is meant to have both lines on screen; a
            // shown line reads as the nick, a full-width colon, and the content.
            assertTrue(AppRun.runUntil(() -> AppRun.withText(room.findViewById(R.id.public_screen_layout), "Cleo：我来了") != null, 5000));

            // Ada's account is 10001 and Cleo's is 10003, so the second report must name Cleo
            // rather than repeat Ada.
            assertEquals(10001L, reportTheSenderOf("Ada：欢迎欢迎"));
            assertEquals(10003L, reportTheSenderOf("Cleo：我来了"));
        }
    }
}
