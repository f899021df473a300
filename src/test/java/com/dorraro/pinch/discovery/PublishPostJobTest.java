/*
 * Publishes posts from the home tab's publish button through the publish screen. A picture comes
 * from a simulated camera round trip, a topic is picked when the topic page's script hands a
 * choice back, and a voice clip is recorded by holding the mic button. choosePicture must run
 * first, since it signs in and returns the screen that chooseTopic and publishClip act on. After
 * publishing, the tests read the user's posts back through DiscoveryApi and fetch the uploaded
 * image and audio from their URLs. The account starts with one post, so a published post makes
 * two, and a refused short clip leaves one.
 */
package com.dorraro.pinch.discovery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorraro.pinch.AppRun;
import com.dorraro.pinch.R;
import com.dorraro.pinch.audiorecord.AudioPlayer;
import com.dorraro.pinch.base.MainActivity;
import com.dorraro.pinch.network.ApiRetrofit;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.web.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import backend.Backend;

/** J28: publish a post with a picture, a voice clip and a topic, from the home tab. */
@RunWith(RobolectricTestRunner.class)
public class PublishPostJobTest {
    /**
     * Set by choosePicture so that tearDown can close the main activity.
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

    /** Signs in, takes a picture for a new post with the camera and returns the publish screen. */
    private PublishDynamicActivity choosePicture() throws Exception {
        AppRun.signIn("13800000001");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.icon_home).performClick();
        // as on a device, the shared pictures (DCIM) lie in the external storage the camera provider serves
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getParentFile().toPath());
        // and the provider reads it afresh (this test's storage, not an earlier one's)
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // the album's camera screen also reads the pictures
        shadowOf(main.get().getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The publish button opens a chooser dialog, and its camera choice starts the app's camera
        // screen, kept so that tearDown closes it.
        main.get().findViewById(R.id.vg_publish).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_camera).performClick();
        Activity camera = AppRun.openKept(AppRun.nextScreen(3000));
        // the camera app takes the photo into the file it was handed
        Intent capture = AppRun.nextScreen(3000);
        // That screen then fires ACTION_IMAGE_CAPTURE, and the test plays the camera app that
        // answers it.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // A 64×48 solid blue bitmap, written as JPEG at quality 90 into the content URI the intent
        // handed out in EXTRA_OUTPUT.
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        try (OutputStream out = camera.getContentResolver().openOutputStream(
                (Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result comes back as RESULT_OK with no data, since the photo is already in the
        // output file. The camera screen then opens the publish screen.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        Intent next = AppRun.nextScreen(3000);
        assertEquals(PublishDynamicActivity.class.getName(), next.getComponent().getClassName());
        return AppRun.openKept(next);
    }

    /** Holds the mic button for a while and lets go over it, as a finger would. */
    private static void holdMic(PublishDynamicActivity screen, long ms) {
        View mic = screen.findViewById(R.id.iv_mid_icon);
        View ring = screen.findViewById(R.id.pl_middle);
        // The long click starts recording, and the runFor below is how long the mic is held.
        mic.performLongClick();
        AppRun.runFor(ms);
        // The release point is the ring's centre: its x is taken from the ring's left and right
        // edges, its y from its window position plus half its height.
        int[] at = new int[2];
        ring.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        mic.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP,
                (ring.getLeft() + ring.getRight()) / 2f, at[1] + ring.getHeight() / 2f, 0));
        // The 200 ms run lets the release be handled, including any toast for a short take.
        AppRun.runFor(200);
    }

    /** Taps a view with a finger: a disabled one takes the touch and does nothing. */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Unlike performClick, which runs the click listener whether or not the view is enabled,
        // real touch events let the disabled state hold.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        AppRun.runFor(300);
    }

    private static List<?> myPosts() {
        UserSession me = UserSession.getInstance();
        // Fetches the first page of the signed-in user's own posts, up to 20 from offset 0; the
        // page's "tweets" entry holds the list.
        Map<?, ?> page = (Map<?, ?>) ApiRetrofit.getInstance().create(DiscoveryApi.class)
                .getUserTweets(me.getUserId(), me.getAccessToken(), me.getUserId(), 20, 0).blockingFirst().getResult();
        return (List<?>) page.get("tweets");
    }

    /** Chooses 晒晒我的宠物 in the topic page, as its script hands the choice back. */
    private static void chooseTopic(PublishDynamicActivity screen) {
        screen.findViewById(R.id.tv_topic).performClick();
        Intent topicPage = AppRun.nextScreen(3000);
        assertEquals(WebActivity.class.getName(), topicPage.getComponent().getClassName());
        WebActivity topics = AppRun.openKept(topicPage);
        // The JSON is what the topic page's script would pass through a prompt: method
        // saveThemeComplete with topic id 3 and its name.
        AppRun.jsPrompt((WebView) topics.findViewById(R.id.webfragment_webview),
                "{\"method\":\"saveThemeComplete\",\"params\":{\"tsid\":3,\"name\":\"晒晒我的宠物\"}}");
        AppRun.runFor(300);
        // The label shows "# " before the chosen topic's name.
        assertEquals("# 晒晒我的宠物", ((TextView) screen.findViewById(R.id.tv_topic)).getText().toString());
    }

    /** Records a six-second clip, publishes and returns the new post as the backend lists it. */
    private static Map<?, ?> publishClip(PublishDynamicActivity screen, byte[] clip) throws Exception {
        // The 6000 ms hold is above the length the screen refuses, which the short-take test shows
        // at 2500 ms.
        holdMic(screen, 6000);
        // the recorder's output: what the microphone took
        String recorded = AudioPlayer.getInstance().getRecordPath();
        // The recorder's file is overwritten with the given bytes, so the uploaded audio can be
        // compared byte for byte.
        Files.write(new File(recorded).toPath(), clip);
        // The retriever reports a duration of "6000" ms for that file, which the app reads as the
        // clip's length.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(recorded),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "6000");
        screen.findViewById(R.id.fl_next).performClick();

        assertTrue("the post to go out", AppRun.runUntil(screen::isFinishing, 8000));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        List<?> posts = myPosts();
        // The account's one earlier post plus the new one makes two, and the new one is expected
        // first in the list.
        assertEquals(2, posts.size());
        return (Map<?, ?>) ((Map<?, ?>) posts.get(0)).get("tweet");
    }

    private static byte[] take() throws Exception {
        // The clip is a WAV file served by the backend, so each test uploads the same real audio.
        try (InputStream in = new URL(Backend.apiBaseUrl() + "files/audio/take.wav").openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void postWithPictureClipAndTopicIsPublished() throws Exception {
        PublishDynamicActivity screen = choosePicture();
        chooseTopic(screen);

        byte[] clip = take();
        Map<?, ?> tweet = publishClip(screen, clip);
        // The 6000 ms clip is stored as 6.0 seconds and compared as a double.
        assertEquals(6.0, tweet.get("audio_length"));
        assertEquals("晒晒我的宠物", ((Map<?, ?>) ((List<?>) tweet.get("subjects")).get(0)).get("name"));
        List<?> images = (List<?>) tweet.get("images");
        assertEquals(1, images.size());
        // The image URL must serve a non-empty body.
        try (InputStream in = new URL((String) images.get(0)).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
        try (InputStream in = new URL((String) tweet.get("audio_url")).openStream()) {
            // The audio URL must serve exactly the bytes written into the recorder's file.
            assertArrayEquals(clip, in.readAllBytes());
        }
    }

    @Test
    public void removedTopicIsLeftOffThePost() throws Exception {
        PublishDynamicActivity screen = choosePicture();
        chooseTopic(screen);
        // Removing the topic puts the label back to its "add topic" text, and the post goes out
        // with an empty subjects list.
        screen.findViewById(R.id.iv_delete_topic).performClick();
        assertEquals("# 添加话题", ((TextView) screen.findViewById(R.id.tv_topic)).getText().toString());

        Map<?, ?> tweet = publishClip(screen, take());
        assertTrue(((List<?>) tweet.get("subjects")).isEmpty());
    }

    @Test
    public void shortTakeIsRefusedAndNothingIsPublished() throws Exception {
        PublishDynamicActivity screen = choosePicture();

        // A 2500 ms hold is too short, so the screen shows its re-record toast and leaves the
        // publish button disabled.
        holdMic(screen, 2500);

        assertEquals("声音不足5秒，请重录", ShadowToast.getTextOfLatestToast());
        View publishButton = screen.findViewById(R.id.fl_next);
        assertFalse(publishButton.isEnabled());
        // Tapping with touch events honours the disabled state; the 1 s run gives any publish time
        // to act, and the account still has its single post.
        tap(publishButton);
        AppRun.runFor(1000);
        assertFalse(screen.isFinishing());
        assertEquals(1, myPosts().size());
    }
}
