/*
 * Opens P2pRoomFuActivity, picks the sticker in row 3 and the filter in row 2, and reads
 * FUManager's static currentItem and currentFilter by reflection to see both choices arrive. It
 * then destroys the screen, resets both fields to 0 and builds a new screen. That screen must set
 * them back to 3 and 2 and mark filter row 2 as selected, so the choices must be kept somewhere
 * other than those static fields.
 */
package com.dorraro.pinch.video.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorraro.pinch.AppRun;
import com.dorraro.pinch.R;
import com.faceunity.FUManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/** J17: a sticker and a filter chosen on the camera screen reach FaceUnity and come back on the next one. */
@RunWith(RobolectricTestRunner.class)
public class EffectsJobTest {
    private ActivityController<P2pRoomFuActivity> screen;

    @Before
    public void setUp() {
        AppRun.startBackend();
    }

    @After
    public void tearDown() {
        // Destroys the second screen; the first one was destroyed inside the test.
        screen.destroy();
        AppRun.stopBackend();
    }

    /** What the FaceUnity stand-in holds. */
    private static Field fu(String name) throws Exception {
        Field field = FUManager.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, so callers first
     * run the looper to let the list lay out.
     */
    private static View row(P2pRoomFuActivity activity, int list, int position) {
        return ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void stickerAndFilterReachFaceUnityAndComeBack() throws Exception {
        AppRun.signIn("13800000001");
        screen = Robolectric.buildActivity(P2pRoomFuActivity.class).setup();
        P2pRoomFuActivity camera = screen.get();

        camera.findViewById(R.id.img_effect).performClick();
        AppRun.runFor(200);
        assertEquals(View.VISIBLE, camera.findViewById(R.id.view_select_effect).getVisibility());
        row(camera, R.id.recycler_face_effect, 3).findViewById(R.id.img_thumb).performClick();
        camera.findViewById(R.id.layout_video_filter).performClick();
        AppRun.runFor(200);
        row(camera, R.id.recycler_video_filter, 2).findViewById(R.id.layout_content).performClick();
        // getInt(null) reads a static field; 3 and 2 are the rows just clicked.
        assertEquals(3, fu("currentItem").getInt(null));
        assertEquals(2, fu("currentFilter").getInt(null));

        screen.destroy();
        // A new process: the engine starts from its defaults.
        fu("currentItem").setInt(null, 0);
        fu("currentFilter").setInt(null, 0);
        screen = Robolectric.buildActivity(P2pRoomFuActivity.class).setup();
        camera = screen.get();

        assertEquals(3, fu("currentItem").getInt(null));
        assertEquals(2, fu("currentFilter").getInt(null));
        camera.findViewById(R.id.img_effect).performClick();
        camera.findViewById(R.id.layout_video_filter).performClick();
        AppRun.runFor(200);
        // The selected state of row 2's thumbnail marks the restored filter in the list.
        assertTrue(row(camera, R.id.recycler_video_filter, 2).findViewById(R.id.img_thumb).isSelected());
    }
}
