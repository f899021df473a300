/*
 * Wraps the inflated person discovery detail layout so its bottom bar, comment input, like and
 * comment counters, voice-record view, refresh container, list and included toolbar are reachable
 * as final fields. Every inflate() and bind() path ends in the constructor, which walks the view
 * tree once into a 12-slot array and casts each slot into its field. Rebinding is driven by a
 * dirty-flag word guarded by the instance lock. invalidateAll() and toolbar changes set bits in
 * it, and executeBindings() clears them and hands the pass to the toolbar binding, which keeps its
 * own flags.
 */
package com.dorraro.pinch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorraro.pinch.R;
import com.dorraro.pinch.view.RecordVoiceLayout;

public class ActivityPersonDiscoveryDetailBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    /**
     * View id to array slot. Slots 0 (root) and 1 (the include) are absent because they are filled
     * by other means.
     */
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout buttomBar;
    public final TextView commentNum;
    public final RecyclerView discoveryList;
    public final EditText inputCmt;
    public final ImageView ivLeft;
    public final ImageView ivLike;
    public final TextView likeNum;
    /**
     * Bit value 1 marks a toolbar change and 2 a full invalidation. The -1 set at construction
     * turns on every bit.
     */
    private long mDirtyFlags;
    private final RelativeLayout mboundView0;
    public final RecordVoiceLayout rvlLayout;
    public final SwipeRefreshLayout swipeContainer;
    public final CommonToolbarBinding toolbar;
    public final LinearLayout vgComment;

    static {
        sIncludes = new IncludedLayouts(12);
        // The three arrays line up by index as include name, target slot and layout resource. Here
        // slot 0's subtree holds common_toolbar, whose binding goes into slot 1.
        sIncludes.setIncludes(0, new String[]{"common_toolbar"}, new int[]{1}, new int[]{R.layout.common_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.buttom_bar, 2);
        sViewsWithIds.put(R.id.iv_left, 3);
        sViewsWithIds.put(R.id.input_cmt, 4);
        sViewsWithIds.put(R.id.vg_comment, 5);
        sViewsWithIds.put(R.id.comment_num, 6);
        sViewsWithIds.put(R.id.iv_like, 7);
        sViewsWithIds.put(R.id.like_num, 8);
        sViewsWithIds.put(R.id.rvl_layout, 9);
        sViewsWithIds.put(R.id.swipe_container, 10);
        sViewsWithIds.put(R.id.discovery_list, 11);
    }

    public ActivityPersonDiscoveryDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed local fields. Field 0 is the toolbar, matched in
        // onFieldChange.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1;
        // 12 must be the highest slot plus one (11 + 1), or the casts below index past the array.
        // Example: R.id.discovery_list maps to 11, so bindings[11] becomes discoveryList.
        Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.buttomBar = (LinearLayout) bindings[2];
        this.commentNum = (TextView) bindings[6];
        this.discoveryList = (RecyclerView) bindings[11];
        this.inputCmt = (EditText) bindings[4];
        this.ivLeft = (ImageView) bindings[3];
        this.ivLike = (ImageView) bindings[7];
        this.likeNum = (TextView) bindings[8];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Slot 0 is the root. Clearing its layout tag means a second bind() on the same view fails
        // the tag check and throws.
        this.mboundView0.setTag(null);
        this.rvlLayout = (RecordVoiceLayout) bindings[9];
        this.swipeContainer = (SwipeRefreshLayout) bindings[10];
        this.toolbar = (CommonToolbarBinding) bindings[1];
        // Makes the toolbar a child binding, so its pass runs inside this one's.
        setContainedBinding(this.toolbar);
        this.vgComment = (LinearLayout) bindings[5];
        setRootTag(root);
        // Schedules the first pass. Without it the toolbar would not be bound until something else
        // marks it dirty.
        invalidateAll();
    }

    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and reset happen under the lock, so an invalidation that arrives during the
        // pass stays set for the next one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        executeBindingsOn(this.toolbar);
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending toolbar bit is replaced: 1 becomes 2.
            this.mDirtyFlags = 2;
        }
        // The toolbar keeps separate flags, so it has to be invalidated explicitly.
        this.toolbar.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // This runs after the lock is released, so this object's lock is never held while the
        // toolbar takes its own.
        if (this.toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeToolbar((CommonToolbarBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeToolbar(CommonToolbarBinding Toolbar, int fieldId) {
        // Only field id 0, the "all properties" id, dirties this binding. A change to a single
        // toolbar property returns false.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // ORs, so a pending full invalidation survives: 2 becomes 3.
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @NonNull
    public static ActivityPersonDiscoveryDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPersonDiscoveryDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityPersonDiscoveryDetailBinding) DataBindingUtil.inflate(inflater, R.layout.activity_person_discovery_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityPersonDiscoveryDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPersonDiscoveryDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind()'s tag check.
        return bind(inflater.inflate(R.layout.activity_person_discovery_detail, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityPersonDiscoveryDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPersonDiscoveryDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other view, or one whose tag was already cleared by a previous binding, reaches the
        // throw.
        if ("layout/activity_person_discovery_detail_0".equals(view.getTag())) {
            return new ActivityPersonDiscoveryDetailBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There are no variable fields, so nothing is stored and every id gets true.
        return true;
    }
}
