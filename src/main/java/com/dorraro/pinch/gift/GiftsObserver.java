/*
 * Receives gift-list results from an RxJava stream and keeps the locally cached gift list and its
 * sign current. Each emission is cast to GiftModel and passed to handleGifts, which first starts
 * downloads of missing effects, then rewrites the cache only when the sign or the number of gifts
 * changed, preloading icons before saving. Errors are only logged.
 */
package com.dorraro.pinch.gift;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.torvinor.im.GlobalContext;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dorraro.pinch.gift.bean.GiftBean;
import com.dorraro.pinch.gift.bean.GiftModel;
import com.dorraro.pinch.util.Settings;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class GiftsObserver implements Observer {

    private final Context context;

    public GiftsObserver(Context context) {
        this.context = context;
    }

    /**
     * Loads each icon URL through Glide into a target that does nothing with the result, so the
     * images are fetched into Glide's cache ahead of display.
     */
    private void preloadGiftIcons(List<GiftBean> giftList) {
        int size = giftList.size();
        for (int i = 0; i < size; i++) {
            String url = giftList.get(i).getIcon_gif();
            Glide.with(context.getApplicationContext())
                    .load(url)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {

                        }
                    });
        }
    }

    @Override
    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

    }

    @Override
    public void onNext(@io.reactivex.annotations.NonNull Object o) {
        // An emission that is not a GiftModel throws ClassCastException here.
        handleGifts((GiftModel) o);
    }

    @Override
    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
        Log.e("debug_GiftObserver", "66,getGifts:  = " + e.toString());
    }

    @Override
    public void onComplete() {

    }

    public void handleGifts(@io.reactivex.annotations.NonNull GiftModel giftModel) {
        String sign = Settings.getString("setting_gift_sign");
        List<GiftBean> giftList = (List<GiftBean>) Settings.getObject(context, "setting_gift_json");
        List<GiftBean> giftBeanList = giftModel.getResult();
        GiftDownloader.create().downloadMissingEffects(context, giftBeanList);
        // Skips saving when the sign matches and the cached list has the same size: equal signs
        // with 12 cached and 12 received gifts return here, while 12 cached and 13 received
        // rewrites the cache.
        if (TextUtils.equals(giftModel.getSign(), sign) && giftList != null && giftList.size() == giftModel.getResult().size()) {
            return;
        }
        Settings.save("setting_gift_sign", giftModel.getSign());
        preloadGiftIcons(giftBeanList);
        Settings.saveObject(GlobalContext.context, "setting_gift_json", giftModel.getResult());
    }
}
