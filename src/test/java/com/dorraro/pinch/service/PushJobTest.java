package com.dorraro.pinch.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.util.Base64;

import com.dorraro.pinch.AppRun;
import com.dorraro.pinch.base.MainActivity;
import com.google.protobuf.Any;
import com.igexin.sdk.message.GTTransmitMessage;
import com.torvinor.im.IMService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        // Signing in saves the session that the push later uses to reconnect.
        AppRun.signIn("13800000001");
        // The app's process was ended: its IM link is gone, the saved session stays.
        IMService.getInstance().stop();

        // The push SDK hands the app's push service the pass-through message: a Base64 Impb.Message.
        GTTransmitMessage message = new GTTransmitMessage();
        message.setPayload(Base64.encode(Impb.Message.newBuilder().setMsgType(Impb.Message.MsgType.MSG_SYSTEM_NOTIFY)
                .setPayload(Any.pack(Impb.MsgSystemNotify.newBuilder().setNotiType(1).build())).build().toByteArray(),
                Base64.DEFAULT));
        // The service is created but not started. onReceiveMessageData is called directly, with
        // the service itself as the context.
        GetuiPushIntentService service = Robolectric.buildService(GetuiPushIntentService.class).create().get();
        service.onReceiveMessageData(service, message);

        Intent next = AppRun.nextScreen(5000);
        assertNotNull("the push opened nothing", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // STATE_AUTH_SUC shows the push also signed in to IM again with the saved session, not
        // only opened the screen.
        assertEquals(IMService.ConnectState.STATE_AUTH_SUC, IMService.getInstance().getConnectState());
    }
}
