/*
 * Binds the play screen: a root FrameLayout that holds a RecyclerView, a FrameLayout for the
 * no-data error and a centred LinearLayout. There is no include and no observed field, so the
 * dirty state is a single bit. invalidateAll sets that bit and executeBindings only clears it. The
 * factories follow the same route as the other layouts: they inflate or take a view, check the
 * root tag, then construct.
 */
package com.dorraro.pinch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dorraro.pinch.R;

public class FragmentLayoutPlayBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout flCenter;
    @NonNull
    public final FrameLayout flNoDataError;
    @NonNull
    public final RecyclerView playRecyclerview;
    @NonNull
    private final FrameLayout mboundView0;
    /**
     * Only bit 0 (value 1) is used, and it means a full invalidation. The initial -1 keeps
     * hasPendingBindings true until the first rebind.
     */
    private long mDirtyFlags = -1L;

    public FragmentLayoutPlayBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed local fields, so onFieldChange never receives a known id.
        super(bindingComponent, root, 0);
        // Four slots: the root at 0 and the three id-tagged views at 1 to 3, as listed in the
        // static block.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.flCenter = (LinearLayout)bindings[3];
        this.flNoDataError = (FrameLayout)bindings[2];
        this.mboundView0 = (FrameLayout)bindings[0];
        this.mboundView0.setTag((Object)null);
        this.playRecyclerview = (RecyclerView)bindings[1];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * With no observed fields every id falls to the default, returns false, and never marks the
     * binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            default:
                return false;
        }
    }

    /**
     * No variables or children, so a rebind only resets the flags to 0 and hasPendingBindings
     * turns false.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static FragmentLayoutPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_layout_play, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static FragmentLayoutPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLayoutPlayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The tag layout/fragment_layout_play_0 identifies this layout's root. A mismatched or null
     * tag throws a RuntimeException that shows the found tag.
     */
    @NonNull
    public static FragmentLayoutPlayBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if(!"layout/fragment_layout_play_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new FragmentLayoutPlayBinding(bindingComponent, view);
        }
    }

    @NonNull
    public static FragmentLayoutPlayBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLayoutPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentLayoutPlayBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_layout_play, root, attachToRoot, bindingComponent);
    }

    static {
        // No include in this layout, so mapBindings uses only the id table.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.play_recyclerview, 1);
        sViewsWithIds.put(R.id.fl_no_data_error, 2);
        sViewsWithIds.put(R.id.fl_center, 3);
    }
}
