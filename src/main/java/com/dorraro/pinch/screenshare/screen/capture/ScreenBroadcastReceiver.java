/*
 * Handles the broadcast whose action matches "ScreenCapture.OnAssistantActivityCreated", ignoring
 * case, once the static assistant activity exists. It gives that activity the ScreenCapture this
 * receiver was built with, fetches the MediaProjectionManager if none is set yet, and starts the
 * system screen-capture consent screen with request code 1001.
 */
package com.dorraro.pinch.screenshare.screen.capture;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ScreenBroadcastReceiver extends BroadcastReceiver {
    ScreenCapture screenCapture;

    public ScreenBroadcastReceiver(ScreenCapture screenCapture){
        this.screenCapture = screenCapture;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction().equalsIgnoreCase("ScreenCapture.OnAssistantActivityCreated")){
            ScreenCapture sc = screenCapture;
            // With no assistant activity registered, the broadcast is ignored.
            if(ScreenCapture.assistantActivity != null){
                //get media projection manager from the assistant activity
                ScreenCapture.ScreenCaptureAssistantActivity assistantActivity = ScreenCapture.assistantActivity;
                ScreenCapture.assistantActivity.screenCapture = sc;
                // The manager is looked up only once and reused by later broadcasts on the same
                // ScreenCapture.
                if(assistantActivity.screenCapture.projectionManager == null){
                    assistantActivity.screenCapture.projectionManager = (MediaProjectionManager)assistantActivity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                }
                assistantActivity.startActivityForResult(assistantActivity.screenCapture.projectionManager.createScreenCaptureIntent(), 1001);
            }
        }
    }

}
