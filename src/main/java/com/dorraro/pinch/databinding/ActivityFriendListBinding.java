/*
 * Binds the friend-list screen: a LinearLayout holding an included common_toolbar, a RecyclerView,
 * a no-friends container and an image. The toolbar's binding is a child object that this binding
 * observes as local field 0. Invalidation, the pending check and execution each reach the child
 * after this binding's own mask is handled. The only binding work done is running the toolbar's
 * bindings, so the list and empty-state views are left for callers to drive.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorraro.pinch.R;

public class ActivityFriendListBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    public final LinearLayout friendFlNoFriend;
    @NonNull
    public final ImageView friendIvGoYiduiyi;
    @NonNull
    public final RecyclerView friendList;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Filled from slot 1 by the constructor and used without a null check by invalidateAll,
     * hasPendingBindings and executeBindings.
     */
    @Nullable
    public final CommonToolbarBinding toolbarContainer;
    private long dirtyFlags;

    static {
        // Five slots: root 0, toolbar include 1, RecyclerView 2, no-friends container 3 and image
        // 4. The same count is passed to mapBindings in the constructor.
        includes = new IncludedLayouts(5);
        includes.setIncludes(0, new String[]{"common_toolbar"}, new int[]{1}, new int[]{R.layout.common_toolbar});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.friend_list, 2);
        viewsWithIds.put(R.id.friend_fl_no_friend, 3);
        viewsWithIds.put(R.id.friend_iv_go_yiduiyi, 4);
    }

    public ActivityFriendListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field, the toolbar, is registered under local id 0.
        super(bindingComponent, root, 1);
        this.dirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewsWithIds);
        this.friendFlNoFriend = (LinearLayout) bindings[3];
        this.friendIvGoYiduiyi = (ImageView) bindings[4];
        this.friendList = (RecyclerView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toolbarContainer = (CommonToolbarBinding) bindings[1];
        // Marks the toolbar binding as contained by this one; it has to be assigned before
        // invalidateAll runs at the end of the constructor.
        setContainedBinding(this.toolbarContainer);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns 2 to its own mask and cascades the invalidation to the toolbar before scheduling a
     * rebind.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        this.toolbarContainer.invalidateAll();
        requestRebind();
    }

    /**
     * True if either its own mask or the toolbar has work. The toolbar is only asked when its own
     * mask is already 0.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.toolbarContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * Only local id 0, the toolbar, is handled; other ids report no change.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeToolbarContainer((CommonToolbarBinding) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Raises bit 1 only when fieldId is 0; other property ids return false and schedule nothing.
     */
    private boolean onChangeToolbarContainer(CommonToolbarBinding ToolbarContainer, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    /**
     * Clears its own mask under the lock, then executes the toolbar's pending bindings outside it.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        executeBindingsOn(this.toolbarContainer);
    }

    @NonNull
    public static ActivityFriendListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFriendListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityFriendListBinding) DataBindingUtil.inflate(inflater, R.layout.activity_friend_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityFriendListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFriendListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_friend_list, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityFriendListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFriendListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view reaches the constructor only if its tag equals this layout's marker; anything
        // else, including null, throws.
        if ("layout/activity_friend_list_0".equals(view.getTag())) {
            return new ActivityFriendListBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
