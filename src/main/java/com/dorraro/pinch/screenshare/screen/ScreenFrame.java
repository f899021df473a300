package com.dorraro.pinch.screenshare.screen;

/**
 * One captured picture of the screen: a GL texture of ScreenFrameSource's context, with the
 * transform its SurfaceTexture gave and the time it was taken (nanoseconds).
 */
public class ScreenFrame {
    /**
     * From SurfaceTexture.getTimestamp().
     */
    public long timestamp;
    public Size size;
    public int textureId;
    /**
     * A 4x4 matrix in 16 floats; ScreenFrameSource makes a new array for each frame.
     */
    public float[] transform;

    public ScreenFrame(long timestamp, Size size, int textureId, float[] transform) {
        this.timestamp = timestamp;
        this.size = size;
        this.textureId = textureId;
        this.transform = transform;
    }

    /**
     * Width and height of a frame in pixels.
     */
    public static class Size {
        public final int width;
        public final int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
