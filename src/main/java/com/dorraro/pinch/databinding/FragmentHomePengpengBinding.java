/*
 * Holds typed references to the views of fragment_home_pengpeng, so callers reach them without
 * lookups. A static table maps eight view ids to slots of an array that mapBindings fills while
 * walking the inflated tree. The constructor copies each slot into a final field, links the root
 * to this binding and schedules a first pass. Instances come from the inflate overloads, which
 * lead into DataBindingUtil or bind, and bind refuses any view whose tag doesn't name this layout.
 * The layout has no variables or expressions, so the dirty flag and the binding pass only record
 * that a rebind was asked for.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.dorraro.pinch.R;
import com.dorraro.pinch.view.CircleImageView;
import com.dorraro.pinch.view.TabIndicator;

/**
 * Binding for fragment_home_pengpeng: the tab bar (avatar, the three tab titles inside the
 * indicator, the create-room button and its one-time hint) over the page pager.
 */
public class FragmentHomePengpengBinding extends ViewDataBinding {

    /**
     * Null because this layout has no include tags, so mapBindings creates no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array mapBindings returns. Slot 0 is kept for the root,
     * so the ids use 1 to 8 and the array needs 9 entries.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.peng_iv_person_center, 1);
        sViewsWithIds.put(R.id.indicator, 2);
        sViewsWithIds.put(R.id.toolbar_room_normal, 3);
        sViewsWithIds.put(R.id.toolbar_play, 4);
        sViewsWithIds.put(R.id.toolbar_room_hot, 5);
        sViewsWithIds.put(R.id.create_room_inbar, 6);
        sViewsWithIds.put(R.id.create_room_inbar_hint, 7);
        // peng_viewpager takes slot 8, the highest, which is why the constructor asks for 9 slots.
        // A new view needs a new slot and a larger count.
        sViewsWithIds.put(R.id.peng_viewpager, 8);
    }

    @NonNull
    public final ImageView createRoomInbar;
    @NonNull
    public final TextView createRoomInbarHint;
    @NonNull
    public final TabIndicator indicator;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final CircleImageView pengIvPersonCenter;
    @NonNull
    public final ViewPager pengViewpager;
    @NonNull
    public final TextView toolbarPlay;
    @NonNull
    public final TextView toolbarRoomHot;
    @NonNull
    public final TextView toolbarRoomNormal;
    /**
     * One bit: a full rebind. Starts with every bit set so the first pass runs.
     */
    private long mDirtyFlags = -1L;

    /**
     * Passes 0 to the superclass because no observable fields are watched. It then reads the views
     * out of the array by the slots set in sViewsWithIds. Each cast must match the view type in
     * the layout, or a ClassCastException is thrown here.
     */
    public FragmentHomePengpengBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.createRoomInbar = (ImageView) bindings[6];
        this.createRoomInbarHint = (TextView) bindings[7];
        this.indicator = (TabIndicator) bindings[2];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the plain tag that bind checked, so a second call to bind on this same root
        // throws. setRootTag below is what links the root to this binding.
        this.mboundView0.setTag(null);
        this.pengIvPersonCenter = (CircleImageView) bindings[1];
        this.pengViewpager = (ViewPager) bindings[8];
        this.toolbarPlay = (TextView) bindings[4];
        this.toolbarRoomHot = (TextView) bindings[5];
        this.toolbarRoomNormal = (TextView) bindings[3];
        setRootTag(root);
        // Called last, after every field is set, because it schedules a pass. It also replaces the
        // starting -1 with 0x1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Written under the lock so that hasPendingBindings and executeBindings, which lock
            // too, see a consistent value. requestRebind is called outside the lock.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reports true from construction until the first executeBindings clears the flag, and again
     * after each invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables; as generated, every id still reports as set.
        return true;
    }

    /**
     * Nothing is observed, since the superclass was given 0 fields, so no change ever marks the
     * binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears the flag in one locked step. An invalidateAll during the pass sets
            // the flag again and so gets its own pass. With no expressions, nothing else is done.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Uses the app's default DataBindingComponent.
     */
    @NonNull
    public static FragmentHomePengpengBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil inflates fragment_home_pengpeng into root, attaching it when attachToRoot is
     * true, and builds this binding from the result.
     */
    @NonNull
    public static FragmentHomePengpengBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentHomePengpengBinding>inflate(inflater, R.layout.fragment_home_pengpeng, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentHomePengpengBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomePengpengBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the root's layout params are not
        // resolved against any container. The tag is then checked through bind.
        return bind(inflater.inflate(R.layout.fragment_home_pengpeng, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentHomePengpengBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomePengpengBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null tag also fails, since equals with a null argument returns false. For example, a
        // view inflated from fragment_home_root carries a different tag and is rejected with a
        // RuntimeException.
        if (!"layout/fragment_home_pengpeng_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentHomePengpengBinding(bindingComponent, view);
    }
}
