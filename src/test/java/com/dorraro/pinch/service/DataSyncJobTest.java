/*
 * Covers two background duties. After sign-in, the data service the app starts saves the profile
 * and gift catalogue and unpacks a gift effect into the cache. A sign-in with the same phone on
 * another device signs this one out. The first test runs the started service intent through a
 * ServiceController and waits for the effect's data.json. The second opens the main screen, opens
 * IM peer links for the same phone and for another account, and waits for the main screen to
 * finish. tearDown destroys whichever controllers were built and sets the SMS interval to 60
 * seconds.
 */
package com.dorraro.pinch.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.dorraro.pinch.AppRun;
import com.dorraro.pinch.ImPeer;
import com.dorraro.pinch.base.MainActivity;
import com.dorraro.pinch.gift.bean.GiftBean;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.util.Settings;
import com.dorraro.pinch.util.StorageUtils;
import com.torvinor.im.IMService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import backend.Backend;
import backend.HttpApi;
import impb.Impb;

/** J36: profile and gift catalogue kept in sync in the background; signed out when signed in elsewhere. */
@RunWith(RobolectricTestRunner.class)
public class DataSyncJobTest {
    /**
     * Null unless the first test built it, which is why tearDown checks before destroying it.
     */
    private ServiceController<GetDataIntentService> service;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        AppRun.startBackend();
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
        if (main != null) {
            main.destroy();
        }
        // Set to the fixed value 60 * 1000L, which is 60000.
        HttpApi.smsIntervalMs = 60 * 1000L;
        AppRun.stopBackend();
    }

    @Test
    public void theDataServiceSavesTheProfileAndUnpacksGiftEffects() {
        Application app = RuntimeEnvironment.getApplication();
        AppRun.signIn("13800000001");
        // Robolectric records the started service but does not run it until it is built from this
        // intent.
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull("the sign-in started no service", started);

        // Runs the service with flags 0 and start id 1.
        service = Robolectric.buildService(GetDataIntentService.class, started).create().startCommand(0, 1);
        File effect = new File(StorageUtils.getGiftCacheFileDir(app), "跑车");
        // The wait's result is not asserted here, so the checks on the effect's files below fail
        // if time ran out.
        AppRun.runUntil(() -> new File(effect, "data.json").exists(), 8000);

        // The profile cached in the session must carry the backend's nick for user 10001.
        assertEquals(Backend.state().users.get(10001L).nick, UserSession.getInstance().getUserInfo(app).getNick());
        // The saved catalogue holds 4 gifts.
        assertEquals(4, ((List<GiftBean>) Settings.getObject(app, "setting_gift_json")).size());
        assertTrue(new File(effect, "data.json").exists());
        assertTrue(new File(effect, "images").list().length > 0);
    }

    @Test
    public void signingInElsewhereSignsOutHere() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRun.signIn("13800000001");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // The same phone asks for a code again at once, on the other device.
        HttpApi.smsIntervalMs = 0;

        // try-with-resources closes both peer links even when an assertion fails.
        try (ImPeer elsewhere = AppRun.peer("13800000001"); ImPeer ben = AppRun.peer("13800000002")) {
            // The wait's result is not checked here; isFinishing is asserted below.
            AppRun.runUntil(() -> main.get().isFinishing(), 5000);

            assertEquals("登录状态过期，请重新登录", ShadowToast.getTextOfLatestToast());
            assertTrue(main.get().isFinishing());
            assertEquals(0, UserSession.getInstance().getUserId());
            assertEquals(IMService.ConnectState.STATE_UNCONNECTED, IMService.getInstance().getConnectState());
            // The stand-in: the account's link is the new one.
            ben.send(Impb.Message.MsgType.MSG_PEER_IM,
                    Impb.MsgPeerIm.newBuilder().setReceiver(10001).setContent("你好").build());
            // A message addressed to 10001 has to reach the peer link that signed in with the same
            // phone.
            assertEquals("你好", elsewhere.readUntil(Impb.Message.MsgType.MSG_PEER_IM).getPayload()
                    .unpack(Impb.MsgPeerIm.class).getContent());
        }
    }
}
