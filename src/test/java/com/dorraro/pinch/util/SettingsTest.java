package com.dorraro.pinch.util;

import static org.junit.Assert.assertEquals;

import com.dorraro.pinch.app.PinchApplication;
import com.dorraro.pinch.login_reg.UserInfoBean;
import com.dorraro.pinch.user.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The signed-in user's profile is kept in Settings, so a new process finds it again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PinchApplication.class)
public class SettingsTest {

    @Test
    public void profileSurvivesAProcessRestart() {
        UserInfoBean user = new UserInfoBean();
        user.setUid(10002);
        user.setNick("Ben");
        user.setSex(2);
        // saveUserInfo must persist the profile in Settings, not only in memory.
        UserSession.getInstance().saveUserInfo(RuntimeEnvironment.getApplication(), user);
        // A new process starts without the profile in memory.
        UserSession.getInstance().setUserInfo(null);

        // With nothing in memory, getUserInfo has to read the profile back from Settings.
        UserInfoBean restored = UserSession.getInstance().getUserInfo(RuntimeEnvironment.getApplication());

        assertEquals(10002, restored.getUid());
        assertEquals("Ben", restored.getNick());
        assertEquals(2, restored.getSex());
    }
}
