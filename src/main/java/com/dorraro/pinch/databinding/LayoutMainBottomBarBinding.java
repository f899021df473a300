/*
 * Exposes the views of the main bottom bar as public final fields: several icon entries, plus a
 * message container holding a tip view and a notify view. It binds no variables, so once the
 * constructor has found the views nothing more is updated, and callers change text, visibility and
 * listeners on the fields directly. The static inflate and bind methods are the ways to get an
 * instance.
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

public class LayoutMainBottomBarBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // msg_container is slot 3 and icon_msg, rtv_msg_tip and view_notify take slots 4 to 6;
        // slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.icon_facetime, 1);
        sViewsWithIds.put(R.id.icon_home, 2);
        sViewsWithIds.put(R.id.msg_container, 3);
        sViewsWithIds.put(R.id.icon_msg, 4);
        sViewsWithIds.put(R.id.rtv_msg_tip, 5);
        sViewsWithIds.put(R.id.view_notify, 6);
        sViewsWithIds.put(R.id.icon_main, 7);
        sViewsWithIds.put(R.id.icon_me, 8);
    }
    // views
    @NonNull
    public final android.widget.ImageView iconFacetime;
    @NonNull
    public final android.widget.TextView iconHome;
    @NonNull
    public final android.widget.TextView iconMain;
    @NonNull
    public final android.widget.TextView iconMe;
    @NonNull
    public final android.widget.TextView iconMsg;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final android.widget.FrameLayout msgContainer;
    @NonNull
    public final com.dorraro.pinch.view.MessageView rtvMsgTip;
    @NonNull
    public final android.view.View viewNotify;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LayoutMainBottomBarBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 observable-field slots: nothing is registered for change callbacks.
        super(bindingComponent, root, 0);
        // Nine slots, the root plus eight ids; views found by id keep their own tags, and only the
        // root's tag is cleared.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.iconFacetime = (android.widget.ImageView) bindings[1];
        this.iconHome = (android.widget.TextView) bindings[2];
        this.iconMain = (android.widget.TextView) bindings[7];
        this.iconMe = (android.widget.TextView) bindings[8];
        this.iconMsg = (android.widget.TextView) bindings[4];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.msgContainer = (android.widget.FrameLayout) bindings[3];
        // rtvMsgTip is cast to the app's MessageView, while viewNotify is kept as a plain View.
        this.rtvMsgTip = (com.dorraro.pinch.view.MessageView) bindings[5];
        this.viewNotify = (android.view.View) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any invalidation leaves exactly one pending bit.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the same lock that writes them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // Returns true for every id; nothing is stored.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a change is never reported.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock; the copy is not used further because no
            // view depends on it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static LayoutMainBottomBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutMainBottomBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates layout_main_bottom_bar and, when attachToRoot is true, adds it to root.
        return DataBindingUtil.<LayoutMainBottomBarBinding>inflate(inflater, R.layout.layout_main_bottom_bar, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutMainBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutMainBottomBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then runs the tag check in bind.
        return bind(inflater.inflate(R.layout.layout_main_bottom_bar, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutMainBottomBarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutMainBottomBarBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws RuntimeException unless the view's tag is this layout's marker, which stops the
        // wrong layout from being bound.
        if (!"layout/layout_main_bottom_bar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutMainBottomBarBinding(bindingComponent, view);
    }
}
