package tv.danmaku.ijk.media.player;
// Stand-in for ijkplayer's IjkMediaPlayer (native FFmpeg player): decodes nothing; prepareAsync reports prepared, start plays to the end at once and reports completion, each through its listener on the looper of the creating thread.
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.util.Map;

public class IjkMediaPlayer implements IMediaPlayer {
    private final Handler events = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    private final Runnable completion = this::complete;
    private Uri dataSource;
    private boolean prepared;
    private boolean playing;
    private long position;
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;

    /**
     * Loads nothing and ignores libLoader, whereas the library's version loads its native
     * libraries, through libLoader when one is given.
     */
    public static void loadLibrariesOnce(IjkLibLoader libLoader) {
    }

    public static void native_profileBegin(String libName) {
    }

    /**
     * The holder is ignored and nothing is drawn, unlike the library, which renders video onto
     * that surface.
     */
    @Override
    public void setDisplay(SurfaceHolder sh) {
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) {
        dataSource = uri;
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        if (dataSource == null) {
            throw new IllegalStateException("no data source");
        }
        events.post(() -> {
            prepared = true;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(this);
            }
        });
    }

    @Override
    public void start() throws IllegalStateException {
        if (prepared && !playing) {
            playing = true;
            events.post(completion);
        }
    }

    private void complete() {
        playing = false;
        if (onCompletionListener != null) {
            onCompletionListener.onCompletion(this);
        }
    }

    @Override
    public void stop() throws IllegalStateException {
        pause();
    }

    @Override
    public void pause() throws IllegalStateException {
        playing = false;
        events.removeCallbacks(completion);
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    /**
     * Only stores msec, so no seek event is sent and the position stays put while playing, unlike
     * the library.
     */
    @Override
    public void seekTo(long msec) throws IllegalStateException {
        position = msec;
    }

    @Override
    public long getCurrentPosition() {
        return position;
    }

    /**
     * Nothing is decoded, so the length is unknown: 0.
     */
    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public void release() {
        events.removeCallbacksAndMessages(null);
        dataSource = null;
        prepared = false;
        playing = false;
        onPreparedListener = null;
        onCompletionListener = null;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    /**
     * Nothing is decoded, so nothing fails.
     */
    @Override
    public void setOnErrorListener(OnErrorListener listener) {
    }
}
