/*
 * Drives phone sign-in end to end under Robolectric against a backend that each test starts and
 * stops. A test opens the login screen, types a number, taps next and follows the intent the app
 * fires to the verify screen. It then types the code the backend itself holds for that number, or
 * a code known to differ from it. It checks where the app goes next: the main screen for a known
 * number, the profile form for a new one, or an error dialog for a wrong code. A further test
 * checks the resend countdown.
 */
package com.dorraro.pinch.login_reg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.dorraro.pinch.AppRun;
import com.dorraro.pinch.R;
import com.dorraro.pinch.base.MainActivity;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.userhome.UserHomeActivity;
import com.dorraro.pinch.verify.VerifyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.Backend;
import backend.HttpApi;

/** J2: sign in with a phone number and the SMS code, from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class PhoneSignInJobTest {
    @Before
    public void setUp() {
        // Every test gets its own backend start here and a matching stop in tearDown.
        AppRun.startBackend();
    }

    @After
    public void tearDown() {
        // Kept screens are closed before the backend stops, the reverse of the order in which they
        // were set up.
        AppRun.closeKept();
        AppRun.stopBackend();
    }

    /** Types the phone on the login screen and taps next; returns the verify screen. */
    private VerifyActivity askForCode(String phone) {
        // Opened through openKept so that closeKept in tearDown can close it.
        LoginActivity login = AppRun.openKept(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.input_phone)).setText(phone);
        login.findViewById(R.id.next).performClick();
        // Waits up to 5000 ms for the app to start another screen; a null result means no screen
        // was started.
        Intent verify = AppRun.nextScreen(5000);
        assertNotNull("no verify screen", verify);
        // The route is checked by component class name before the screen is opened, so a wrong
        // route fails here.
        assertEquals(VerifyActivity.class.getName(), verify.getComponent().getClassName());
        return AppRun.openKept(verify);
    }

    /**
     * Only sets the text and taps nothing, so the verify screen must act on the entered code
     * itself; callers then wait for the next screen.
     */
    private void typeCode(VerifyActivity verify, String code) {
        ((EditText) verify.findViewById(R.id.verify_code)).setText(code);
    }

    @Test
    public void knownPhoneReachesTheMainScreen() {
        String phone = "13800000001";
        VerifyActivity verify = askForCode(phone);

        typeCode(verify, Backend.smsCode(phone));

        Intent next = AppRun.nextScreen(8000);
        assertNotNull("the code led nowhere", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The session must now carry the backend's user id for this number.
        assertEquals(10001, UserSession.getInstance().getUserId());
        AppRun.openKept(next);
    }

    @Test
    public void newPhoneGoesOnToTheProfileForm() {
        String phone = "13900000009";
        VerifyActivity verify = askForCode(phone);

        typeCode(verify, Backend.smsCode(phone));

        Intent next = AppRun.nextScreen(8000);
        assertNotNull("the code led nowhere", next);
        assertEquals(UserHomeActivity.class.getName(), next.getComponent().getClassName());
        // The new number is handed to the profile form as the EXTRA_PHONE extra.
        assertEquals(phone, next.getStringExtra("EXTRA_PHONE"));
        AppRun.openKept(next);
    }

    @Test
    public void wrongCodeShowsTheErrorAndStays() {
        String phone = "13800000001";
        VerifyActivity verify = askForCode(phone);
        // Picks a code that surely differs from the real one: "1111" if the real code is "0000",
        // otherwise "0000".
        String wrong = Backend.smsCode(phone).equals("0000") ? "1111" : "0000";

        typeCode(verify, wrong);

        // A wrong code must start no screen within 3000 ms.
        assertNull(AppRun.nextScreen(3000));
        Dialog error = ShadowDialog.getLatestDialog();
        assertNotNull("no error shown", error);
        assertTrue(AppRun.visibleTexts(error.getWindow().getDecorView())
                        .contains(verify.getString(R.string.illegal_verfiy_code)));
        assertFalse(verify.isFinishing());
        // A user id of 0 shows that no session was set.
        assertEquals(0, UserSession.getInstance().getUserId());
    }

    @Test
    public void resendingMidCountCountsDownOnce() {
        VerifyActivity verify = askForCode("13800000001");
        TextView resend = verify.findViewById(R.id.resent);
        long smsIntervalMs = HttpApi.smsIntervalMs;
        // An interval of 0 lets the resend go through at once; the finally block restores the old
        // value even if the click throws.
        HttpApi.smsIntervalMs = 0;
        try {
            resend.performClick();
            // Gives the resend request time to complete before the countdown is checked.
            AppRun.runFor(1500);
        } finally {
            HttpApi.smsIntervalMs = smsIntervalMs;
        }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One more second of main-looper time must move the label to exactly 59, which shows one
        // countdown ticking once per second after the resend.
        assertEquals(verify.getString(R.string.resend_verify_code, 59), resend.getText().toString());
    }
}
