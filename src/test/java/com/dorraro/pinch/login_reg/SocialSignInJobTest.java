/*
 * Drives a first sign-in through the social login button from start to finish: splash, login,
 * phone binding, SMS verification, profile form, invite page and main screen. It then checks the
 * backend's user record and signs in a second time with the same button alone. Each screen comes
 * from the next intent AppRun.nextScreen returns, is checked in open and is started through
 * AppRun.openKept, so tearDown can close it. The backend is started fresh for each test, and the
 * verification code is read from Backend.smsCode rather than entered from a message.
 */
package com.dorraro.pinch.login_reg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorraro.pinch.AppRun;
import com.dorraro.pinch.R;
import com.dorraro.pinch.base.MainActivity;
import com.dorraro.pinch.splash.SplashActivity;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.userhome.UserHomeActivity;
import com.dorraro.pinch.verify.VerifyActivity;
import com.dorraro.pinch.web.WebActivity;
import com.torvinor.im.IMService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import backend.Backend;
import backend.State;

/** J3: sign in with QQ; a new QQ account binds a phone and registers, and then signs in with QQ alone. */
@RunWith(RobolectricTestRunner.class)
public class SocialSignInJobTest {
    @Before
    public void setUp() {
        AppRun.startBackend();
    }

    @After
    public void tearDown() {
        // Screens opened through openKept are closed first and the backend is stopped last, the
        // reverse of the order in which setUp and the test brought them up.
        AppRun.closeKept();
        AppRun.stopBackend();
    }

    /**
     * Fails with "no <Screen> opened" when the intent is null. It then compares the component
     * class name before starting the activity, so a wrong screen fails here and not at a later
     * findViewById.
     */
    private <T extends Activity> T open(Intent intent, Class<T> expected) {
        assertNotNull("no " + expected.getSimpleName() + " opened", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return AppRun.openKept(intent);
    }

    @Test
    public void aNewQqAccountBindsAPhoneAndThenSignsInWithQqAlone() throws IOException {
        String phone = "13900000021";
        AppRun.openKept(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        // The splash moves on without input. Its wait bound is 8000, larger than the 5000 used
        // between the later screens.
        LoginActivity login = open(AppRun.nextScreen(8000), LoginActivity.class);
        login.findViewById(R.id.third_qq).performClick();
        BindingPhoneActivity binding = open(AppRun.nextScreen(5000), BindingPhoneActivity.class);
        ((EditText) binding.findViewById(R.id.input_phone)).setText(phone);
        binding.findViewById(R.id.tv_next).performClick();
        VerifyActivity verify = open(AppRun.nextScreen(5000), VerifyActivity.class);
        ((EditText) verify.findViewById(R.id.verify_code)).setText(Backend.smsCode(phone));
        UserHomeActivity form = open(AppRun.nextScreen(8000), UserHomeActivity.class);
        ((ViewGroup) form.findViewById(R.id.user_home_iv_icon).getParent()).getChildAt(1).performClick();
        AppRun.takePickerPhoto(form);
        // The upload counts as done only when the backend holds at least one stored object and the
        // loading view is no longer VISIBLE. Both must hold within the 8000 bound.
        assertTrue("the avatar was not uploaded", AppRun.runUntil(() -> !Backend.state().objects.isEmpty()
                && form.findViewById(R.id.loading_view).getVisibility() != View.VISIBLE, 8000));
        ((EditText) form.findViewById(R.id.input_nickname)).setText("Qiu");
        form.findViewById(R.id.radio_male).performClick();
        // Picking a gender brings up a dialog, and its right-hand hint is pressed to confirm the
        // choice.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_hint_right).performClick();
        form.findViewById(R.id.input_birth_date).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.runFor(300);
        form.findViewById(R.id.next).performClick();
        WebActivity invite = open(AppRun.nextScreen(5000), WebActivity.class);
        invite.findViewById(R.id.tv_right).performClick();

        open(AppRun.nextScreen(8000), MainActivity.class);
        // The session gives an int uid, and the users map is read with a Long key. The (long) cast
        // matters because a boxed Integer never equals a Long.
        int uid = UserSession.getInstance().getUserId();
        State.User user = Backend.state().users.get((long) uid);
        assertEquals(phone, user.phone);
        assertEquals("Qiu", user.nick);
        assertFalse("the QQ account was not bound", user.qq_openid.isEmpty());

        // Later, the app started afresh without a session: the login screen.
        AppRun.closeKept();
        // Stopping IM and logging out leaves no session, so the next tap has to sign in from the
        // account binding alone.
        IMService.getInstance().stop();
        UserSession.getInstance().logout();
        // The first login activity has been closed, but it still serves as the Context for
        // building the new intent.
        login = open(new Intent(login, LoginActivity.class), LoginActivity.class);
        login.findViewById(R.id.third_qq).performClick();
        open(AppRun.nextScreen(8000), MainActivity.class);
        // The second social sign-in reaches the main screen with the same uid, and no binding or
        // verification screen comes in between.
        assertEquals(uid, UserSession.getInstance().getUserId());
    }
}
