/*
 * Drives the app under Robolectric against a backend started before each test and stopped after
 * it. Both tests go through the settings screen reached from the user centre. The first links a QQ
 * id to the signed-in user directly in the backend state, unbinds it through the account-binding
 * page and a confirmation dialog, then logs out and checks that both the session and the backend
 * token are gone. The second stops the backend before opening the binding page and checks that
 * backing out lands on the settings list again. findText walks the view tree to find the log-out
 * label.
 */
package com.dorraro.pinch.userhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorraro.pinch.AppRun;
import com.dorraro.pinch.R;
import com.dorraro.pinch.login_reg.LoginActivity;
import com.dorraro.pinch.user.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.State;

/** J7: unbind a linked social account and log out, from the settings reached through the user centre. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobTest {
    @Before
    public void setUp() {
        AppRun.startBackend();
    }

    @After
    public void tearDown() {
        // Activities opened with openKept are closed before the backend is stopped.
        AppRun.closeKept();
        AppRun.stopBackend();
    }

    @Test
    public void unbindQqThenLogOut() {
        int uid = AppRun.signIn("13800000001");
        State.User user = Backend.state().users.get((long) uid);
        // The openid is set on the backend's own user record before any screen opens, so the
        // binding page loads the account as already linked. The later assertion reads this same
        // object to see the unbind reach the backend.
        user.qq_openid = "QQ-OPENID-1";
        UserCentralActivity centre = AppRun.openKept(new Intent(RuntimeEnvironment.getApplication(), UserCentralActivity.class));
        centre.findViewById(R.id.usercenter_tl_setting).performClick();
        SettingActivity settings = AppRun.openKept(AppRun.nextScreen(3000));
        settings.findViewById(R.id.setting_tl_account_binding).performClick();
        // The binding page fills in asynchronously, so the test waits up to 5000 ms for the QQ row
        // to exist and show the bound label.
        assertTrue(AppRun.runUntil(() -> settings.findViewById(R.id.account_tl_qq) != null
                && AppRun.visibleTexts(settings.findViewById(R.id.account_tl_qq)).contains("已绑定"), 5000));
        View qq = settings.findViewById(R.id.account_tl_qq);

        qq.performClick();
        // The dialog's confirm button has the id dialog_tv_clear_chat, the same id the
        // cache-clearing dialog in SettingsJobTest uses.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_clear_chat).performClick();
        assertTrue(AppRun.runUntil(() -> AppRun.visibleTexts(qq).contains("未绑定"), 5000));
        // An unbound account is stored as an empty string, not null.
        assertEquals("", user.qq_openid);

        // Backing out inside SettingActivity leaves the binding page for the settings list, where
        // the log-out entry is; 300 ms lets the switch settle before the search.
        settings.onBackPressed();
        AppRun.runFor(300);
        findText(settings.getWindow().getDecorView(), "退出登录").performClick();
        Intent next = AppRun.nextScreen(3000);
        assertNotNull("logging out led nowhere", next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Logging out resets the session's user id to 0 and removes this user's token from the
        // backend.
        assertEquals(0, UserSession.getInstance().getUserId());
        assertFalse(Backend.state().tokens.containsKey((long) uid));
    }

    /** With no profile loaded and the network gone, leaving the account binding goes back to the settings. */
    @Test
    public void backFromAccountBindingWithoutProfile() {
        AppRun.signIn("13800000001");
        AppRun.forgetProfiles();
        Backend.stop();
        UserCentralActivity centre = AppRun.openKept(new Intent(RuntimeEnvironment.getApplication(), UserCentralActivity.class));
        centre.findViewById(R.id.usercenter_tl_setting).performClick();
        SettingActivity settings = AppRun.openKept(AppRun.nextScreen(3000));
        settings.findViewById(R.id.setting_tl_account_binding).performClick();
        // With the backend stopped, loading the binding page fails, and the test waits for the
        // network-error toast.
        assertTrue(AppRun.runUntil(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()), 5000));

        settings.onBackPressed();
        AppRun.runFor(300);

        // No QQ row after back means the unloaded binding page was left; finding the log-out text
        // shows the settings list is back.
        assertNull(settings.findViewById(R.id.account_tl_qq));
        assertNotNull(AppRun.withText(settings.getWindow().getDecorView(), "退出登录"));
    }

    /**
     * Depth-first search that returns the first TextView whose text equals text exactly, children
     * in index order. It returns null when nothing matches, in which case the caller's
     * performClick throws.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
