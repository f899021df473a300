package com.dorraro.pinch.video.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;

import com.dorraro.pinch.AppRun;
import com.dorraro.pinch.ImPeer;
import com.dorraro.pinch.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import impb.Impb;

/** J15: a random video match from the match screen, with the gender filter. */
@RunWith(RobolectricTestRunner.class)
public class RandomMatchJobTest {
    private ActivityController<P2pRoomFuActivity> screen;

    @Before
    public void setUp() {
        AppRun.startBackend();
    }

    @After
    public void tearDown() {
        if (screen != null) {
            screen.destroy();
        }
        AppRun.stopBackend();
    }

    @Test
    public void menOnlyPassesTheWaitingWomanAndMatchesAMan() throws Exception {
        int me = AppRun.signIn("13800000001");
        try (ImPeer cleo = AppRun.peer("13800000003"); ImPeer ben = AppRun.peer("13800000002")) {
            // Cleo (a woman, asking for women) waits first.
            cleo.send(Impb.Message.MsgType.MSG_RANDOM_MATCH_REQUEST,
                    Impb.MsgRandomMatchRequest.newBuilder().setUid(10003).setTargetFilter(3).build());
            screen = Robolectric.buildActivity(P2pRoomFuActivity.class).setup();
            P2pRoomFuActivity activity = screen.get();

            activity.findViewById(R.id.img_filter).performClick();
            Dialog filter = ShadowDialog.getLatestDialog();
            RecyclerView rows = filter.findViewById(R.id.recycler_target_filter);
            AppRun.runUntil(() -> rows.findViewHolderForAdapterPosition(1) != null, 5000);
            rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.layout_content).performClick();
            filter.findViewById(R.id.layout_confirm).performClick();
            activity.findViewById(R.id.icon_facetime).performClick();
            AppRun.runFor(500);
            ben.send(Impb.Message.MsgType.MSG_RANDOM_MATCH_REQUEST,
                    Impb.MsgRandomMatchRequest.newBuilder().setUid(10002).build());

            Impb.MsgRandomMatch match = ben.readUntil(Impb.Message.MsgType.MSG_RANDOM_MATCH)
                    .getPayload().unpack(Impb.MsgRandomMatch.class);
            assertEquals(me, match.getUid());
            assertTrue(AppRun.visibleTexts(activity.getWindow().getDecorView()), AppRun.runUntil(() ->
                    AppRun.visibleTexts(activity.findViewById(R.id.layout_matched)).contains("Ben"), 5000));
        }
    }
}
