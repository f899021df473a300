package com.dorraro.pinch.screenshare.screen;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import java.util.concurrent.CountDownLatch;

/**
 * Where the screen is drawn: a Surface backed by a GL texture of its own EGL context, on its own
 * thread. Each picture drawn into the Surface comes out as a ScreenFrame of that texture, which an
 * engine reads through getEglContext().
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ScreenFrameSource implements SurfaceTexture.OnFrameAvailableListener {
    /**
     * Read when GL is set up, so set before open; a later setSize changes only the size put in
     * each frame.
     */
    private int width;
    private int height;

    private HandlerThread thread;
    private Handler handler;
    private EGLDisplay eglDisplay = EGL14.EGL_NO_DISPLAY;
    private EGLContext eglContext = EGL14.EGL_NO_CONTEXT;
    private EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;
    private int textureId;
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    private ScreenFrameListener listener;

    /**
     * The size of the pictures; set before open.
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public EGLContext getEglContext() {
        return eglContext;
    }

    /**
     * Makes the GL side ready and returns the Surface to draw the screen into; the frames drawn go
     * to listener on the source's thread.
     */
    public Surface open(ScreenFrameListener listener) {
        this.listener = listener;
        thread = new HandlerThread("ScreenFrameSource");
        thread.start();
        handler = new Handler(thread.getLooper());
        // open blocks until setUpGl has run on the source's thread, so the returned surface is the
        // one just made.
        final CountDownLatch ready = new CountDownLatch(1);
        handler.post(() -> {
            setUpGl();
            ready.countDown();
        });
        try {
            ready.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return surface;
    }

    /**
     * Releases the Surface, the texture and the EGL context, and ends the thread.
     */
    public void close() {
        // Does nothing before open or after a close.
        if (handler == null) {
            return;
        }
        // Tear-down is queued on the source's thread, where the context is current; quitSafely
        // still runs messages already queued, so it runs before the thread ends.
        handler.post(this::tearDownGl);
        thread.quitSafely();
        handler = null;
        thread = null;
    }

    private void setUpGl() {
        eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        EGL14.eglInitialize(eglDisplay, version, 0, version, 1);
        int[] attributes = {
                EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        // Asks for at most one config, 8 bits per RGBA channel, renderable by ES 2.
        EGL14.eglChooseConfig(eglDisplay, attributes, 0, configs, 0, 1, count, 0);
        eglContext = EGL14.eglCreateContext(eglDisplay, configs[0], EGL14.EGL_NO_CONTEXT,
                new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        // A 1x1 pbuffer only gives the context something to be current on; pictures arrive through
        // the SurfaceTexture.
        eglSurface = EGL14.eglCreatePbufferSurface(eglDisplay, configs[0],
                new int[]{EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE}, 0);
        EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);

        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        textureId = textures[0];
        // The external OES target, since a SurfaceTexture fills this texture.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

        surfaceTexture = new SurfaceTexture(textureId);
        // The producer's buffers take this size; 0x0 if setSize was never called.
        surfaceTexture.setDefaultBufferSize(width, height);
        // Frame callbacks run on this source's thread, where the context that owns the texture is
        // current.
        surfaceTexture.setOnFrameAvailableListener(this, handler);
        surface = new Surface(surfaceTexture);
        // Reported once per open; the size stays fixed until close.
        listener.onFormatChanged(new ScreenFrame.Size(width, height));
    }

    private void tearDownGl() {
        // Surface and texture go before the context, while it is still current.
        surface.release();
        surfaceTexture.release();
        GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
        EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        EGL14.eglDestroySurface(eglDisplay, eglSurface);
        EGL14.eglDestroyContext(eglDisplay, eglContext);
        EGL14.eglTerminate(eglDisplay);
        eglContext = EGL14.EGL_NO_CONTEXT;
    }

    /**
     * On the source's thread: the new picture is latched into the texture and handed on.
     */
    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        // Needs the texture's context current on this thread, which the handler set above ensures.
        texture.updateTexImage();
        // A new array per frame, so a listener may keep it.
        float[] transform = new float[16];
        texture.getTransformMatrix(transform);
        listener.onFrameAvailable(new ScreenFrame(texture.getTimestamp(), new ScreenFrame.Size(width, height),
                textureId, transform));
    }
}
