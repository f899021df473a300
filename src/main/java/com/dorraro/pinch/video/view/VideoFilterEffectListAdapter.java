/*
 * Lists eight fixed filter thumbnails, each paired with a display name, and marks both the image
 * and the label selected when the item is selected.
 */
package com.dorraro.pinch.video.view;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorraro.pinch.R;
import com.dorraro.pinch.video.openlive.bean.EffectItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VideoFilterEffectListAdapter extends BaseQuickAdapter<EffectItem, BaseViewHolder> {

    /**
     * Parallel to FILTER_ITEM_NAME: index i of one array names the drawable at index i of the
     * other, so both arrays must keep the same length and order.
     */
    private static final Integer[] FILTER_ITEM_RES_ARRAY = {
        R.drawable.nature,
        R.drawable.delta,
        R.drawable.girly,
        R.drawable.abao,
        R.drawable.cloud,
        R.drawable.sunshine,
        R.drawable.blackwhite,
        R.drawable.eletric,
    };

    private static final String[] FILTER_ITEM_NAME = {
        "自然",
        "假日",
        "甜美",
        "阿宝",
        "日系",
        "缪斯",
        "回忆",
        "冷调"
    };

    public VideoFilterEffectListAdapter() {
        super(R.layout.item_video_filter_select_list);
        setNewData(getMyData());
    }

    private List<EffectItem> getMyData() {
        List<EffectItem> data = new ArrayList<>();
        for (Integer resId : Arrays.asList(FILTER_ITEM_RES_ARRAY)) {
            // The name is looked up by the drawable's index in the resource array; for duplicate
            // ids, indexOf returns the first match, so both would get the first name.
            data.add(new EffectItem(resId, false, FILTER_ITEM_NAME[Arrays.asList(FILTER_ITEM_RES_ARRAY).indexOf(resId)]));
        }
        return data;
    }

    @Override
    protected void convert(BaseViewHolder helper, EffectItem item) {

        // Clicks are registered on the whole content layout, not just the image.
        helper.setImageResource(R.id.img_thumb, item.getResId()).addOnClickListener(R.id.layout_content)
            .setText(R.id.text_thumb_name, item.getName());
        ImageView imageView = helper.getView(R.id.img_thumb);
        imageView.setSelected(item.isSelected());

        TextView textView = helper.getView(R.id.text_thumb_name);
        textView.setSelected(item.isSelected());
    }
}
