package com.dorraro.pinch.base.rcview;

import android.view.ViewGroup;

/**
 * Makes BaseRVAdapter's rows; override getItemViewType for lists with several kinds of row.
 */
public abstract class ViewHolderFactory<T> {

    public abstract BaseViewHolder<T> createViewHolder(ViewGroup parent, int viewType);

    public int getItemViewType(int position) {
        return 0;
    }
}
