/*
 * Delays for a moment, then moves on. start passes a type under "key_type", and the activity shows
 * the splash layout. On resume it waits 2.5 seconds before TransitionConsumer opens the next
 * screen and finishes this one.
 */
package com.dorraro.pinch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorraro.pinch.base.BaseActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class TransitionActivity extends BaseActivity {

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, TransitionActivity.class);
        intent.putExtra("key_type", type);
        context.startActivity(intent);
    }

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A missing extra defaults to 18. This runs in onResume, so every resume schedules another
        // timer.
        int key_type = getIntent().getIntExtra("key_type", 18);
        Observable.timer(2500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(TransitionConsumer.create(this, key_type));
    }
}
