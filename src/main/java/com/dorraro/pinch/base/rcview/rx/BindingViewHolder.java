package com.dorraro.pinch.base.rcview.rx;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

/**
 * A row of BaseRxRVAdapter: the item's data binding, whose variables are the item (T) and the
 * click handler (H).
 */
public class BindingViewHolder<T, H> extends RecyclerView.ViewHolder {
    private final ViewDataBinding binding;

    public BindingViewHolder(ViewDataBinding binding) {
        // The binding's root is the row view; the binding is kept so variables can be set again
        // when the row is rebound.
        super(binding.getRoot());
        this.binding = binding;
    }

    public ViewDataBinding getBinding() {
        return binding;
    }
}
