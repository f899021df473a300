package com.dorraro.pinch.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.bingoogolapple.bgabanner.BGABanner;

/**
 * A BGABanner whose item adapter is handed this banner's own type.
 */
public class CosBGABanner extends BGABanner {

    /**
     * Like BGABanner.Adapter but typed to this class, so fillers need no cast.
     */
    public interface Adapter<V extends View, M> {
        void fillBannerItem(CosBGABanner banner, V itemView, M model, int position);
    }

    /**
     * The constructor used when the banner is inflated from XML.
     */
    public CosBGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Fills each page's item view (of the layout given to setData) from its model.
     */
    public <V extends View, M> void setAdapter(final Adapter<V, M> adapter) {
        super.setAdapter(new BGABanner.Adapter<V, M>() {
            @Override
            public void fillBannerItem(BGABanner banner, V itemView, M model, int position) {
                // Hands over this banner rather than the base-typed one the parent passes.
                adapter.fillBannerItem(CosBGABanner.this, itemView, model, position);
            }
        });
    }
}
