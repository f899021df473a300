package com.dorraro.pinch;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorraro.pinch.login_reg.UserTokenModel;
import com.dorraro.pinch.network.ApiRetrofit;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.util.ChatUtil;
import com.dorraro.pinch.util.Settings;
import com.torvinor.im.IMService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/**
 * Runs the app as its host does, against the backend stand-in: a fresh backend with the app's
 * server settings pointing at it, the permissions the splash asks for granted, and screens that
 * go on by their own timers and clicks while the main looper runs.
 */
public final class AppRun {
    private AppRun() {
    }

    /** Starts a fresh backend and points the app at it. */
    public static void startBackend() {
        Backend.start();
        Settings.save("SETTING_API_URL", Backend.apiBaseUrl());
        Settings.save("SETTING_IM_HOST", Backend.imHost());
        Settings.save("SETTING_IM_PORT", Backend.imPort());
        // The app reads these settings when it starts (ApiRetrofit once per process, the IM address
        // in PinchApplication.onCreate); this backend came up after that.
        ApiRetrofit.BASE_URL = Backend.apiBaseUrl();
        IMService.getInstance().setHost(Backend.imHost());
        IMService.getInstance().setPort(Backend.imPort());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                        Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Stops the backend and signs out, so the process-wide session and IM link start empty. */
    public static void stopBackend() {
        IMService.getInstance().stop();
        UserSession.getInstance().logout();
        Backend.stop();
    }

    /**
     * Signs the user of this phone in as the app does after the SMS code (saved session, IM login)
     * and runs the main looper until the IM link is authenticated; returns the uid.
     */
    public static int signIn(String phone) {
        ApiRetrofit.getLoginRegService().sms(phone).blockingFirst();
        UserTokenModel.TokenBean token = ApiRetrofit.getLoginRegService()
                .loginSms(phone, Backend.smsCode(phone)).blockingFirst().getResult();
        UserSession.getInstance().saveCredentials(token.uid, token.access_token, token.refresh_token);
        ChatUtil.login(token.uid, token.access_token, RuntimeEnvironment.getApplication(), null);
        long wallEnd = System.currentTimeMillis() + 5000;
        while (IMService.getInstance().getConnectState() != IMService.ConnectState.STATE_AUTH_SUC) {
            if (System.currentTimeMillis() > wallEnd) {
                throw new AssertionError("IM login timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return token.uid;
    }

    /** Runs the main looper until an activity asks to open another one, and returns that intent. */
    public static Intent nextScreen(long timeoutMs) {
        long wallEnd = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < wallEnd) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            sleep();
        }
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
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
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
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Another person's token for this phone (SMS sign-in over HTTP), leaving the app's own session alone. */
    public static UserTokenModel.TokenBean tokenOf(String phone) {
        ApiRetrofit.getLoginRegService().sms(phone).blockingFirst();
        return ApiRetrofit.getLoginRegService().loginSms(phone, Backend.smsCode(phone)).blockingFirst().getResult();
    }

    /** Runs the main looper until the condition holds; fails naming what did not happen. */
    public static void waitFor(String what, java.util.function.BooleanSupplier condition, long timeoutMs) {
        long wallEnd = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > wallEnd) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
    }

    /**
     * Hands an H5 page's call (its prompt JSON, {method, params}) to the app's WebChromeClient, as
     * the WebView engine would; returns what the app answers.
     */
    public static String jsPrompt(android.webkit.WebView web, String message) {
        try {
            Class<?> receiverType = Class.forName("android.webkit.JsResult$ResultReceiver");
            Object receiver = java.lang.reflect.Proxy.newProxyInstance(receiverType.getClassLoader(),
                    new Class<?>[]{receiverType}, (proxy, method, args) -> null);
            android.webkit.JsPromptResult result = org.robolectric.util.ReflectionHelpers.callConstructor(
                    android.webkit.JsPromptResult.class,
                    org.robolectric.util.ReflectionHelpers.ClassParameter.from(receiverType, receiver));
            shadowOf(web).getWebChromeClient().onJsPrompt(web, web.getUrl(), message, "", result);
            return org.robolectric.util.ReflectionHelpers.callInstanceMethod(result, "getStringResult");
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the data service the sign-in started, as the OS would, until the user's profile (nickname,
     * avatar) is in the session; then the service ends, as it does when its work is done.
     */
    public static void loadProfile() {
        // profiles an earlier test's backend handed out (their avatars at its address) are not this one's
        org.robolectric.util.ReflectionHelpers.<android.util.LruCache<?, ?>>getField(
                com.dorraro.pinch.util.UserInfoLoader.getInstance(), "mUserInfoCache").evictAll();
        Intent service;
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (service.getComponent().getClassName().equals(
                    com.dorraro.pinch.service.GetDataIntentService.class.getName())) {
                org.robolectric.android.controller.ServiceController<?> running = Robolectric.buildService(
                        com.dorraro.pinch.service.GetDataIntentService.class, service).create().startCommand(0, 1);
                waitFor("the user's profile",
                        () -> UserSession.getInstance().getUserInfo(RuntimeEnvironment.getApplication()) != null, 8000);
                running.destroy();
                return;
            }
        }
        throw new AssertionError("the sign-in started no data service");
    }

    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> shown =
            new java.util.ArrayList<>();

    /** Opens the screen the intent names, as the system would, and keeps it for closeScreens. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T show(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            org.robolectric.android.controller.ActivityController<T> screen = Robolectric.buildActivity(type, intent);
            shown.add(screen);
            return screen.setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Destroys the screens show opened, newest first, so that none of them hears later events. */
    public static void closeScreens() {
        for (int i = shown.size() - 1; i >= 0; i--) {
            org.robolectric.android.controller.ActivityController<?> screen = shown.get(i);
            try {
                if (!screen.get().isDestroyed()) {
                    screen.pause().stop().destroy();
                }
            } catch (RuntimeException e) {
                // a screen that already went on its own way
            }
        }
        shown.clear();
    }
}
