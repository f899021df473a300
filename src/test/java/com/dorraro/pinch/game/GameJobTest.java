/*
 * Covers the game flow from the game list to the end of a match. startMatching signs in, opens the
 * game list inside LoadFragmentActivity, and waits for both the game framework files and the list
 * rows. It then taps the first game and starts it from the web detail page through a JavaScript
 * prompt, which yields the matching screen. A second fixture account, connected as an ImPeer, asks
 * for the same game type so the backend pairs the two. The tests then drive the game engine side
 * through CocosBridge.notifyApp and check the peer's messages, the backend state and the screens
 * that follow. Every screen reached through next is recorded in screens, so a missing screen
 * reports the path taken so far.
 */
package com.dorraro.pinch.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorraro.pinch.AppRun;
import com.dorraro.pinch.ImPeer;
import com.dorraro.pinch.R;
import com.dorraro.pinch.userhome.PlayGameFragment;
import com.dorraro.pinch.util.StorageUtils;
import com.dorraro.pinch.video.openlive.bean.RtcEngine4Room;
import com.dorraro.pinch.view.LoadFragmentActivity;
import com.dorraro.pinch.web.WebActivity;
import com.kwai.sogame.subbus.playstation.cocos.CocosBridge;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.Backend;
import gamepb.Game;
import impb.Impb;

/** J32: from the game list a game is started, matched with Ben, played and over. */
@RunWith(RobolectricTestRunner.class)
public class GameJobTest {
    /**
     * Activities in the order they were opened. It is read only by the failure message in next.
     */
    private final List<Activity> screens = new ArrayList<>();
    /**
     * Set only by the first test; the other tests open their peers with try-with-resources. That
     * is why tearDown checks it for null.
     */
    private ImPeer ben;

    @Before
    public void setUp() {
        AppRun.startBackend();
    }

    @After
    public void tearDown() throws Exception {
        AppRun.closeKept();
        if (ben != null) {
            ben.close();
        }
        AppRun.stopBackend();
    }

