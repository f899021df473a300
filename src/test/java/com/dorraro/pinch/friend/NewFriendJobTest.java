package com.dorraro.pinch.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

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
        NewFriendListActivity requests;
        try (ImPeer ada = new ImPeer(Backend.imHost(), Backend.imPort(), 10001, AppRun.peerToken("13800000001"))) {
            ada.send(Impb.Message.MsgType.MSG_FRIEND, Impb.MsgFriend.newBuilder().setReceiver(me).setContent("一起答题吧").build());
            ada.send(Impb.Message.MsgType.MSG_PING, Impb.MsgPing.getDefaultInstance());
            ada.readUntil(Impb.Message.MsgType.MSG_PONG);
            MainActivity main = AppRun.openKept(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
            main.findViewById(R.id.icon_msg).performClick();
            AppRun.runFor(200);
            main.findViewById(R.id.iv_new_friend).performClick();
            requests = AppRun.openKept(AppRun.nextScreen(3000));
            AppRun.runFor(1500);

            RecyclerView list = (RecyclerView) requests.findViewById(R.id.friend_list);
            assertEquals(1, list.getChildCount());
            assertTrue(AppRun.visibleTexts(list).contains("Ada | 一起答题吧"));
            list.getChildAt(0).findViewById(R.id.btn_right).performClick();
            AppRun.runFor(300);

            assertEquals(me, ada.readUntil(Impb.Message.MsgType.MSG_FRIEND_REPLY).getPayload()
                    .unpack(Impb.MsgFriendReply.class).getSender());
            assertTrue(Backend.state().friends.get(me).contains(10001L));
            assertEquals("已添加", ((TextView) list.getChildAt(0).findViewById(R.id.btn_right)).getText().toString());
        }

        EditText search = (EditText) requests.findViewById(R.id.input_search);
        search.setText("13800000002");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.runFor(1500);
        RecyclerView found = (RecyclerView) requests.findViewById(R.id.search_res_list);
        assertTrue(AppRun.visibleTexts(found).contains("Ben"));
        found.getChildAt(0).findViewById(R.id.btn_apply).performClick();
        AppRun.runFor(500);

        assertTrue(Backend.state().friendApplies.get(10002L).contains(me));
        assertTrue(AppRun.visibleTexts(found).contains("已申请"));
    }
}
