/*
 * Shows gifts as selectable RecyclerView rows and tracks at most one selection by position, with
 * -1 meaning none. A click, through GiftItemClickListener, sets selectedPosition and rebinds all
 * rows. Binding highlights the selected row and starts its pulse loop, and binding the last row
 * tells the GiftSelectListener whether anything is selected. The pulse loop and the click handler
 * share timerDisposable, so a new click can stop a pending restart.
 */
package com.dorraro.pinch.gift;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorraro.pinch.R;
import com.dorraro.pinch.gift.bean.GiftBean;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class GiftListAdapter extends RecyclerView.Adapter {

    /**
     * Package-visible so GiftItemClickListener can set it; -1 means no selection, and
     * getSelectedGift then returns null.
     */
    int selectedPosition = -1;
    /**
     * Holds the latest 1300 ms restart timer of the pulse loop; it is replaced each cycle and
     * disposed on a click.
     */
    Disposable timerDisposable;
    public List<GiftBean> gifts;
    private GiftSelectListener listener;
    private ScaleAnimation scaleAnimation;
    public GiftListAdapter(Context context, List<GiftBean> gifts) {
        this.gifts = gifts;
        this.selectedPosition = -1;
        // Grows the icon to 1.2 times around its centre over 180 ms. With 3 repeats in reverse
        // mode it plays four passes, out, back, out, back, so one pulse lasts 720 ms and ends at
        // normal size.
        scaleAnimation = new ScaleAnimation(1, 1.2f, 1, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(180);
        scaleAnimation.setRepeatCount(3);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
    }

    public GiftBean getSelectedGift() {
        // The stored position indexes gifts directly, so the list must still hold that position.
        return selectedPosition == -1 ? null : gifts.get(selectedPosition);
    }
    public GiftViewHolder createGiftViewHolder(ViewGroup parent, int viewType){
        View itemContainer = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_gift_item_list, parent, false);
        return new GiftViewHolder(itemContainer);
    }

    public void bindViewHolder(GiftViewHolder holder, int position) {
        GiftBean bean = gifts.get(position);
        boolean isSelected = position == selectedPosition;
        // Every bind sets the highlight, true or false, because a recycled view keeps the state of
        // the row it last showed.
        holder.setSelected(R.id.ll_contianer, isSelected);
        final ImageView giftImage = holder.findView(R.id.iv_gift_img);
        // Clearing first stops a pulse left on a recycled view or on a row that has lost the
        // selection.
        giftImage.clearAnimation();
        // Only the last row's bind reports, so a full rebind after a click or clearSelection
        // informs the listener once; nothing is reported if the last row is not bound.
        if (position==getItemCount()-1){
            notifySelected(selectedPosition != -1);
        }
        if (isSelected) {
            // The one shared scaleAnimation gets a new listener on each selected bind, so the loop
            // drives the image of the most recent selected bind.
            scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(final Animation animation) {
                  // After each pulse ends, a 1300 ms timer restarts the animation on this image
                  // unless the selection was cleared in the meantime, giving a cycle of a 720 ms
                  // pulse and a 1300 ms pause.
                  Observable.timer(1300, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).
                           observeOn(AndroidSchedulers.mainThread()).
                          subscribe(new Observer<Long>() {
                              @Override
                              public void onSubscribe(@NonNull Disposable disposable) {
                                  // Stored so a click can cancel the pending restart when the
                                  // selection moves.
                                  timerDisposable=disposable;
                              }

                              @Override
                              public void onNext(@NonNull Long aLong) {
                                  if(selectedPosition!=-1){
                                      giftImage.startAnimation(animation);
                                  }

                              }

                              @Override
                              public void onError(@NonNull Throwable throwable) {

                              }

                              @Override
                              public void onComplete() {

                              }
                          });


                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            giftImage.startAnimation(scaleAnimation);

        }

        // Prefers the 3x icon and falls back to 2x; if both are empty nothing is loaded, and the
        // view keeps whatever image it showed before.
        String imageUrl = bean.getIcon_3x();
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = bean.getIcon_2x();
        }

        if (!TextUtils.isEmpty(imageUrl)) {
            // DiskCacheStrategy.SOURCE keeps the downloaded original data in Glide's disk cache.
            com.bumptech.glide.Glide.with(holder.itemView.getContext()).load(imageUrl).centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(giftImage);
        }
        holder.setText(R.id.tv_gift_name, bean.getName());
        holder.setText(R.id.tv_gift_price, String.valueOf(bean.getPrice()));
        // The handler captures the position at bind time; the full rebind after each click keeps
        // it current.
        holder.itemView.setOnClickListener(GiftItemClickListener.create(this,position));

    }
    public void setListener(GiftSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Passes whether a gift is selected to the listener, if one is set.
     */
    public void notifySelected(boolean hasSelected) {
        if (listener != null) {
            listener.onSelected(hasSelected);
        }
    }

    /**
     * Drops the selection and rebinds, so the highlight and pulse stop and the listener receives
     * false from the last row's bind.
     */
    public void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public static class GiftViewHolder extends RecyclerView.ViewHolder {
        public GiftViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Unchecked cast: the caller's expected type must match the view with that id, or a
         * ClassCastException occurs where the result is used.
         */
        public <T extends View> T findView(@IdRes int id) {
            return (T) itemView.findViewById(id);
        }

        public void setText(@IdRes int id, String text) {
            TextView tv = (TextView) itemView.findViewById(id);
            tv.setText(text);
        }

        public void setSelected(@IdRes int id, boolean selected) {
            itemView.findViewById(id).setSelected(selected);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        return gifts == null ? 0 : gifts.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((GiftViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGiftViewHolder(parent,viewType);
    }
}
