/*
 * Drives the app from sign-in through the user-centre tab to the signed-in user's own posts list.
 * It checks that the single post shows both its text and its topic, then deletes that post with a
 * long-press and the dialog's delete entry. The deletion is confirmed twice: once in the list and
 * once by reading the user's posts back through the API with the session's own id and token. Each
 * test runs against a backend that is started in setUp and stopped in tearDown. tearDown first
 * closes the screens opened with openKept and the main activity controller.
 */
package com.dorraro.pinch.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dorraro.pinch.AppRun;
import com.dorraro.pinch.R;
import com.dorraro.pinch.base.MainActivity;
import com.dorraro.pinch.network.ApiRetrofit;
import com.dorraro.pinch.user.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** J30: one's own posts, from the user centre, and one of them deleted. */
@RunWith(RobolectricTestRunner.class)
public class UserPostsJobTest {
    /**
     * Held in a field rather than a local so that tearDown can hand it to AppRun.close after the
     * test, whether it passed or failed.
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

    @Test
    public void ownPostsAreListedAndOneIsDeleted() {
        // The session and profile are set up before MainActivity is built, so the activity starts
        // with a signed-in user.
        AppRun.signIn("13800000001");
        AppRun.loadProfile();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.icon_me).performClick();
        // The user-centre posts entry is tapped only after this pause that follows the switch to
        // the "me" tab.
        AppRun.runFor(300);
        main.get().findViewById(R.id.usercenter_tl_discovery).performClick();

        // nextScreen gives back the Intent for the screen the tap launched. Its component is
        // checked before openKept actually starts that screen.
        Intent open = AppRun.nextScreen(3000);
        assertEquals(PersonDiscoveryActivity.class.getName(), open.getComponent().getClassName());
        PersonDiscoveryActivity posts = AppRun.openKept(open);
        RecyclerView list = posts.findViewById(R.id.discovery_list);
        // A bound view holder at position 0 shows that the first row has been laid out, not only
        // that data arrived. The next line then requires exactly one post.
        assertTrue("the posts", AppRun.runUntil(() -> list.findViewHolderForAdapterPosition(0) != null, 8000));
        assertEquals(1, list.getAdapter().getItemCount());
        String seen = AppRun.visibleTexts(list);
        assertTrue(seen, seen.contains("今天的晚霞真好看") && seen.contains("# 今日份快乐"));

        // The long-press on the only row opens the dialog that the next line reaches through
        // ShadowDialog.getLatestDialog.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_delete).performClick();
        // The list must drop to zero items within 8000 ms. The toast is read only after that, so
        // it comes from the finished delete.
        assertTrue("the list without it", AppRun.runUntil(() -> list.getAdapter().getItemCount() == 0, 8000));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        UserSession me = UserSession.getInstance();
        // The user's own id is passed both as the caller and as the target, and the page asked for
        // is 20 items from offset 0. The result is read as a map whose "tweets" list must be
        // empty.
        Map<?, ?> page = (Map<?, ?>) ApiRetrofit.getInstance().create(DiscoveryApi.class)
                .getUserTweets(me.getUserId(), me.getAccessToken(), me.getUserId(), 20, 0).blockingFirst().getResult();
        assertTrue(((List<?>) page.get("tweets")).isEmpty());
    }
}
