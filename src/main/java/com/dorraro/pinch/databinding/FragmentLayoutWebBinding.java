/*
 * Binds fragment_layout_web, whose only nested binding is the included common toolbar. The static
 * include table and id table tell mapBindings to build a CommonToolbarBinding in slot 1 and to
 * place six plain views in slots 2 to 7. The toolbar is registered both as a contained binding and
 * as observed field 0. As a result, invalidation, pending checks and each binding pass are
 * forwarded to it, and a whole-object change in it sets the toolbar bit here. There are no
 * expressions of its own, so each pass only runs the toolbar's bindings.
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
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorraro.pinch.R;

/**
 * Binding for fragment_layout_web: the included toolbar, the WebView and the bar of
 * profile actions (add friend, message, enter room) shown on other users' pages.
 */
public class FragmentLayoutWebBinding extends ViewDataBinding {

    /**
     * Sized 8 to match the slot count in the constructor: the root, the toolbar and six views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(8);
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // For the layout in slot 0, the root, the include tagged common_toolbar goes to slot 1 and
        // is inflated from R.layout.common_toolbar. mapBindings creates its binding object there
        // instead of storing a plain view.
        sIncludes.setIncludes(0,
                new String[]{"common_toolbar"},
                new int[]{1},
                new int[]{R.layout.common_toolbar});
        // Slots start at 2 because 0 is the root and 1 is the include. For example, tv_enter_room,
        // the last entry, takes slot 7, which gives 8 slots in all.
        sViewsWithIds.put(R.id.webfragment_webview, 2);
        sViewsWithIds.put(R.id.ll_user_center, 3);
        sViewsWithIds.put(R.id.tv_add_friend, 4);
        sViewsWithIds.put(R.id.line1, 5);
        sViewsWithIds.put(R.id.tv_send_msg, 6);
        sViewsWithIds.put(R.id.tv_enter_room, 7);
    }

    @NonNull
    public final View line1;
    @NonNull
    public final LinearLayout llUserCenter;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvAddFriend;
    @NonNull
    public final TextView tvEnterRoom;
    @NonNull
    public final TextView tvSendMsg;
    @Nullable
    public final CommonToolbarBinding webfragmentToolbar;
    @NonNull
    public final WebView webfragmentWebview;
    /**
     * Bit 0x1: the included toolbar changed; bit 0x2: a full rebind.
     */
    private long mDirtyFlags = -1L;

    public FragmentLayoutWebBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 tells the superclass there is one observed local field, the toolbar, which arrives
        // as id 0 in onFieldChange.
        super(bindingComponent, root, 1);
        // With sIncludes given, slot 1 comes back as a CommonToolbarBinding rather than a View,
        // hence the cast below.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.line1 = (View) bindings[5];
        this.llUserCenter = (LinearLayout) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAddFriend = (TextView) bindings[4];
        this.tvEnterRoom = (TextView) bindings[7];
        this.tvSendMsg = (TextView) bindings[6];
        this.webfragmentToolbar = (CommonToolbarBinding) bindings[1];
        // Sets this binding as the toolbar's container, so rebind requests from the toolbar go
        // through this one.
        setContainedBinding(this.webfragmentToolbar);
        this.webfragmentWebview = (WebView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // The toolbar is invalidated too, so a full rebind here also refreshes the included
        // layout.
        webfragmentToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Also reports pending when only the toolbar has work, even if this binding's own flags
        // are 0.
        if (webfragmentToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables; as generated, every id still reports as set.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the toolbar; no other ids are observed.
        switch (localFieldId) {
            case 0:
                return onChangeWebfragmentToolbar((CommonToolbarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeWebfragmentToolbar(CommonToolbarBinding WebfragmentToolbar, int fieldId) {
        // Only field id 0, which stands for a change to the whole object, sets the 0x1 bit. A
        // change to a single property returns false and marks nothing.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Zeroed under the lock, so changes that arrive mid-pass set fresh bits and request
            // another pass.
            mDirtyFlags = 0;
        }
        // No expressions of its own; only the included bindings are run.
        executeBindingsOn(webfragmentToolbar);
    }

    @NonNull
    public static FragmentLayoutWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLayoutWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into root, attaching it only when attachToRoot is
        // true, and returns the binding it builds.
        return DataBindingUtil.<FragmentLayoutWebBinding>inflate(inflater, R.layout.fragment_layout_web, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentLayoutWebBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLayoutWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is passed, so the view is returned detached, and bind then checks its tag.
        return bind(inflater.inflate(R.layout.fragment_layout_web, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentLayoutWebBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLayoutWebBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null or foreign tag throws a RuntimeException. This also catches a root that is
        // already bound, because the constructor clears the tag.
        if (!"layout/fragment_layout_web_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentLayoutWebBinding(bindingComponent, view);
    }
}
