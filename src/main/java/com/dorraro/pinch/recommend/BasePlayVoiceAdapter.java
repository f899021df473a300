/*
 * Keeps the playback state shared by recommendation list adapters: which row is playing (position,
 * -1 for none), when its countdown ends (endTime, wall-clock milliseconds), the countdown timer
 * and the audio player. Subclasses start a row with markPlaying or setPlayPosition and clear it
 * with stopPlaying or resetPlayback. Replacing or appending data through setNewData or addData
 * also clears the position, end time, timer and playback.
 */
package com.dorraro.pinch.recommend;

import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorraro.pinch.audiorecord.AudioPlayer;

import java.util.Collection;
import java.util.List;

/**
 * 推荐列表适配器
 */

public abstract class BasePlayVoiceAdapter<T extends RecommendItemEntity, K extends BaseViewHolder> extends BaseMultiItemQuickAdapter<T, K> {

    public AudioPlayer player;
    /**
     * Index into getData() of the row now playing; -1 means none.
     */
    public int position = -1;
    protected CountDownTimer timer;
    /**
     * Absolute end of the current clip in System.currentTimeMillis() terms, 0 when nothing plays.
     */
    protected long endTime = 0;

    /**
     * 隐藏正在播放的动画
     */
    public void resetPlayback() {
        setPlayPosition(-1);
        cancelCountDown();
        releasePlayer();
    }

    public BasePlayVoiceAdapter(List<T> data) {
        super(data);
    }

    @Override
    public void addData(@NonNull Collection<? extends T> newData) {
        super.addData(newData);
        //重置播放位置
        position = -1;
        endTime = 0;
        //取消计时器
        cancelCountDown();
        //释放播放器
        releasePlayer();
    }

    public void cancelCountDown() {
        if (timer != null) {
            timer.cancel();
        }
    }

    public void setPlayPosition(int position) {
        this.position = position;
        if (position > -1) {
            try {
                // An item with count 15 started at time t ends at t + 15000; an out-of-range index
                // throws and leaves endTime at 0.
                endTime = getData().get(position).count * 1000L + System.currentTimeMillis();
            } catch (Exception e) {
                endTime = 0;
            }
        } else {
            endTime = 0;
        }
        // Full refresh so every row redraws its play icon against the new position.
        notifyDataSetChanged();
    }

    public void releasePlayer() {
        if (player != null) {
            player.stop();
        }
    }

    /**
     * @param playPosition 高亮处索引
     */
    public void markPlaying(int playPosition) {
        //更新数据源
        if (playPosition > -1) {
            // Unlike setPlayPosition, this sets the item's flag and does not notify the adapter,
            // so the caller must refresh the row itself.
            getData().get(playPosition).flag = true;
            try {
                endTime = getData().get(playPosition).count * 1000L + System.currentTimeMillis();
            } catch (Exception e) {
                endTime = 0;
            }
        } else {
            endTime = 0;
        }
        position = playPosition;
    }

    /**
     * 取消某一条播放动画
     */
    public void stopPlaying() {
        if (position > -1) {
            // Clears the old row's flag and rebinds only that row before the position is dropped.
            getData().get(position).flag = false;
            endTime = 0;
            notifyItemChanged(position);
        }
        position = -1;
        cancelCountDown();
        releasePlayer();
    }

    @Override
    public void setNewData(@Nullable List<T> data) {
        super.setNewData(data);
        //重置播放位置
        position = -1;
        endTime = 0;
        //取消计时器
        cancelCountDown();
        //释放播放器
        releasePlayer();
    }
}
