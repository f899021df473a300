package com.dorraro.pinch.base.rcview.rx;

import android.support.v7.widget.RecyclerView;

import com.dorraro.pinch.BR;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over data-bound rows: subclasses inflate a row's binding in onCreateViewHolder
 * (as a BindingViewHolder), and each row gets its item as the variable "data" and the adapter's
 * handler as "handle". Rows past the items (a footer a subclass adds to getItemCount) get the
 * handler only.
 */
public abstract class BaseRxRVAdapter<T, H> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<T> data = new ArrayList<>();
    private final H handle;

    /**
     * The adapter starts empty even when a list is given: it is filled by addItems/addItem only (the
     * caller that passes a list adds it right after), and the given list stays the caller's.
     */
    public BaseRxRVAdapter(List<T> initial, H handle) {
        this(handle);
    }

    public BaseRxRVAdapter(H handle) {
        this.handle = handle;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BindingViewHolder<?, ?> bindingHolder = (BindingViewHolder<?, ?>) holder;
        // Rows at or past data.size() are footer rows: they get the handler but no item.
        if (position < data.size()) {
            bindingHolder.getBinding().setVariable(BR.data, data.get(position));
        }
        bindingHolder.getBinding().setVariable(BR.handle, handle);
        // Bindings are applied now rather than on the next frame, so a recycled row does not
        // briefly show its old item.
        bindingHolder.getBinding().executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public List<T> getData() {
        // This is the live list; a caller that changes it directly must also call notify itself.
        return data;
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends the items (the caller may reuse its list).
     */
    public void addItems(List<T> items) {
        int start = data.size();
        data.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    public void addItem(T item) {
        data.add(item);
        notifyItemInserted(data.size() - 1);
    }

    /**
     * Removes the row whose item equals the given one; nothing when there is none.
     */
    public void removeItem(T item) {
        // Matched by equals, so only the first equal item is removed.
        int index = data.indexOf(item);
        if (index < 0) return;
        data.remove(index);
        notifyItemRemoved(index);
    }

    /**
     * Replaces the item that equals the given one and redraws its row; nothing when there is none.
     */
    public void updateItem(T item) {
        int index = data.indexOf(item);
        if (index < 0) return;
        // The given item replaces the stored one, so an item that only equals the old one brings
        // in its new fields.
        data.set(index, item);
        notifyItemChanged(index);
    }
}
