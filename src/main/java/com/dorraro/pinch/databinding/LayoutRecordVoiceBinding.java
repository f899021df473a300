/*
 * Holds typed references to the views of the voice recording layout, so callers reach them without
 * lookups by id. The layout binds no variables. The id map puts each view with an id at a fixed
 * slot, the constructor casts each slot to its field, and the rebind methods only keep and clear
 * one dirty flag.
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

public class LayoutRecordVoiceBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Every view this class exposes is found by id and put at slots 1 to 11; slot 0 is the root,
     * which mapBindings fills itself.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_play_timer, 1);
        sViewsWithIds.put(R.id.pl_middle, 2);
        sViewsWithIds.put(R.id.ll_state, 3);
        sViewsWithIds.put(R.id.iv_mid_icon, 4);
        sViewsWithIds.put(R.id.tv_min_text, 5);
        sViewsWithIds.put(R.id.fl_again_record, 6);
        sViewsWithIds.put(R.id.iv_left_icon, 7);
        sViewsWithIds.put(R.id.tv_again_record, 8);
        sViewsWithIds.put(R.id.fl_next, 9);
        sViewsWithIds.put(R.id.iv_next_icon, 10);
        sViewsWithIds.put(R.id.tv_next, 11);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout flAgainRecord;
    @NonNull
    public final android.widget.FrameLayout flNext;
    @NonNull
    public final android.widget.ImageView ivLeftIcon;
    @NonNull
    public final android.widget.ImageView ivMidIcon;
    @NonNull
    public final android.widget.ImageView ivNextIcon;
    @NonNull
    public final android.widget.LinearLayout llState;
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @NonNull
    public final com.dorraro.pinch.view.ProcessLayout plMiddle;
    @NonNull
    public final android.widget.TextView tvAgainRecord;
    @NonNull
    public final android.widget.TextView tvMinText;
    @NonNull
    public final android.widget.TextView tvNext;
    @NonNull
    public final android.widget.TextView tvPlayTimer;

    /**
     * mapBindings walks the tree once into a 12-slot array; a cast throws ClassCastException if
     * the layout declares a different view type at an id.
     */
    public LayoutRecordVoiceBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.flAgainRecord = (android.widget.FrameLayout) bindings[6];
        this.flNext = (android.widget.FrameLayout) bindings[9];
        this.ivLeftIcon = (android.widget.ImageView) bindings[7];
        this.ivMidIcon = (android.widget.ImageView) bindings[4];
        this.ivNextIcon = (android.widget.ImageView) bindings[10];
        this.llState = (android.widget.LinearLayout) bindings[3];
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // Only the root had a binding tag to clear; the other views are reached through their ids.
        this.mboundView0.setTag(null);
        this.plMiddle = (com.dorraro.pinch.view.ProcessLayout) bindings[2];
        this.tvAgainRecord = (android.widget.TextView) bindings[8];
        this.tvMinText = (android.widget.TextView) bindings[5];
        this.tvNext = (android.widget.TextView) bindings[11];
        this.tvPlayTimer = (android.widget.TextView) bindings[1];
        // Links this binding to root, so it can be found again from the view.
        setRootTag(root);
        // Sets a single flag, so hasPendingBindings reports true until the first pass clears it.
        invalidateAll();
    }

    @NonNull
    public static LayoutRecordVoiceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutRecordVoiceBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Refuses any view whose tag is not this layout's binding tag, for example a root from
        // another layout, with a RuntimeException naming the tag it found.
        if (!"layout/layout_record_voice_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutRecordVoiceBinding(bindingComponent, view);
    }

    @NonNull
    public static LayoutRecordVoiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutRecordVoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then checks the tag and binds the new root.
        return bind(inflater.inflate(R.layout.layout_record_voice, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutRecordVoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutRecordVoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the binding class from the layout id, so the result is cast to
        // this class.
        return (LayoutRecordVoiceBinding) DataBindingUtil.inflate(inflater, R.layout.layout_record_voice, root, attachToRoot, bindingComponent);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding defines.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * There are no variables to set: every id is reported as set and the value is ignored.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so there is never a change to act on.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock is the whole pass; no view is updated
            // because no value is bound.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
