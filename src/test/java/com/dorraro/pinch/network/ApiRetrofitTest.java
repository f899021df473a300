/*
 * Exercises ApiRetrofit's client rules against the backend. These are the app mode carried in the
 * common header, renewal of an expired access token followed by a retry of the call, and sign-out
 * when renewal fails. signIn performs the SMS login and stores the credentials in UserSession, and
 * signInExpired does the same while HttpApi issues tokens that are already expired. loadOwnProfile
 * then makes an authorised call with the stored token. setUp zeroes the SMS interval so repeated
 * code requests are accepted and forces login type 0, and tearDown restores the HttpApi statics
 * captured when the test instance was created.
 */
package com.dorraro.pinch.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dorraro.pinch.AppRun;
import com.dorraro.pinch.app.PinchApplication;
import com.dorraro.pinch.login_reg.LoginActivity;
import com.dorraro.pinch.login_reg.UserInfoBean;
import com.dorraro.pinch.login_reg.UserTokenModel;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.util.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.Backend;
import backend.HttpApi;

/**
 * The client rules of ApiRetrofit against the backend stand-in: the Ipinch-Common header, and the
 * renewal of an expired access token (or sign-out when it cannot be renewed).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PinchApplication.class)
public class ApiRetrofitTest {
    private static final String PHONE = "13800000001";
    /**
     * Both values are captured per instance before any test changes the statics, so tearDown can
     * put the originals back.
     */
    private final long tokenLifetimeMs = HttpApi.tokenLifetimeMs;
    private final long smsIntervalMs = HttpApi.smsIntervalMs;

    @Before
    public void setUp() {
        AppRun.startBackend();
        HttpApi.smsIntervalMs = 0;
        Settings.save("SETTING_LOGIN_TYPE", 0);
    }

    @After
    public void tearDown() {
        HttpApi.tokenLifetimeMs = tokenLifetimeMs;
        HttpApi.smsIntervalMs = smsIntervalMs;
        AppRun.stopBackend();
    }

    /** Phone sign-in as VerifyViewModel does it, with the code the backend sent. */
    private UserTokenModel.TokenBean signIn() {
        // The code is requested first, so the backend has one for smsCode to return.
        ApiRetrofit.getLoginRegService().sms(PHONE).blockingFirst();
        UserTokenModel.TokenBean token = ApiRetrofit.getLoginRegService()
                        .loginSms(PHONE, Backend.smsCode(PHONE)).blockingFirst().getResult();
        UserSession.getInstance().saveCredentials(token.uid, token.access_token, token.refresh_token);
        return token;
    }

    /** Signs in with an access token that has already expired. */
    private UserTokenModel.TokenBean signInExpired() {
        // A lifetime of -1000 yields a token that is already expired. The finally block restores
        // the lifetime even when sign-in throws, so later calls get normal tokens.
        HttpApi.tokenLifetimeMs = -1000;
        try {
            return signIn();
        } finally {
            HttpApi.tokenLifetimeMs = tokenLifetimeMs;
        }
    }

    private UserInfoBean.UserInfoListModel loadOwnProfile() {
        UserSession session = UserSession.getInstance();
        return ApiRetrofit.getLoginRegService()
                        .getUserInfo(session.getUserId(), String.valueOf(session.getUserId()), session.getAccessToken())
                        .blockingFirst();
    }

    @Test
    public void commonHeaderTellsTheServerTheAppMode() {
        // In screen-share mode the header's appid is 10001, and the backend refuses an account that
        // never switched to that mode.
        Settings.save("SETTING_LOGIN_TYPE", 1);
        try {
            signIn();
            fail("signed in from screen-share mode");
        } catch (RuntimeException e) {
            // The refusal surfaces as a RuntimeException from blockingFirst, and getErrorCode
            // extracts 493 from it.
            assertEquals(493, ApiRetrofit.getErrorCode(e));
        }

        Settings.save("SETTING_LOGIN_TYPE", 0);
        UserTokenModel.TokenBean token = signIn();
        // The token returned must be the one the backend currently holds for that uid.
        assertEquals(Backend.state().tokens.get((long) token.uid), token.access_token);
    }

    @Test
    public void expiredTokenIsRenewedAndTheCallRetried() {
        UserTokenModel.TokenBean token = signInExpired();

        // This call meets the expired token, and it succeeds only if the client renews the token
        // and retries.
        UserInfoBean.UserInfoListModel profile = loadOwnProfile();

        assertEquals(0, profile.getStatus());
        assertEquals(token.uid, profile.getResult().get(0).getUid());
        String renewed = UserSession.getInstance().getAccessToken();
        // Renewal must have stored a different token in the session, and that token must be the
        // backend's current one.
        assertNotEquals(token.access_token, renewed);
        assertEquals(renewed, Backend.state().tokens.get((long) token.uid));
    }

    @Test
    public void failedRenewalSignsOut() {
        UserTokenModel.TokenBean token = signInExpired();
        // The refresh token is swapped for one the backend never issued, so renewal is refused.
        UserSession.getInstance().saveCredentials(token.uid, token.access_token, "refresh-token-never-issued");

        try {
            loadOwnProfile();
            fail("the call went through with an expired token");
        } catch (RuntimeException e) {
            assertEquals(401, ApiRetrofit.getErrorCode(e));
        }

        // A uid of 0 shows that the session was cleared.
        assertEquals(0, UserSession.getInstance().getUserId());
        // The login screen is started through the main looper, so the looper is idled before the
        // next started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
