package com.dorraro.pinch.base.rcview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows come from a ViewHolderFactory and show their item through
 * BaseViewHolder.populate.
 */
public class BaseRVAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {
    private final List<T> data = new ArrayList<>();
    private final ViewHolderFactory<T> factory;

    /**
     * @param data the first items, or null
     */
    public BaseRVAdapter(List<T> data, ViewHolderFactory<T> factory) {
        // The given list is copied, so later changes to it do not reach the adapter.
        if (data != null) this.data.addAll(data);
        this.factory = factory;
    }

    @Override
    public BaseViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        return factory.createViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<T> holder, int position) {
        // The position is passed too, for rows that depend on their place in the list.
        holder.populate(data.get(position), position);
    }

    @Override
    public int getItemViewType(int position) {
        // The factory picks the kind of row by position alone.
        return factory.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public T getItemData(int position) {
        return data.get(position);
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends copies of the references in items (the caller may reuse its list).
     */
    public void addItems(List<T> items) {
        int start = data.size();
        data.addAll(items);
        // Only the new rows are announced, so existing rows keep their state; e.g. 3 items plus 2
        // more gives an inserted range of 3..4.
        notifyItemRangeInserted(start, items.size());
    }

    public void addItem(int position, T item) {
        // The position may run from 0 to size; later rows shift down by one.
        data.add(position, item);
        notifyItemInserted(position);
    }
}
