/*
 * Signs in a seeded user, opens the user centre, and follows its account entry to a WebActivity
 * whose page ends h5/account. It then sends a payOrder call for 60 diamonds through the JS prompt
 * bridge, as the page's Alipay button would. The reply is read as the last URL loaded into the
 * WebView. It must be a javascript:payComplete( call carrying resultStatus 6001, and the user's
 * backend diamond balance must stay 200. Both controllers are kept in fields so tearDown can close
 * them before the backend stops.
 */
package com.dorraro.pinch.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.dorraro.pinch.AppRun;
import com.dorraro.pinch.R;
import com.dorraro.pinch.userhome.UserCentralActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;

/** J26: from the user center's account entry the user pays for diamonds; the payment answers unpaid and nothing is added. */
@RunWith(RobolectricTestRunner.class)
public class RechargeJobTest {
    private ActivityController<UserCentralActivity> center;
    private ActivityController<WebActivity> account;

    @Before
    public void setUp() {
        AppRun.startBackend();
    }

    @After
    public void tearDown() {
        AppRun.close(account);
        AppRun.close(center);
        AppRun.stopBackend();
    }

    @Test
    public void anAlipayPaymentIsAnsweredUnpaid() {
        long me = AppRun.signIn("13800000001");
        center = Robolectric.buildActivity(UserCentralActivity.class).setup();
        center.get().findViewById(R.id.usercenter_tl_account).performClick();
        Intent next = AppRun.nextScreen(3000);
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        account = Robolectric.buildActivity(WebActivity.class, next).setup();
        WebView page = account.get().findViewById(R.id.webfragment_webview);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("h5/account"));

        // The page's 支付宝 button for 60 diamonds.
        AppRun.jsPrompt(page, "{\"method\":\"payOrder\",\"params\":{\"type\":\"alipay\",\"item_id\":1,\"ioid\":4711,"
                + "\"alipay_trade_info\":\"out_trade_no=4711&subject=60钻石&total_amount=6.00\"}}");
        // Gives the payment time to answer before the WebView's last URL is read.
        AppRun.runFor(1000);

        String answer = shadowOf(page).getLastLoadedUrl();
        // The URL is the assertion message, so a failure shows what the page was sent instead.
        assertTrue(answer, answer.startsWith("javascript:payComplete(") && answer.contains("\"resultStatus\":\"6001\""));
        // Stays at 200: none of the 60 diamonds in the order are added.
        assertEquals(200, (int) Backend.state().diamonds.get(me));
    }
}
