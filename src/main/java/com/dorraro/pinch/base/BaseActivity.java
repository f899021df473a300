package com.dorraro.pinch.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dorraro.pinch.app.PinchApplication;
import com.dorraro.pinch.util.rxbus2.RxBus;
import com.dorraro.pinch.video.openlive.bean.WorkerThread;
import com.torvinor.im.IMService;
import com.torvinor.im.MutiChatRoomHandler;
import com.torvinor.im.Timer;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.subjects.BehaviorSubject;
import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base of the app's activities. onCreate sets the page up in two steps the subclass gives:
 * setContentView(Bundle) (the layout or binding), then initView(Bundle) (views, view models and
 * RxBus registration).
 */
public abstract class BaseActivity extends SupportActivity {
    /** setDislpayMode: content reaches under a transparent status bar. */
    private static final int DISPLAY_MODE_FULL_SCREEN = 4;

    /** The IM connection is checked this often while the check timer runs. */
    private static final long IM_CHECK_INTERVAL_MS = 4000;
    /** Checks in a row without a signed-in IM connection before the timer reports a failure. */
    private static final int IM_CHECK_MAX_FAILS = 3;

    /** This activity, for code that needs a Context. */
    public Context mContext;

    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();
    private Timer checkImTimer;

    protected abstract void setContentView(Bundle savedInstanceState);

    protected abstract void initView(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // CREATE is emitted before the subclass steps run, so streams bound in initView end at
        // DESTROY.
        lifecycleSubject.onNext(ActivityEvent.CREATE);
        mContext = this;
        // The layout must exist before initView looks up and binds its views.
        setContentView(savedInstanceState);
        initView(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    protected void onPause() {
        // PAUSE, STOP and DESTROY are emitted before super, so bound streams end while the
        // activity is still in the state they ran in.
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }

    /**
     * For compose(): the stream is ended at the lifecycle event matching the one it started in
     * (created -> destroyed, resumed -> paused, ...).
     */
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }

    public void registRxBus(boolean register, Object subscriber) {
        if (register) {
            RxBus.getDefault().register(subscriber);
        } else {
            RxBus.getDefault().unregister(subscriber);
        }
    }

    /**
     * DISPLAY_MODE_FULL_SCREEN (4) lays the page out under a transparent status bar; pages pad their
     * top with DisplayUtil.statusBarFullScreenFit.
     */
    public void setDislpayMode(int mode) {
        // Only mode 4 does anything; any other mode leaves the window as it is.
        if (mode != DISPLAY_MODE_FULL_SCREEN) return;
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later the translucent flag is cleared so the bar colour can be set
            // to transparent; the layout flags let content draw under the bar.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // KitKat has no status bar colour, so the translucent flag is the only way to draw
            // under the bar; older versions are left unchanged.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Checks the IM connection every 4 seconds on the main thread; when it has not been signed in
     * for three checks in a row (about 12 seconds) the timer stops and callBack.fail() is called.
     * Pages that stay only while the IM connection lives (rooms, games) start it in initView and
     * release it in onDestroy.
     */
    public void startCheckImTimer(final MutiChatRoomHandler.IMTimerCallBack callBack) {
        // A second start replaces the running timer instead of adding another.
        releaseCheckImTimer();
        checkImTimer = new Timer() {
            private int failedChecks;

            @Override
            protected void fire() {
                // Any signed-in check resets the count, so only three failures in a row end the
                // timer; e.g. fail, fail, ok, fail keeps it running.
                if (IMService.getInstance().getConnectState() == IMService.ConnectState.STATE_AUTH_SUC) {
                    failedChecks = 0;
                } else if (++failedChecks >= IM_CHECK_MAX_FAILS) {
                    // Released before fail() runs, so a timer the callback starts is not cleared
                    // afterwards.
                    releaseCheckImTimer();
                    callBack.fail();
                }
            }
        };
        // The first check runs one interval after start, not at once.
        checkImTimer.setTimer(SystemClock.uptimeMillis() + IM_CHECK_INTERVAL_MS, IM_CHECK_INTERVAL_MS);
        checkImTimer.resume();
    }

    public void releaseCheckImTimer() {
        if (checkImTimer != null) {
            // Setting the field to null makes repeated calls, including those from onDestroy, do
            // nothing.
            checkImTimer.suspend();
            checkImTimer = null;
        }
    }

    /**
     * Stops the camera preview of the shared RTC engine (the home page's), if it is running.
     */
    public void stopAgoraPreview() {
        WorkerThread worker = PinchApplication.instance.getWorkerThread();
        // The worker is null until initWorkerThread has run; after that, only a running preview is
        // stopped.
        if (worker != null && worker.isPreviewing) {
            worker.preview(false, null, 0, false);
        }
    }
}
