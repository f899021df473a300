/*
 * Builds a horizontal bar of text views and a seek bar in code, with every child made in the
 * constructor. It drives the IjkVideoView given through setVideoView, which
 * IjkVideoView.setMediaController calls; that view in turn calls updateProgress once prepared and
 * setPlayStatus(false) at completion. A self-reposting tick refreshes the seek bar and time each
 * second while playing and visible, and setPlayStatus, show and hide each remove it first so posts
 * don't pile up. The seek bar works in milliseconds, while the listener is given whole seconds.
 */
package com.dorraro.pinch.view.media;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorraro.pinch.R;

import java.util.Locale;

/**
 * The room video's control bar: play/pause, the position and a seek bar, and for the room's owner
 * the buttons to change or remove the video. Play, pause and the end of a seek are reported (in
 * seconds) to the MediaStatusLisenter, which tells the room; setDisabled makes it display-only.
 */
public class AndroidMediaController extends LinearLayout {

    private final TextView playButton;
    private final TextView timeText;
    private final SeekBar seekBar;
    private final TextView changeButton;
    private final TextView removeButton;
    private IjkVideoView videoView;
    private MediaStatusLisenter mediaStatusLisenter;
    private ModifyVideo modifyVideo;
    /**
     * Playing state as last set through setPlayStatus; the tick and the play button both read it.
     */
    private boolean playing;

    /**
     * Refreshes the bar, then reposts itself a second later; it stops by itself once not playing
     * or this bar is not visible.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (playing && getVisibility() == VISIBLE) {
                postDelayed(this, 1000);
            }
        }
    };

    public AndroidMediaController(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.parseColor("#66000000"));
        // Pixels in one dp, so the padding below is 8 dp across and 4 dp down at any density.
        int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        setPadding(8 * dp, 4 * dp, 8 * dp, 4 * dp);

        playButton = text(context, "\u25B6");
        playButton.setOnClickListener(v -> {
            if (videoView == null) {
                return;
            }
            // The player is started or paused first and the state flipped after, so the listener
            // branch below reads the new state: after a start, playing is true and play() is
            // called.
            if (playing) {
                videoView.pause();
            } else {
                videoView.start();
            }
            setPlayStatus(!playing);
            if (mediaStatusLisenter != null) {
                // Whole seconds, cut down: 2999 ms gives 2.
                int seconds = videoView.getCurrentPosition() / 1000;
                if (playing) {
                    mediaStatusLisenter.play(seconds);
                } else {
                    mediaStatusLisenter.pause(seconds);
                }
            }
        });
        addView(playButton);

        timeText = text(context, "00:00");
        addView(timeText);

        seekBar = new SeekBar(context);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags set the text here; updateProgress sets it itself when the tick moves
                // the bar.
                if (fromUser) {
                    timeText.setText(format(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (videoView != null) {
                    // Progress is in milliseconds, since the max is the duration in ms, so it goes
                    // straight to seekTo; the listener below gets seconds instead.
                    videoView.seekTo(seekBar.getProgress());
                }
                if (mediaStatusLisenter != null) {
                    mediaStatusLisenter.seekEnd(seekBar.getProgress() / 1000);
                }
            }
        });
        // Width 0 with weight 1 lets the seek bar take whatever space the text views leave.
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        changeButton = text(context, context.getString(R.string.change_video));
        changeButton.setOnClickListener(v -> {
            if (modifyVideo != null) {
                modifyVideo.change();
            }
        });
        addView(changeButton);

        removeButton = text(context, context.getString(R.string.remove_video));
        removeButton.setOnClickListener(v -> {
            if (modifyVideo != null) {
                modifyVideo.remove();
            }
        });
        addView(removeButton);
    }

    private static TextView text(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // 6 dp in pixels, cut to an int.
        int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    /**
     * Minutes are not capped at 59: 125000 ms is 125 s and gives 02:05, 3725000 ms gives 62:05.
     */
    private static String format(int ms) {
        int s = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    void setVideoView(IjkVideoView videoView) {
        this.videoView = videoView;
    }

    void updateProgress() {
        if (videoView == null) {
            return;
        }
        // Before the video is prepared both values are 0, so the bar and the time read zero.
        seekBar.setMax(videoView.getDuration());
        seekBar.setProgress(videoView.getCurrentPosition());
        timeText.setText(format(videoView.getCurrentPosition()));
    }

    public interface MediaStatusLisenter {
        void play(int position);

        void pause(int position);

        void seekEnd(int position);
    }

    public interface ModifyVideo {
        void remove();

        void change();
    }

    public void setMediaStatusLisenter(MediaStatusLisenter lisenter) {
        mediaStatusLisenter = lisenter;
    }

    public void setModifyVideoHandler(ModifyVideo handler) {
        modifyVideo = handler;
    }

    /**
     * A disabled controller only shows the state; its buttons and seek bar don't respond.
     */
    public void setDisabled(boolean disabled) {
        playButton.setEnabled(!disabled);
        seekBar.setEnabled(!disabled);
        changeButton.setEnabled(!disabled);
        removeButton.setEnabled(!disabled);
    }

    /**
     * Which parts show: the play controls, and the change/remove buttons.
     */
    public void palyAndModifyVideo(boolean play, boolean modify) {
        // GONE rather than INVISIBLE, so hidden parts give up their space to the weighted seek
        // bar.
        int playVisibility = play ? VISIBLE : GONE;
        playButton.setVisibility(playVisibility);
        timeText.setVisibility(playVisibility);
        seekBar.setVisibility(playVisibility);
        changeButton.setVisibility(modify ? VISIBLE : GONE);
        removeButton.setVisibility(modify ? VISIBLE : GONE);
    }

    public void resetSeekBar() {
        seekBar.setProgress(0);
        timeText.setText(format(0));
    }

    public void setPlayStatus(boolean playing) {
        this.playing = playing;
        playButton.setText(playing ? "\u275A\u275A" : "\u25B6");
        // Restarting the tick refreshes the position at once; when not playing it runs once and
        // stops.
        removeCallbacks(tick);
        post(tick);
    }

    public void show() {
        setVisibility(VISIBLE);
        // Restarted so the position is current the moment the bar shows.
        removeCallbacks(tick);
        post(tick);
    }

    public void hide() {
        setVisibility(GONE);
        // The tick would end on its next run anyway, as it checks visibility; removing it skips
        // that last refresh.
        removeCallbacks(tick);
    }
}
