package com.dorraro.pinch;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorraro.pinch.image.ActivityStack;
import com.dorraro.pinch.login_reg.UserTokenModel;
import com.dorraro.pinch.network.ApiRetrofit;
import com.dorraro.pinch.user.ActivityTracker;
import com.dorraro.pinch.user.ImEventDispatcher;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.util.ChatUtil;
import com.dorraro.pinch.util.Settings;
import com.dorraro.pinch.watching.ChatRoomDetailActivity;
import com.dorraro.pinch.watching.ChatRoomListViewModel;
import com.torvinor.im.IMService;
import com.yanzhenjie.album.ui.CameraActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/**
 * Runs the app as its host does, against the backend stand-in: a fresh backend with the app's
 * server settings pointing at it, the permissions the splash asks for granted, and screens that
 * go on by their own timers and clicks while the main looper runs.
 */
public final class AppRun {
    private AppRun() {
    }

    /** What no code caught since the backend started; on a device each one would end the app. */
    private static final List<Throwable> CRASHES = new CopyOnWriteArrayList<>();

    /**
     * Starts a fresh backend and points the app at it; from here on, an exception that nothing
     * catches is printed and kept for {@link #crashes()}.
     */
    public static void startBackend() {
        // Cleared before the handler is installed, so crashes from an earlier test are not
        // reported for this one.
        CRASHES.clear();
        // This handler is process-wide and replaces any earlier one each time the backend starts.
        Thread.setDefaultUncaughtExceptionHandler((thread, crash) -> {
            crash.printStackTrace();
            CRASHES.add(crash);
        });
        Backend.start();
        // The backend must be running before its address and ports are read.
        Settings.save("SETTING_API_URL", Backend.apiBaseUrl());
        Settings.save("SETTING_IM_HOST", Backend.imHost());
        Settings.save("SETTING_IM_PORT", Backend.imPort());
        // The app reads these settings when it starts (ApiRetrofit once per process, the IM address
        // in PinchApplication.onCreate); this backend came up after that.
        ApiRetrofit.BASE_URL = Backend.apiBaseUrl();
        IMService.getInstance().setHost(Backend.imHost());
        IMService.getInstance().setPort(Backend.imPort());
        // Granted up front so the splash's permission requests succeed without a system dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                        Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Runs last, on the Application of the current test.
        followScreens();
    }

    /** The exceptions nothing caught since the backend started (Robolectric only prints them). */
    public static List<Throwable> crashes() {
        return CRASHES;
    }

    /** Stops the backend and signs out, so the process-wide session and IM link start empty. */
    public static void stopBackend() {
        // Screens close first, so none of them sees the IM link drop or the sign-out; the backend
        // stops last.
        closeScreens();
        IMService.getInstance().stop();
        UserSession.getInstance().logout();
        Backend.stop();
    }

