/*
 * Pages through a list of banners, one full-size ImageView per page loaded by Glide with rounded
 * corners, and reports page taps by position to an optional listener.
 */
package com.dorraro.pinch.watching;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.dorraro.pinch.R;
import com.dorraro.pinch.userhome.RoundedCornerTransformation;
import com.dorraro.pinch.watching.bean.BannerBean;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
    /**
     * Held as given and read on every getCount and instantiateItem call; a null list yields zero
     * pages.
     */
    public List<BannerBean> mBannerList;
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public BannerPagerAdapter(List<BannerBean> list) {
        mBannerList = list;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the ImageView returned by instantiateItem, so it is removed directly.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mBannerList == null ? 0 : mBannerList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The placeholder shows until the image loads; both source and transformed results are
        // disk-cached.
        Glide.with(container.getContext()).load(mBannerList.get(position).getImage())
                .placeholder(R.drawable.shape_video_error_nomal)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new BitmapTransformation[]{new RoundedCornerTransformation(container.getContext(), 2)})
                .into(imageView);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setTag(position);
        // The listener is read at tap time, so one set after the pages exist still receives
        // clicks; the captured position is the page index.
        imageView.setOnClickListener((v) -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onitemClick(position);
            }
        });
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own view.
        return view == object;
    }

    public interface OnItemClickListener {
        void onitemClick(int position);
    }
}
