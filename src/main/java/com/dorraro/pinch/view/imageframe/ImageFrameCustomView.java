package com.dorraro.pinch.view.imageframe;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Plays an ImageFrameHandler's frames one after another (the big gift effects) and tells its
 * listener when a non-looping run has shown its last frame.
 */
public class ImageFrameCustomView extends AppCompatImageView {

    private ImageFrameHandler handler;
    private OnImageAnimEndListener listener;
    private int index;

    /**
     * Each run shows one frame and posts itself again, so one chain at a time; startImageFrame
     * removes the old one first.
     */
    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            if (handler == null) {
                return;
            }
            if (index >= handler.frames.size()) {
                // An empty list ends at once even when looping, so it never spins on no frames.
                if (!handler.loop || handler.frames.isEmpty()) {
                    // Cleared before the listener runs, so the listener may start a new animation.
                    handler = null;
                    if (listener != null) {
                        listener.onAnimEnd();
                    }
                    return;
                }
                index = 0;
            }
            // Each frame is decoded from its file as it is shown; only the shown bitmap is kept.
            setImageBitmap(BitmapFactory.decodeFile(handler.frames.get(index++).getAbsolutePath()));
            // Whole milliseconds: 16 fps gives 62 ms per frame.
            postDelayed(this, 1000 / handler.fps);
        }
    };

    public ImageFrameCustomView(Context context) {
        super(context);
    }

    public ImageFrameCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnImageAnimEndListener {
        void onAnimEnd();
    }

    /**
     * Starts the frames from the first one, in place of any run still going.
     */
    public void startImageFrame(ImageFrameHandler frameHandler) {
        removeCallbacks(nextFrame);
        handler = frameHandler;
        index = 0;
        post(nextFrame);
    }

    public void setOnImageAnimEndListener(OnImageAnimEndListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the chain; attaching again does not resume it.
        removeCallbacks(nextFrame);
        super.onDetachedFromWindow();
    }
}
