/*
 * Writes two files of known size into the external cache directory, one of them in a nested
 * directory, then opens the settings through the user centre. It checks that the clear-cache entry
 * shows their total size. It then confirms the clear-cache dialog and checks the toast, the size
 * reset to 0M, that both files are gone and that the dialog has closed.
 */
package com.dorraro.pinch.userhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.dorraro.pinch.AppRun;
import com.dorraro.pinch.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** J8: clear the app's cache from the settings, reached from the user centre. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {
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
    public void clearCacheShowsItsSizeAndDeletesTheFiles() throws IOException {
        AppRun.signIn("13800000001");
        File cache = RuntimeEnvironment.getApplication().getExternalCacheDir();
        File gift = new File(cache, "gift/effect_1");
        // 1 MiB here plus 2 MiB below make 3 MiB, shown as 3.0M.
        write(new File(cache, "question.jpg"), 1024 * 1024);
        write(new File(gift, "frame_0.png"), 2 * 1024 * 1024);
        UserCentralActivity centre = AppRun.openKept(new Intent(RuntimeEnvironment.getApplication(), UserCentralActivity.class));
        centre.findViewById(R.id.usercenter_tl_setting).performClick();
        Intent next = AppRun.nextScreen(3000);
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        SettingActivity settings = AppRun.openKept(next);
        // Gives the settings screen 300 ms to measure the cache before its entry is read.
        AppRun.runFor(300);
        assertTrue(AppRun.visibleTexts(settings.findViewById(R.id.setting_tl_clear_cache)).contains("3.0M"));

        settings.findViewById(R.id.setting_tl_clear_cache).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The same confirm id as the unbind dialog in AccountJobTest.
        dialog.findViewById(R.id.dialog_tv_clear_chat).performClick();

        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
        assertTrue(AppRun.visibleTexts(settings.findViewById(R.id.setting_tl_clear_cache)).contains("0M"));
        assertFalse(new File(cache, "question.jpg").exists());
        // gift is the effect_1 directory, so checking it shows that the nested directory was
        // removed along with its file.
        assertFalse(gift.exists());
        assertFalse(dialog.isShowing());
    }

    /**
     * Creates any missing parent directories, then writes bytes zero bytes, overwriting an
     * existing file.
     */
    private static void write(File file, int bytes) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }
}
