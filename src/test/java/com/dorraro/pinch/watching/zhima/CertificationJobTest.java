/*
 * Checks real-name certification from the user centre, where the app hands a page over to Alipay
 * through an alipays link. The first test starts the data service to load the profile, registers
 * an activity for the alipays scheme, and follows the user centre to the certification screen. It
 * then fetches the page named in the link's url parameter and posts its form back, the way a user
 * would finish in Alipay. Coming back is acted out by driving the certification activity from
 * pause to resume; the success text, the backend flag and the session must then agree. The second
 * test comes back without starting and expects the start screen to stay.
 */
package com.dorraro.pinch.watching.zhima;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.net.Uri;

import com.dorraro.pinch.AppRun;
import com.dorraro.pinch.R;
import com.dorraro.pinch.service.GetDataIntentService;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.userhome.UserCentralActivity;
import com.dorraro.pinch.util.UserInfoLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Backend;

/** J10: real-name certification from the user centre, finished in the Alipay app. */
@RunWith(RobolectricTestRunner.class)
public class CertificationJobTest {
    /**
     * Built by each test, so it is null if a test fails before building it; tearDown destroys it
     * only when it exists and is not yet destroyed.
     */
    private ActivityController<CertificationActivity> cert;
    /**
     * Built only by the first test, so it stays null in the second.
     */
    private ServiceController<GetDataIntentService> data;

    @Before
    public void setUp() {
        AppRun.startBackend();
    }

    @After
    public void tearDown() {
        // Closes the screens that AppRun.openKept opened.
        AppRun.closeKept();
        if (cert != null && !cert.get().isDestroyed()) {
            cert.destroy();
        }
        if (data != null) {
            data.destroy();
        }
        AppRun.stopBackend();
    }

    @Test
    public void certificationFinishedInAlipayShowsSuccess() throws Exception {
        int uid = AppRun.signIn("13800000001");
        // The data service the sign-in starts, run as the system would: it loads the user's profile.
        data = Robolectric.buildService(GetDataIntentService.class).create().startCommand(0, 1);
        // The user centre is opened only after UserInfoLoader has the signed-in user's profile.
        assertTrue(AppRun.runUntil(() -> UserInfoLoader.getInstance().getUserInfo(uid) != null, 5000));
        // Registered before the certification tap, so that an alipays link resolves to an
        // activity.
        installAlipay();
        UserCentralActivity centre = AppRun.openKept(new Intent(RuntimeEnvironment.getApplication(), UserCentralActivity.class));
        centre.findViewById(R.id.usercenter_tl_certification).performClick();
        Intent page = AppRun.nextScreen(3000);
        assertEquals(CertificationActivity.class.getName(), page.getComponent().getClassName());
        cert = Robolectric.buildActivity(CertificationActivity.class, page).setup();

        cert.get().findViewById(R.id.tv_certification).performClick();
        Intent alipay = AppRun.nextScreen(5000);
        assertNotNull("nothing handed to Alipay", alipay);
        assertEquals("alipays", alipay.getData().getScheme());
        // The link's url query parameter is the page the app wants Alipay to open.
        finishInAlipay(alipay.getData().getQueryParameter("url"));
        // The lifecycle calls follow the order Android uses when the user leaves for another app
        // and comes back: pause, stop, restart, start, resume.
        cert.pause().stop().restart().start().resume();

        assertTrue(AppRun.runUntil(() -> AppRun.visibleTexts(cert.get().getWindow().getDecorView()).contains("认证成功"), 5000));
        // Success must reach both the backend's user record and the app's session, each as 1.
        assertEquals(1, Backend.state().users.get((long) uid).zima_certified);
        assertEquals(1, UserSession.getInstance().getZima());
    }

    /** Leaving for another app and coming back without starting keeps the start screen. */
    @Test
    public void returningWithoutStartingKeepsTheStartScreen() {
        AppRun.signIn("13800000001");
        UserCentralActivity centre = AppRun.openKept(new Intent(RuntimeEnvironment.getApplication(), UserCentralActivity.class));
        centre.findViewById(R.id.usercenter_tl_certification).performClick();
        cert = Robolectric.buildActivity(CertificationActivity.class, AppRun.nextScreen(3000)).setup();

        // The same leave-and-return cycle, but without the start tap first.
        cert.pause().stop().restart().start().resume();
        AppRun.runFor(1500);

        String shown = AppRun.visibleTexts(cert.get().getWindow().getDecorView());
        assertFalse(shown, shown.contains("认证失败"));
        assertTrue(shown, shown.contains("开始认证"));
    }

    /** The Alipay app is on the device: it answers alipays:// links. */
    private static void installAlipay() throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName scheme = new ComponentName("com.eg.android.AlipayGphone", "com.eg.android.AlipayGphone.SchemeActivity");
        pm.addActivityIfNotPresent(scheme);
        // An implicit activity start only matches filters that include CATEGORY_DEFAULT, so the
        // filter needs it alongside ACTION_VIEW and the alipays scheme.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("alipays");
        pm.addIntentFilterForActivity(scheme, filter);
    }

    /** What the Alipay app does with the page: opens it and submits its form, as the user finishes there. */
    private static void finishInAlipay(String pageUrl) throws Exception {
        String html = read(new URL(pageUrl).openStream());
        // Both patterns expect the attributes in exactly this order and quoting; if either fails
        // to match, the assertion below names the missing form.
        Matcher action = Pattern.compile("<form method=\"post\" action=\"([^\"]+)\"").matcher(html);
        Matcher field = Pattern.compile("<input type=\"hidden\" name=\"([^\"]+)\" value=\"([^\"]*)\"").matcher(html);
        assertTrue("the page has no form", action.find() && field.find());
        // The action is resolved against the page's URL, so a relative action posts to the same
        // host.
        HttpURLConnection post = (HttpURLConnection) new URL(new URL(pageUrl), action.group(1)).openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = post.getOutputStream()) {
            // Only the first hidden field is sent, with its value URL-encoded as UTF-8; a value of
            // a b would go out as a+b.
            out.write((field.group(1) + "=" + URLEncoder.encode(field.group(2), "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, post.getResponseCode());
        // The response body is read and then dropped.
        read(post.getInputStream());
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Stops when read returns -1 at end of stream; with a non-empty buffer, read returns at
        // least 1 otherwise, so 0 never cuts it short.
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        // Closes the stream and decodes the collected bytes as UTF-8.
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
}
