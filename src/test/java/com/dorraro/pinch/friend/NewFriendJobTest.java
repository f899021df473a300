/*
 * Signs in as the third fixture account and has a second account, connected over the IM protocol
 * as an ImPeer, send it a friend request. The user accepts that request from the new-friends
 * screen. The test checks the reply on the peer's connection and the friendship in the backend
 * state. The peer connection then closes, and on the same screen the user searches for another
 * account by phone number and applies to it. The pending application is then checked in the
 * backend's friendApplies map.
 */
package com.dorraro.pinch.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dorraro.pinch.AppRun;
import com.dorraro.pinch.ImPeer;
import com.dorraro.pinch.R;
import com.dorraro.pinch.base.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import impb.Impb;

/** J12: from the message tab, the user accepts a friend request, then finds another user and asks them. */
@RunWith(RobolectricTestRunner.class)
public class NewFriendJobTest {
    @Before
    public void setUp() {
        AppRun.startBackend();
    }

    @After
    public void tearDown() {
        AppRun.closeKept();
        AppRun.stopBackend();
    }

    @Test
    public void aRequestIsAcceptedAndAFoundUserAsked() throws Exception {
        long me = AppRun.signIn("13800000003");
        // Declared outside the try block so the same screen can still be used for the search after
        // Ada's connection has closed.
        NewFriendListActivity requests;
        try (ImPeer ada = AppRun.peer("13800000001")) {
            ada.send(Impb.Message.MsgType.MSG_FRIEND, Impb.MsgFriend.newBuilder().setReceiver(me).setContent("一起答题吧").build());
            // The ping is sent after the friend request and the test waits for its pong. The
            // server has therefore answered a later message on this connection before the app
            // opens the new-friends list.
            ada.send(Impb.Message.MsgType.MSG_PING, Impb.MsgPing.getDefaultInstance());
            ada.readUntil(Impb.Message.MsgType.MSG_PONG);
            MainActivity main = AppRun.openKept(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
            main.findViewById(R.id.icon_msg).performClick();
            main.findViewById(R.id.iv_new_friend).performClick();
            requests = AppRun.openKept(AppRun.nextScreen(3000));

            RecyclerView list = (RecyclerView) requests.findViewById(R.id.friend_list);
            // The expected row text joins the sender's name and the request message with " | ".
            // That is the separator visibleTexts output shows between texts throughout these
            // tests.
            assertTrue(AppRun.runUntil(() -> AppRun.visibleTexts(list).contains("Ada | 一起答题吧"), 5000));
            assertEquals(1, list.getChildCount());
            // btn_right on the single request row accepts it. The following lines check its
            // effects on the peer side, in the backend and in the row's label.
            list.getChildAt(0).findViewById(R.id.btn_right).performClick();

            // The accept must reach Ada as a MSG_FRIEND_REPLY whose sender is the signed-in user.
            assertEquals(me, ada.readUntil(Impb.Message.MsgType.MSG_FRIEND_REPLY).getPayload()
                    .unpack(Impb.MsgFriendReply.class).getSender());
            // The user's friend set now holds 10001, the id of the account that sent the request.
            assertTrue(Backend.state().friends.get(me).contains(10001L));
            assertTrue(AppRun.runUntil(() -> AppRun.visibleTexts(list).contains("已添加"), 5000));
        }

        EditText search = (EditText) requests.findViewById(R.id.input_search);
        search.setText("13800000002");
        // The search is started through the keyboard's search action on the field, not through a
        // button.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = (RecyclerView) requests.findViewById(R.id.search_res_list);
        assertTrue(AppRun.runUntil(() -> AppRun.visibleTexts(found).contains("Ben"), 5000));
        // Applies to the first result row, the one the preceding wait found showing "Ben".
        found.getChildAt(0).findViewById(R.id.btn_apply).performClick();

        // friendApplies is keyed by the target's id and holds the applicants. Waiting for the key
        // first keeps the get at the next line from returning null.
        assertTrue(AppRun.runUntil(() -> Backend.state().friendApplies.containsKey(10002L), 5000));
        assertTrue(Backend.state().friendApplies.get(10002L).contains(me));
        assertTrue(AppRun.runUntil(() -> AppRun.visibleTexts(found).contains("已申请"), 5000));
    }
}
