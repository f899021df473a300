package io.agora.videoprp;
// Stand-in for Agora's YUV enhancer (native pre-processing library): records its factors.
import android.content.Context;

public class AgoraYuvEnhancer {
    private boolean started;
    private float lightening;
    private float smoothness;

    public AgoraYuvEnhancer(Context context) {
    }

    public int StartPreProcess() {
        started = true;
        return 0;
    }

    public void SetLighteningFactor(float factor) {
        lightening = factor;
    }

    public void SetSmoothnessFactor(float factor) {
        smoothness = factor;
    }
}
