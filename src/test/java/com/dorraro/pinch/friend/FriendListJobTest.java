/*
 * Signs in, opens the message tab and then the friend list. It checks that the list shows exactly
 * the one friend the backend holds for the user. A tap on that row must launch the one-to-one chat
 * with that friend's id and name. Screens opened with openKept are closed in tearDown, before the
 * backend stops.
 */
package com.dorraro.pinch.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dorraro.pinch.AppRun;
import com.dorraro.pinch.R;
import com.dorraro.pinch.base.MainActivity;
import com.dorraro.pinch.im.PeerMessageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import backend.Backend;

/** J11: from the message tab, the friend list shows the user's friends, and a tap opens the chat. */
@RunWith(RobolectricTestRunner.class)
public class FriendListJobTest {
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
    public void theFriendsAreListedAndATapOpensTheChat() {
        // signIn returns the user's id, which is later used as the key into the backend's friends
        // map.
        long me = AppRun.signIn("13800000001");
        MainActivity main = AppRun.openKept(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.icon_msg).performClick();
        main.findViewById(R.id.iv_friend_list).performClick();
        FriendListActivity friends = AppRun.openKept(AppRun.nextScreen(3000));

        RecyclerView list = (RecyclerView) friends.findViewById(R.id.friend_list);
        // The test waits until "Ben" is rendered before counting rows, so the count at the next
        // line is not taken while the list is still empty.
        assertTrue(AppRun.runUntil(() -> AppRun.visibleTexts(list).contains("Ben"), 5000));
        assertEquals(1, list.getChildCount());
        // The backend's friend set for the user is exactly {10002}. This matches the single row
        // shown and the peer id expected after the tap.
        assertEquals(Collections.singleton(10002L), Backend.state().friends.get(me));

        list.getChildAt(0).performClick();
        Intent next = AppRun.nextScreen(3000);
        assertEquals(PeerMessageActivity.class.getName(), next.getComponent().getClassName());
        // A missing extra would read as the default 0, so this assertion also proves that the
        // extra is present.
        assertEquals(10002L, next.getLongExtra("peer_uid", 0));
        PeerMessageActivity chat = AppRun.openKept(next);
        // The peer's name must appear somewhere in the chat window's decor view, not necessarily
        // in the message list.
        assertTrue(AppRun.visibleTexts(chat.getWindow().getDecorView()).contains("Ben"));
    }
}
