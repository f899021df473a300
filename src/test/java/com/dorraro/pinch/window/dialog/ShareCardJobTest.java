/*
 * Opens the revive share page in a WebActivity for a signed-in user with a loaded profile, and
 * sends a share call through the JS bridge. It then picks Weibo on the share sheet that appears
 * and feeds the Weibo activity its reply. It checks the success toast and the share recorded in
 * WbShareHandler.lastShared: an image file that exists, decodes and ends question.jpg, and no
 * media object. setUp clears that static so a share from an earlier test cannot satisfy the
 * checks.
 */
package com.dorraro.pinch.window.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.webkit.WebView;

import com.dorraro.pinch.AppRun;
import com.dorraro.pinch.R;
import com.dorraro.pinch.login_reg.otherloginmode.weibo.WbShareActivity;
import com.dorraro.pinch.util.H5UrlManager;
import com.dorraro.pinch.web.WebActivity;
import com.sina.weibo.sdk.share.WbShareHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** J33: the revive page's "invite friends" shares the help card to Weibo as a picture. */
@RunWith(RobolectricTestRunner.class)
public class ShareCardJobTest {
    private ActivityController<WbShareActivity> weibo;

    @Before
    public void setUp() {
        AppRun.startBackend();
        WbShareHandler.lastShared = null;
    }

    @After
    public void tearDown() {
        AppRun.closeKept();
        AppRun.close(weibo);
        AppRun.stopBackend();
    }

    @Test
    public void theCardGoesToWeiboAsItsPicture() {
        AppRun.signIn("13800000001");
        AppRun.loadProfile();
        Activity web = AppRun.openKept(new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra(WebActivity.EXTRA_URL, H5UrlManager.HQ_SHARE_RESURRECTION + "media_id=7"));
        WebView page = web.findViewById(R.id.webfragment_webview);

        AppRun.jsPrompt(page, "{\"method\":\"share\",\"params\":{\"type\":\"like\",\"bonus\":\"1000\",\"media_id\":\"7\"}}");
        // The wait ends on either a dialog or a toast, so a failure toast stops it early; the next
        // assertion then reports that toast's text.
        assertTrue("the share sheet", AppRun.runUntil(() -> ShadowDialog.getLatestDialog() != null || ShadowToast.getLatestToast() != null, 8000));
        assertNotNull("no share sheet: " + ShadowToast.getTextOfLatestToast(), ShadowDialog.getLatestDialog());
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.share_tv_weibo).performClick();

        Intent share = AppRun.nextScreen(3000);
        assertEquals(WbShareActivity.class.getName(), share.getComponent().getClassName());
        weibo = Robolectric.buildActivity(WbShareActivity.class, share).setup();
        // Weibo comes back with its answer
        weibo.newIntent(AppRun.nextScreen(3000));

        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        String card = WbShareHandler.lastShared.imageObject.imagePath;
        // The path must both end with question.jpg and exist on disk; the path itself is the
        // failure message.
        assertTrue(card, card.endsWith("question.jpg") && new File(card).exists());
        // decodeFile gives null for a file that is not a readable image, so this checks the
        // content, not just the name.
        assertNotNull(BitmapFactory.decodeFile(card));
        assertNull(WbShareHandler.lastShared.mediaObject);
    }
}
