/*
 * Gives typed access to the picture preview layout's ViewPager through a binding that has no
 * includes, no observed fields and no variable fields. The constructor maps a two-slot array once.
 * Its single dirty flag only records that a pass is pending, and executeBindings() just clears it
 * because nothing in this layout is bound to data. All static inflate() and bind() overloads end
 * at bind(), which checks the root's layout tag before constructing.
 */
package com.dorraro.pinch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dorraro.pinch.R;

public class ActivityPicturePreviewBinding extends ViewDataBinding {
    /**
     * Null because there is nothing to include. mapBindings then uses only sViewsWithIds.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final FrameLayout mboundView0;
    public final ViewPager viewpagerPreview;

    static {
        sViewsWithIds = new SparseIntArray();
        // The ViewPager takes slot 1, and slot 0 is the root FrameLayout.
        sViewsWithIds.put(R.id.viewpager_preview, 1);
    }

    public ActivityPicturePreviewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed local fields, so onFieldChange never has anything to match.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // 2 is the root plus one id-mapped view.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the tag bind() tests, so passing this same root to bind() again throws.
        this.mboundView0.setTag(null);
        this.viewpagerPreview = (ViewPager) bindings[1];
        setRootTag(root);
        // The pass this schedules has no views to set and only resets the flag.
        invalidateAll();
    }

    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Only one bit is used, and any nonzero value reads as pending in
            // hasPendingBindings().
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so each notification is reported as unhandled.
        return false;
    }

    @NonNull
    public static ActivityPicturePreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPicturePreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityPicturePreviewBinding) DataBindingUtil.inflate(inflater, R.layout.activity_picture_preview, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityPicturePreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPicturePreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The inflated view has no parent, and the tag check in bind() decides whether
        // construction succeeds.
        return bind(inflater.inflate(R.layout.activity_picture_preview, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityPicturePreviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPicturePreviewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root carrying this exact layout tag is accepted. Any other view throws with its
        // actual tag in the message.
        if ("layout/activity_picture_preview_0".equals(view.getTag())) {
            return new ActivityPicturePreviewBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so the id is ignored and true is returned.
        return true;
    }
}
