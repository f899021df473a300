package com.dorraro.pinch.screenshare.screen.capture;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;

import com.dorraro.pinch.screenshare.screen.ScreenFrameListener;
import com.dorraro.pinch.screenshare.screen.ScreenFrameSource;

/**
 * Captures the phone's screen through MediaProjection. start() opens the assistant activity,
 * which ScreenBroadcastReceiver has ask the user for the projection (request 1001); once granted,
 * a virtual display draws the screen into the frame source and each frame goes to frameOutput's
 * listener. The outcome of the request reaches the Callback.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ScreenCapture {
    /** onCaptureFailed: the user did not allow the capture. */
    public static final int ERROR_PERMISSION_DENIED = 1;

    static final String ACTION_ASSISTANT_CREATED = "ScreenCapture.OnAssistantActivityCreated";
    static final int REQUEST_PROJECTION = 1001;

    /** The assistant activity while it is open (it is one at a time). */
    public static ScreenCaptureAssistantActivity assistantActivity;

    /**
     * The listener may be set or changed at any time; frames arriving while it is null are
     * dropped.
     */
    public final FrameOutput frameOutput = new FrameOutput();
    /**
     * Must be set before the user answers, since onProjectionResult uses it.
     */
    public MediaProjectionManager projectionManager;

    private final Context context;
    private final ScreenFrameSource frameSource;
    private final int densityDpi;
    private Callback callback;
    private ScreenBroadcastReceiver receiver;
    private MediaProjection projection;
    private VirtualDisplay virtualDisplay;

    public interface Callback {
        void onCaptureStarted();

        void onCaptureFailed(int state);
    }

    /**
     * Hands the frames of the capture on to its listener.
     */
    public static class FrameOutput {
        private ScreenFrameListener listener;

        public void setListener(ScreenFrameListener listener) {
            this.listener = listener;
        }
    }

    public ScreenCapture(Context context, ScreenFrameSource frameSource, int densityDpi) {
        this.context = context;
        this.frameSource = frameSource;
        this.densityDpi = densityDpi;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Asks the user for the capture; the capture starts once it is allowed.
     */
    public void start() {
        // Registered only once across repeated start() calls; stop unregisters it.
        if (receiver == null) {
            receiver = new ScreenBroadcastReceiver(this);
            context.registerReceiver(receiver, new IntentFilter(ACTION_ASSISTANT_CREATED));
        }
        // NEW_TASK because context may not be an activity.
        context.startActivity(new Intent(context, ScreenCaptureAssistantActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Each part is released only if it exists, so stop can run before the answer or twice.
     */
    public void stop() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (projection != null) {
            projection.stop();
            projection = null;
        }
        // Closed last, after the virtual display stops drawing into its surface.
        frameSource.close();
    }

    /**
     * The user's answer to the projection request.
     */
    void onProjectionResult(int resultCode, Intent data) {
        // A refusal, or an answer with no data, reports ERROR_PERMISSION_DENIED and starts
        // nothing.
        if (resultCode != Activity.RESULT_OK || data == null) {
            if (callback != null) {
                callback.onCaptureFailed(ERROR_PERMISSION_DENIED);
            }
            return;
        }
        projection = projectionManager.getMediaProjection(resultCode, data);
        // The display takes the frame source's size, so setSize must come first; open blocks until
        // the surface exists.
        virtualDisplay = projection.createVirtualDisplay("ScreenCapture", frameSource.getWidth(), frameSource.getHeight(),
                densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC, frameSource.open(new ScreenFrameListener() {
                    @Override
                    public void onFormatChanged(Object format) {
                        if (frameOutput.listener != null) {
                            frameOutput.listener.onFormatChanged(format);
                        }
                    }

                    @Override
                    public void onFrameAvailable(Object frame) {
                        if (frameOutput.listener != null) {
                            frameOutput.listener.onFrameAvailable(frame);
                        }
                    }
                }), null, null);
        // Reported only after the virtual display exists.
        if (callback != null) {
            callback.onCaptureStarted();
        }
    }

    /**
     * An invisible activity that only carries the projection request: on creation it tells
     * ScreenBroadcastReceiver, which asks from it; the answer is handed to the capture and the
     * activity closes.
     */
    public static class ScreenCaptureAssistantActivity extends Activity {
        public ScreenCapture screenCapture;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Published before the broadcast, so the receiver finds this activity.
            assistantActivity = this;
            // setPackage keeps the broadcast within this app.
            sendBroadcast(new Intent(ACTION_ASSISTANT_CREATED).setPackage(getPackageName()));
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Only the projection request reaches the capture; the activity finishes on any
            // result.
            if (requestCode == REQUEST_PROJECTION && screenCapture != null) {
                screenCapture.onProjectionResult(resultCode, data);
            }
            finish();
        }

        @Override
        protected void onDestroy() {
            // Cleared only if still this instance, so a newer assistant is not lost.
            if (assistantActivity == this) {
                assistantActivity = null;
            }
            super.onDestroy();
        }
    }
}
