/*
 * Binds the load-fragment layout to fields: an included toolbar, a frame container for fragments
 * and a hint text view, each found by slot index. The toolbar's binding is kept as a nested child,
 * and invalidation, pending-state checks and execution are all passed on to it. This binding's own
 * dirty word only records a toolbar change (bit 0x1) or a full invalidation (bit 0x2). No
 * variables are bound.
 */
package com.dorraro.pinch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorraro.pinch.R;

public class ActivityLoadFragmentBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView createRoomInbarHint;
    @NonNull
    public final FrameLayout flFragment;
    @NonNull
    private final RelativeLayout mboundView0;
    @Nullable
    public final CommonToolbarBinding toolbar;
    /**
     * Starts with all bits set until the constructor's invalidateAll replaces it with 2.
     */
    private long mDirtyFlags = -1L;

    static {
        // Four slots: the root RelativeLayout at 0, the included toolbar at 1, the frame container
        // at 2 and the hint text at 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The common_toolbar layout is included under the root, and its binding goes into slot 1.
        sIncludes.setIncludes(0, new String[]{"common_toolbar"}, new int[]{1}, new int[]{R.layout.common_toolbar});
        // Maps view IDs to slots 2 and 3, which the constructor casts to FrameLayout and TextView;
        // the indices must stay in step.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_fragment, 2);
        sViewsWithIds.put(R.id.create_room_inbar_hint, 3);
    }

    public ActivityLoadFragmentBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // One observed-field slot, used for the toolbar binding as localFieldId 0 in
        // onFieldChange.
        super(bindingComponent, root, 1);
        // Walks the inflated tree once and fills a 4-entry array using the include and ID tables.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, ActivityLoadFragmentBinding.sIncludes, ActivityLoadFragmentBinding.sViewsWithIds);
        this.createRoomInbarHint = (TextView) bindings[3];
        this.flFragment = (FrameLayout) bindings[2];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the layout marker on the root; setRootTag below stores this binding there
        // instead.
        this.mboundView0.setTag((Object) null);
        this.toolbar = (CommonToolbarBinding) bindings[1];
        // Makes this binding the toolbar's container, so the toolbar's rebind requests are routed
        // through this binding.
        this.setContainedBinding(this.toolbar);
        this.setRootTag(root);
        // Marks this binding and the toolbar dirty and schedules the first pass.
        this.invalidateAll();
    }

    @NonNull
    public static ActivityLoadFragmentBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoadFragmentBinding bind(@NonNull final View view, @Nullable final DataBindingComponent component) {
        // Only a root view carrying this layout's marker tag is accepted; any other tag, or none,
        // throws a RuntimeException.
        if ("layout/activity_load_fragment_0".equals(view.getTag())) {
            return new ActivityLoadFragmentBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @NonNull
    public static ActivityLoadFragmentBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoadFragmentBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent component) {
        // Inflates without a parent, then runs the tag check in bind.
        return bind(inflater.inflate(R.layout.activity_load_fragment, null, false), component);
    }

    @NonNull
    public static ActivityLoadFragmentBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoadFragmentBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent component) {
        // DataBindingUtil performs inflation and binding together; the cast depends on this layout
        // ID mapping to this class.
        return ((ActivityLoadFragmentBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_load_fragment, root, attachToRoot, component));
    }

    /**
     * Only fieldId 0 marks bit 0x1 and returns true to schedule a rebind; other ids return false.
     */
    private boolean onChangeToolbar(final CommonToolbarBinding Toolbar, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long mDirtyFlags = this.mDirtyFlags;
            // Clearing under the lock lets any later change set a bit again and start another
            // pass.
            this.mDirtyFlags = 0L;
        }
        // The toolbar's bindings are the only work, since this layout has no bound expressions of
        // its own.
        this.executeBindingsOn(this.toolbar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // A pending toolbar counts as pending for this binding as well.
        if (this.toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any bits with 0x2 and invalidates the toolbar, so both are rebuilt on the
            // same pass.
            this.mDirtyFlags = 2L;
        }
        this.toolbar.invalidateAll();
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Slot 0 is the toolbar binding; any other slot is ignored.
        switch (localFieldId) {
            case 0: {
                return this.onChangeToolbar((CommonToolbarBinding) object, fieldId);
            }
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // No variable is stored; every id is accepted and the value is ignored.
        return true;
    }
}
