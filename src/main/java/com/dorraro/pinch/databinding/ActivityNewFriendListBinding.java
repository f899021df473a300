/*
 * Binds the new-friend list screen: a root LinearLayout holding an included toolbar layout, a
 * search icon, a search input and two RecyclerViews, one for the friend list and one for search
 * results. The constructor maps the inflated tree into six slots, keeps each in a field and calls
 * invalidateAll. There are no variables, so a binding pass only clears the dirty flags and runs
 * the included toolbar's pending bindings. hasPendingBindings reports true when either this
 * binding or the toolbar has work. Change notices from the toolbar set dirty bit 1 through
 * onFieldChange.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorraro.pinch.R;

public class ActivityNewFriendListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RecyclerView friendList;
    @NonNull
    public final EditText inputSearch;
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final ImageView searchIcon;
    @NonNull
    public final RecyclerView searchResList;
    @Nullable
    public final CommonToolbarBinding toolbarContainer;

    static {
        // Slot 0 is the root, slot 1 is the included common_toolbar placed directly under it, and
        // slots 2–5 are the views mapped by id below.
        sIncludes = new IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[]{"common_toolbar"}, new int[]{1}, new int[]{R.layout.common_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_icon, 2);
        sViewsWithIds.put(R.id.input_search, 3);
        sViewsWithIds.put(R.id.friend_list, 4);
        sViewsWithIds.put(R.id.search_res_list, 5);
    }

    public ActivityNewFriendListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves one observed local field, the toolbar binding, which is reported to
        // onFieldChange as localFieldId 0.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.friendList = (RecyclerView) bindings[4];
        this.inputSearch = (EditText) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.searchIcon = (ImageView) bindings[2];
        this.searchResList = (RecyclerView) bindings[5];
        this.toolbarContainer = (CommonToolbarBinding) bindings[1];
        // Makes the toolbar a child of this binding, so its pending work is run through
        // executeBindingsOn.
        setContainedBinding(this.toolbarContainer);
        setRootTag(root);
        // Replaces the starting -1 flags with 2, invalidates the toolbar too, and queues the first
        // pass.
        invalidateAll();
    }

    @NonNull
    public static ActivityNewFriendListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNewFriendListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view without this tag throws here, before the constructor would cast slots that may
        // hold other view types.
        if (!"layout/activity_new_friend_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityNewFriendListBinding(bindingComponent, view);
    }

    @NonNull
    public static ActivityNewFriendListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNewFriendListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The view is inflated detached, so callers must add it to a parent themselves.
        return bind(inflater.inflate(R.layout.activity_new_friend_list, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityNewFriendListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNewFriendListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityNewFriendListBinding) DataBindingUtil.inflate(inflater, R.layout.activity_new_friend_list, root, attachToRoot, bindingComponent);
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Any local field id other than 0 has no observed object and is ignored.
            case 0:
                return onChangeToolbarContainer((CommonToolbarBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeToolbarContainer(CommonToolbarBinding UnboxToolbarContainer, int fieldId) {
        // Only field id 0 marks the binding dirty; the toolbar object passed in is not read.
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
            this.mDirtyFlags = 2;
        }
        // The toolbar is invalidated before requestRebind, so the queued pass finds the toolbar's
        // work pending as well.
        this.toolbarContainer.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Returns true while the toolbar still has pending bindings, even if this binding's own
        // flags are 0.
        if (this.toolbarContainer.hasPendingBindings()) {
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
            // Reading and zeroing under one lock ensures that a bit set concurrently is either
            // seen now or kept for the next pass.
            this.mDirtyFlags = 0;
        }
        // The toolbar's bindings execute as part of this pass.
        executeBindingsOn(this.toolbarContainer);
    }
}
