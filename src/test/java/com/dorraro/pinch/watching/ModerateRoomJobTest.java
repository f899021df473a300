/*
 * Checks that the master of room 1 can remove a seated guest from the audience list. setUp joins
 * Ben's account to room 1, opens his IM connection, and seats him at position 0. It waits for the
 * acknowledgement, so the seat is held before the app starts. The test signs Ada in, enters the
 * room from the main screen, opens the audience list from the online count, and compares rows()
 * snapshots before and after tapping 踢出. It then checks that Ben received the kick-out and that
 * the backend dropped him and freed the seat.
 */
package com.dorraro.pinch.watching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorraro.pinch.AppRun;
import com.dorraro.pinch.ImPeer;
import com.dorraro.pinch.R;
import com.dorraro.pinch.base.MainActivity;
import com.dorraro.pinch.login_reg.UserTokenModel;
import com.dorraro.pinch.network.ApiRetrofit;
import com.dorraro.pinch.user.ActivityTracker;
import com.dorraro.pinch.watching.chatroom.ChatRoomService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import impb.Impb;

/** J21: Ada, master of her room, opens its audience list and kicks out Ben, who sits on the first seat. */
@RunWith(RobolectricTestRunner.class)
public class ModerateRoomJobTest {
    /**
     * All four are closed by tearDown, with screens finished from the newest to the oldest before
     * Ben's connection closes and the backend stops.
     */
    private ImPeer ben;
    private MainActivity home;
    private ChatRoomDetailActivity room;
    private AudienceListActivity audience;

    @Before
    public void setUp() throws Exception {
        AppRun.startBackend();
        String phone = "13800000002";
        UserTokenModel.TokenBean token = AppRun.token(phone);
        ApiRetrofit.getInstance().create(ChatRoomService.class).joinRoom(token.uid, token.access_token, 1).blockingFirst();
        ben = new ImPeer(Backend.imHost(), Backend.imPort(), token.uid, token.access_token);
        // Position 0 is the seat the list labels 1号座.
        ben.send(Impb.Message.MsgType.MSG_ROOM_BROADCASTER_REQUEST, Impb.MsgRoomBroadcasterRequest.newBuilder()
                .setUid(token.uid).setRoomId(1).setPosition(0).setAction(Impb.MsgRoomBroadcasterRequest.Action.ENTER_SEAT).build());
        // Blocks until the seat request is acknowledged, so the seat is taken before the test
        // starts.
        ben.readUntil(Impb.Message.MsgType.MSG_ROOM_BROADCASTER_REQUEST_ACK);
    }

    @After
    public void tearDown() throws Exception {
        audience.finish();
        room.finish();
        home.finish();
        ben.close();
        AppRun.stopBackend();
    }

    /** The audience list's rows as the master sees them, one string of texts a row. */
    private String rows() {
        // Each row is rendered as visibleTexts gives it, which the expected strings show as each
        // text followed by " | "; rows are separated by a newline.
        RecyclerView list = audience.findViewById(R.id.audience_list);
        // the list as the next frame draws it (a later test in one JVM may get no frame of its own)
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        // Lays the list out at its current bounds, so that the child views reflect the adapter's
        // current data.
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        StringBuilder out = new StringBuilder();
        // Only attached child views are read, so rows scrolled out of the list would be missing.
        for (int i = 0; i < list.getChildCount(); i++) {
            out.append(AppRun.visibleTexts(list.getChildAt(i))).append('\n');
        }
        return out.toString();
    }

    @Test
    public void theMasterKicksAGuestFromTheAudienceList() throws Exception {
        AppRun.signIn("13800000001");
        home = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppRun.runFor(1500);
        AppRun.tapText(home.getWindow().getDecorView(), "和Ada聊聊天");
        room = AppRun.open(AppRun.nextScreen(5000));
        AppRun.runFor(1000);

        room.findViewById(R.id.label_online_num).performClick();
        audience = AppRun.open(AppRun.nextScreen(5000));
        // Ada is listed as 房主, Ben with his seat and a 踢出 button, and a 没有更多了 footer closes the
        // list.
        String seated = "Ada | 房主 | \nBen | 1号座 | 踢出 | \n没有更多了 | \n";
        // The wait's result is not asserted; the assertEquals that follows reports the difference
        // if the rows never matched.
        AppRun.runUntil(() -> rows().equals(seated), 5000);
        assertEquals(seated, rows());

        RecyclerView list = audience.findViewById(R.id.audience_list);
        // Child 1 is Ben's row, and its 踢出 text is tapped.
        AppRun.tapText(list.getChildAt(1), "踢出");
        String kickedOut = "Ada | 房主 | \n没有更多了 | \n";
        AppRun.runUntil(() -> rows().equals(kickedOut), 5000);
        assertEquals(kickedOut, rows());
        Impb.MsgRoomMemberKickout kicked = ben.readUntil(Impb.Message.MsgType.MSG_ROOM_MEMBER_KICKOUT)
                .getPayload().unpack(Impb.MsgRoomMemberKickout.class);
        assertEquals(1, kicked.getRoomId());
        // 10002 is Ben's account and 10001 is Ada's; seat 0 reads uid 0 once it is free.
        assertFalse(Backend.state().members(1).contains(10002L));
        assertTrue(Backend.state().members(1).contains(10001L));
        assertEquals(0, Backend.state().rooms.get(1).getSeats(0).getUid());
    }
}
