/*
 * Binds the activity_subject layout to typed view references. The static id table tells
 * mapBindings which views to collect, the constructor casts each collected slot to a field, and
 * every inflate and bind factory ends in that constructor. No variables or observables are bound,
 * so the dirty flag only records that a rebind was requested, and executeBindings just clears it.
 */
package com.dorraro.pinch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorraro.pinch.R;

public class ActivitySubjectBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each view id maps to a fixed slot in the array mapBindings returns. Slot 0 is kept for
        // the root, so the table runs from 1 to 16 and the constructor asks for 17 slots.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.back, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.discovery_publish, 4);
        sViewsWithIds.put(R.id.tv_subject_label, 5);
        sViewsWithIds.put(R.id.hot_mark, 6);
        sViewsWithIds.put(R.id.tv_subject_desc, 7);
        sViewsWithIds.put(R.id.tv_discovery_num, 8);
        sViewsWithIds.put(R.id.tv_cmt_num, 9);
        sViewsWithIds.put(R.id.divider0, 10);
        sViewsWithIds.put(R.id.container_switch_label, 11);
        sViewsWithIds.put(R.id.tv_hot, 12);
        sViewsWithIds.put(R.id.tv_new, 13);
        sViewsWithIds.put(R.id.divider1, 14);
        sViewsWithIds.put(R.id.frag_container, 15);
        sViewsWithIds.put(R.id.join_subject, 16);
    }

    @NonNull
    public final ImageView back;
    @NonNull
    public final LinearLayout containerSwitchLabel;
    @NonNull
    public final LinearLayout discoveryPublish;
    @NonNull
    public final View divider0;
    @NonNull
    public final View divider1;
    @NonNull
    public final FrameLayout fragContainer;
    @NonNull
    public final ImageView hotMark;
    @NonNull
    public final TextView joinSubject;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView title;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvCmtNum;
    @NonNull
    public final TextView tvDiscoveryNum;
    @NonNull
    public final TextView tvHot;
    @NonNull
    public final TextView tvNew;
    @NonNull
    public final TextView tvSubjectDesc;
    @NonNull
    public final TextView tvSubjectLabel;
    /**
     * Starts at -1 so every bit reads as dirty until the constructor's invalidateAll narrows it to
     * 0x1.
     */
    private long mDirtyFlags = -1;

    public ActivitySubjectBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Walks the view tree under root and fills 17 slots, with the root at 0 and each view
        // listed in sViewsWithIds at its mapped index. The casts below depend on those indexes
        // matching the table.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.back = (ImageView) bindings[2];
        this.containerSwitchLabel = (LinearLayout) bindings[11];
        this.discoveryPublish = (LinearLayout) bindings[4];
        this.divider0 = (View) bindings[10];
        this.divider1 = (View) bindings[14];
        this.fragContainer = (FrameLayout) bindings[15];
        this.hotMark = (ImageView) bindings[6];
        this.joinSubject = (TextView) bindings[16];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag, the same tag that bind checks, once this binding has been
        // built from it.
        this.mboundView0.setTag(null);
        this.title = (TextView) bindings[3];
        this.toolbar = (Toolbar) bindings[1];
        this.tvCmtNum = (TextView) bindings[9];
        this.tvDiscoveryNum = (TextView) bindings[8];
        this.tvHot = (TextView) bindings[12];
        this.tvNew = (TextView) bindings[13];
        this.tvSubjectDesc = (TextView) bindings[7];
        this.tvSubjectLabel = (TextView) bindings[5];
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind.
        invalidateAll();
    }

    public static ActivitySubjectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySubjectBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then validates the root through bind.
        return bind(inflater.inflate(R.layout.activity_subject, null, false), bindingComponent);
    }

    public static ActivitySubjectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySubjectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivitySubjectBinding>inflate(inflater, R.layout.activity_subject, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivitySubjectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySubjectBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from activity_subject carries this tag. Any other view, including
        // one with a null tag, throws here instead of being cast into the wrong fields.
        if (!"layout/activity_subject_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySubjectBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This layout declares no variables, so the id and value are ignored and true is returned
        // for any input.
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs the flags, because one bit is all there is to track.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means a rebind was requested and executeBindings has not run since.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no field change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock so hasPendingBindings reports false
        // afterwards; there are no bound values to push into the views.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
