/*
 * Checks that the master of room 1 can share media from the room's add sheet, and that a second
 * member sees it through the IM feed. Both tests sign Ada in, build the main screen, enter room 1
 * through AppRun.enterRoom, join Ben's account to the room over HTTP, and open his IM connection.
 * tearDown closes the room, then the main screen, then stops the backend. The first test starts
 * video 2 through the search page's prompt bridge and then pauses it. The second writes a PNG to
 * the cache and hands it back through the album's result callback.
 */
package com.dorraro.pinch.watching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.dorraro.pinch.AppRun;
import com.dorraro.pinch.ImPeer;
import com.dorraro.pinch.R;
import com.dorraro.pinch.base.MainActivity;
import com.dorraro.pinch.login_reg.UserTokenModel;
import com.dorraro.pinch.network.ApiRetrofit;
import com.dorraro.pinch.view.media.IjkVideoView;
import com.dorraro.pinch.watching.chatroom.ChatRoomService;

import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.ui.AlbumActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import backend.Backend;
import impb.Impb;

/** J22: the master of a room picks a video from the in-room search; it plays for her and for the members, paused in step. */
@RunWith(RobolectricTestRunner.class)
public class RoomMediaJobTest {
    /**
     * Both controllers are set by each test; tearDown closes them in the reverse of opening order.
     */
    private ActivityController<MainActivity> main;
    private ActivityController<ChatRoomDetailActivity> room;

    @Before
    public void setUp() {
        AppRun.startBackend();
    }

    @After
    public void tearDown() {
        AppRun.close(room);
        AppRun.close(main);
        AppRun.stopBackend();
    }

    /** Taps the add button over the room's video and chooses the sheet's row with this label. */
    private static void choose(ChatRoomDetailActivity screen, String label) {
        screen.findViewById(R.id.iv_add_file).performClick();
        // Gives the sheet dialog 300 ms to show before the label is searched for.
        AppRun.runFor(300);
        View row = AppRun.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
        // Climbs from the label's view to the item view that the RecyclerView holds, and that item
        // is what gets clicked.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    @Test
    public void theMasterSharesAVideoAndPausesItForTheRoom() throws Exception {
        AppRun.signIn("13800000001");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        room = AppRun.enterRoom(main.get(), 1);
        ChatRoomDetailActivity screen = room.get();
        UserTokenModel.TokenBean ben = AppRun.token("13800000002");
        // Ben is made a member of room 1 before his connection opens; that connection is where the
        // MSG_ROOM_MEDIA_INFO messages below are read.
        ApiRetrofit.getInstance().create(ChatRoomService.class).joinRoom(ben.uid, ben.access_token, 1).blockingFirst();
        try (ImPeer member = new ImPeer(Backend.imHost(), Backend.imPort(), ben.uid, ben.access_token)) {
            choose(screen, "添加视频");
            AppRun.runFor(500);
            ViewGroup search = screen.findViewById(R.id.room_detail_fl_video_search);
            assertEquals(View.VISIBLE, search.getVisibility());

            // The search page's button for video 2 (城市夜跑).
            WebView page = search.findViewById(R.id.webfragment_webview);
            // The player stand-in plays a clip to its end at once: hand the page's call over without running the main
            // loop, then step the loop to see the video playing.
            shadowOf(page).getWebChromeClient().onJsPrompt(page, shadowOf(page).getLastLoadedUrl(),
                    "{\"method\":\"playVideo\",\"params\":{\"id\":2}}", "", new JsPromptResult(r -> { }));
            IjkVideoView video = screen.findViewById(R.id.video_view);
            // Runs main-looper tasks one at a time and sleeps 20 ms when the looper is idle, so
            // work from other threads can post. It stops once the video plays, and fails if that
            // takes past 5000 ms.
            long end = System.currentTimeMillis() + 5000;
            while (!video.isPlaying()) {
                assertTrue("the video does not play", System.currentTimeMillis() < end);
                if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                    shadowOf(Looper.getMainLooper()).runOneTask();
                } else {
                    Thread.sleep(20);
                }
            }
            // Playing closes the search overlay.
            assertEquals(View.GONE, search.getVisibility());
            assertEquals(2, Backend.state().roomMedia.get(1).getMediaId());
            Impb.MsgRoomMediaInfo shown = member.readUntil(Impb.Message.MsgType.MSG_ROOM_MEDIA_INFO)
                    .getPayload().unpack(Impb.MsgRoomMediaInfo.class);
            assertEquals(2, shown.getMediaId());
            // The broadcast must carry the same id 2, be marked as playing, and point at
            // video_2.mp4.
            assertTrue(shown.getIsPlaying() && shown.getUrl().endsWith("video_2.mp4"));

            // The pause control is found by its label text.
            AppRun.withText(screen.getWindow().getDecorView(), "\u275A\u275A").performClick();
            AppRun.runFor(500);
            assertFalse(video.isPlaying());
            // The pause produces a second media message, with the same id and playing false, and
            // the backend's copy must agree.
            Impb.MsgRoomMediaInfo paused = member.readUntil(Impb.Message.MsgType.MSG_ROOM_MEDIA_INFO)
                    .getPayload().unpack(Impb.MsgRoomMediaInfo.class);
            assertEquals(2, paused.getMediaId());
            assertFalse(paused.getIsPlaying());
            assertFalse(Backend.state().roomMedia.get(1).getIsPlaying());
        }
    }

