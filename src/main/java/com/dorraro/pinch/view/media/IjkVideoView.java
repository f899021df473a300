/*
 * Lays a SurfaceView over the whole frame and plays into it with an IjkMediaPlayer that each
 * setVideoPath builds anew. The surface and the player can appear in either order, so the surface
 * callback and setVideoPath each hand over the display when the other already exists. Requests
 * cross the asynchronous prepare through three fields: prepared gates direct calls to the player,
 * and startWhenPrepared and seekWhenPrepared are applied in the prepared listener. An attached
 * AndroidMediaController is told of progress on prepare and of the stop on completion.
 */
package com.dorraro.pinch.view.media;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * A video on ijkplayer: a surface with a player behind it. start, pause and seekTo may come before
 * the player is prepared; they are applied once it is. An attached AndroidMediaController sits at
 * the bottom of the view.
 */
public class IjkVideoView extends FrameLayout {

    private final SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private IjkMediaPlayer player;
    private boolean prepared;
    /**
     * Survives releasePlayer, so a start asked for before or between videos also starts the next
     * one; only pause, completion and release(true) clear it.
     */
    private boolean startWhenPrepared;
    /**
     * Pending seek in ms, reset to 0 on each release.
     */
    private long seekWhenPrepared;
    private AndroidMediaController controller;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceHolder = holder;
                if (player != null) {
                    // The player existed before the surface, so it gets the display now.
                    player.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceHolder = null;
                if (player != null) {
                    // Detaches the player from the surface that is going away.
                    player.setDisplay(null);
                }
            }
        });
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setVideoPath(String path) {
        setVideoPath(path, null);
    }

    /**
     * Opens a new video in place of the one before; headers go with the HTTP request.
     */
    public void setVideoPath(String path, Map<String, String> headers) {
        // The old player goes first, which also resets prepared and any pending seek.
        releasePlayer();
        player = new IjkMediaPlayer();
        player.setOnPreparedListener(mp -> {
            prepared = true;
            // Only a positive pending seek is applied, and before start, so playback begins there.
            if (seekWhenPrepared > 0) {
                mp.seekTo(seekWhenPrepared);
            }
            if (startWhenPrepared) {
                mp.start();
            }
            if (controller != null) {
                // The duration is known now, so the controller's bar gets its max.
                controller.updateProgress();
            }
        });
        player.setOnCompletionListener(mp -> {
            // Cleared so that a later prepare does not start playing on its own.
            startWhenPrepared = false;
            if (controller != null) {
                controller.setPlayStatus(false);
            }
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(mp);
            }
        });
        // With no listener set the error is reported as unhandled (false).
        player.setOnErrorListener((mp, what, extra) -> onErrorListener != null && onErrorListener.onError(mp, what, extra));
        if (surfaceHolder != null) {
            player.setDisplay(surfaceHolder);
        }
        try {
            player.setDataSource(getContext(), Uri.parse(path), headers);
            player.prepareAsync();
        } catch (Exception e) {
            // A failure in setDataSource or prepareAsync reaches the same listener as an unknown
            // error with extra 0; the player stays unprepared, so start and pause then only record
            // intent.
            if (onErrorListener != null) {
                onErrorListener.onError(player, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public void start() {
        // Recorded first so the start still happens if prepare has not finished.
        startWhenPrepared = true;
        if (player != null && prepared) {
            player.start();
        }
    }

    public void pause() {
        startWhenPrepared = false;
        if (player != null && prepared) {
            player.pause();
        }
    }

    public void seekTo(int msec) {
        if (player != null && prepared) {
            player.seekTo(msec);
        } else {
            // Held until prepared; a later call replaces an earlier one.
            seekWhenPrepared = msec;
        }
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    int getCurrentPosition() {
        // Milliseconds, narrowed from long; 0 until prepared.
        return player != null && prepared ? (int) player.getCurrentPosition() : 0;
    }

    int getDuration() {
        return player != null && prepared ? (int) player.getDuration() : 0;
    }

    public void stopPlayback() {
        if (player != null) {
            player.stop();
        }
        releasePlayer();
    }

    /**
     * Releases the player; with clearTargetState a pending start is forgotten too.
     */
    public void release(boolean clearTargetState) {
        releasePlayer();
        if (clearTargetState) {
            startWhenPrepared = false;
        }
    }

    /**
     * Nothing plays in the background here: the player lives only with this view.
     */
    public void stopBackgroundPlay() {
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        seekWhenPrepared = 0;
    }

    /**
     * Shows the controller over the bottom of the video and lets it drive this view.
     */
    public void setMediaController(AndroidMediaController controller) {
        if (this.controller != null) {
            // One controller at a time: the previous one's view is taken out.
            removeView(this.controller);
        }
        this.controller = controller;
        controller.setVideoView(this);
        // Added after the surface, so the FrameLayout draws it over the video along the bottom
        // edge.
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    /**
     * A stream sent sideways (landscape from a phone held upright) is turned a quarter to stand up.
     */
    public void isRotation(boolean rotate) {
        // Only the surface turns, about its centre; the controller stays as it is.
        surfaceView.setRotation(rotate ? 90 : 0);
    }
}
