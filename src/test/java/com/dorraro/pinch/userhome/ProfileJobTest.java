/*
 * Checks the user centre and the profile web page. The first test builds UserCentralActivity
 * through a controller kept in a field, so it can be paused and stopped while the web page is open
 * and restarted afterwards. It reads the header, diamond and friend counts, then acts as the
 * page's side of the JavaScript bridge by sending prompt messages to the WebView.
 * patchUserAsThePage makes the save request with the uid, token and header the page got from
 * getConfig, and the resumed centre must then show the new nickname. The second test opens the
 * profile of uid 99999 and checks that no crash is recorded and what the page shows.
 */
package com.dorraro.pinch.userhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorraro.pinch.AppRun;
import com.dorraro.pinch.R;
import com.dorraro.pinch.util.H5UrlManager;
import com.dorraro.pinch.web.WebActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** J9: the user centre, one's own profile page, and editing it there. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobTest {
    /**
     * Kept in a field so tearDown can destroy the centre; it stays null in a test that never
     * builds it.
     */
    private ActivityController<UserCentralActivity> centre;

    @Before
    public void setUp() {
        AppRun.startBackend();
    }

    @After
    public void tearDown() {
        AppRun.closeKept();
        // Skips a centre that is null or already destroyed.
        if (centre != null && !centre.get().isDestroyed()) {
            centre.destroy();
        }
        AppRun.stopBackend();
    }

    @Test
    public void userCentreShowsTheAccountAndTheProfilePageSavesAnEdit() throws Exception {
        int uid = AppRun.signIn("13800000001");
        centre = Robolectric.buildActivity(UserCentralActivity.class).setup();
        // The header joins the nickname and the id, and the 5000 ms wait covers the profile load.
        assertTrue(AppRun.runUntil(() -> shows("Ada | ID:10001"), 5000));
        assertEquals("200", ((TextView) centre.get().findViewById(R.id.tv_diamond)).getText().toString());
        assertEquals("1", ((TextView) centre.get().findViewById(R.id.tv_friend)).getText().toString());

        centre.get().findViewById(R.id.usercenter_rl_userinfo).performClick();
        Intent page = AppRun.nextScreen(3000);
        // The profile page URL carries the signed-in uid as its query parameter.
        assertTrue(page.getStringExtra(WebActivity.EXTRA_URL).endsWith("h5/userinfo?uid=" + uid));
        // Pausing and stopping the centre here, and restarting it later, replays leaving it for
        // the profile page and coming back.
        centre.pause().stop();
        WebActivity profile = AppRun.openKept(page);
        WebView web = profile.findViewById(R.id.webfragment_webview);
        // The JSON that getConfig returns holds the uid, access_token and Ipinch-Common values
        // that the PATCH below reuses.
        JSONObject config = new JSONObject(AppRun.jsPrompt(web, "{\"method\":\"getConfig\"}"));
        AppRun.jsPrompt(web, "{\"method\":\"getPageLevel\",\"params\":{\"pageLevel\":-1}}");

        TextView edit = profile.findViewById(R.id.edit);
        // The native edit button asks the page to enter edit mode by loading javascript:toEdit().
        edit.performClick();
        assertEquals("javascript:toEdit()", shadowOf(web).getLastLoadedUrl());
        // The page reports status 1 and the button's label turns to the save text. The second
        // click then loads javascript:save().
        AppRun.jsPrompt(web, "{\"method\":\"isShowSave\",\"params\":{\"status\":1}}");
        assertEquals("保存", edit.getText().toString());
        edit.performClick();
        assertEquals("javascript:save()", shadowOf(web).getLastLoadedUrl());
        // The request the page's save() would send is made here directly. Afterwards, status 0 is
        // reported back as the page would.
        patchUserAsThePage(config, "{\"nick\":\"Ada Lee\",\"signature\":\"爱看电影\",\"icon\":\"\"}");
        AppRun.jsPrompt(web, "{\"method\":\"isShowSave\",\"params\":{\"status\":0}}");
        assertEquals("Ada Lee", Backend.state().users.get((long) uid).nick);

        profile.finish();
        // The edited name shows only after the centre is resumed, and the test waits up to 5000 ms
        // for it.
        centre.restart().start().resume();
        assertTrue(AppRun.runUntil(() -> shows("Ada Lee | ID:10001"), 5000));
    }

    /** The profile page of a uid the backend doesn't know (user/relationship answers 404) opens without a crash. */
    @Test
    public void theProfilePageOfAnUnknownUserOpensWithoutACrash() {
        AppRun.signIn("13800000001");
        centre = Robolectric.buildActivity(UserCentralActivity.class).setup();
        // The centre is the context for startAction, and the URL ends in uid 99999, which the
        // backend does not know.
        WebActivity.startAction(centre.get(), "个人中心", H5UrlManager.USERINFO_H5_URL + 99999);
        WebActivity profile = AppRun.openKept(AppRun.nextScreen(3000));
        AppRun.runFor(1500);
        // An empty list printed as "[]" means no crash was recorded.
        assertEquals("[]", AppRun.crashes().toString());
        assertFalse(profile.isFinishing());
        // visibleTexts joins the texts with " | " and a trailing separator, as the expected string
        // shows. Only the title and the three action labels appear.
        assertEquals("个人中心 | 添加好友 | 打招呼 | 进入房间 | ", AppRun.visibleTexts(profile.getWindow().getDecorView()));
    }

    /**
     * True when the text appears anywhere in the centre's visible texts; used as a wait condition.
     */
    private boolean shows(String text) {
        return AppRun.visibleTexts(centre.get().getWindow().getDecorView()).contains(text);
    }

    /** The page's save(): PATCH user as the signed-in user, with the uid and token the app gave it. */
    private static void patchUserAsThePage(JSONObject config, String body) throws Exception {
        // The uid and token go in the query string, Ipinch-Common is sent as a header, and the
        // body is sent as JSON with PATCH.
        Request request = new Request.Builder()
                .url(Backend.apiBaseUrl() + "user?uid=" + config.getInt("uid") + "&access_token=" + config.getString("access_token"))
                .header("Ipinch-Common", config.getString("Ipinch-Common"))
                .patch(RequestBody.create(MediaType.parse("application/json"), body))
                .build();
        // try-with-resources closes the response, and any status other than 200 fails the test.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertEquals(200, response.code());
        }
    }
}
