/*
 * Holds the data-binding state for one seat tile in the room's video grid: who sits there, their
 * mute, forbid and speaking flags, whether the seat is occupied or closed, and a countdown. The
 * nested HandleEvent class turns tile clicks into RxBus events. timer() runs the countdown once
 * per second, lowering leftTime and rewriting leftTimeStr as mm:ss until leftTime is no longer
 * positive.
 */
package com.dorraro.pinch.watching.chatroom;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ObservableLong;
import android.util.Log;

import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.friend.FriendListViewModel;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.util.rxbus2.RxBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class GridVideoItemBean {
    public ObservableField<Long> uid = new ObservableField<>();
    public ObservableField<String> name = new ObservableField<>();
    public ObservableField<String> avatar = new ObservableField<>();
    public ObservableBoolean videoMuted = new ObservableBoolean();
    public ObservableBoolean audioMuted = new ObservableBoolean();
    public ObservableBoolean isStudio = new ObservableBoolean();
    public ObservableBoolean videoLoaded = new ObservableBoolean();
    public ObservableBoolean occupied = new ObservableBoolean();
    public ObservableInt leftTime = new ObservableInt();
    public ObservableField<String> leftTimeStr = new ObservableField<>();
    public ObservableLong creatorId = new ObservableLong();
    public ObservableInt index = new ObservableInt();

    /**
     * This plain field is not observable, so changing it does not notify bound views.
     */
    boolean filled = false;
    public ObservableBoolean videoForbid = new ObservableBoolean();
    public ObservableBoolean audioForbid = new ObservableBoolean();
    public ObservableBoolean seatClosed = new ObservableBoolean();
    public ObservableBoolean speaking = new ObservableBoolean();

    /**
     * Only uid, isStudio and occupied are set here. Every other field starts at false, 0 or null,
     * so leftTime must be set before timer() is called or the countdown stops on its first tick.
     */
    public GridVideoItemBean(long uid, boolean isStudio, boolean occupied) {
        this.uid.set(uid);
        this.isStudio.set(isStudio);
        // 是否被占用
        this.occupied.set(occupied);
    }

    public static class HandleEvent {
        /**
         * showUserInfo compares the caller's seatState against these two values.
         */
        public static final int SEAT_NOT = 18;
        public static final int SEAT_SOMEONE = 17;

        public void emptySeatClicked(GridVideoItemBean item) {
            RxBus.getDefault().post(new BaseEvent("CHAT_ROOM_EMPTY_SEAT_CLICKED", item));
        }

        public void invite() {
            new FriendListViewModel(null);
        }

        public void showUserInfo(GridVideoItemBean item, int seatState) {
            // Profiles open for any seat state other than SEAT_NOT, and the room creator gets them
            // in every state. For example, seatState 18 with a viewer who is not the creator posts
            // nothing.
            if (seatState != SEAT_NOT || UserSession.getInstance().getUserId() == item.creatorId.get()) {
                RxBus.getDefault().post(new BaseEvent("CHAT_ROOM_SHOW_UINFO", item));
            }
        }

    }

    Consumer<Long> consumer = new Consumer<Long>() {
        @Override
        public void accept(Long aLong) throws Exception {
            Log.d("grid_timer", GridVideoItemBean.this.toString() + " / " + aLong + " / "
                    + (int) (leftTime.get() - aLong));
            // The value is decremented by one per tick rather than recomputed from aLong. For
            // example, 125 becomes 124, which is minute 2 and second 4, shown as "02:04".
            leftTime.set(leftTime.get() - 1);
            int left = leftTime.get() % 60;
            int leftTempMinute = (int) (leftTime.get() / 60);
            String minute = leftTempMinute < 10 ? "0" + leftTempMinute : String.valueOf(leftTempMinute);
            String second = left < 10 ? "0" + left : String.valueOf(left);
            leftTimeStr.set(String.format("%s%s%s", minute, ":", second));
        }
    };

    // 每秒减少剩余时间，直到剩余时间为0
    public void timer() {
        // takeWhile checks leftTime before each tick reaches the consumer. A tick at leftTime 1
        // still shows "00:00", and the tick after that ends the sequence.
        Observable.interval(1, TimeUnit.SECONDS)
                .takeWhile(aLong -> {
                    if (leftTime.get() > 0) {
                        return true;
                    } else {
                        return false;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }
}
