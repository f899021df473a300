/*
 * Binds the game-transition layout, which has no variables, no included layouts and no observed
 * fields. It finds a status-bar view and a frame container by slot index and exposes them as
 * fields. Its dirty word only records that an initial or full rebind was requested.
 * executeBindings simply clears that word, because no view here takes a bound value.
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
import android.widget.LinearLayout;

import com.dorraro.pinch.R;

public class ActivityGameTransitionBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final FrameLayout flGameContainer;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final View statusBarGame;
    /**
     * Starts with all bits set; invalidateAll then sets it to 1, the only bit this binding uses.
     */
    private long mDirtyFlags = -1L;

    static {
        // There are no included layouts, so mapBindings receives null for them.
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.status_bar_game, 1);
        ActivityGameTransitionBinding.sViewsWithIds.put(R.id.fl_game_container, 2);
    }

    public ActivityGameTransitionBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Zero observed-field slots, since nothing here is observed.
        super(bindingComponent, root, 0);
        // Three slots in all: the root plus the two ID-mapped views at indices 1 and 2.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, ActivityGameTransitionBinding.sIncludes, ActivityGameTransitionBinding.sViewsWithIds);
        this.flGameContainer = (FrameLayout) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout marker tag; setRootTag then stores this binding on the root instead.
        this.mboundView0.setTag((Object) null);
        this.statusBarGame = (View) bindings[1];
        this.setRootTag(root);
        // Leaves bit 1 set and schedules a pass that only clears it.
        this.invalidateAll();
    }

    @NonNull
    public static ActivityGameTransitionBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityGameTransitionBinding bind(@NonNull final View view, @Nullable final DataBindingComponent component) {
        // Any view without this exact marker tag, including one with no tag, makes bind throw a
        // RuntimeException.
        if ("layout/activity_game_transition_0".equals(view.getTag())) {
            return new ActivityGameTransitionBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @NonNull
    public static ActivityGameTransitionBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityGameTransitionBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent component) {
        // Inflates without a parent or attachment, then applies the tag check in bind.
        return bind(inflater.inflate(R.layout.activity_game_transition, null, false), component);
    }

    @NonNull
    public static ActivityGameTransitionBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityGameTransitionBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent component) {
        // DataBindingUtil inflates and binds in one step; the cast depends on this layout ID
        // mapping to this class.
        return ((ActivityGameTransitionBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_game_transition, root, attachToRoot, component));
    }

    @Override
    protected void executeBindings() {
        // Only resets the flags, because no view in this layout takes a bound value.
        synchronized (this) {
            long mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, and again after each
            // invalidateAll until the next pass.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // With no observed fields, no change notification ever leads to a rebind.
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // No variable is stored; every id is accepted and the value is ignored.
        return true;
    }
}
