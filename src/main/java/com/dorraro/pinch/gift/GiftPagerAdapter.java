/*
 * Splits the gift list into pages of eight, each shown by its own GiftPagerView, and serves those
 * pages to a ViewPager. The page views are built once in the constructor; each time a page is
 * attached it receives the shared listener and has its gifts bound again.
 */
package com.dorraro.pinch.gift;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.dorraro.pinch.gift.bean.GiftBean;
import com.dorraro.pinch.watching.basepager.BasePagerView;

import java.util.ArrayList;
import java.util.List;

public class GiftPagerAdapter extends PagerAdapter {

    private List<BasePagerView> pageViews;
    private List<List<GiftBean>> pageGifts;
    private GiftSelectListener listener;
    public GiftPagerAdapter(Context context, List<GiftBean> gifts,GiftSelectListener listener) {
        this.pageViews = new ArrayList<>();
        this.pageGifts = new ArrayList<>();
        this.listener=listener;
        // Always one page more than the count of full pages of eight: 10 gifts give 2 pages,
        // holding 0 to 7 and 8 to 9, while 16 gifts give 3, the last one empty.
        int totalPages=gifts.size()/8+1;
        for (int i = 0; i < totalPages; i++) {
            List<GiftBean> pageGiftBeans = new ArrayList<>();
           int num=0;
            // Starts at the page's first index and stops after eight gifts or at the end of the
            // list.
            for (int j = 8*i; j < gifts.size(); j++) {
                pageGiftBeans.add(gifts.get(j));
                num++;
                if(num==8) break;
            }
            GiftPagerView pageView = new GiftPagerView(context);
            pageGifts.add(pageGiftBeans);
            pageViews.add(pageView);

        }
    }

    public void setCurrentPage(int pos) {
        Log.e("debug_GiftPagerAdapter", "79,setOnCurrentPage:  = "+pos);
        if(pageViews.size()>=pos){
            GiftPagerView pageView = (GiftPagerView) pageViews.get(pos);
            pageView.refresh();
        }
    }

    /**
     * The argument is a page index; the gift comes from that page view's own selection.
     */
    public GiftBean getGift(int selectedGiftPos){
        GiftPagerView pageView = (GiftPagerView) pageViews.get(selectedGiftPos);
        return pageView.getSelectedGift();
    }
    @Override
    public int getCount() {
        return pageViews == null ? 0 : pageViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GiftPagerView pageView = (GiftPagerView) pageViews.get(position);
        pageView.setGiftSelectListener(listener);
        pageView.bindGifts(pageGifts.get(position),false);
        // The page's root view is both added and returned as the item key, which isViewFromObject
        // matches by identity.
        container.addView(pageView.rootView);
        return pageView.rootView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
