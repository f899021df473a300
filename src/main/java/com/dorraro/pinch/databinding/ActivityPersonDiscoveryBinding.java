/*
 * Binds the person discovery layout: a root LinearLayout holding an included common toolbar, a
 * SwipeRefreshLayout and a RecyclerView. It declares no model variables, so its only binding work
 * is to pass invalidation, pending checks and execution down to the toolbar's child binding.
 */
package com.dorraro.pinch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorraro.pinch.R;

public class ActivityPersonDiscoveryBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Root slot 0 includes the common toolbar at slot 1, so mapBindings places a child binding
        // there instead of a plain view.
        sIncludes.setIncludes(0,
                new String[]{"common_toolbar"},
                new int[]{1},
                new int[]{R.layout.common_toolbar});
        sViewsWithIds.put(R.id.swipe_container, 2);
        sViewsWithIds.put(R.id.discovery_list, 3);
    }

    @NonNull
    public final RecyclerView discoveryList;
    @NonNull
    public final SwipeRefreshLayout swipeContainer;
    @Nullable
    public final CommonToolbarBinding toolbar;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Bit 0x1 marks a toolbar field change and bit 0x2 marks a full invalidation.
     */
    private long mDirtyFlags = -1L;

    public ActivityPersonDiscoveryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Returns four slots: 0 is the root, 1 is the toolbar binding, 2 is the swipe container
        // and 3 is the list.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.discoveryList = (RecyclerView) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.swipeContainer = (SwipeRefreshLayout) bindings[2];
        this.toolbar = (CommonToolbarBinding) bindings[1];
        // Registers the toolbar as a child binding so it follows this binding's rebind cycle.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ActivityPersonDiscoveryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPersonDiscoveryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityPersonDiscoveryBinding) DataBindingUtil.<ActivityPersonDiscoveryBinding>inflate(inflater, R.layout.activity_person_discovery, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityPersonDiscoveryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPersonDiscoveryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_person_discovery, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityPersonDiscoveryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPersonDiscoveryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's tag throws RuntimeException instead of being
        // mapped.
        if (!"layout/activity_person_discovery_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPersonDiscoveryBinding(bindingComponent, view);
    }

    /**
     * Only fieldId 0 sets bit 0x1 and returns true; other IDs are ignored.
     */
    private boolean onChangeToolbar(CommonToolbarBinding Toolbar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts any ID and value without storing anything and reports true.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Resets the flags to the full-invalidation bit and also invalidates the toolbar, so both
     * rebind on the next pass.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    /**
     * True while this binding or the toolbar binding has unapplied changes.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeToolbar((CommonToolbarBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Takes and clears the flags under the lock; with no own expressions, the only work is
     * executing the toolbar binding.
     */
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }
}
