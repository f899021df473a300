/*
 * Starts from SplashActivity with a signed-in user and waits up to 14000 ms for it to launch
 * MainActivity. The test finds the normal and hot room pages among the home page's child fragments
 * and checks the category titles. It then switches to the hot page by tapping its title. Tapping a
 * room there must launch the room screen for room 2 and add the user to that room's members in the
 * backend. tearDown finishes the home screen, if one opened, and then the splash screen.
 */
package com.dorraro.pinch.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dorraro.pinch.AppRun;
import com.dorraro.pinch.R;
import com.dorraro.pinch.base.MainActivity;
import com.dorraro.pinch.user.ActivityTracker;
import com.dorraro.pinch.splash.SplashActivity;
import com.dorraro.pinch.util.Json2Proto;
import com.dorraro.pinch.watching.ChatRoomDetailActivity;
import com.dorraro.pinch.watching.chatroom.ChatRoomHotFragment;
import com.dorraro.pinch.watching.chatroom.ChatRoomNormalFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;
import impb.Impb;

/** J18: on the home screen the user browses the rooms, opens the hot page and enters a room from it. */
@RunWith(RobolectricTestRunner.class)
public class BrowseRoomsJobTest {
    private ActivityController<SplashActivity> splash;
    private MainActivity home;

    @Before
    public void setUp() {
        AppRun.startBackend();
    }

    @After
    public void tearDown() {
        // home stays null if the test fails before the splash hands over, so it is finished only
        // when set.
        if (home != null) {
            home.finish();
        }
        splash.get().finish();
        AppRun.stopBackend();
    }

    @Test
    public void hotPageListsTheRoomsAndATapEntersOne() {
        // signIn's result is kept as an int here and widened to long for the membership check.
        int uid = AppRun.signIn("13800000002");
        splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Opened with open rather than openKept, so tearDown finishes it itself.
        home = AppRun.open(AppRun.nextScreen(14000));
        AppRun.runFor(1500);
        Fragment homePage = home.getSupportFragmentManager().getFragments().get(0);
        Fragment normal = null;
        Fragment hot = null;
        // Each page of the home fragment is checked against both types. The last page of each type
        // wins, and a type that never appears leaves its variable null.
        for (Fragment page : homePage.getChildFragmentManager().getFragments()) {
            normal = page instanceof ChatRoomNormalFragment ? page : normal;
            hot = page instanceof ChatRoomHotFragment ? page : hot;
        }
        String titles = AppRun.visibleTexts(normal.getView().findViewById(R.id.recyclerview_title));
        // The expected text ends with " | " after the last title, as the separator follows every
        // entry.
        assertEquals("全部 | 热门 | 聊天 | 音乐 | 游戏 | ", titles);

        AppRun.tapText(homePage.getView(), "热门");
        AppRun.runFor(1000);

        ViewPager pager = homePage.getView().findViewById(R.id.peng_viewpager);
        // The tap must have moved the pager to index 2, the hot page.
        assertEquals(2, pager.getCurrentItem());
        assertNotNull("no hot page", hot);
        assertTrue(AppRun.visibleTexts(hot.getView()).contains("一起看电影"));

        AppRun.tapText(hot.getView(), "一起看电影");
        Intent room = AppRun.nextScreen(5000);

        assertEquals(ChatRoomDetailActivity.class.getName(), room.getComponent().getClassName());
        // EXTRA_ROOM holds a PbContainer2 whose item1 is the room info. The cast is unchecked.
        Json2Proto.PbContainer2<Impb.MsgRoomInfo, ?> entered =
                (Json2Proto.PbContainer2<Impb.MsgRoomInfo, ?>) room.getSerializableExtra("EXTRA_ROOM");
        assertEquals(2, entered.item1.getRoomId());
        // Entering the room adds the user's id, widened to long, to room 2's members in the
        // backend.
        assertTrue(Backend.state().members(2).contains((long) uid));
    }
}
