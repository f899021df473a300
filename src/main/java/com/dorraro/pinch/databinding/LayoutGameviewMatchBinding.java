/*
 * Gives typed access to the views of a two-sided match layout. For the left and the right user
 * there is an icon, a name, an age and a hint, and the right side also has an add-friend text. No
 * variables or expressions are bound, so the class only finds the views once and exposes them as
 * public final fields for callers to fill. The inflate and bind factories build it, and bind
 * checks that the view really is this layout's root.
 */
package com.dorraro.pinch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorraro.pinch.R;

public class LayoutGameviewMatchBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The ids map to slots 1 to 9 of the bindings array; the root takes slot 0 and needs no
        // id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.civ_left_user_icon, 1);
        sViewsWithIds.put(R.id.tv_left_user_name, 2);
        sViewsWithIds.put(R.id.tv_left_age, 3);
        sViewsWithIds.put(R.id.tv_left_hint, 4);
        sViewsWithIds.put(R.id.civ_right_user_icon, 5);
        sViewsWithIds.put(R.id.tv_right_user_name, 6);
        sViewsWithIds.put(R.id.tv_right_age, 7);
        sViewsWithIds.put(R.id.tv_right_add_friend, 8);
        sViewsWithIds.put(R.id.tv_right_hint, 9);
    }
    // views
    @NonNull
    public final com.dorraro.pinch.view.CircleImageView civLeftUserIcon;
    @NonNull
    public final com.dorraro.pinch.view.CircleImageView civRightUserIcon;
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    public final android.widget.TextView tvLeftAge;
    @NonNull
    public final android.widget.TextView tvLeftHint;
    @NonNull
    public final android.widget.TextView tvLeftUserName;
    @NonNull
    public final android.widget.TextView tvRightAddFriend;
    @NonNull
    public final android.widget.TextView tvRightAge;
    @NonNull
    public final android.widget.TextView tvRightHint;
    @NonNull
    public final android.widget.TextView tvRightUserName;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LayoutGameviewMatchBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable fields are tracked, so the slot count is 0.
        super(bindingComponent, root, 0);
        // Ten slots: the root plus the nine ids above. Only the root's tag is reset, because it
        // carried the layout marker that bind checks.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        // Both icons are cast to the app's own CircleImageView class; the cast throws
        // ClassCastException if the layout declares another type.
        this.civLeftUserIcon = (com.dorraro.pinch.view.CircleImageView) bindings[1];
        this.civRightUserIcon = (com.dorraro.pinch.view.CircleImageView) bindings[5];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvLeftAge = (android.widget.TextView) bindings[3];
        this.tvLeftHint = (android.widget.TextView) bindings[4];
        this.tvLeftUserName = (android.widget.TextView) bindings[2];
        this.tvRightAddFriend = (android.widget.TextView) bindings[8];
        this.tvRightAge = (android.widget.TextView) bindings[7];
        this.tvRightHint = (android.widget.TextView) bindings[9];
        this.tvRightUserName = (android.widget.TextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough, since nothing here tells one change from another.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true until the first executeBindings pass clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // Every variable id is claimed as set, even though none is kept.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Empty switch: no field ever reports a change.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Only resets the flags; there are no bound expressions to evaluate.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static LayoutGameviewMatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutGameviewMatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayoutGameviewMatchBinding>inflate(inflater, R.layout.layout_gameview_match, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutGameviewMatchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutGameviewMatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The parent is null and attachToRoot is false, so the caller must add the view to a
        // hierarchy.
        return bind(inflater.inflate(R.layout.layout_gameview_match, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutGameviewMatchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutGameviewMatchBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag must equal this layout's marker; any other view, including one with no tag,
        // throws RuntimeException.
        if (!"layout/layout_gameview_match_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutGameviewMatchBinding(bindingComponent, view);
    }
}
