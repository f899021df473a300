/*
 * Binds the message settings screen: six SwitchButtonLayout rows, a TextView and an included
 * common toolbar under a root LinearLayout. A view reaches the constructor in one of two ways: the
 * four-argument inflate through DataBindingUtil, or the other factories through bind. bind accepts
 * the view only when its root tag names this layout. Dirty tracking works in two steps.
 * invalidateAll and the toolbar callback set bits under the lock, and executeBindings clears them
 * and runs the toolbar's bindings. No variables are held, so the only work left for a rebind is
 * the toolbar's.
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
import com.dorraro.pinch.view.SwitchButtonLayout;

public class FragmentLayoutMsgSettingBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps seven view ids to slots 2 to 8. Together with the root (slot 0) and the toolbar include
     * (slot 1), this accounts for the 9 slots the constructor requests.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final SwitchButtonLayout msgSettingSblFriendsInfrom;
    @NonNull
    public final SwitchButtonLayout msgSettingSblMsgInfrom;
    @NonNull
    public final SwitchButtonLayout msgSettingSblShowMsg;
    @NonNull
    public final SwitchButtonLayout msgSettingSblSound;
    @NonNull
    public final SwitchButtonLayout msgSettingSblVibration;
    @NonNull
    public final SwitchButtonLayout msgSettingSblVideoInfrom;
    @Nullable
    public final CommonToolbarBinding toolbarMsgSetting;
    @NonNull
    public final TextView tvBg;
    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public FragmentLayoutMsgSettingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // The slot order follows the id table, not the field order. For example, slot 2 is the
        // message switch and slot 8 is the vibration switch.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checked, once mapping is done; setRootTag then attaches
        // this binding to the root.
        this.mboundView0.setTag((Object)null);
        this.msgSettingSblFriendsInfrom = (SwitchButtonLayout)bindings[4];
        this.msgSettingSblMsgInfrom = (SwitchButtonLayout)bindings[2];
        this.msgSettingSblShowMsg = (SwitchButtonLayout)bindings[5];
        this.msgSettingSblSound = (SwitchButtonLayout)bindings[7];
        this.msgSettingSblVibration = (SwitchButtonLayout)bindings[8];
        this.msgSettingSblVideoInfrom = (SwitchButtonLayout)bindings[3];
        this.toolbarMsgSetting = (CommonToolbarBinding)bindings[1];
        this.setContainedBinding(this.toolbarMsgSetting);
        this.tvBg = (TextView)bindings[6];
        this.setRootTag(root);
        // Sets the flags to 2 and schedules the first rebind, which replaces the initial -1.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2L;
        }

        this.toolbarMsgSetting.invalidateAll();
        this.requestRebind();
    }

    /**
     * Reports true if this binding has any bit set, or if the toolbar binding has pending work of
     * its own.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.mDirtyFlags != 0L) {
                return true;
            }
        }

        if(this.toolbarMsgSetting.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true for every variable id and stores nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * Local field 0 is the toolbar, the single observed field declared by super(..., 1). Any other
     * id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onChangeToolbarMsgSetting((CommonToolbarBinding)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeToolbarMsgSetting(CommonToolbarBinding toolbarMsgSetting, int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        executeBindingsOn(this.toolbarMsgSetting);
    }

    /**
     * Inflates with no parent and attachToRoot false, so the root's layout params are not resolved
     * against a parent before bind checks the tag.
     */
    @NonNull
    public static FragmentLayoutMsgSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_layout_msg_setting, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static FragmentLayoutMsgSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLayoutMsgSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLayoutMsgSettingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if(!"layout/fragment_layout_msg_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new FragmentLayoutMsgSettingBinding(bindingComponent, view);
        }
    }

    @NonNull
    public static FragmentLayoutMsgSettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil.inflate returns the binding registered for
     * R.layout.fragment_layout_msg_setting, and the cast depends on that mapping.
     */
    @NonNull
    public static FragmentLayoutMsgSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentLayoutMsgSettingBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_layout_msg_setting, root, attachToRoot, bindingComponent);
    }

    static {
        // Marks slot 1 as the common_toolbar include placed inside the root view (index 0).
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, new String[]{"common_toolbar"}, new int[]{1}, new int[]{R.layout.common_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.msg_setting_sbl_msg_infrom, 2);
        sViewsWithIds.put(R.id.msg_setting_sbl_video_infrom, 3);
        sViewsWithIds.put(R.id.msg_setting_sbl_friends_infrom, 4);
        sViewsWithIds.put(R.id.msg_setting_sbl_show_msg, 5);
        sViewsWithIds.put(R.id.tv_bg, 6);
        sViewsWithIds.put(R.id.msg_setting_sbl_sound, 7);
        sViewsWithIds.put(R.id.msg_setting_sbl_vibration, 8);
    }
}