    /**
     * Signs the user of this phone in as the app does after the SMS code (saved session, IM login)
     * and runs the main looper until the IM link is authenticated; returns the uid.
     */
    public static int signIn(String phone) {
        UserTokenModel.TokenBean token = token(phone);
        UserSession.getInstance().saveCredentials(token.uid, token.access_token, token.refresh_token);
        ChatUtil.login(token.uid, token.access_token, RuntimeEnvironment.getApplication(), null);
        // Wall-clock time, because the IM link works on real threads and sockets while the looper
        // clock stands still between idles.
        long wallEnd = System.currentTimeMillis() + 5000;
        while (IMService.getInstance().getConnectState() != IMService.ConnectState.STATE_AUTH_SUC) {
            if (System.currentTimeMillis() > wallEnd) {
                throw new AssertionError("IM login timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        // One more idle delivers whatever the app posted when authentication succeeded.
        shadowOf(Looper.getMainLooper()).idle();
        return token.uid;
    }

    /** Runs the main looper until an activity asks to open another one, and returns that intent. */
    public static Intent nextScreen(long timeoutMs) {
        long wallEnd = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < wallEnd) {
            shadowOf(Looper.getMainLooper()).idle();
            // Each started intent is returned once, so a later call will not see this one again.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            sleep();
        }
        // Null on timeout; callers must check.
        return null;
    }

    /** Runs the main looper for a while, as time passes on its own. */
    public static void runFor(long ms) {
        long wallEnd = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < wallEnd) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
    }

    /** The texts a person sees in the view tree, in layout order. */
    public static String visibleTexts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is not VISIBLE hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // An empty field shows its hint in parentheses. For example, empty text with hint
            // "Phone" gives "(Phone) | ".
            if (text != null && text.length() > 0) {
                out.append(text).append(" | ");
            } else if (hint != null && hint.length() > 0) {
                out.append('(').append(hint).append(") | ");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Opens the screen the intent names, as the system would. */
    public static <T extends Activity> T open(Intent intent) {
        return AppRun.<T>start(intent).get();
    }

    /** The screen the intent names, created, started and resumed. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> ActivityController<T> start(Intent intent) {
        try {
            // The intent must name a component, or getComponent() is null here.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup() runs create, start, postCreate, resume and makes the window visible.
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Signs another person in over HTTP, as their own phone would, leaving the app's session alone. */
    public static UserTokenModel.TokenBean token(String phone) {
        // The code must be requested first, so the backend holds one for this phone.
        ApiRetrofit.getLoginRegService().sms(phone).blockingFirst();
        return ApiRetrofit.getLoginRegService().loginSms(phone, Backend.smsCode(phone)).blockingFirst().getResult();
    }

    /** Enters a room from the screen from, as the room lists do (ChatRoomListViewModel.joinRoom), and opens it. */
    public static ActivityController<ChatRoomDetailActivity> enterRoom(Activity from, int roomId) {
        new ChatRoomListViewModel(from).joinRoom(roomId);
        Intent room = nextScreen(5000);
        if (room == null) {
            throw new AssertionError("room " + roomId + " did not open");
        }
        // Built from the intent nextScreen consumed, so the system does not start it a second
        // time.
        ActivityController<ChatRoomDetailActivity> screen = Robolectric.buildActivity(ChatRoomDetailActivity.class, room).setup();
        // Half a second of real time for the room's first replies to arrive.
        runFor(500);
        return screen;
    }

    /** Closes a screen as when the user leaves it: finished, paused, stopped and destroyed. */
    public static void close(ActivityController<?> screen) {
        if (screen != null) {
            // finish() comes before pause so isFinishing() is already true in pause, stop and
            // destroy, as when the user leaves.
            screen.get().finish();
            screen.pause().stop().destroy();
        }
    }

    /** This test's screens not yet destroyed, with how far each has come: 1 created, 2 started, 3 resumed. */
    private static final Map<Activity, Integer> screens = new LinkedHashMap<>();

    /**
     * Robolectric makes a new Application for each test, while the app follows its screens (ActivityStack) and
     * handles its app-wide IM events (ImEventDispatcher) from the first one: do both for this test's, none of its
     * screens open yet.
     */
    static void followScreens() {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(ActivityStack.getInstance());
        ImEventDispatcher.getInstance().init(RuntimeEnvironment.getApplication());
        // Clears the current activity left over from an earlier test.
        ActivityTracker.getInstance().setCurrent(null);
        screens.clear();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                screens.put(activity, 1);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                screens.put(activity, 2);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                screens.put(activity, 3);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Pausing drops back to started and stopping to created, mirroring the levels set
                // on the way up.
                screens.put(activity, 2);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                screens.put(activity, 1);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                screens.remove(activity);
            }
        });
    }

    /**
     * Pauses the screens the test finished but left in the foreground, as the system does when they go, so that none
     * of them goes on receiving the next test's events.
     */
    static void closeScreens() {
        Instrumentation system = new Instrumentation();
        // Iterates a copy, because pausing runs the callbacks that write to screens.
        for (Map.Entry<Activity, Integer> open : new ArrayList<>(screens.entrySet())) {
            // Only finishing screens still resumed are paused; every other screen is left as it
            // is.
            if (open.getValue() == 3 && open.getKey().isFinishing()) {
                system.callActivityOnPause(open.getKey());
            }
        }
        screens.clear();
        // Runs what the pauses posted before the next test begins.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleep() {
        try {
            // With 50 ms between idles, callers poll about 20 times a second while network threads
            // work.
            Thread.sleep(50);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller can still see it.
            Thread.currentThread().interrupt();
        }
    }

    /** The page each WebView shows: a javascript: URL it loads runs in that page and leaves it. */
    private static final Map<WebView, String> pages = new WeakHashMap<>();

    /**
     * Hands one call of an H5 page (the JSON it passes to prompt()) to the app's WebChromeClient
     * with the page's URL, as the WebView engine would, and returns the app's answer (null when it
     * answers nothing).
     */
    public static String jsPrompt(WebView web, String json) {
        String loaded = shadowOf(web).getLastLoadedUrl();
        // A javascript: URL is not a page, so the last real page URL stays in effect. For example,
        // after loading "javascript:cb(1)" the prompt still reports the page's URL.
        if (!loaded.startsWith("javascript:")) {
            pages.put(web, loaded);
        }
        String[] answer = new String[1];
        // answer stays null unless the app confirms the prompt.
        JsPromptResult result = new JsPromptResult(r -> answer[0] = ((JsPromptResult) r).getStringResult());
        shadowOf(web).getWebChromeClient().onJsPrompt(web, pages.get(web), json, "", result);
        shadowOf(Looper.getMainLooper()).idle();
        return answer[0];
    }

    /**
     * Takes a photo through the camera entry of the photo picker the screen shows, and crops it:
     * the Album library hands back the camera's shot through its result callback, and Durban its
     * crop as the screen's activity result, as they would after the user's choice. Returns the
     * crop's path.
     */
    public static String takePickerPhoto(Activity screen) throws IOException {
        // The camera entry must be in the most recently shown dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_camera).performClick();
        Intent camera = nextScreen(3000);
        if (camera == null || !camera.getComponent().getClassName().equals(CameraActivity.class.getName())) {
            throw new AssertionError("no camera opened: " + camera);
        }
        // nanoTime in the name keeps shots from separate calls apart.
        File shot = new File(screen.getExternalCacheDir(), "shot_" + System.nanoTime() + ".jpg");
        writeJpeg(shot);
        // The request code from the intent lets the album match this callback to its request; 0 if
        // the extra is missing.
        CameraActivity.sResult.onAction(camera.getIntExtra("KEY_INPUT_REQUEST_CODE", 0), shot.getPath());
        Intent crop = nextScreen(3000);
        if (crop == null) {
            throw new AssertionError("no crop opened");
        }
        // The crop goes in the directory the crop screen was told to write to, which may not exist
        // yet.
        File cropped = new File(crop.getStringExtra("AlbumCrop.KEY_INPUT_DIRECTORY"), "crop_" + shot.getName());
        cropped.getParentFile().mkdirs();
        writeJpeg(cropped);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(cropped.getPath());
        // Answering the crop intent gives the screen the request code it used.
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("AlbumCrop.KEY_OUTPUT_IMAGE_LIST", paths));
        shadowOf(Looper.getMainLooper()).idle();
        return cropped.getPath();
    }

    private static void writeJpeg(File file) throws IOException {
        // A 300x300 image with a filled circle makes a real, decodable JPEG rather than an empty
        // file.
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        image.getGraphics().fillOval(50, 50, 200, 200);
        ImageIO.write(image, "jpeg", file);
    }

    /**
     * Another person, the user of this phone on another device: signs in over HTTP with the SMS
     * code and connects that user's IM client.
     */
    public static ImPeer peer(String phone) throws IOException {
        UserTokenModel.TokenBean token = token(phone);
        return new ImPeer(Backend.imHost(), Backend.imPort(), token.uid, token.access_token);
    }

    /** Runs the main looper until the condition holds or the time is up; returns the condition. */
    public static boolean runUntil(BooleanSupplier condition, long timeoutMs) {
        long wallEnd = System.currentTimeMillis() + timeoutMs;
        // The condition is checked between 100 ms runs and once more at the end, so a late success
        // still returns true.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < wallEnd) {
            runFor(100);
        }
        return condition.getAsBoolean();
    }

    /** The first shown TextView whose text is the given one, or null. */
    public static TextView withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Only an exact, whole-text match counts.
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown text: the click goes to the text or the nearest view around it that takes clicks. */
    public static void tapText(View root, String text) {
        View view = withText(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on the screen: " + visibleTexts(root));
        }
        // If no ancestor has a click listener, the root is clicked and nothing happens.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs another person in over HTTP with their SMS code and returns their access token. */
    public static String peerToken(String phone) {
        return token(phone).access_token;
    }

    private static final List<ActivityController<? extends Activity>> KEPT = new ArrayList<>();

    /** Opens the screen the intent names, as open does, and keeps it for closeKept. */
    public static <T extends Activity> T openKept(Intent intent) {
        ActivityController<T> screen = start(intent);
        KEPT.add(screen);
        return screen.get();
    }

    /**
     * Closes the screens openKept opened, newest first, as the system closes them (so that they
     * leave the bus and the IM service's observers).
     */
    public static void closeKept() {
        // Newest first, the reverse of the opening order.
        for (int i = KEPT.size() - 1; i >= 0; i--) {
            // Skips screens the test already closed itself.
            if (!KEPT.get(i).get().isDestroyed()) {
                KEPT.get(i).pause().stop().destroy();
            }
        }
        KEPT.clear();
    }

    /**
     * Runs the data service the sign-in started, as the OS would, until the user's profile (nickname,
     * avatar) is in the session; then the service ends, as it does when its work is done.
     */
    public static void loadProfile() {
        // Cleared first, so the profiles loaded afterwards come from this backend.
        forgetProfiles();
        Intent service;
        // Each started service is returned once; services other than the data service are skipped
        // and dropped.
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (service.getComponent().getClassName().equals(
                    com.dorraro.pinch.service.GetDataIntentService.class.getName())) {
                org.robolectric.android.controller.ServiceController<?> running = Robolectric.buildService(
                        com.dorraro.pinch.service.GetDataIntentService.class, service).create().startCommand(0, 1);
                boolean loaded = runUntil(
                        () -> UserSession.getInstance().getUserInfo(RuntimeEnvironment.getApplication()) != null, 8000);
                // The service is destroyed even on timeout, before the assertion.
                running.destroy();
                if (!loaded) {
                    throw new AssertionError("the profile did not load");
                }
                return;
            }
        }
        throw new AssertionError("the sign-in started no data service");
    }

    /** Drops the profiles an earlier test's backend handed out (their avatars at its address), which are not this one's. */
    public static void forgetProfiles() {
        // Read by field name through reflection, so renaming that field breaks this call.
        org.robolectric.util.ReflectionHelpers.<android.util.LruCache<?, ?>>getField(
                com.dorraro.pinch.util.UserInfoLoader.getInstance(), "mUserInfoCache").evictAll();
    }
}
