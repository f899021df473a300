/*
 * Plays a live quiz in chat room 3 as a signed-in viewer, while the test acts as the room's host
 * through the same ChatRoomService with the host's token. After each host call, runFor gives the
 * app time to process the resulting updates before the test reads the screen's visible texts. One
 * test answers the first question and checks the winners dialog and the backend's balance. The
 * other checks that an ended quiz leaves the screen and that a newly added quiz shows its question
 * again. Both controllers are closed in tearDown, room first, before the backend stops.
 */
package com.dorraro.pinch.watching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorraro.pinch.AppRun;
import com.dorraro.pinch.base.MainActivity;
import com.dorraro.pinch.login_reg.UserTokenModel;
import com.dorraro.pinch.network.ApiRetrofit;
import com.dorraro.pinch.watching.chatroom.ChatRoomService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.HashMap;

import backend.Backend;

/** J24: in Cleo's studio the user plays her live quiz, answers right, and sees the winners board. */
@RunWith(RobolectricTestRunner.class)
public class QuizJobTest {
    /**
     * Kept as fields so tearDown can close whatever each test opened.
     */
    private ActivityController<MainActivity> main;
    private ActivityController<ChatRoomDetailActivity> room;

    @Before
    public void setUp() {
        AppRun.startBackend();
        // The quiz plays its countdown sounds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
    }

    @After
    public void tearDown() {
        // The room was entered from the main screen, so it is closed first.
        AppRun.close(room);
        AppRun.close(main);
        AppRun.stopBackend();
    }

    @Test
    public void theUserAnswersRightAndSeesTheWinners() {
        // The returned id is used later to look up this user's nick and balance in the backend
        // state.
        long me = AppRun.signIn("13800000001");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        room = AppRun.enterRoom(main.get(), 3);
        // Id of the media currently in room 3; every host quiz call in this test refers to it.
        long mediaId = Backend.state().roomMedia.get(3).getMediaId();
        // Token of a second account that plays the host; its uid and access_token go with each
        // host call.
        UserTokenModel.TokenBean cleo = AppRun.token("13800000003");
        ChatRoomService host = ApiRetrofit.getInstance().create(ChatRoomService.class);

        // blockingFirst waits for the host's request to return before the app is given time to
        // react.
        host.hqBegin(cleo.uid, cleo.access_token, 3, mediaId).blockingFirst();
        AppRun.runFor(1000);
        View screen = room.get().getWindow().getDecorView();
        assertTrue(AppRun.visibleTexts(screen), AppRun.visibleTexts(screen).contains("1.太阳系中最大的行星是？"));
        // The card lays out all three options; the user taps the second.
        assertTrue(AppRun.visibleTexts(screen), AppRun.visibleTexts(screen).contains("地球 | 木星 | 火星"));
        // Climbs from the option's text view to the item whose parent is the RecyclerView, and
        // that item is what gets clicked.
        View option = AppRun.withText(screen, "木星");
        while (!(option.getParent() instanceof RecyclerView)) {
            option = (View) option.getParent();
        }
        option.performClick();
        AppRun.runFor(1000);

        host.hqNext(cleo.uid, cleo.access_token, 3, mediaId, 1, 0).blockingFirst();
        AppRun.runFor(1000);
        host.hqEnd(cleo.uid, cleo.access_token, 3, mediaId).blockingFirst();
        AppRun.runFor(1000);

        // The winners board is read from the most recently shown dialog.
        String board = AppRun.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        String nick = Backend.state().users.get(me).nick;
        // The board must name one winner and list this user's nick with 1000.
        assertTrue(board, board.contains("等1位朋友") && board.contains(nick + " | 1000"));
        // The backend must also have credited the same 1000 to the user's pinch_dollar.
        assertEquals(1000, Backend.state().users.get(me).pinch_dollar);
    }

    @Test
    public void anEndedQuizLeavesTheScreenAndTheNextOneShowsItsQuestion() {
        AppRun.signIn("13800000001");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        room = AppRun.enterRoom(main.get(), 3);
        UserTokenModel.TokenBean cleo = AppRun.token("13800000003");
        ChatRoomService host = ApiRetrofit.getInstance().create(ChatRoomService.class);
        // The host is in her studio to set the next quiz.
        host.joinRoom(cleo.uid, cleo.access_token, 3).blockingFirst();
        View screen = room.get().getWindow().getDecorView();

        // Reads the room's media id at each call, since addMedia later changes which media the
        // room holds.
        host.hqBegin(cleo.uid, cleo.access_token, 3, Backend.state().roomMedia.get(3).getMediaId()).blockingFirst();
        AppRun.runFor(1000);
        host.hqEnd(cleo.uid, cleo.access_token, 3, Backend.state().roomMedia.get(3).getMediaId()).blockingFirst();
        AppRun.runFor(1000);
        // Once the quiz ends, its question must no longer be visible.
        assertFalse(AppRun.visibleTexts(screen), AppRun.visibleTexts(screen).contains("1.太阳系中最大的行星是？"));

        HashMap<String, Object> quiz = new HashMap<>();
        // The new media is sent with only its media_type set.
        quiz.put("media_type", 6);
        host.addMedia(cleo.uid, cleo.access_token, 3, quiz).blockingFirst();
        AppRun.runFor(1000);
        // Re-reads the media id so that this begin refers to the newly added quiz.
        host.hqBegin(cleo.uid, cleo.access_token, 3, Backend.state().roomMedia.get(3).getMediaId()).blockingFirst();
        AppRun.runFor(1000);
        assertTrue(AppRun.visibleTexts(screen), AppRun.visibleTexts(screen).contains("1.太阳系中最大的行星是？"));
    }
}
