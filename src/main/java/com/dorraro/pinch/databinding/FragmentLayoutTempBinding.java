/*
 * Binds a screen whose root FrameLayout holds only an included common toolbar. The constructor
 * maps two slots, the root and the include, and links the toolbar's binding as a child. The dirty
 * bits are set in two ways: by invalidateAll, and by the toolbar through onFieldChange.
 * executeBindings clears those bits and then runs the toolbar's pending bindings, so this
 * binding's rebind state always follows the toolbar's.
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

import com.dorraro.pinch.R;

public class FragmentLayoutTempBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final CommonToolbarBinding fragmentTempToolbar;
    @NonNull
    private final FrameLayout mboundView0;
    /**
     * Bit 0 (1) records a toolbar change and bit 1 (2) a full invalidation. Starting at -1 marks
     * the binding as pending right away.
     */
    private long mDirtyFlags = -1L;

    public FragmentLayoutTempBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Two slots: the root at 0 and the toolbar include at 1. No id table is needed, so
        // sViewsWithIds is null.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.fragmentTempToolbar = (CommonToolbarBinding)bindings[1];
        this.setContainedBinding(this.fragmentTempToolbar);
        this.mboundView0 = (FrameLayout)bindings[0];
        this.mboundView0.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2L;
        }

        // Invalidates the toolbar so that its bindings also rerun, then schedules one rebind for
        // this binding.
        this.fragmentTempToolbar.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Returns true when the toolbar alone is pending, even if this binding's flags are 0.
        if(this.fragmentTempToolbar.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onChangeFragmentTempToolbar((CommonToolbarBinding)object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Field id 0 sets bit 0 under the lock and returns true to request a rebind. Other ids return
     * false.
     */
    private boolean onChangeFragmentTempToolbar(CommonToolbarBinding fragmentTempToolbar, int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // Runs the toolbar's bindings after this binding's flags have been cleared, so the whole
        // tree is brought up to date in one pass.
        executeBindingsOn(this.fragmentTempToolbar);
    }

    @NonNull
    public static FragmentLayoutTempBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_layout_temp, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static FragmentLayoutTempBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLayoutTempBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Only a root tagged layout/fragment_layout_temp_0 is accepted. Any other tag, null included,
     * throws.
     */
    @NonNull
    public static FragmentLayoutTempBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if(!"layout/fragment_layout_temp_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new FragmentLayoutTempBinding(bindingComponent, view);
        }
    }

    @NonNull
    public static FragmentLayoutTempBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLayoutTempBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentLayoutTempBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_layout_temp, root, attachToRoot, bindingComponent);
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, new String[]{"common_toolbar"}, new int[]{1}, new int[]{R.layout.common_toolbar});
        // No views are captured by id; the include alone fills slot 1.
        sViewsWithIds = null;
    }
}
