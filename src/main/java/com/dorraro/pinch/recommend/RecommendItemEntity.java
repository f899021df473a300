/*
 * List entry whose view type is fixed at 0 for the multi-type adapter.
 */
package com.dorraro.pinch.recommend;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class RecommendItemEntity implements MultiItemEntity {

    public String text;
    public int count;
    public boolean flag;

    @Override
    public int getItemType() {
        return 0;
    }
}
