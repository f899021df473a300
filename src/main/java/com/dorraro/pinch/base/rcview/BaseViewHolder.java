package com.dorraro.pinch.base.rcview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A row of BaseRVAdapter; shows one item.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void populate(T data, int position);
}