    @Test
    public void theMasterSharesAnImageFromTheAlbum() throws Exception {
        AppRun.signIn("13800000001");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        room = AppRun.enterRoom(main.get(), 1);
        ChatRoomDetailActivity screen = room.get();
        UserTokenModel.TokenBean ben = AppRun.token("13800000002");
        ApiRetrofit.getInstance().create(ChatRoomService.class).joinRoom(ben.uid, ben.access_token, 1).blockingFirst();
        // A 64 by 48 PNG is written to the app's cache, so the picked path names a real image
        // file.
        File photo = new File(screen.getCacheDir(), "sunset.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (ImPeer member = new ImPeer(Backend.imHost(), Backend.imPort(), ben.uid, ben.access_token)) {
            choose(screen, "添加图片");
            // Choosing 添加图片 must start the album screen within 2000 ms; its Intent carries the
            // request code used below.
            Intent album = AppRun.nextScreen(2000);
            assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());

            // The user picks the photo: the album hands its choice to the result callback.
            AlbumFile picked = new AlbumFile();
            picked.setPath(photo.getAbsolutePath());
            // sResult is static, so the test calls it directly with the Intent's request code (0
            // if absent) and a one-item list, as a finished pick would.
            AlbumActivity.sResult.onAction(album.getIntExtra("KEY_INPUT_REQUEST_CODE", 0), new ArrayList<>(Arrays.asList(picked)));
            // Two seconds for the app to take in the chosen image and for the room to receive it.
            AppRun.runFor(2000);

            ViewGroup shared = screen.findViewById(R.id.fl_screen_share);
            assertEquals(View.VISIBLE, shared.getVisibility());
            assertNotNull(shared.findViewById(R.id.iv_image_share));
            // The backend keeps the room's media as a builder, so it is built before reading.
            Impb.MsgRoomMediaInfo media = Backend.state().roomMedia.get(1).build();
            assertEquals(Impb.MsgRoomMediaInfo.MediaType.IMAGE, media.getMediaType());
            Impb.MsgRoomMediaInfo heard = member.readUntil(Impb.Message.MsgType.MSG_ROOM_MEDIA_INFO)
                    .getPayload().unpack(Impb.MsgRoomMediaInfo.class);
            assertEquals(media.getImageList(0), heard.getImageList(0));
        }
    }
}
