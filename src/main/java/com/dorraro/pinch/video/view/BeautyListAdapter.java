/*
 * Fills the list with six fixed items, numbered 0 through 5 and all unselected, and renders each
 * as a text label whose selected state follows the item's flag.
 */
package com.dorraro.pinch.video.view;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorraro.pinch.R;
import com.dorraro.pinch.video.openlive.bean.EffectItem;

import java.util.ArrayList;
import java.util.List;

public class BeautyListAdapter extends BaseQuickAdapter<EffectItem, BaseViewHolder> {


    public BeautyListAdapter() {
        super(R.layout.item_beauty_list);
        List<EffectItem> data = new ArrayList<>();
        data.add(new EffectItem(0, false));
        data.add(new EffectItem(1, false));
        data.add(new EffectItem(2, false));
        data.add(new EffectItem(3, false));
        data.add(new EffectItem(4, false));
        data.add(new EffectItem(5, false));
        setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EffectItem item) {
        // The item's resId is shown as plain text, so item 3 reads "3", and taps on the label go
        // to the adapter's child-click listener.
        helper.setText(R.id.text_value, "" + item.getResId()).addOnClickListener(R.id.text_value);
        TextView textView = helper.getView(R.id.text_value);
        textView.setSelected(item.isSelected());
    }
}
