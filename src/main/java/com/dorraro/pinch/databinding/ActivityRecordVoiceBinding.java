/*
 * Wraps the record voice layout: a hint and next-step text, a voice-record view, a circular icon,
 * a play button, an audio length label and an included toolbar, each exposed as a final field.
 * Each factory path ends in the constructor, which maps the tree into a nine-slot array and
 * registers the toolbar as a child binding. A lock-guarded dirty-flag word ties the two together.
 * invalidateAll() invalidates both, onFieldChange() marks toolbar changes, and executeBindings()
 * clears this binding's flags before running the toolbar's pass. hasPendingBindings() reports work
 * if either side is dirty.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorraro.pinch.R;
import com.dorraro.pinch.view.CircleImageView;
import com.dorraro.pinch.view.RecordVoiceLayout;

public class ActivityRecordVoiceBinding extends ViewDataBinding {
    /**
     * Built in the static block because this layout has one include.
     */
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final CircleImageView civIcon;
    public final ImageView ivPlay;
    /**
     * Bit value 1 is a toolbar change and 2 is full invalidation. -1 marks every bit at
     * construction.
     */
    private long mDirtyFlags;
    private final LinearLayout mboundView0;
    public final CommonToolbarBinding recordVoiceToolbar;
    public final RecordVoiceLayout rvlLayout;
    public final TextView tvAudioLength;
    public final TextView tvHintSpeak;
    public final TextView tvNextAudio;
    public final TextView tvNextText;

    static {
        sIncludes = new IncludedLayouts(9);
        // Slot 0's subtree contains common_toolbar, whose binding is placed in slot 1 from
        // R.layout.common_toolbar. The three arrays must stay the same length.
        sIncludes.setIncludes(0, new String[]{"common_toolbar"}, new int[]{1}, new int[]{R.layout.common_toolbar});
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 8 are the id-mapped views. Slot 1 comes from the include, and slot 0 is the
        // root LinearLayout.
        sViewsWithIds.put(R.id.tv_next_text, 2);
        sViewsWithIds.put(R.id.tv_hint_speak, 3);
        sViewsWithIds.put(R.id.rvl_layout, 4);
        sViewsWithIds.put(R.id.tv_next_audio, 5);
        sViewsWithIds.put(R.id.civ_icon, 6);
        sViewsWithIds.put(R.id.iv_play, 7);
        sViewsWithIds.put(R.id.tv_audio_length, 8);
    }

    public ActivityRecordVoiceBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field, index 0, which is recordVoiceToolbar.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1;
        // 9 is the highest slot, 8 for tv_audio_length, plus one. Adding a view means raising both
        // this and the IncludedLayouts size.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.civIcon = (CircleImageView) bindings[6];
        this.ivPlay = (ImageView) bindings[7];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag, so a later bind() on this view throws.
        this.mboundView0.setTag(null);
        this.recordVoiceToolbar = (CommonToolbarBinding) bindings[1];
        // Without this the toolbar's bindings would not be run from this binding's pass.
        setContainedBinding(this.recordVoiceToolbar);
        this.rvlLayout = (RecordVoiceLayout) bindings[4];
        this.tvAudioLength = (TextView) bindings[8];
        this.tvHintSpeak = (TextView) bindings[3];
        this.tvNextAudio = (TextView) bindings[5];
        this.tvNextText = (TextView) bindings[2];
        setRootTag(root);
        // Sets this binding's flags to 2, invalidates the toolbar and schedules the first pass.
        invalidateAll();
    }

    protected void executeBindings() {
        long dirtyFlags;
        // Reading and zeroing under the lock keeps an invalidation made mid-pass for the next
        // pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Runs the toolbar's own pending bindings. This binding has no views of its own to set.
        executeBindingsOn(this.recordVoiceToolbar);
    }

    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment: a pending 1 is overwritten by 2.
            this.mDirtyFlags = 2;
        }
        this.recordVoiceToolbar.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        // Checked first under the lock. The toolbar is queried after the lock is released.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.recordVoiceToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // The cast holds because local field 0 was registered as the toolbar binding.
                return onChangeRecordVoiceToolbar((CommonToolbarBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeRecordVoiceToolbar(CommonToolbarBinding RecordVoiceToolbar, int fieldId) {
        // Only the whole-object change id 0 marks this binding dirty. Other ids return false and
        // leave the flags unchanged.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Keeps any full-invalidation bit: flags 2 become 3, and 0 becomes 1.
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @NonNull
    public static ActivityRecordVoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRecordVoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast is valid because DataBindingUtil maps activity_record_voice to this class.
        return (ActivityRecordVoiceBinding) DataBindingUtil.inflate(inflater, R.layout.activity_record_voice, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityRecordVoiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRecordVoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent, then checked by bind().
        return bind(inflater.inflate(R.layout.activity_record_voice, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityRecordVoiceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRecordVoiceBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout passes. Anything else throws, including a root whose
        // tag a previous binding cleared.
        if ("layout/activity_record_voice_0".equals(view.getTag())) {
            return new ActivityRecordVoiceBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist to hold, so true is returned for any id.
        return true;
    }
}
