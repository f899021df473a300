/*
 * Runs the invite-code journey end to end under Robolectric. A user whose backend record has
 * inviteAsked cleared signs in with phone and SMS code, lands on a web page ending h5/invite_code,
 * and submits codes through the page's JS prompt bridge. A refused code must keep the user on the
 * page with an error toast and no inviter. A friend's code must record the inviter and open the
 * main screen for that user. Kept activities are closed before the backend stops.
 */
package com.dorraro.pinch.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.dorraro.pinch.AppRun;
import com.dorraro.pinch.R;
import com.dorraro.pinch.base.MainActivity;
import com.dorraro.pinch.login_reg.LoginActivity;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.verify.VerifyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.State;

/** J5: the invite-code page the app opens after signing in, until a code is entered. */
@RunWith(RobolectricTestRunner.class)
public class InviteCodeJobTest {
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
    public void aWrongCodeIsRefusedAndAFriendsCodeLeadsToTheMainScreen() {
        String phone = "13800000003";
        State.User user = Backend.state().users.get(10003L);
        // The test clears this flag before signing in and then expects the invite page; inviter is
        // later read back from this same object.
        user.inviteAsked = false;
        LoginActivity login = AppRun.openKept(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.input_phone)).setText(phone);
        login.findViewById(R.id.next).performClick();
        VerifyActivity verify = AppRun.openKept(AppRun.nextScreen(5000));
        ((EditText) verify.findViewById(R.id.verify_code)).setText(Backend.smsCode(phone));
        Intent page = AppRun.nextScreen(8000);
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra(WebActivity.EXTRA_URL).endsWith("h5/invite_code"));
        WebActivity invite = AppRun.openKept(page);
        WebView web = invite.findViewById(R.id.webfragment_webview);

        AppRun.jsPrompt(web, "{\"method\":\"sendCode\",\"params\":{\"code\":\"P99999\"}}");
        // The test expects null here: no screen is started within 1500 ms after a refused code.
        assertNull(AppRun.nextScreen(1500));
        assertEquals("邀请码错误", ShadowToast.getTextOfLatestToast());
        // The refused code P99999 leaves inviter at 0; the accepted code P10001 below must set it
        // to 10001.
        assertEquals(0, user.inviter);

        AppRun.jsPrompt(web, "{\"method\":\"sendCode\",\"params\":{\"code\":\"P10001\"}}");
        Intent next = AppRun.nextScreen(8000);
        assertNotNull("the code led nowhere", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(10001, user.inviter);
        // The session must belong to 10003, the backend user fetched at the start.
        assertEquals(10003, UserSession.getInstance().getUserId());
    }
}
