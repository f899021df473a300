package com.dorraro.pinch.audiorecord;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

import com.dorraro.pinch.app.PinchApplication;
import com.dorraro.pinch.util.LogUtils;
import com.dorraro.pinch.util.StorageUtils;

import java.io.File;

/**
 * One recorder and one player for the whole app: records a voice clip (MediaRecorder, AAC in an
 * MPEG-4 file under the temp folder) and plays either that clip or a remote one (MediaPlayer).
 * Starting anything stops what was playing before.
 */
public class AudioPlayer {

    private static AudioPlayer instance;

    private MediaRecorder recorder;
    private MediaPlayer player;
    private RecordErrorListener recordErrorListener;
    private PlayerListener playerListener;
    private boolean prepared;
    private boolean paused;

    private AudioPlayer() {
    }

    /**
     * Synchronized so two first callers cannot create two instances.
     */
    public static synchronized AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    public interface RecordErrorListener {
        void onRecordError();
    }

    /**
     * Told when a clip has played to its end.
     */
    public interface PlayerListener {
        void onPlayFinished();
    }

    public String getRecordPath() {
        return StorageUtils.getTempCompress(PinchApplication.instance) + "/record_voice.m4a";
    }

    // ----- recording -----

    /**
     * Starts a new recording over the previous one; a recorder that fails to start reports to the
     * listener.
     */
    public void startRecord(RecordErrorListener listener) {
        // Set before anything can fail, so an error below reaches this caller's listener.
        recordErrorListener = listener;
        // A clip that is playing is stopped so it does not run during the recording.
        stop();
        // A recorder left from an earlier start is released before a new one is made; the file at
        // the record path is overwritten.
        releaseRecorder();
        recorder = new MediaRecorder();
        // Errors during recording arrive here without an exception; they release the recorder and
        // tell the listener.
        recorder.setOnErrorListener((mr, what, extra) -> onRecordError(null));
        try {
            // MediaRecorder needs this order: source, format, encoder, file, prepare, start; any
            // other order throws IllegalStateException.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(getRecordPath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            onRecordError(e);
        }
    }

    public void stopRecording() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // stop() throws when nothing was recorded; the file is then unusable
                new File(getRecordPath()).delete();
            }
            // Released in both cases, so the next startRecord begins with a fresh recorder.
            releaseRecorder();
        }
    }

    /**
     * Stops recording and playing and throws the recording away.
     */
    public void cancelRecording() {
        stop();
        releaseRecorder();
        new File(getRecordPath()).delete();
    }

    private void onRecordError(Exception e) {
        if (e != null) {
            LogUtils.e("AudioPlayer", "record failed: " + e);
        }
        releaseRecorder();
        if (recordErrorListener != null) {
            recordErrorListener.onRecordError();
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            // Reset returns the recorder to its idle state before its resources are released.
            recorder.reset();
            recorder.release();
            recorder = null;
        }
    }

    /**
     * Length of an audio file in whole seconds; 0 when it can't be read.
     */
    public int getDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration metadata is in milliseconds and the division truncates, e.g. 2999 ms
            // gives 2 s.
            return ms == null ? 0 : (int) (Long.parseLong(ms) / 1000);
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                // Release can throw; the result is already decided, so that error is ignored.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    // ----- playing -----

    /**
     * Plays the recorded clip.
     */
    public void startPlay() {
        play(PinchApplication.instance, getRecordPath());
    }

    /**
     * Plays a local path or a remote URL from the start, once it is prepared.
     */
    public void play(Context context, String url) {
        // Only one clip plays at a time: the previous player is released first.
        stop();
        player = new MediaPlayer();
        // Playback starts as soon as preparation ends; prepared is set for the check in
        // pausePlaying.
        player.setOnPreparedListener(mp -> {
            prepared = true;
            mp.start();
        });
        player.setOnCompletionListener(mp -> {
            // The player is released at the end, so isPrepared is false by the time the listener
            // runs.
            stop();
            if (playerListener != null) {
                playerListener.onPlayFinished();
            }
        });
        try {
            player.setDataSource(url);
            // Asynchronous, so a remote URL does not block the calling thread; playback starts in
            // the prepared listener.
            player.prepareAsync();
        } catch (Exception e) {
            LogUtils.e("AudioPlayer", "play failed: " + e);
            // A bad path or URL leaves no player behind; the listener is not told.
            stop();
        }
    }

    public void setPlayerListener(PlayerListener listener) {
        playerListener = listener;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isPaused() {
        return paused;
    }

    public void pausePlaying() {
        // Pausing is only valid while started, hence the prepared and isPlaying checks.
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
            paused = true;
        }
    }

    public void resumePlaying() {
        // Only a clip paused here is resumed; a stopped or finished clip needs play again.
        if (player != null && paused) {
            player.start();
            paused = false;
        }
    }

    /**
     * Stops and releases the player; the listener is kept for the next clip.
     */
    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        paused = false;
    }
}
