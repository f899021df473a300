/*
 * Binds the game-detail layout to fields: an included toolbar, a round image, three text views and
 * a recycler view, each found by a slot index. The constructor maps the view tree once, tags the
 * root with this binding, then calls invalidateAll. invalidateAll marks both this binding and the
 * toolbar dirty and schedules a rebind. The later executeBindings clears the dirty bits and only
 * forwards execution to the toolbar, because no variables are bound here. The dirty word is read
 * and written while synchronized on the binding.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorraro.pinch.R;
import com.dorraro.pinch.view.RoundImageView;

public class ActivityGameDetailBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final CommonToolbarBinding gameDetailToolbar;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView playRecyclerview;
    @NonNull
    public final RoundImageView rivImg;
    @NonNull
    public final TextView tvGameOdds;
    @NonNull
    public final TextView tvGameTotalInnings;
    @NonNull
    public final TextView tvStartGame;
    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 2. Bit 0x1
     * marks a toolbar change and bit 0x2 marks a full invalidation.
     */
    private long mDirtyFlags = -1L;

    static {
        // Seven slots in all: slot 0 is the root LinearLayout, slot 1 the included toolbar, and
        // slots 2 to 6 the views listed below by ID.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // At the root (slot 0), the common_toolbar layout is included and its binding lands in
        // slot 1.
        sIncludes.setIncludes(0, new String[]{"common_toolbar"}, new int[]{1}, new int[]{R.layout.common_toolbar});
        // Maps each view ID to its slot in the bindings array, so the constructor's casts at those
        // indices must match these numbers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.riv_img, 2);
        sViewsWithIds.put(R.id.tv_game_total_innings, 3);
        sViewsWithIds.put(R.id.tv_game_odds, 4);
        sViewsWithIds.put(R.id.tv_start_game, 5);
        sViewsWithIds.put(R.id.play_recyclerview, 6);
    }

    public ActivityGameDetailBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The 1 reserves one observed-field slot, used for the included toolbar and reported
        // through onFieldChange with localFieldId 0.
        super(bindingComponent, root, 1);
        // Walks the inflated tree once and returns a 7-entry array filled according to sIncludes
        // and sViewsWithIds.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, ActivityGameDetailBinding.sIncludes, ActivityGameDetailBinding.sViewsWithIds);
        this.gameDetailToolbar = (CommonToolbarBinding) bindings[1];
        // Makes this binding the toolbar's container, so rebind requests from the toolbar are
        // routed through this binding.
        this.setContainedBinding(this.gameDetailToolbar);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout marker tag on the root; setRootTag below then stores this binding on
        // the root so later lookups find it.
        this.mboundView0.setTag((Object) null);
        this.playRecyclerview = (RecyclerView) bindings[6];
        this.rivImg = (RoundImageView) bindings[2];
        this.tvGameOdds = (TextView) bindings[4];
        this.tvGameTotalInnings = (TextView) bindings[3];
        this.tvStartGame = (TextView) bindings[5];
        this.setRootTag(root);
        // Sets the first dirty state and schedules the first executeBindings.
        this.invalidateAll();
    }

    @NonNull
    public static ActivityGameDetailBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityGameDetailBinding bind(@NonNull final View view, @Nullable final DataBindingComponent component) {
        // The tag is the marker a data-binding layout carries on its root. Any other view,
        // including one with no tag, is rejected with a RuntimeException.
        if ("layout/activity_game_detail_0".equals(view.getTag())) {
            return new ActivityGameDetailBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @NonNull
    public static ActivityGameDetailBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityGameDetailBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent component) {
        // Inflates with no parent and no attachment, then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.activity_game_detail, null, false), component);
    }

    @NonNull
    public static ActivityGameDetailBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityGameDetailBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent component) {
        // DataBindingUtil inflates and binds in one step; the cast relies on this layout ID
        // resolving to this binding class.
        return ((ActivityGameDetailBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_game_detail, root, attachToRoot, component));
    }

    /**
     * Only fieldId 0 sets bit 0x1 and returns true, which schedules a rebind; any other field id
     * returns false and nothing is marked.
     */
    private boolean onChangeGameDetailToolbar(final CommonToolbarBinding GameDetailToolbar, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long mDirtyFlags = this.mDirtyFlags;
            // Clearing the flags under the lock means a change flagged after this point sets a bit
            // again and schedules another pass.
            this.mDirtyFlags = 0L;
        }
        // Nothing in this layout depends on a variable, so the only work is running the toolbar's
        // pending bindings.
        this.executeBindingsOn(this.gameDetailToolbar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the included toolbar counts as pending here too.
        if (this.gameDetailToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any bits with the full-invalidation bit 0x2, then invalidates the toolbar
            // so that both rebind on the same pass.
            this.mDirtyFlags = 2L;
        }
        this.gameDetailToolbar.invalidateAll();
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0: {
                return this.onChangeGameDetailToolbar((CommonToolbarBinding) object, fieldId);
            }
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // No variable is stored; every id is accepted and the value is ignored.
        return true;
    }
}
