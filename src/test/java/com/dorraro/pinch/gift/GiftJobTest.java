/*
 * Signs in, builds MainActivity and enters room 3. From the gift panel the user then sends the
 * room's creator the same gift three times. The backend's diamond balance is checked after each
 * send. The first two sends cost 100 each and the first shows a gift view in the room. The third,
 * with no balance left, brings up the recharge prompt and charges nothing. Both activity
 * controllers are closed in tearDown, the room before main.
 */
package com.dorraro.pinch.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorraro.pinch.AppRun;
import com.dorraro.pinch.R;
import com.dorraro.pinch.base.MainActivity;
import com.dorraro.pinch.watching.ChatRoomDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import backend.Backend;

/** J25: in a room, the user sends the host a gift from the panel, sees it shown, and is offered a recharge once short. */
@RunWith(RobolectricTestRunner.class)
public class GiftJobTest {
    private ActivityController<MainActivity> main;
    private ActivityController<ChatRoomDetailActivity> room;

    @Before
    public void setUp() {
        AppRun.startBackend();
        // The room's quiz plays its countdown sounds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
    }

    @After
    public void tearDown() {
        AppRun.close(room);
        AppRun.close(main);
        AppRun.stopBackend();
    }

    @Test
    public void aGiftIsPaidAndShownThenTheRechargePromptComes() {
        long me = AppRun.signIn("13800000001");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        room = AppRun.enterRoom(main.get(), 3);
        // The host is the room's creator as stored in the backend. His id forms part of the tag
        // that the shown gift carries.
        long host = Backend.state().rooms.get(3).getCreator();

        room.get().findViewById(R.id.iv_gift).performClick();
        AppRun.runFor(1500);
        View panel = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The panel must show the starting balance of 200 before any gift is chosen. The failure
        // message prints all visible texts.
        assertTrue(AppRun.visibleTexts(panel), AppRun.visibleTexts(panel).contains("200 充值"));
        View rocket = AppRun.withText(panel, "火箭");
        // Walks up from the gift's label to the view directly inside the RecyclerView, so the
        // click goes to the whole gift item rather than to its text.
        while (!(rocket.getParent() instanceof RecyclerView)) {
            rocket = (View) rocket.getParent();
        }
        rocket.performClick();

        panel.findViewById(R.id.tv_send).performClick();
        AppRun.runFor(1500);
        // Worked numbers: 200 at the start, minus 100 for one rocket, leaves 100. The panel must
        // show the same figure.
        assertEquals(100, (int) Backend.state().diamonds.get(me));
        assertTrue(AppRun.visibleTexts(panel).contains("100 余额"));
        // The gift shown in the room is found by a tag built from "4_", the host's id and the
        // sender's id.
        assertNotNull("no gift shown in the room", room.get().getWindow().getDecorView().findViewWithTag("4_" + host + "_" + me));

        panel.findViewById(R.id.tv_send).performClick();
        AppRun.runFor(1500);
        // The second send takes the remaining 100, leaving 0.
        assertEquals(0, (int) Backend.state().diamonds.get(me));

        panel.findViewById(R.id.tv_send).performClick();
        AppRun.runFor(1000);
        Dialog prompt = ShadowDialog.getLatestDialog();
        String texts = AppRun.visibleTexts(prompt.getWindow().getDecorView());
        assertTrue(texts, texts.contains("钻石余额不足哦") && texts.contains("去充值"));
        // With a balance of 0, the third send only opens the prompt. The backend balance stays at
        // 0 and does not go negative.
        assertEquals(0, (int) Backend.state().diamonds.get(me));
    }
}
