/*
 * Runs when the transition timer fires and ignores the emitted value. It opens CheckRecordActivity
 * for type 17 and MainActivity for any other type, including the default 18. It then finishes the
 * transition activity, so pressing back does not return to it.
 */
package com.dorraro.pinch;

import android.content.Intent;

import com.dorraro.pinch.base.MainActivity;
import com.dorraro.pinch.screenshare.CheckRecordActivity;

import io.reactivex.functions.Consumer;

final class TransitionConsumer implements Consumer {

    private final TransitionActivity activity;
    private final int type;

    public static Consumer create(TransitionActivity activity, int type) {
        return new TransitionConsumer(activity, type);
    }

    private TransitionConsumer(TransitionActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void accept(Object o) throws Exception {
        Intent intent = new Intent();
        if (type == 17) {
            intent.setClass(activity, CheckRecordActivity.class);
        } else {
            intent.setClass(activity, MainActivity.class);
        }

        activity.startActivity(intent);
        activity.finish();
    }
}
