/*
 * Binds the main screen's layout: a root RelativeLayout holding a pager, a bottom toast frame with
 * its text, a hint text and an included bottom-bar layout that has its own binding. The
 * constructor maps the inflated tree into an array by binding slot, stores each slot in a field,
 * then calls invalidateAll so the first pass is queued. The screen has no variables of its own, so
 * a binding pass only clears the dirty flags and runs the included bottom bar's pending work.
 * hasPendingBindings checks both this binding and the bottom bar. Change notices from the
 * bottom-bar binding arrive through onFieldChange and set dirty bit 1.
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
import com.dorraro.pinch.view.NoScrollViewPager;

public class ActivityMainBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final FrameLayout layoutBottomToast;
    @Nullable
    public final LayoutMainBottomBarBinding layoutTab;
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView textBottomToast;
    @NonNull
    public final TextView tvHintP2p;
    @NonNull
    public final NoScrollViewPager viewpager;

    static {
        // There are six binding slots: 0 is the root, 1 is the included bottom bar, and 2–5 are
        // the id-bearing views listed below. The include is declared on slot 0, so the bottom bar
        // sits directly under the root.
        sIncludes = new IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[]{"layout_main_bottom_bar"}, new int[]{1}, new int[]{R.layout.layout_main_bottom_bar});
        sViewsWithIds = new SparseIntArray();
        // Each entry maps a view id to its slot in the bindings array, which lets mapBindings
        // place the views it finds by id.
        sViewsWithIds.put(R.id.viewpager, 2);
        sViewsWithIds.put(R.id.layout_bottom_toast, 3);
        sViewsWithIds.put(R.id.text_bottom_toast, 4);
        sViewsWithIds.put(R.id.tv_hint_p2p, 5);
    }

    public ActivityMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument reserves one observed local field, the included layout, which
        // onFieldChange receives as localFieldId 0.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.layoutBottomToast = (FrameLayout) bindings[3];
        this.layoutTab = (LayoutMainBottomBarBinding) bindings[1];
        // Registers the bottom bar as a child of this binding, so executeBindingsOn can drive its
        // pending work.
        setContainedBinding(this.layoutTab);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clearing the root's tag after mapping removes the layout tag that bind checked from the
        // view.
        this.rootLayout.setTag(null);
        this.textBottomToast = (TextView) bindings[4];
        this.tvHintP2p = (TextView) bindings[5];
        this.viewpager = (NoScrollViewPager) bindings[2];
        setRootTag(root);
        // Replaces the initial -1 flags with 2 and schedules the first binding pass.
        invalidateAll();
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root view carrying this exact tag is accepted. Any other tag, including none,
        // throws before the constructor can cast slots to the wrong view types.
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainBinding(bindingComponent, view);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root is not attached and any layout params that depend
        // on a parent are not applied.
        return bind(inflater.inflate(R.layout.activity_main, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate the layout and pick its binding; the cast assumes that
        // binding is this class.
        return (ActivityMainBinding) DataBindingUtil.inflate(inflater, R.layout.activity_main, root, attachToRoot, bindingComponent);
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLayoutTab((LayoutMainBottomBarBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeLayoutTab(LayoutMainBottomBarBinding UnboxLayoutTab, int fieldId) {
        // Only field id 0 counts. Any other id returns false and leaves the flags untouched.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops any bit 1 already set; the child binding is
            // invalidated separately below.
            this.mDirtyFlags = 2;
        }
        this.layoutTab.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending pass in the included bar counts as pending here too, even when this binding's
        // own flags are 0.
        if (this.layoutTab.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // The flags are read and cleared under the lock, so a change marked during this pass
            // sets a bit that survives for the next one.
            this.mDirtyFlags = 0;
        }
        // Runs the included bottom bar's pending bindings as part of this pass.
        executeBindingsOn(this.layoutTab);
    }
}
