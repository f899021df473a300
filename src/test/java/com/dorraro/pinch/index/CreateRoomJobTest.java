/*
 * Signs in, opens MainActivity and opens the room form from the top bar. The user names the room,
 * taps the seat-ticket add button once and submits. The launched room screen must carry the chosen
 * name and ticket count in its EXTRA_ROOM. The backend must keep the room as a studio owned by the
 * user with the same ticket count and list the user among its members. tearDown finishes the home
 * screen, then stops the backend.
 */
package com.dorraro.pinch.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.dorraro.pinch.AppRun;
import com.dorraro.pinch.R;
import com.dorraro.pinch.base.MainActivity;
import com.dorraro.pinch.user.ActivityTracker;
import com.dorraro.pinch.util.Json2Proto;
import com.dorraro.pinch.watching.ChatRoomDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import impb.Impb;

/** J19: from the home screen the user makes a room of her own, names it, sets its seat ticket and enters it. */
@RunWith(RobolectricTestRunner.class)
public class CreateRoomJobTest {
    /**
     * Assigned at the start of the test and finished in tearDown without a null check.
     */
    private MainActivity home;

    @Before
    public void setUp() {
        AppRun.startBackend();
    }

    @After
    public void tearDown() {
        home.finish();
        AppRun.stopBackend();
    }

    @Test
    public void theSavedRoomFormOpensTheNewRoom() {
        int uid = AppRun.signIn("13800000001");
        home = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppRun.runFor(1000);

        home.findViewById(R.id.create_room_inbar).performClick();
        AppRun.runFor(1500);
        Dialog form = ShadowDialog.getLatestDialog();
        // The form is the latest dialog shown after the tap, and it must exist before its fields
        // are used.
        assertNotNull("no room form", form);
        ((EditText) form.findViewById(R.id.input_room_name)).setText("Ada的小屋");
        // One tap on iv_add. The room info and the backend must then both show a ticket count of
        // 1.
        form.findViewById(R.id.iv_add).performClick();
        // The form is submitted by tapping the view that shows the create label, not through an
        // id.
        AppRun.tapText(form.getWindow().getDecorView(), "创建房间");
        Intent room = AppRun.nextScreen(5000);

        assertNotNull("no room opened", room);
        assertEquals(ChatRoomDetailActivity.class.getName(), room.getComponent().getClassName());
        // EXTRA_ROOM holds a PbContainer2 whose item1 is the new room's info. The cast is
        // unchecked.
        Impb.MsgRoomInfo entered =
                ((Json2Proto.PbContainer2<Impb.MsgRoomInfo, ?>) room.getSerializableExtra("EXTRA_ROOM")).item1;
        assertEquals("Ada的小屋", entered.getName());
        assertEquals(1, entered.getBroadcasterTicketNum());
        // The backend keeps the room as a builder under its id. All three fields checked must
        // agree with the form and with the signed-in user.
        Impb.MsgRoomInfo.Builder kept = Backend.state().rooms.get(entered.getRoomId());
        assertTrue(kept.getIsStudio() && kept.getCreator() == uid && kept.getBroadcasterTicketNum() == 1);
        assertTrue(Backend.state().members(entered.getRoomId()).contains((long) uid));
    }
}
