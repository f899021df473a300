/*
 * Binds the record setting layout, which holds a status bar view and the pause and exit text
 * views, to typed final fields without any data variables or includes. The constructor fills a
 * four-slot array from the view tree and casts each slot once. After that only a single dirty flag
 * changes: invalidateAll() sets it and schedules a pass, and executeBindings() clears it. The
 * static factories either let DataBindingUtil choose this class by layout id or inflate detached
 * and verify the root tag in bind().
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
import android.widget.TextView;

import com.dorraro.pinch.R;

public class ActivityRecordSettingBinding extends ViewDataBinding {
    /**
     * No include tags in this layout, so there is no included-layout table.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final LinearLayout mboundView0;
    public final View statusBar;
    public final TextView tvExitRecord;
    public final TextView tvPauseRecord;

    static {
        sViewsWithIds = new SparseIntArray();
        // The slot order follows the map, not the field order: status bar 1, pause 2, exit 3.
        sViewsWithIds.put(R.id.status_bar, 1);
        sViewsWithIds.put(R.id.tv_pause_record, 2);
        sViewsWithIds.put(R.id.tv_exit_record, 3);
    }

    public ActivityRecordSettingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero means no local fields are observed, matching onFieldChange's constant false.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // 4 slots are the root at 0 plus the three mapped views.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the layout tag from the root, so bind() will reject this same view afterwards.
        this.mboundView0.setTag(null);
        // Typed as plain View because no narrower type is assumed for the status bar.
        this.statusBar = (View) bindings[1];
        this.tvExitRecord = (TextView) bindings[3];
        this.tvPauseRecord = (TextView) bindings[2];
        setRootTag(root);
        // Requests the initial pass. That pass only clears the flag because nothing is bound to
        // data.
        invalidateAll();
    }

    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // One bit suffices because there are no observed fields to track separately.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings() resets the flag to 0.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @NonNull
    public static ActivityRecordSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRecordSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil looks up the binding class for activity_record_setting, which makes the
        // cast valid. It attaches to root only when attachToRoot is true.
        return (ActivityRecordSettingBinding) DataBindingUtil.inflate(inflater, R.layout.activity_record_setting, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityRecordSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRecordSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent and relies on bind() to confirm the layout.
        return bind(inflater.inflate(R.layout.activity_record_setting, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityRecordSettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRecordSettingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view lacking this tag, including a root already bound, ends in the RuntimeException.
        if ("layout/activity_record_setting_0".equals(view.getTag())) {
            return new ActivityRecordSettingBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Nothing to assign, so every variable id returns true without effect.
        return true;
    }
}
