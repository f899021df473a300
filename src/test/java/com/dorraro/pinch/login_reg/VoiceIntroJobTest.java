/*
 * Signs a fixed account in, opens its user centre and then its profile web page, and opens the
 * voice recorder through the page's JS prompt with method editVoice. holdToRecord presses and
 * releases the recorder's button. A 1500 take is refused with a toast and leaves Next disabled,
 * and a 5600 take is accepted. Before Next is pressed, the file at the recorder's path is
 * overwritten with known bytes, so the upload can be matched byte for byte against the object the
 * backend stores.
 */
package com.dorraro.pinch.login_reg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.dorraro.pinch.AppRun;
import com.dorraro.pinch.R;
import com.dorraro.pinch.audiorecord.AudioPlayer;
import com.dorraro.pinch.userhome.UserCentralActivity;
import com.dorraro.pinch.web.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;

import backend.Backend;
import backend.State;

/** J6: record the voice intro from one's profile page; a take under 5 seconds is refused. */
@RunWith(RobolectricTestRunner.class)
public class VoiceIntroJobTest {
    /**
     * Set in the test before holdToRecord is first called, since holdToRecord finds its views
     * through it.
     */
    private RecordVoiceActivity record;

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
    public void aShortTakeIsRefusedAndAFullOneBecomesTheVoiceIntro() throws IOException {
        int uid = AppRun.signIn("13800000002");
        State.User user = Backend.state().users.get((long) uid);
        UserCentralActivity centre = AppRun.openKept(new Intent(RuntimeEnvironment.getApplication(), UserCentralActivity.class));
        centre.findViewById(R.id.usercenter_rl_userinfo).performClick();
        WebActivity profile = AppRun.openKept(AppRun.nextScreen(3000));
        WebView web = profile.findViewById(R.id.webfragment_webview);
        // The profile page asks the app for the recorder through a prompt that carries a JSON
        // method name.
        AppRun.jsPrompt(web, "{\"method\":\"editVoice\"}");
        Intent next = AppRun.nextScreen(3000);
        assertEquals(RecordVoiceActivity.class.getName(), next.getComponent().getClassName());
        record = AppRun.openKept(next);
        // Gives the recorder screen 500 of run time before the button is held.
        AppRun.runFor(500);

        holdToRecord(1500);
        assertEquals("声音不足5秒，请重录", ShadowToast.getTextOfLatestToast());
        assertFalse(record.findViewById(R.id.fl_next).isEnabled());

        holdToRecord(5600);
        // These bytes replace whatever the recorder wrote at AudioPlayer's record path, so the
        // uploaded content is known in advance.
        byte[] take = "a voice take".getBytes();
        try (FileOutputStream out = new FileOutputStream(AudioPlayer.getInstance().getRecordPath())) {
            out.write(take);
        }
        record.findViewById(R.id.fl_next).performClick();

        assertTrue(AppRun.runUntil(record::isFinishing, 5000));
        assertEquals(Activity.RESULT_OK, shadowOf(record).getResultCode());
        // A hold of 5600 is stored as an audio length of 5.
        assertEquals(5, user.audio_length);
        // The object key is everything after "oss/com/" in audio_url. For example,
        // ".../oss/com/a/b.amr" gives the key "a/b.amr".
        String key = user.audio_url.substring(user.audio_url.indexOf("oss/com/") + "oss/com/".length());
        assertArrayEquals(take, Backend.state().objects.get(key));
    }

    /** Holds the record button for a while and lets go on it. */
    private void holdToRecord(long ms) {
        View mic = record.findViewById(R.id.iv_mid_icon);
        View ring = record.findViewById(R.id.pl_middle);
        // A long click starts the recording, and the release is sent later as a separate ACTION_UP
        // to the mic view.
        mic.performLongClick();
        AppRun.runFor(ms);
        // The release point is the ring's centre. Its x is the midpoint of the ring's left and
        // right edges, and its y is the ring's top in the window plus half its height.
        int[] at = new int[2];
        ring.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        // downTime is set ms before now, so the event spans the whole hold.
        MotionEvent up = MotionEvent.obtain(now - ms, now, MotionEvent.ACTION_UP,
                (ring.getLeft() + ring.getRight()) / 2f, at[1] + ring.getHeight() / 2f, 0);
        mic.dispatchTouchEvent(up);
        up.recycle();
        AppRun.runFor(200);
    }
}
