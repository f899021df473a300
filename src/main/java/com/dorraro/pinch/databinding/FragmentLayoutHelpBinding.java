/*
 * Binds the help screen: a root LinearLayout, three TextImageLayout rows and an included common
 * toolbar, whose own binding sits inside this one. The static factories inflate a new view or take
 * an existing one, check the root tag, and run the constructor. The constructor fills a five-slot
 * array through mapBindings, using the tables built in the static block. Dirty bits in mDirtyFlags
 * are set by invalidateAll and by the toolbar change callback, always under this object's lock.
 * executeBindings clears those bits and passes the pending work on to the toolbar.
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
import android.widget.LinearLayout;

import com.dorraro.pinch.R;
import com.dorraro.pinch.view.TextImageLayout;

public class FragmentLayoutHelpBinding extends ViewDataBinding {
    /**
     * Tells mapBindings that slot 1 of the bindings array holds the common_toolbar layout included
     * directly under the root, which is slot 0.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextImageLayout settingTlFeedback;
    @NonNull
    public final TextImageLayout settingTlNoviceGuide;
    @NonNull
    public final TextImageLayout settingTlVersion;
    @Nullable
    public final CommonToolbarBinding toolbarHelp;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Bit 0 (value 1) marks a change reported by the toolbar and bit 1 (value 2) marks a full
     * invalidation. Starting at -1 sets every bit, so the binding reads as pending until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public FragmentLayoutHelpBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag((Object)null);
        this.settingTlFeedback = (TextImageLayout)bindings[4];
        this.settingTlNoviceGuide = (TextImageLayout)bindings[3];
        this.settingTlVersion = (TextImageLayout)bindings[2];
        this.toolbarHelp = (CommonToolbarBinding)bindings[1];
        // Makes this binding the container of the toolbar binding, so rebind requests from the
        // toolbar are routed through this one.
        this.setContainedBinding(this.toolbarHelp);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2L;
        }

        // The toolbar is invalidated as well, because executeBindings only forwards to it.
        // requestRebind schedules executeBindings and does not run it here.
        this.toolbarHelp.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.mDirtyFlags != 0L) {
                return true;
            }
        }

        if(this.toolbarHelp.hasPendingBindings()) {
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
                return this.onChangeToolbarHelp((CommonToolbarBinding)object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only field id 0 sets bit 0 and returns true, which asks for a rebind. Any other field id
     * returns false and leaves the flags untouched.
     */
    private boolean onChangeToolbarHelp(CommonToolbarBinding toolbarHelp, int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * The flags are read and zeroed under the lock, so a change that arrives during the rebind
     * sets fresh bits for the next pass.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        executeBindingsOn(this.toolbarHelp);
    }

    @NonNull
    public static FragmentLayoutHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_layout_help, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static FragmentLayoutHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLayoutHelpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The root of this layout carries the tag layout/fragment_layout_help_0. Any other tag, null
     * included, throws, and the message shows the tag that was found.
     */
    @NonNull
    public static FragmentLayoutHelpBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if(!"layout/fragment_layout_help_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new FragmentLayoutHelpBinding(bindingComponent, view);
        }
    }

    @NonNull
    public static FragmentLayoutHelpBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLayoutHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentLayoutHelpBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_layout_help, root, attachToRoot, bindingComponent);
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"common_toolbar"}, new int[]{1}, new int[]{R.layout.common_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.setting_tl_version, 2);
        sViewsWithIds.put(R.id.setting_tl_novice_guide, 3);
        sViewsWithIds.put(R.id.setting_tl_feedback, 4);
    }
}
