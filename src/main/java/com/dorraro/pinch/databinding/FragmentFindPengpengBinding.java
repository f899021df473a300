/*
 * Binds fragment_find_pengpeng to typed fields for the two entry LinearLayouts, vgRoom and vgGame,
 * and the lineGame view. mapBindings collects four slots using the static id table, and the
 * constructor casts them into final fields. The static inflate and bind methods are the entry
 * points, and each ends in this constructor. No variables are bound, so executeBindings only
 * clears the mDirtyFlags bit that invalidateAll set.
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

/**
 * Binding for fragment_find_pengpeng: the room and game entries of the find page and the line
 * between them.
 */
public class FragmentFindPengpengBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots: vg_room 1, line_game 2, vg_game 3. The constructor reads the same indexes, so both
     * must change together.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.vg_room, 1);
        sViewsWithIds.put(R.id.line_game, 2);
        sViewsWithIds.put(R.id.vg_game, 3);
    }

    /**
     * Cast to plain View from slot 2, so only View methods apply.
     */
    @NonNull
    public final View lineGame;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final LinearLayout vgGame;
    @NonNull
    public final LinearLayout vgRoom;
    /**
     * One bit: a full rebind. Starts with every bit set so the first pass runs.
     */
    private long mDirtyFlags = -1L;

    public FragmentFindPengpengBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 4 is the root LinearLayout at slot 0 plus the three ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.lineGame = (View) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag bind checked; setRootTag then ties the root to this binding.
        this.mboundView0.setTag(null);
        this.vgGame = (LinearLayout) bindings[3];
        this.vgRoom = (LinearLayout) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit means a full rebind; requestRebind asks for a pass rather than binding here.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed (0 fields given to super), so this is false for any call.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Done under the same lock as invalidateAll; after this, hasPendingBindings returns
            // false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentFindPengpengBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentFindPengpengBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The library inflates under the parent and builds this binding.
        return DataBindingUtil.<FragmentFindPengpengBinding>inflate(inflater, R.layout.fragment_find_pengpeng, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentFindPengpengBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentFindPengpengBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent; bind then checks the tag.
        return bind(inflater.inflate(R.layout.fragment_find_pengpeng, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentFindPengpengBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentFindPengpengBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Views from other layouts, or untagged ones, throw a RuntimeException here.
        if (!"layout/fragment_find_pengpeng_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentFindPengpengBinding(bindingComponent, view);
    }
}
