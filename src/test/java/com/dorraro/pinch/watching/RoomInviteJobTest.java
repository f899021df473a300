/*
 * Follows the invited side of a room invitation from launch to room entry. The app starts from its
 * splash screen, and the Intent it hands on must be MainActivity's; the main screen is then built
 * from that Intent. Both controllers go into opened so that tearDown closes them. A short-lived IM
 * connection for Ben sends an invitation to room 2. The test then taps enter on the latest dialog
 * and checks the next screen's Intent and the backend's member set for room 2.
 */
package com.dorraro.pinch.watching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.dorraro.pinch.AppRun;
import com.dorraro.pinch.ImPeer;
import com.dorraro.pinch.R;
import com.dorraro.pinch.base.MainActivity;
import com.dorraro.pinch.login_reg.UserTokenModel;
import com.dorraro.pinch.splash.SplashActivity;
import com.dorraro.pinch.util.Json2Proto;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import impb.Impb;

/** J23, the invited side: a friend's room invitation shows on the main screen, and accepting it enters the room. */
@RunWith(RobolectricTestRunner.class)
public class RoomInviteJobTest {
    /**
     * Every controller the test builds, closed in tearDown before the backend stops.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        AppRun.startBackend();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : opened) {
            AppRun.close(screen);
        }
        AppRun.stopBackend();
    }

    @Test
    public void anInvitationShowsAndAcceptingItEntersTheRoom() throws Exception {
        long me = AppRun.signIn("13800000001");
        // setup() takes the splash screen through to resume; its next screen is awaited for up to
        // 14000 ms.
        opened.add(Robolectric.buildActivity(SplashActivity.class).setup());
        Intent main = AppRun.nextScreen(14000);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        opened.add(Robolectric.buildActivity(MainActivity.class, main).setup());

        UserTokenModel.TokenBean ben = AppRun.token("13800000002");
        // The connection is closed once runFor has given the app a second to take in the
        // invitation.
        try (ImPeer friend = new ImPeer(Backend.imHost(), Backend.imPort(), ben.uid, ben.access_token)) {
            friend.send(Impb.Message.MsgType.MSG_ROOM_INVITE_MEMBER, Impb.MsgRoomInvite.newBuilder()
                    .setSender(ben.uid).setReceiver(me).setRoomId(2).setMediaId(1).build());
            AppRun.runFor(1000);
        }

        // getLatestDialog returns null when no dialog has been shown, hence the assertNotNull with
        // a message.
        Dialog invite = ShadowDialog.getLatestDialog();
        assertNotNull("no invitation shown", invite);
        assertTrue(AppRun.visibleTexts(invite.getWindow().getDecorView()).contains("好友邀请你进入房间"));
        invite.findViewById(R.id.dialog_tv_enter).performClick();

        Intent room = AppRun.nextScreen(5000);
        assertNotNull("the room did not open", room);
        assertEquals(ChatRoomDetailActivity.class.getName(), room.getComponent().getClassName());
        // The room travels as a serialized PbContainer2 under EXTRA_ROOM; item1 is the room info,
        // and its id must be 2. The cast is unchecked.
        assertEquals(2, ((Json2Proto.PbContainer2<Impb.MsgRoomInfo, Impb.MsgRoomMediaInfo>) room
                .getSerializableExtra("EXTRA_ROOM")).item1.getRoomId());
        // Accepting must also have made me a member of room 2 on the backend.
        assertTrue(Backend.state().roomMembers.get(2).contains(me));
    }
}
