/*
 * Signs in an account that has no room yet and taps the switch-to-screen-record text in its user
 * centre. It passes the screen that follows, reaches CheckRecordActivity and starts recording,
 * which opens ScreenCapture's assistant activity. The test then checks that ScreenShareManager
 * reports sharing and that the assistant asked the system for the screen-capture intent. It also
 * checks that the backend made a studio room created by this user, with the user as a member and
 * screen media shown. Every activity opened goes into the opened list, and tearDown finishes them
 * after stopping the share.
 */
package com.dorraro.pinch.screenshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;

import com.dorraro.pinch.AppRun;
import com.dorraro.pinch.R;
import com.dorraro.pinch.screenshare.screen.capture.ScreenCapture;
import com.dorraro.pinch.userhome.UserCentralActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import impb.Impb;

/**
 * J34: Ada, who has no room of her own yet, switches to screen-share mode from her user center and
 * starts sharing: her studio room is made and entered, shows her screen, and the system is asked
 * for the screen capture.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenShareJobTest {
    private final List<Activity> opened = new ArrayList<>();

    @Before
    public void setUp() {
        AppRun.startBackend();
    }

    @After
    public void tearDown() {
        // The share is stopped before the screens are finished.
        ScreenShareManager.getInstance().stopSharing();
        for (Activity activity : opened) {
            activity.finish();
        }
        AppRun.stopBackend();
    }

    private <T extends Activity> T open(Intent intent) {
        T activity = AppRun.open(intent);
        opened.add(activity);
        return activity;
    }

    @Test
    public void startingTheShareShowsTheScreenInTheOwnRoom() {
        int uid = AppRun.signIn("13800000001");
        UserCentralActivity center = open(new Intent(RuntimeEnvironment.getApplication(), UserCentralActivity.class));
        // Gives the user centre 1000 of run time before its text is looked up and tapped.
        AppRun.runFor(1000);
        AppRun.tapText(center.getWindow().getDecorView(), "切换到录屏模式");
        // The screen between the mode switch and CheckRecordActivity is opened but not inspected.
        open(AppRun.nextScreen(5000));
        CheckRecordActivity check = open(AppRun.nextScreen(5000));

        check.findViewById(R.id.tv_start_record_screen).performClick();
        Intent assistant = AppRun.nextScreen(5000);
        assertEquals(ScreenCapture.ScreenCaptureAssistantActivity.class.getName(), assistant.getComponent().getClassName());
        Activity asking = open(assistant);
        AppRun.runFor(500);

        // The share is on and the system is asked for the screen (Robolectric has no MediaProjection to answer with).
        assertTrue(ScreenShareManager.getInstance().isSharing());
        Intent capture = ((MediaProjectionManager) asking.getSystemService(Context.MEDIA_PROJECTION_SERVICE))
                .createScreenCaptureIntent();
        // filterEquals compares action, data, type, class and categories but not extras. The
        // expected intent comes from the same MediaProjectionManager.
        assertTrue(capture.filterEquals(shadowOf(asking).getNextStartedActivityForResult().intent));
        // Scans every room. The last studio room created by this uid wins, and studio stays 0 if
        // no room matches.
        int studio = 0;
        for (Impb.MsgRoomInfo.Builder room : Backend.state().rooms.values()) {
            studio = room.getIsStudio() && room.getCreator() == uid ? room.getRoomId() : studio;
        }
        assertTrue(Backend.state().members(studio).contains((long) uid));
        Impb.MsgRoomMediaInfo.Builder shown = Backend.state().roomMedia.get(studio);
        assertEquals(Impb.MsgRoomMediaInfo.MediaType.SCREEN, shown.getMediaType());
        // The screen media id is the negated uid, so a uid of 7 gives -7.
        assertEquals(-uid, shown.getMediaId());
    }
}
