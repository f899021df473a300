/*
 * Takes a new phone number through login and SMS verification to the registration form in
 * UserHomeActivity. The verify screen gets the code that Backend.smsCode reports for that number.
 * The form gets an avatar from the picker, a gender confirmed in a dialog and the default birth
 * date. It is first submitted without a nickname, which the app refuses, then with one. The test
 * then finds the new account in backend state and checks each stored field and the uploaded avatar
 * object.
 */
package com.dorraro.pinch.userhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorraro.pinch.AppRun;
import com.dorraro.pinch.R;
import com.dorraro.pinch.login_reg.LoginActivity;
import com.dorraro.pinch.verify.VerifyActivity;
import com.dorraro.pinch.web.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import backend.Backend;
import backend.State;

/** J4: a new phone number fills in the profile form (avatar, nickname, birth date, gender) and registers. */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobTest {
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
    public void anEmptyNicknameIsAskedForThenTheAccountIsRegistered() throws IOException {
        String phone = "13900000011";
        LoginActivity login = AppRun.openKept(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.input_phone)).setText(phone);
        login.findViewById(R.id.next).performClick();
        VerifyActivity verify = AppRun.openKept(AppRun.nextScreen(5000));
        ((EditText) verify.findViewById(R.id.verify_code)).setText(Backend.smsCode(phone));
        Intent next = AppRun.nextScreen(8000);
        assertEquals(UserHomeActivity.class.getName(), next.getComponent().getClassName());
        UserHomeActivity form = AppRun.openKept(next);

        ((ViewGroup) form.findViewById(R.id.user_home_iv_icon).getParent()).getChildAt(1).performClick();
        AppRun.takePickerPhoto(form);
        // Waits for the backend to hold an object and for the loading view to be hidden, so the
        // upload is done before the form is submitted.
        assertTrue("the avatar was not uploaded", AppRun.runUntil(() -> !Backend.state().objects.isEmpty()
                && form.findViewById(R.id.loading_view).getVisibility() != View.VISIBLE, 8000));
        form.findViewById(R.id.radio_female).performClick();
        // Choosing a gender opens a dialog, and tv_hint_right confirms the choice.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_hint_right).performClick();
        form.findViewById(R.id.input_birth_date).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.runFor(300);
        form.findViewById(R.id.next).performClick();
        // With no nickname the app shows the nickname hint as a toast, and no screen opens within
        // 1000 ms.
        assertEquals(form.getString(R.string.hint_pengpeng_name), ShadowToast.getTextOfLatestToast());
        assertNull(AppRun.nextScreen(1000));

        ((EditText) form.findViewById(R.id.input_nickname)).setText("Dora");
        form.findViewById(R.id.next).performClick();
        Intent invite = AppRun.nextScreen(5000);
        assertNotNull("registering led nowhere", invite);
        assertEquals(WebActivity.class.getName(), invite.getComponent().getClassName());
        // Scans every user and keeps the last one whose phone matches; null means no account was
        // created.
        State.User user = null;
        for (State.User u : Backend.state().users.values()) {
            user = phone.equals(u.phone) ? u : user;
        }
        assertNotNull("no account for " + phone, user);
        assertEquals("Dora", user.nick);
        // The female choice is stored as sex 3.
        assertEquals(3, user.sex);
        assertEquals("2000-01-01", user.birth_date);
        assertTrue(user.icon, user.icon.contains("oss/com/"));
        // The object key is the part of the icon URL after "oss/com/", 8 characters long, so the
        // stored icon points at the uploaded object.
        assertNotNull(Backend.state().objects.get(user.icon.substring(user.icon.indexOf("oss/com/") + 8)));
    }
}
