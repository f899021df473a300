/*
 * A peer account posts a picture with a 3-second clip under topic 2. Another account then signs
 * in, opens the home tab's feed, plays the clip on the first row and follows the post's topic tag
 * to the subject screen. The clip URL is registered with ShadowMediaPlayer at a duration of 3000
 * so the shadow player can prepare and play it, and the main looper is idled 5 seconds to let
 * playback finish. The subject screen's list is compared with a page from getSubjectTweets,
 * fetched directly with the poster's token, which holds 2 posts.
 */
package com.dorraro.pinch.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorraro.pinch.AppRun;
import com.dorraro.pinch.R;
import com.dorraro.pinch.base.BaseJsonBean;
import com.dorraro.pinch.base.MainActivity;
import com.dorraro.pinch.discovery.DiscoveryApi;
import com.dorraro.pinch.discovery.SubjectActivity;
import com.dorraro.pinch.network.ApiRetrofit;
import com.dorraro.pinch.util.DateUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Backend;

/** J27: browse the posts on the home tab, play a post's voice clip to its end, open its topic. */
@RunWith(RobolectricTestRunner.class)
public class PostFeedJobTest {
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

    /**
     * Every fragment used here keeps its list under R.id.recyclerview. getView is non-null only
     * once the fragment's view has been created.
     */
    private static RecyclerView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.recyclerview);
    }

    @Test
    public void clipPlaysToItsEndAndTheTagOpensTheTopic() {
        // Cleo posts a picture with a 3-second clip under topic 2
        String cleo = AppRun.peerToken("13800000003");
        String clip = Backend.apiBaseUrl() + "files/audio/sugg_1.wav";
        HashMap<String, Object> body = new HashMap<>();
        body.put("content", "");
        body.put("audio_url", clip);
        body.put("audio_length", 3);
        body.put("images", Collections.singletonList(Backend.apiBaseUrl() + "files/img/cleo.png"));
        body.put("subjects", Collections.singletonList(Collections.singletonMap("tsid", 2)));
        ApiRetrofit.getInstance().create(DiscoveryApi.class).postTweet(10003, cleo, body).blockingFirst();
        // MediaInfo takes the clip's duration, 3000, and its preparation delay, 0. The player
        // needs this entry before it can handle this data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(3000, 0));
        AppRun.signIn("13800000001");

        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.icon_home).performClick();
        // The home fragment is found by type among the activity's fragments. The call to get()
        // throws if there is none.
        RecommendHomeFragment home = (RecommendHomeFragment) main.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RecommendHomeFragment).findFirst().get();
        // The feed is taken as the first child fragment of the home page.
        Fragment feed = home.getChildFragmentManager().getFragments().get(0);
        // Row 0 having a view holder shows that the feed has loaded and laid out at least one
        // post.
        assertTrue("the feed", AppRun.runUntil(() -> list(feed).findViewHolderForAdapterPosition(0) != null, 8000));

        RecyclerView.ViewHolder row = list(feed).findViewHolderForAdapterPosition(0);
        TextView time = row.itemView.findViewById(R.id.tv_time);
        assertEquals("Cleo", ((TextView) row.itemView.findViewById(R.id.tv_name)).getText().toString());
        row.itemView.findViewById(R.id.vg_play).performClick();
        // the clip plays through and its countdown runs out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // After playback, the time label must read the clip's full length as DateUtil formats
        // 3000.
        assertEquals(DateUtil.getRecommendVoiceTime(3000), time.getText().toString());

        row.itemView.findViewById(R.id.tv_tag).performClick();
        Intent next = AppRun.nextScreen(3000);
        assertEquals(SubjectActivity.class.getName(), next.getComponent().getClassName());
        SubjectActivity subject = AppRun.openKept(next);
        Fragment hot = subject.getSupportFragmentManager().getFragments().get(0);
        assertTrue("the topic's posts", AppRun.runUntil(() -> list(hot).getAdapter().getItemCount() > 0, 8000));

        // Topic 2 matches the tsid the post was made under.
        BaseJsonBean page = ApiRetrofit.getInstance().create(RecommendApi.class)
                .getSubjectTweets(10003, cleo, 2, 0, 20, 0).blockingFirst();
        List<?> tweets = (List<?>) ((Map<?, ?>) page.getResult()).get("tweets");
        assertEquals(2, tweets.size());
        // The subject list must hold exactly as many posts as the direct page.
        assertEquals(tweets.size(), ((RecommendListAdapter) list(hot).getAdapter()).getData().size());
        String seen = AppRun.visibleTexts(list(hot));
        assertTrue(seen, seen.contains("Cleo") && seen.contains("Ben"));
    }
}
