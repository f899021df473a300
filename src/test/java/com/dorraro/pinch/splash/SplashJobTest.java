/*
 * Checks where the splash screen leads on its own. It goes to login when there is no saved
 * session, to login again when the backend is stopped before start, and to the main screen after
 * an IM sign-in when credentials are saved. Each test builds SplashActivity through Robolectric
 * and takes the next started screen from AppRun.nextScreen. The backend is started for each test
 * and stopped in tearDown.
 */
package com.dorraro.pinch.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.dorraro.pinch.AppRun;
import com.dorraro.pinch.base.MainActivity;
import com.dorraro.pinch.login_reg.LoginActivity;
import com.dorraro.pinch.login_reg.UserTokenModel;
import com.dorraro.pinch.user.UserSession;
import com.torvinor.im.IMService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** J1: the app starts at the splash and goes on by itself to the login or the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashJobTest {
    @Before
    public void setUp() {
        AppRun.startBackend();
    }

    @After
    public void tearDown() {
        AppRun.stopBackend();
    }

    @Test
    public void withoutSessionTheLoginScreenOpens() {
        Robolectric.buildActivity(SplashActivity.class).setup();

        Intent next = AppRun.nextScreen(8000);

        assertNotNull("the splash went nowhere", next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /** With the backend unreachable at start, the splash goes on to the login screen without crashing. */
    @Test
    public void withoutNetworkTheLoginScreenStillOpens() {
        // Stops the backend just after setUp started it, so the splash's requests find no server.
        Backend.stop();
        Robolectric.buildActivity(SplashActivity.class).setup();

        Intent next = AppRun.nextScreen(8000);

        // The crashes are compared as text so that a failure prints them, and "[]" is the toString
        // of an empty list.
        assertEquals("the app crashed", "[]", AppRun.crashes().toString());
        assertNotNull("the splash went nowhere", next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withSavedSessionTheMainScreenOpensAfterImLogin() {
        String phone = "13800000001";
        // A token is obtained outside the UI and saved as if left over from an earlier run.
        UserTokenModel.TokenBean token = AppRun.token(phone);
        UserSession.getInstance().saveCredentials(token.uid, token.access_token, token.refresh_token);

        Robolectric.buildActivity(SplashActivity.class).setup();

        // This bound is the largest in the file, and the IM sign-in that precedes the main screen
        // is checked below.
        Intent next = AppRun.nextScreen(14000);
        assertNotNull("the splash went nowhere", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(IMService.ConnectState.STATE_AUTH_SUC, IMService.getInstance().getConnectState());
    }
}
