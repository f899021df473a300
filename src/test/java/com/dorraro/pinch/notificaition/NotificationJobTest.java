/*
 * One account comments on another's post through DiscoveryApi. The post owner then signs in, opens
 * the main screen's message tab and the notifications list, and checks that the comment shows.
 * openNotifications taps the bell, checks that the started LoadFragmentActivity hosts
 * NotificationFragment and waits for a non-empty list. A second visit still shows exactly one item
 * while a direct fetch returns no items, so the list keeps a notice after the backend has handed
 * it out.
 */
package com.dorraro.pinch.notificaition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dorraro.pinch.AppRun;
import com.dorraro.pinch.R;
import com.dorraro.pinch.base.BaseJsonBean;
import com.dorraro.pinch.base.MainActivity;
import com.dorraro.pinch.discovery.DiscoveryApi;
import com.dorraro.pinch.network.ApiRetrofit;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.view.LoadFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** J31: a comment on one's post shows among the notifications, reached from the message tab. */
@RunWith(RobolectricTestRunner.class)
public class NotificationJobTest {
    /**
     * Built inside the test and closed in tearDown through AppRun.close, after the kept screens.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        AppRun.startBackend();
    }

    @After
    public void tearDown() {
        AppRun.closeKept();
        AppRun.close(main);
        AppRun.stopBackend();
    }

    /** Taps the bell on the message tab and waits for the list; returns it. */
    private RecyclerView openNotifications() {
        main.get().findViewById(R.id.iv_notification).performClick();
        Intent next = AppRun.nextScreen(3000);
        assertNotNull("the bell opened nothing", next);
        // The fragment to host is named by the "fragment_class_name" extra, not by the intent's
        // component.
        assertEquals(NotificationFragment.class.getName(), next.getStringExtra("fragment_class_name"));
        LoadFragmentActivity screen = AppRun.openKept(next);
        RecyclerView list = screen.findViewById(R.id.notification_list);
        assertTrue("the notifications", AppRun.runUntil(() -> list.getAdapter().getItemCount() > 0, 8000));
        AppRun.runFor(300);
        return list;
    }

    @Test
    public void benCommentsOnAdasPostAndAdaSeesItOnce() {
        // Only an access token is taken for the commenter. The app's own session belongs to the
        // post owner, through signIn.
        String ben = AppRun.peerToken("13800000002");
        AppRun.signIn("13800000001");
        HashMap<String, Object> comment = new HashMap<>();
        comment.put("text", "好美的晚霞");
        ApiRetrofit.getInstance().create(DiscoveryApi.class).postComment(10002, ben, 1, 0, comment).blockingFirst();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // The bell sits on the message tab, so that tab is selected first.
        main.get().findViewById(R.id.icon_msg).performClick();

        RecyclerView first = openNotifications();
        String seen = AppRun.visibleTexts(first);
        assertTrue(seen, seen.contains("Ben 评论了你的动态") && seen.contains("好美的晚霞"));

        // looked at again, the notice is there once; the stand-in has handed it out
        RecyclerView again = openNotifications();
        assertEquals(1, again.getAdapter().getItemCount());
        // A direct fetch with the same credentials finds no items left.
        BaseJsonBean rest = ApiRetrofit.getInstance().create(NotificationService.class)
                .fetchNotifications(UserSession.getInstance().getUserId(), UserSession.getInstance().getAccessToken()).blockingFirst();
        // The result is read as a raw map holding an "items" list.
        assertTrue(((List<?>) ((Map<?, ?>) rest.getResult()).get("items")).isEmpty());
    }
}
