/*
 * Gives video activities shortcuts to the application's single WorkerThread, its shared
 * EngineConfig and its event handler. rtcEngine() creates the engine on demand before returning
 * it.
 */
package com.dorraro.pinch.video.page;

import com.dorraro.pinch.app.PinchApplication;
import com.dorraro.pinch.base.BaseActivity;
import com.dorraro.pinch.video.openlive.bean.EngineConfig;
import com.dorraro.pinch.video.openlive.bean.MyEngineEventHandler;
import com.dorraro.pinch.video.openlive.bean.WorkerThread;

import io.agora.rtc.RtcEngine;

/** This activity's base class. All the activities need RtcEngine should inherit this class. */
public abstract class BaseVideoActivity extends BaseActivity {

    protected final WorkerThread worker() {
        return PinchApplication.instance.getWorkerThread();
    }

    protected final EngineConfig config() {
        return PinchApplication.instance.getWorkerThread().getEngineConfig();
    }

    protected final MyEngineEventHandler event() {
        return PinchApplication.instance.getWorkerThread().eventHandler();
    }

    protected RtcEngine rtcEngine() {
        // In that case ensureRtcEngineReadyLock runs on the caller's thread rather than the
        // worker's.
        if(PinchApplication.instance.getWorkerThread().getRtcEngine() == null){
            PinchApplication.instance.getWorkerThread().ensureRtcEngineReadyLock();
        }
        return PinchApplication.instance.getWorkerThread().getRtcEngine();
    }
}
