package com.dorraro.pinch.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.util.Base64;

import com.dorraro.pinch.AppRun;
import com.dorraro.pinch.base.MainActivity;
import com.dorraro.pinch.discovery.DiscoveryApi;
import com.dorraro.pinch.network.ApiRetrofit;
import com.dorraro.pinch.notificaition.NotificationService;
import com.dorraro.pinch.user.UserSession;
import com.google.protobuf.Any;
import com.igexin.sdk.message.GTTransmitMessage;
import com.torvinor.im.IMService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import impb.Impb;

/** J35: a system notice pushed while the app is off IM signs it in to IM and opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {
    @Before
    public void setUp() {
        AppRun.startBackend();
    }

    @After
    public void tearDown() {
        AppRun.stopBackend();
    }

    @Test
    public void aSystemNoticePushSignsInToImAndOpensTheMainScreen() {
        long me = AppRun.signIn("13800000001");
        // The app's process was ended: its IM link is gone, the saved session stays.
        IMService.getInstance().stop();
        String benToken = AppRun.peerToken("13800000002");
        HashMap<String, Object> comment = new HashMap<>();
        comment.put("text", "拍得真好");
        ApiRetrofit.getInstance().create(DiscoveryApi.class).postComment(10002, benToken, 1, 0, comment).blockingFirst();

        // The push SDK hands the app's push service the pass-through message: a Base64 Impb.Message.
        GTTransmitMessage message = new GTTransmitMessage();
        message.setPayload(Base64.encode(Impb.Message.newBuilder().setMsgType(Impb.Message.MsgType.MSG_SYSTEM_NOTIFY)
                .setPayload(Any.pack(Impb.MsgSystemNotify.newBuilder().setNotiType(1).build())).build().toByteArray(),
                Base64.DEFAULT));
        GetuiPushIntentService service = Robolectric.buildService(GetuiPushIntentService.class).create().get();
        service.onReceiveMessageData(service, message);

        Intent next = AppRun.nextScreen(5000);
        assertNotNull("the push opened nothing", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(IMService.ConnectState.STATE_AUTH_SUC, IMService.getInstance().getConnectState());
        List<?> items = (List<?>) ((Map<?, ?>) ApiRetrofit.getInstance().create(NotificationService.class)
                .fetchNotifications(me, UserSession.getInstance().getAccessToken()).blockingFirst().getResult()).get("items");
        assertEquals(1, items.size());
    }
}
