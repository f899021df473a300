package io.agora.rtc.video;
// Stand-in for the Agora RTC SDK's AgoraVideoFrame: an external video frame pushed to the engine.
import android.opengl.EGLContext;

public class AgoraVideoFrame {
    public int format;
    public long timeStamp;
    public int stride;
    public int height;
    public int textureID;
    public boolean syncMode;
    public EGLContext eglContext14;
    public float[] transform;
}
