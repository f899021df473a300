/*
 * Serves a list of BasePagerView objects to a ViewPager, using each one's rootView as the page: it
 * is added to the container on instantiate and removed on destroy. isViewFromObject compares by
 * identity because instantiateItem returns that same view as the key. A null list gives zero
 * pages.
 */
package com.dorraro.pinch.watching.chatroom;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.dorraro.pinch.watching.basepager.BasePagerView;

import java.util.List;

public class ChatRoomPagerAdapter extends PagerAdapter {

    private List<BasePagerView> pagerViewList;

    public ChatRoomPagerAdapter(List<BasePagerView> pagerViewList) {
        this.pagerViewList = pagerViewList;
    }

    @Override
    public int getCount() {
        return pagerViewList != null ? pagerViewList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BasePagerView pager = pagerViewList.get(position);
        container.addView(pager.rootView);
        return pager.rootView;
    }
}