    /**
     * Waits up to 8000 ms for the next launched Intent and fails if there is none, listing the
     * screens reached so far. It also fails if the Intent targets any class other than type.
     * Otherwise the screen is opened with openKept, so tearDown closes it, and it is added to
     * screens.
     */
    private <T extends Activity> T next(Class<T> type) {
        Intent intent = AppRun.nextScreen(8000);
        assertNotNull("no screen after " + screens, intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = AppRun.openKept(intent);
        screens.add(screen);
        return screen;
    }

    @Test
    public void matchedGameOpensWithItsVoiceChannelAndEnds() throws Exception {
        // Only Ben's token is fetched before matching starts; his IM connection is opened after
        // the user is already on the matching screen.
        String benToken = AppRun.peerToken("13800000002");
        startMatching();
        ben = new ImPeer(Backend.imHost(), Backend.imPort(), 10002, benToken);
        // Ben wants the same game
        ben.send(Impb.Message.MsgType.MSG_GAME_REQ, Game.MsgGameReq.newBuilder().setSender(10002).setGameType(1).build());
        // The backend's new-game notice to Ben carries the channel id and game id. The
        // voice-channel check and the move topic below compare against these.
        Game.MsgGameNotifyNew start = ben.readUntil(Impb.Message.MsgType.MSG_GAME_NOTIFY_NEW).getPayload().unpack(Game.MsgGameNotifyNew.class);

        GameActivity game = next(GameActivity.class);
        assertEquals("快手对决", ((TextView) game.findViewById(R.id.tv_game_name)).getText().toString());
        assertEquals("Ben", ((TextView) game.findViewById(R.id.tv_opponent_name)).getText().toString());
        // The RTC engine's private field "channel" is read by reflection. It must equal the
        // channel id the backend gave Ben, so both players share one voice channel.
        assertEquals(start.getChannelId(), ReflectionHelpers.getField(RtcEngine4Room.getInstance().getRtcEngine(game), "channel"));

        // the engine sends a move to the opponent, then closes with a win
        CocosBridge.notifyApp("Network.move.0." + start.getGameId(), "{\"x\":1}".getBytes(StandardCharsets.UTF_8));
        // The move sent on the topic "Network.move.0.<gameId>" must reach Ben as a MSG_GAME_DETAIL
        // carrying the same UTF-8 bytes.
        Game.MsgGameDetail move = ben.readUntil(Impb.Message.MsgType.MSG_GAME_DETAIL).getPayload().unpack(Game.MsgGameDetail.class);
        assertEquals("{\"x\":1}", move.getMsgData().toStringUtf8());
        // A "WillClose" event with result 1 ends the game. The app must then open the transition
        // screen with the rematch label.
        CocosBridge.notifyApp("WillClose", "{\"result\":1}".getBytes(StandardCharsets.UTF_8));
        GameTransitionActivity result = next(GameTransitionActivity.class);
        assertEquals("继续挑战", ((TextView) result.findViewById(R.id.tv_rechallenge)).getText().toString());
    }

    /** Signs the user in, starts the first game from the game list and returns its matching screen. */
    private GameTransitionActivity startMatching() throws Exception {
        AppRun.signIn("13800000001");
        AppRun.loadProfile();
        LoadFragmentActivity games = AppRun.openKept(new Intent(RuntimeEnvironment.getApplication(), LoadFragmentActivity.class)
                .putExtra("fragment_class_name", PlayGameFragment.class.getName()).putExtra("title", "游戏"));
        screens.add(games);
        RecyclerView list = games.findViewById(R.id.play_recyclerview);
        // The wait covers both the framework directory in the game cache and a bound row at
        // position 2. Otherwise the tap could come before either one is ready.
        File framework = new File(StorageUtils.getGameCacheFileDir(games), "framework");
        assertTrue("the games and their framework", AppRun.runUntil(() -> framework.exists()
                && list.findViewHolderForAdapterPosition(2) != null, 10000));
        // rows: matched players, title, the games
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(2);
        assertEquals("快手对决", ((TextView) first.itemView.findViewById(R.id.tv_title)).getText().toString());
        first.itemView.performClick();
        WebActivity detail = next(WebActivity.class);
        // The startGame call is passed as a JSON message through a JavaScript prompt on the detail
        // page's web view, and the matching screen that follows is returned.
        AppRun.jsPrompt((WebView) detail.findViewById(R.id.webfragment_webview), "{\"method\":\"startGame\",\"params\":{}}");
        return next(GameTransitionActivity.class);
    }

    /** After a game with someone who is not a friend, a second tap on the sent request does not make them friends. */
    @Test
    public void aSecondTapOnTheSentFriendRequestDoesNotMakeFriends() throws Exception {
        try (ImPeer cleo = AppRun.peer("13800000003")) {
            startMatching();
            // Cleo asks for the same game type, 1. The notice on her connection shows that the
            // match was made before the game screen is expected.
            cleo.send(Impb.Message.MsgType.MSG_GAME_REQ, Game.MsgGameReq.newBuilder().setSender(10003).setGameType(1).build());
            cleo.readUntil(Impb.Message.MsgType.MSG_GAME_NOTIFY_NEW);
            next(GameActivity.class);
            CocosBridge.notifyApp("WillClose", "{\"result\":1}".getBytes(StandardCharsets.UTF_8));
            GameTransitionActivity result = next(GameTransitionActivity.class);
            TextView addFriend = result.findViewById(R.id.tv_right_add_friend);
            // The add-friend button is waited for because it must be shown before it can be
            // tapped.
            assertTrue(AppRun.runUntil(addFriend::isShown, 5000));

            addFriend.performClick();
            // The first tap must send Cleo a friend request with the signed-in user's id, 10001,
            // as sender.
            assertEquals(10001, cleo.readUntil(Impb.Message.MsgType.MSG_FRIEND).getPayload().unpack(Impb.MsgFriend.class).getSender());
            // The second tap is followed by 1000 ms. A missing friend set counts as empty through
            // getOrDefault, so the check holds both when 10001 has no friends and when 10003 is
            // absent.
            addFriend.performClick();
            AppRun.runFor(1000);
            assertFalse(Backend.state().friends.getOrDefault(10001L, Collections.emptySet()).contains(10003L));
            assertTrue(addFriend.isShown());
            // withText returns null when no view shows the text, so this asserts that the
            // already-friends message never appeared.
            assertNull(AppRun.withText(result.getWindow().getDecorView(), "你们已经是好友啦！"));
        }
    }

    /** Leaving the matching screen just after the match is found closes it quietly: no game opens and the app does not crash. */
    @Test
    public void leavingRightAfterTheMatchIsFound() throws Exception {
        try (ImPeer cleo = AppRun.peer("13800000003")) {
            GameTransitionActivity matching = startMatching();
            cleo.send(Impb.Message.MsgType.MSG_GAME_REQ, Game.MsgGameReq.newBuilder().setSender(10003).setGameType(1).build());
            TextView status = matching.findViewById(R.id.tv_matching);
            // The status label must switch to the matched text within 2000 ms. The exit tap comes
            // straight after, before the game screen opens.
            assertTrue(AppRun.runUntil(() -> "匹配成功".equals(status.getText().toString()), 2000));
            matching.findViewById(R.id.iv_exit_game_matching).performClick();
            // The kept screens are closed right away and 3000 ms then pass. Any delayed launch or
            // crash from the match would fall inside that window.
            AppRun.closeKept();
            AppRun.runFor(3000);
            assertNull(AppRun.nextScreen(100));
            // The crash list is compared through its string form, so any recorded crash shows up
            // in the failure message.
            assertEquals("[]", AppRun.crashes().toString());
        }
    }
}
