/*
 * Displays one gift notice that slides in, pops a count badge and slides out, for either a
 * one-to-one room or a group chat room. createGiftView builds the frame, picks the stub layout by
 * room type, inflates it, and fills in the sender, receiver, gift name and an animated gift image.
 * The caller then runs startInAnim, which after the slide-in raises the badge from x1 one step at
 * a time up to the gift count, and later startOutAnim. The current count lives in the badge's tag,
 * and the sender icon's tag holds the time of the latest update.
 */
package com.dorraro.pinch.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dorraro.pinch.R;
import com.dorraro.pinch.image.ImageLoader;
import com.dorraro.pinch.gift.bean.GiftInfoBean;
import com.dorraro.pinch.util.StringUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 自定义礼物view
 */

public class GiftView extends FrameLayout {


    /**
     * Room types accepted by createGiftView; each selects a different stub layout.
     */
    public static final int ROOM_P2P = 272;
    public static final int ROOM_CHAT = 273;
    /**
     * Loaded once per view and reused, so each start call replaces the listener left by the
     * previous one.
     */
    private TranslateAnimation mInAnim;
    private AnimationSet mOutAnim;
    NumAnim mGiftNumAnim;
    private static final String DEBUG_TAG = "debug_GiftView";


    public GiftView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public GiftView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GiftView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The base layout holds the ViewStub that createGiftView fills, so it must be added before
        // the stub is looked up.
        addView(LayoutInflater.from(context).inflate(R.layout.layout_gift_view, null));
        initAnim();
    }

    private void initAnim() {
        mInAnim = (TranslateAnimation) AnimationUtils.loadAnimation(getContext(),R.anim.gift_in);
        mOutAnim = (AnimationSet) AnimationUtils.loadAnimation(getContext(),R.anim.gift_out);
        mGiftNumAnim = new NumAnim();
    }

    /**
     * 创建GiftView
     */
    public static GiftView createGiftView(Context context, String TAG, int roomType,
                                          GiftInfoBean giftInfoBean) {
        GiftView giftView = new GiftView(context);
        ViewStub viewStub = giftView.findViewById(R.id.gift_viewstub);
        // A room type other than the two constants keeps whatever layout the stub already names.
        switch (roomType) {
            case ROOM_P2P:
                viewStub.setLayoutResource(R.layout.layout_gift_p2p);
                break;
            case ROOM_CHAT:
                viewStub.setLayoutResource(R.layout.layout_gift_chat);
            default:
                break;
        }
        // Inflating comes first because setData looks up the sender, count and gift views, which
        // exist only inside the stub's layout.
        viewStub.inflate();
        giftView.setData(TAG, roomType, giftInfoBean);
        return giftView;
    }

    private void setData(String TAG, int roomType, GiftInfoBean giftInfoBean) {

        CircleImageView ivSenderIcon = findViewById(R.id.iv_sender_icon);
        TextView tvSenderReceiver = findViewById(R.id.tv_sender_receiver);
        MagicTextView mtvGiftNum = findViewById(R.id.mtv_giftNum);
        ImageView iv_gift_img = findViewById(R.id.iv_gift_img);
        // The count starts at 1, both as text and as the Integer tag that updataGiftView
        // increments.
        mtvGiftNum.setText("x1");

        if (roomType == ROOM_CHAT) {

            TextView tvGiftName = findViewById(R.id.tv_gift_name);
            tvSenderReceiver.setText(giftInfoBean.getSenderInfo().getName());
            // The 0 and 2 passed with white match the two characters of 送给, ahead of the
            // receiver's name.
            tvGiftName.setText(StringUtils.converTextColor(String.format("%s%s", "送给",
                    giftInfoBean.getReceiverInfo().getName()), 0, 2, Color.WHITE));

        } else if (roomType == ROOM_P2P) {

            // In a one-to-one room the line names the gift instead of the sender.
            tvSenderReceiver.setText(String.format("%s%s", "送你一个",
                    giftInfoBean.getGiftBean().getName()));

        }

        ImageLoader.buildRequest(getContext(), giftInfoBean.getSenderInfo().getIconUrl(), -1)
                .into(ivSenderIcon);
        //礼物图片
        String icon_gif = giftInfoBean.getGiftBean().getIcon_gif();
        // Loads the gift as a GIF and caches both the source and the decoded result on disk.
        Glide.with(getContext())
                .load(icon_gif)
                .asGif()
                .listener(new RequestListener<String, GifDrawable>() {
                    // If the URL cannot be loaded as a GIF, the same URL is loaded as an ordinary
                    // image into the same view. Returning true tells Glide the failure has been
                    // handled.
                    @Override
                    public boolean onException(Exception e, String model, Target<GifDrawable> target, boolean isFirstResource) {
                        Glide.with(getContext())
                                .load(icon_gif)
                                .into(iv_gift_img);
                        return true;
                    }

                    // Returning false lets Glide put the GIF into the view itself.
                    @Override
                    public boolean onResourceReady(GifDrawable resource, String model, Target<GifDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                })
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(iv_gift_img);

        // Stamps the time of this gift; updataGiftView refreshes it on every increment.
        ivSenderIcon.setTag(System.currentTimeMillis());
        mtvGiftNum.setTag(1);

        // The caller's tag marks the whole view so it can be found again by that key.
        this.setTag(TAG);
    }

    /**
     * 由外部来启动开启动画
     *
     */
    public void startInAnim(final GiftInfoBean giftInfoBean) {
        // The listener below is replaced on every call, so only the latest call's gift data drives
        // the count.
        startAnimation(mInAnim);
        MagicTextView view = findViewById(R.id.mtv_giftNum);
        mInAnim.setAnimationListener(new Animation.AnimationListener() {
            // Counts the increments still to show; it is reloaded from the gift data each time the
            // slide-in ends.
            private int giftNum;

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //出现数字增加动画
                mGiftNumAnim.start(view);
                //礼物有多个时，数字逐个增加
                giftNum = giftInfoBean.getGiftNum();
                // A count of n gives n−1 further increments 300 ms apart. For example, n=3 shows
                // x1, then x2 and x3, and each tick first checks that the count is still above
                // one.
                if (giftNum > 1) {
                    // Ticks are delivered on the main thread, where updataGiftView changes the
                    // views.
                    Observable.interval(300, TimeUnit.MILLISECONDS)
                            .takeWhile(aLong -> giftNum > 1)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(aLong -> {
                                //更新礼物数字
                                updataGiftView();
                                giftNum--;
                            });
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void startOutAnim(Animation.AnimationListener listener) {
        if (listener != null) {
            // A null listener leaves any listener set by an earlier call in place.
            mOutAnim.setAnimationListener(listener);
        }
        startAnimation(mOutAnim);

    }

    public void updataGiftView() {
        Log.e(DEBUG_TAG, "139,updataGiftView:  = updataGiftView");
        CircleImageView ivSenderIcon = findViewById(R.id.iv_sender_icon);
        MagicTextView mtvGiftNum = findViewById(R.id.mtv_giftNum);

        ivSenderIcon.setTag(System.currentTimeMillis());
        // Relies on the Integer tag set in setData; a tag of 2 makes the badge x3 and the tag 3.
        int tag = (int) mtvGiftNum.getTag();
        mtvGiftNum.setText("x" + (tag + 1));
        mtvGiftNum.setTag(tag + 1);

        // Each increment replays the pop, so the count visibly bounces on every step.
        mGiftNumAnim.start(mtvGiftNum);
    }

    /**
     * 礼物数字动画
     */
    public class NumAnim {
        /**
         * Shrinks the view from 1.5 times its size to normal in 200 ms on both axes. The overshoot
         * interpolator carries it slightly below normal size before it settles.
         */
        public void start(View view) {
            ObjectAnimator anim = ObjectAnimator.ofFloat(view, "scaleX", 1.5f, 1.0f);
            ObjectAnimator anim2 = ObjectAnimator.ofFloat(view, "scaleY", 1.5f, 1.0f);
            AnimatorSet animSet = new AnimatorSet();
            animSet.setDuration(200);
            animSet.setInterpolator(new OvershootInterpolator());
            animSet.playTogether(anim, anim2);
            animSet.start();
        }
    }
}
