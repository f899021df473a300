/*
 * Has a friend send the user a message, so the chat history holds one entry. The chat is then
 * opened through a Robolectric controller and the user goes into its settings. From there the user
 * files a report against the friend, clears the history and removes the friend. Each step is
 * checked against the backend's reports or friends state, the local message store or the toast
 * shown. The backend calls come in this order, and the last step must also close the settings
 * screen.
 */
package com.dorraro.pinch.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dorraro.pinch.AppRun;
import com.dorraro.pinch.ImPeer;
import com.dorraro.pinch.R;
import com.dorraro.pinch.util.ChatUtil;
import com.torvinor.bauhinia.db.PeerMessageDB;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Backend;
import impb.Impb;

/** J14: from a chat's settings the user reports the friend, clears the history and removes the friend. */
@RunWith(RobolectricTestRunner.class)
public class ChatSettingJobTest {
    /**
     * Kept as a controller so the chat can be paused and resumed after the history is cleared.
     * tearDown closes it after the kept screens.
     */
    private ActivityController<PeerMessageActivity> chat;

    @Before
    public void setUp() {
        AppRun.startBackend();
    }

    @After
    public void tearDown() {
        AppRun.closeKept();
        AppRun.close(chat);
        AppRun.stopBackend();
    }

    @Test
    public void theFriendIsReportedTheHistoryClearedAndTheFriendRemoved() throws Exception {
        long me = AppRun.signIn("13800000001");
        try (ImPeer ben = AppRun.peer("13800000002")) {
            ben.send(Impb.Message.MsgType.MSG_PEER_IM, Impb.MsgPeerIm.newBuilder().setReceiver(me).setContent("晚上好").build());
            // The wait lasts until the message is in the local database. Its result is not
            // asserted here; the single-row check further down catches a missing message.
            AppRun.runUntil(() -> !PeerMessageDB.getInstance().loadConversation(10002).isEmpty(), 5000);
        }
        ChatUtil.go2Chat(me, 10002, RuntimeEnvironment.getApplication(), "Ben", "", 32, "处女座", 2);
        Intent intent = AppRun.nextScreen(3000);
        // Built with Robolectric.buildActivity from the launched Intent rather than openKept,
        // which is what allows the pause and resume below.
        chat = Robolectric.buildActivity(PeerMessageActivity.class, intent).setup();
        RecyclerView messages = (RecyclerView) chat.get().findViewById(R.id.rv_messages);
        assertEquals(1, messages.getChildCount());
        chat.get().findViewById(R.id.edit).performClick();
        Activity settings = AppRun.openKept(AppRun.nextScreen(3000));

        settings.findViewById(R.id.tl_complaint).performClick();
        Activity complaints = AppRun.openKept(AppRun.nextScreen(3000));
        complaints.findViewById(R.id.complaint_item1).performClick();
        // Choosing the first complaint reason must finish the complaint screen within 5000 ms.
        assertTrue(AppRun.runUntil(complaints::isFinishing, 5000));
        Map<String, Object> report = Backend.state().reports.get(0);
        // The report map holds plain Object values, so the ids are read through Number.longValue
        // before they are compared.
        assertEquals(me, ((Number) report.get("reporter")).longValue());
        assertEquals(10002L, ((Number) report.get("impeachee")).longValue());

        settings.findViewById(R.id.tl_clear_record).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_clear_chat).performClick();
        assertEquals("聊天记录已删除", ShadowToast.getTextOfLatestToast());
        // The chat screen is paused and resumed before the count is read, so the check covers the
        // list as shown when the screen returns.
        chat.pause().resume();
        assertEquals(0, messages.getAdapter().getItemCount());

        settings.findViewById(R.id.tl_delete_friend).performClick();
        // tv_hint_left is the button in this dialog that confirms the removal.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_hint_left).performClick();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(AppRun.runUntil(() -> !Backend.state().friends.get(me).contains(10002L), 5000));
        // Once the friend is gone from the backend, the settings screen must already be finishing.
        assertTrue(settings.isFinishing());
    }
}
