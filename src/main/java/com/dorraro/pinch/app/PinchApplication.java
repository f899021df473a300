package com.dorraro.pinch.app;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.dorraro.pinch.image.ActivityStack;
import com.dorraro.pinch.login_reg.LoginActivity;
import com.dorraro.pinch.notificaition.dao.DaoManager;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.util.LogUtils;
import com.dorraro.pinch.util.Settings;
import com.dorraro.pinch.util.SystemUtils;
import com.dorraro.pinch.util.ToastUtils;
import com.dorraro.pinch.video.openlive.bean.WorkerThread;
import com.torvinor.im.GlobalContext;
import com.torvinor.im.IMService;
import com.torvinor.im.IMServiceObserver;

/**
 * The app's process object. At start it hands its context to the code that has none at hand
 * (GlobalContext, Settings), points the IM client at the IM server of the settings
 * "SETTING_IM_HOST" / "SETTING_IM_PORT" (1:1 messages are kept by PeerMessageHandler), and
 * starts following the open activities. It owns the
 * single RTC worker thread and signs the user out.
 */
public class PinchApplication extends Application {
    private static final String DEFAULT_IM_HOST = "im.service.example";
    private static final int DEFAULT_IM_PORT = 8000;

    /** Set first thing in onCreate. */
    public static PinchApplication instance;

    /** The home page shown first ("homepage_tag" of the room categories), set at start. */
    public String defaultCat;

    /** The app's own watch on the IM connection (added by ChatUtil.login and addObserver). */
    public IMServiceObserver imServiceObserver = state -> LogUtils.d("PinchApplication", "IM connection: " + state);

    private WorkerThread mWorkerThread;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        GlobalContext.context = this;
        SystemUtils.deviceId = WorkerThread.getDeviceID(this);
        // Host and port come from the settings, with DEFAULT_IM_HOST and DEFAULT_IM_PORT (8000)
        // when none are stored.
        IMService.getInstance().setHost(Settings.getString("SETTING_IM_HOST", DEFAULT_IM_HOST));
        IMService.getInstance().setPort(Settings.getInt("SETTING_IM_PORT", DEFAULT_IM_PORT));
        IMService.getInstance().setPeerMessageHandler(com.torvinor.bauhinia.db.PeerMessageHandler.getInstance());
        // Called for its side effect: the stack is created now so it follows activities from the
        // first one.
        ActivityStack.getInstance();
        // The database is opened for the user id of the stored session.
        DaoManager.getInstance().init(this, UserSession.getInstance().getUserId());
    }

    /**
     * Creates and starts the RTC worker thread once, and waits until it is ready.
     */
    public synchronized void initWorkerThread() {
        // The lock together with the null check keeps two callers from starting two worker
        // threads.
        if (mWorkerThread == null) {
            mWorkerThread = new WorkerThread(getApplicationContext());
            mWorkerThread.start();
            // Waits while holding the lock, so a concurrent getWorkerThread blocks too and never
            // returns a thread that is not ready.
            mWorkerThread.waitForReady();
        }
    }

    /**
     * Null until initWorkerThread has run.
     */
    public synchronized WorkerThread getWorkerThread() {
        return mWorkerThread;
    }

    public void addObserver() {
        // The same observer object as in removeObserver, so the two calls undo each other.
        IMService.getInstance().addObserver(imServiceObserver);
    }

    public void removeObserver() {
        IMService.getInstance().removeObserver(imServiceObserver);
    }

    /**
     * Signs the user out: the stored session is cleared at once (any thread may call this), the IM
     * connection is closed on the main thread. With expired (the session could not be renewed) the
     * user is told so and every page is closed down to the sign-in page; otherwise the caller
     * shows what comes next.
     */
    public void logout(final boolean expired) {
        // Cleared on the calling thread, so the session is gone before this returns; the IM stop
        // and the UI work need the main thread.
        UserSession.getInstance().logout();
        mainHandler.post(() -> {
            IMService.getInstance().stop();
            if (expired) {
                ToastUtils.showShort(this, "登录状态过期，请重新登录");
                ActivityStack.getInstance().clearToActivity(LoginActivity.class);
            }
        });
    }
}
