/*
 * Drives the post-detail screen end to end against a backend started fresh for each test. A user
 * signs in, opens a post from the home tab's feed by tapping its row, and each test then checks
 * both the screen and the backend's copy of the post, read through DiscoveryApi. One test likes
 * the user's own post, comments on it, shares it and deletes it. The other deletes another
 * account's post behind the open screen, then checks that a comment fails with no crash, the typed
 * text kept and the counter unchanged.
 */
package com.dorraro.pinch.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dorraro.pinch.AppRun;
import com.dorraro.pinch.R;
import com.dorraro.pinch.base.BaseJsonBean;
import com.dorraro.pinch.base.MainActivity;
import com.dorraro.pinch.login_reg.UserTokenModel;
import com.dorraro.pinch.network.ApiRetrofit;
import com.dorraro.pinch.recommend.RecommendHomeFragment;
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

/** J29: open one's post from the feed, like it, comment on it, share it and delete it. */
@RunWith(RobolectricTestRunner.class)
public class PostDetailJobTest {
    /**
     * Set by openFromTheFeed so that tearDown can close the main activity.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        AppRun.startBackend();
    }

    @After
    public void tearDown() {
        // The kept detail screens close first, then the main activity, and only then the backend
        // they talk to.
        AppRun.closeKept();
        AppRun.close(main);
        AppRun.stopBackend();
    }

    /** The post as the stand-in holds it, or null once it is gone. */
    private static Map<?, ?> post(int tid) {
        // The post is read with the signed-in user's id and token, so this must run after signIn.
        UserSession me = UserSession.getInstance();
        try {
            BaseJsonBean answer = ApiRetrofit.getInstance().create(DiscoveryApi.class)
                    .getTweet(me.getUserId(), me.getAccessToken(), tid).blockingFirst();
            return (Map<?, ?>) answer.getResult();
        } catch (RuntimeException gone) {
            return null;
        }
    }

    private static String text(PersonDiscoveryDetailActivity screen, int id) {
        // The id must name a TextView, or the cast throws.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps "more" and one of its choices. */
    private static void more(PersonDiscoveryDetailActivity screen, int choice) {
        // The "more" view opens a dialog. The choice is then looked up in whichever dialog
        // ShadowDialog saw last, so the menu must be the most recent dialog.
        screen.findViewById(R.id.edit).performClick();
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
    }

    /** Ada signs in, opens the home tab's feed and taps the post at this position, which has this tid. */
    private PersonDiscoveryDetailActivity openFromTheFeed(int position, int tid) {
        AppRun.signIn("13800000001");
        AppRun.loadProfile();
        // The activity is built only after sign-in so that it starts with the session in place.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Tapping the home icon attaches RecommendHomeFragment; get() throws if no such fragment
        // is among the activity's fragments.
        main.get().findViewById(R.id.icon_home).performClick();
        RecommendHomeFragment home = (RecommendHomeFragment) main.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RecommendHomeFragment).findFirst().get();
        // The first child fragment of the home tab is taken to be the feed.
        Fragment feed = home.getChildFragmentManager().getFragments().get(0);
        RecyclerView list = feed.getView().findViewById(R.id.recyclerview);
        // The feed loads asynchronously, so the test waits up to 8 s for the row at this adapter
        // position to be bound before tapping it.
        assertTrue("the feed", AppRun.runUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 8000));
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The row's click starts the detail screen; the intent is caught here and checked for its
        // target class and its "extra_tid" extra before the screen is opened.
        Intent open = AppRun.nextScreen(3000);
        assertEquals(PersonDiscoveryDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(tid, open.getIntExtra("extra_tid", 0));
        // openKept keeps the screen so that tearDown closes it.
        return AppRun.openKept(open);
    }

    @Test
    public void likeCommentShareAndDelete() {
        // Ada's own post, below Ben's
        PersonDiscoveryDetailActivity detail = openFromTheFeed(1, 1);
        // The like count showing "0" marks the post's details as loaded.
        assertTrue("the post", AppRun.runUntil(() -> "0".equals(text(detail, R.id.like_num)), 8000));

        detail.findViewById(R.id.iv_like).performClick();
        assertTrue("the like", AppRun.runUntil(() -> "1".equals(text(detail, R.id.like_num)), 8000));
        // The backend's copy must agree with the screen: the post's "like" map has "liked" set to
        // true.
        assertEquals(true, ((Map<?, ?>) post(1).get("like")).get("liked"));

        EditText input = detail.findViewById(R.id.input_cmt);
        input.setText("晚霞真美");
        // IME_ACTION_SEND plays the keyboard's send key, which sends the comment without a button
        // tap.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertTrue("the comment", AppRun.runUntil(() -> "1".equals(text(detail, R.id.comment_num)), 8000));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        RecyclerView rows = detail.findViewById(R.id.discovery_list);
        // The comment is expected at adapter position 1. Scrolling there lets the list lay out
        // that row before its texts are read.
        rows.scrollToPosition(1);
        assertTrue("the comment's row", AppRun.runUntil(() -> rows.findViewHolderForAdapterPosition(1) != null, 3000));
        String seen = AppRun.visibleTexts(rows.findViewHolderForAdapterPosition(1).itemView);
        assertTrue(seen, seen.contains("晚霞真美"));
        List<?> comments = (List<?>) ((Map<?, ?>) post(1).get("comment")).get("comments");
        // In the backend's copy, the first entry of "comment"."comments" holds its text under a
        // nested "comment" map.
        assertEquals("晚霞真美", ((Map<?, ?>) ((Map<?, ?>) comments.get(0)).get("comment")).get("text"));

        more(detail, R.id.dialog_tv_share);
        // The share sheet is another dialog, so the test waits until it is the latest one and
        // holds the QQ choice.
        assertTrue("the share sheet", AppRun.runUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.share_tv_qq) != null, 8000));
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.share_tv_qq).performClick();
        // The 300 ms run lets the share click's work post its toast.
        AppRun.runFor(300);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        more(detail, R.id.dialog_tv_delete);
        // Deleting finishes the detail screen. Afterwards post(1) returns null, because reading
        // the post fails.
        assertTrue("the screen to close", AppRun.runUntil(detail::isFinishing, 8000));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(null, post(1));
    }

    /** A comment on a post its author deleted meanwhile fails, and the screen stays open with the comment typed. */
    @Test
    public void aCommentOnAPostDeletedMeanwhileLeavesTheScreenOpen() {
        // Ben's post
        PersonDiscoveryDetailActivity detail = openFromTheFeed(0, 2);
        // A comment count of "0" marks this post as loaded.
        assertTrue("the post", AppRun.runUntil(() -> "0".equals(text(detail, R.id.comment_num)), 8000));

        UserTokenModel.TokenBean ben = AppRun.token("13800000002");
        // The post's author deletes it directly through the API, so the open screen still shows
        // it.
        ApiRetrofit.getInstance().create(DiscoveryApi.class).deleteTweet(ben.uid, ben.access_token, 2).blockingFirst();
        EditText input = detail.findViewById(R.id.input_cmt);
        input.setText("还在吗");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The 1.5 s run gives the failing comment request time to come back and be handled.
        AppRun.runFor(1500);

        // The crash list's string form must be "[]", that is, empty.
        assertEquals("[]", AppRun.crashes().toString());
        assertFalse(detail.isFinishing());
        assertEquals("还在吗", input.getText().toString());
        // The counter stays at "0" because the failed comment is not counted.
        assertEquals("0", text(detail, R.id.comment_num));
        assertEquals(null, post(2));
    }
}
