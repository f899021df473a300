/*
 * Paces video frames out of a queue on its own handler thread. push records timestamps and frame
 * counters on the caller's thread, then posts the frame to the handler thread. There, type-6
 * frames go to a reorder queue and all other frames go to the cache queue. A tick that reschedules
 * itself takes one cached frame when enough time has passed, gives it to the listener, and drops
 * reorder frames whose dts is not later than that frame's pts. The spacing comes from the measured
 * frame rate, the queue length and the listener's buffer duration. A read-write lock keeps stop
 * from clearing the handler while another method is posting to it.
 */
package com.tencent.liteav.basic.jitter;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.tencent.liteav.basic.frame.VideoFrame;
import com.tencent.liteav.basic.util.TXCTimeUtil;

import java.util.LinkedList;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class VideoJitterBuffer {
    /**
     * Statistics are sampled at most once per 200 ms of the tick clock.
     */
    private static int statsIntervalMs = 200;
    private JitterBufferCallback listener = null;

    private LinkedList<VideoFrame> cacheQueue = new LinkedList<VideoFrame>();    // 抖动缓冲区
    private LinkedList<VideoFrame> reorderQueue = new LinkedList<VideoFrame>();  // 重排序缓冲区
    /**
     * Set to the cacheQueue size plus listener.getBufferedCount(), and refreshed on every push and
     * every poll.
     */
    private long cachedCount = 0;                                                // 抖动缓冲区 + jb合并缓冲区的长度
    /**
     * Holds frames per second, because updateInterval averages 1000/delta. calculateDelay turns it
     * back into milliseconds per frame as 1000 / frameIntervalMs; the default 15 gives 66 ms.
     */
    private long frameIntervalMs = 15;                                             // 当前流的帧率
    private long lastOutputTime = 0;                                             // 上一帧的输出时间
    private long intervalSum = 0;                                                // 用于统计平均帧率的变量
    private long intervalCount = 0;
    private long lastInputTime = 0;                                              // 上一帧的输入时间
    private HandlerThread handlerThread = null;
    private Handler handler = null;
    private boolean running = false;
    /**
     * Starts at 10. It drops to 5 once the measured rate reaches 25, and nothing raises it back,
     * including reset.
     */
    private long delayMs = 10;                                                   // Tick调用的间隔
    private long outputDebt = 0;                                                 // 输出时差欠账，如果timer间隔太长，则会产生欠账，在输出时用来补偿
    /**
     * Compared with the queued content expressed in ms (frames × 1000 / fps).
     */
    private long maxDelayMs = 200;                                               // 最大跟踪时间
    /**
     * Subtracted from the frame period to drain a queue that holds at least maxDelayMs of content.
     */
    private long minDelayMs = 10;                                                // 最小跟踪时间

    // 视频流的基准时间
    private long streamBaseTime = 0;

    // 最近一次输入帧的时间戳
    private long lastFrameTimestamp = 0;

    // 上一轮的帧计数
    private int prevSequence = 0;
    // 帧计数器
    private int frameCounter = 0;

    /**
     * Sums of getDelay samples; takeAverageDelay reads and clears them.
     */
    private long delaySum = 0;       // 延迟累计值
    private long delaySamples = 0;   // 延迟的采样数，用于计算平均值
    private long lastStatTime = 0;

    /**
     * maxDelay and avgDelay are measured in cached frames, not milliseconds.
     */
    private long maxDelay = 0;
    private long totalDelay = 0;
    private long delayCount = 0;
    private long avgDelay = 0;

    private ReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * Each instance starts its own thread at once, and that thread runs until stop quits its
     * looper.
     */
    public VideoJitterBuffer() {
        handlerThread = new HandlerThread("VideoJitterBufferHandler");
        handlerThread.start();
        lock.writeLock().lock();
        handler = new Handler(handlerThread.getLooper());
        lock.writeLock().unlock();
    }

    /**
     * Collects five per-frame rates, and the next call averages them and clears the sums without
     * adding its own interval. For example, pts steps of 40 ms add 1000/40 = 25 each, so
     * frameIntervalMs becomes 25 and delayMs becomes 5. A step over 1000 ms adds 0 because of
     * integer division.
     */
    private void updateInterval(long timestamp) {

        if (lastInputTime != 0) {
            // intervals stat
            if (intervalCount >= 5) {
                frameIntervalMs = intervalSum / intervalCount;
                if (frameIntervalMs > 200) {
                    frameIntervalMs = 200;
                } else if (frameIntervalMs < 1) {
                    frameIntervalMs = 1;
                }

                if (frameIntervalMs >= 25) {
                    if (delayMs != 5) {
                        delayMs = 5; // 帧率较高时，提升Tick频率
                    }
                }

                intervalSum = 0;
                intervalCount = 0;
            } else {
                // A repeated or backward pts is skipped rather than counted.
                long delta = timestamp - lastInputTime;
                if (delta > 0) {
                    intervalSum += (1000 / delta);
                    intervalCount++;
                }
            }
        }
        lastInputTime = timestamp;
    }

    /**
     * Posts one tick after delayMs; the tick posts the next one only while running is true. The
     * read lock keeps stop from clearing the handler during the post.
     */
    private void scheduleTick() {
        lock.readLock().lock();
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 执行实际的渲染
                    VideoFrame frame = pollFrame();
                    if (frame != null && listener != null) {
                        listener.onFrameReady(frame);

                        // 移除时间戳不晚于当前帧的重排序帧
                        while (!reorderQueue.isEmpty()) {
                            VideoFrame reorderFrame = reorderQueue.getFirst();
                            if (reorderFrame.dts > frame.pts)
                                break;

                            listener.onFrameDropped(reorderFrame);
                            reorderQueue.removeFirst();
                        }
                    }

                    // 统计信息
                    long currentTime = TXCTimeUtil.getTimeTick();
                    if (currentTime > lastStatTime + statsIntervalMs) {
                        delaySum += getDelay();
                        delaySamples++;

                        // Counts frames, so avgDelay is the mean queue length over all samples.
                        // delayCount was just incremented, so the division never sees zero.
                        long cachedFrameCount = getCachedCount();
                        totalDelay += cachedFrameCount;
                        ++delayCount;
                        if (0 < delayCount) {
                            avgDelay = totalDelay / delayCount;
                        }
                        if (cachedFrameCount > maxDelay) {
                            maxDelay = cachedFrameCount;
                        }

                        lastStatTime = currentTime;
                    }

                    // loop
                    if (running) {
                        scheduleTick();
                    }
                }
            }, delayMs);
        }
        lock.readLock().unlock();
    }

    /**
     * Runs on the handler thread during stop. It leaves delayMs, outputDebt and the statistics
     * unchanged.
     */
    private void reset() {
        cacheQueue.clear();
        cachedCount = 0;

        reorderQueue.clear();

        frameIntervalMs = 15;
        lastOutputTime = 0;
        intervalSum = 0;
        intervalCount = 0;
        lastInputTime = 0;

        streamBaseTime = 0;
        lastFrameTimestamp = 0;
        frameCounter = 0;
        prevSequence = 0;
    }

    /**
     * 按渲染间隔从缓冲区取出一帧
     */
    private VideoFrame pollFrame() {
        // Outputs a frame once debt plus the time since the last output covers the target delay.
        // For example, with a target of 40, 30 ms elapsed and a debt of 15, 45 ≥ 40, so a frame
        // goes out and the debt becomes 5. While lastOutputTime is 0, the elapsed time is the
        // whole clock value, so the frame goes out at once and the debt is not touched.
        long currentTimeMs = TXCTimeUtil.getTimeTick();
        long serviceTimeMs = currentTimeMs - lastOutputTime;

        VideoFrame ret = null;

        // This local value shadows the delayMs field, which controls the tick period instead.
        long delayMs = calculateDelay();

        if (outputDebt + serviceTimeMs >= delayMs) {
            // 如果timer间隔太长，产生的时差欠账，在这里补偿
            if (lastOutputTime != 0) {
                outputDebt = outputDebt + serviceTimeMs - delayMs;
            }
            ret = pollCachedFrame();
            if (ret != null) {
                lastOutputTime = TXCTimeUtil.getTimeTick();
            } else {
                // An empty queue clears the debt and the last output time, so the next frame that
                // arrives is output on the first tick.
                outputDebt = 0;
                lastOutputTime = 0;
            }
        }
        return ret;
    }

    /**
     * Without a listener duration at 15 fps, 2 queued frames are 2000/15 = 133 ms, which is under
     * 200, so the delay is 66. With 4 frames (266 ms) the delay is 66 - 10 = 56. With a duration
     * and an empty queue it stays 66. Otherwise the delay is duration / queueLength. When the last
     * dts is more than the duration plus 300 ms past the base, 10 ms is taken off: base 0, dts
     * 1000, duration 500 and 5 frames give 100 - 10 = 90.
     */
    private long calculateDelay() {
        long ret = 0;

        long jitbufDTs = 0;
        if (listener != null) {
            jitbufDTs = listener.getBufferDuration();
        }
        long queueLength = getCachedCount();

        if (0 == jitbufDTs) {
            if (queueLength * 1000 / frameIntervalMs < maxDelayMs) {
                ret = 1000 / frameIntervalMs;
            } else {
                long ret1 = 1000 / frameIntervalMs - minDelayMs;
                if (ret1 >= 0) {
                    ret = ret1;
                } else {
                    ret = 0;
                }
            }
        } else if (queueLength == 0) {
            // 缓存队列一直为空时，保持1/fps的渲染间隔，不能为0
            ret = 1000 / frameIntervalMs;
        } else {
            boolean jumpFilter = (lastFrameTimestamp > streamBaseTime && (lastFrameTimestamp > streamBaseTime + jitbufDTs + 300));
            if (jumpFilter) {
                ret = jitbufDTs / queueLength;
                //针对时间戳跳跃的问题，对渲染频率做加速处理，最快每帧降10ms
                if (ret > 10) {
                    ret = ret - 10;
                }
            } else {
                ret = jitbufDTs / queueLength;
            }
        }
        return ret;
    }

    /**
     * Removes the head of the queue and recomputes cachedCount, in the same way push does.
     */
    private VideoFrame pollCachedFrame() {

        VideoFrame ret = null;
        if (!cacheQueue.isEmpty()) {
            ret = cacheQueue.getFirst();
            cacheQueue.removeFirst();
            cachedCount = cacheQueue.size();
            if (listener != null) {
                cachedCount += listener.getBufferedCount();
            }
        }
        return ret;
    }

    /**
     * 开始执行Tick，结束时必须调用stop
     */
    public void start() {
        lock.readLock().lock();
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    running = true;
                    lastStatTime = TXCTimeUtil.getTimeTick();
                }
            });
        }
        lock.readLock().unlock();
        scheduleTick();
    }

    /**
     * Written on the caller's thread without posting, unlike the queue and listener changes.
     */
    public void setStreamBaseTime(long time) {
        streamBaseTime = time;
    }

    /**
     * Posted so that listener changes only on the handler thread, in order with queued frames and
     * ticks.
     */
    public void setListener(final JitterBufferCallback callback) {
        lock.readLock().lock();
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener = callback;
                }
            });
        }
        lock.readLock().unlock();

    }

    public void push(final VideoFrame frame) {
        if (frame == null)
            return;

        // These fields are set on the caller's thread before the frame is posted, so getDelay
        // reflects a frame that may not be queued yet.
        lastFrameTimestamp = frame.dts;

        // 遇到类型为0的帧时重新开始计数
        if (frame.frameType == 0) {
            prevSequence = frameCounter;
            frameCounter = 1;
        } else if (frame.frameType == 2 || frame.frameType == 1) {
            frameCounter++;
        }

        lock.readLock().lock();
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {

                    // Type-6 frames go only to the reorder queue and affect neither cachedCount
                    // nor the rate estimate.
                    if (frame.frameType == 6) {
                        reorderQueue.add(frame);
                    } else {
                        cacheQueue.add(frame);
                        cachedCount = cacheQueue.size();
                        if (listener != null) {
                            cachedCount += listener.getBufferedCount();
                        }
                        updateInterval(frame.pts);
                    }

                }
            });
        }
        lock.readLock().unlock();
    }


    /**
     * The write lock waits for any post in progress. After the handler is cleared, later start,
     * push and setListener calls do nothing, so an instance cannot be restarted. Quitting the
     * looper discards ticks that were posted but have not run yet.
     */
    public void stop() {
        lock.writeLock().lock();
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    running = false;
                    reset();
                    try {
                        Looper.myLooper().quit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
        handler = null;
        lock.writeLock().unlock();
    }

    /**
     * Distance between the last pushed dts and the stream base; for example, base 1000 and dts
     * 1800 give 800.
     */
    public long getDelay() {
        return lastFrameTimestamp - streamBaseTime;
    }

    public long getCachedCount() {
        return cachedCount;
    }

    public long getStreamBaseTime() {
        return streamBaseTime;
    }

    public long getLastFrameTimestamp() {
        return lastFrameTimestamp;
    }

    /**
     * Stops the handler thread if the object is collected without stop; any exception from stop is
     * ignored.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        try {
            stop();
        } catch (Exception e) {

        }
    }

    public int getPrevSequence() {
        return prevSequence;
    }

    public long getMaxDelay() {
        return maxDelay;
    }

    public long getAvgDelay() {
        return avgDelay;
    }

    /**
     * Returns the mean getDelay over the samples since the previous call, or 0 when there were
     * none, then clears both sums.
     */
    public long takeAverageDelay() {
        long ret = 0;
        if (delaySamples != 0) {
            ret = delaySum / delaySamples;
        }
        delaySamples = 0;
        delaySum = 0;

        return ret;
    }

}
