/*
 * Plays a gift banner's out-animation whenever a value arrives, and when that animation ends sends
 * the banner to GiftControl's handler as a removeViewMessage, which removes it from the container
 * and shows the next queued gift.
 */
package com.dorraro.pinch.gift;

import android.os.Message;
import android.view.animation.Animation;

import com.dorraro.pinch.view.GiftView;

import io.reactivex.functions.Consumer;

/**
 * GiftAnimEndConsumer
 * 启动礼物退出动画，结束后通知移除该礼物
 */

final class GiftAnimEndConsumer implements Consumer {

    private final GiftControl giftControl;
    private final GiftView giftView;

    private GiftAnimEndConsumer(GiftControl giftControl, GiftView giftView) {
        this.giftControl = giftControl;
        this.giftView = giftView;
    }

    public static Consumer create(GiftControl giftControl, GiftView giftView) {
        return new GiftAnimEndConsumer(giftControl, giftView);
    }

    @Override
    public void accept(Object o) throws Exception {
        // The cast throws ClassCastException for anything but an Integer; fadeOutChild emits 1.
        Integer integer = (Integer) o;
        giftView.startOutAnim(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Message.obtain makes the handler the target, so the removal runs on the
                // handler's thread.
                giftControl.handler.sendMessage(Message.obtain(giftControl.handler, giftControl.removeViewMessage, giftView));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
