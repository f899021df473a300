/*
 * Connects the fragment_setting view tree to Java fields and drives its one binding, the click on
 * the log-out text view. The constructor maps the inflated views into an 18-slot array, registers
 * the included toolbar binding, creates the click callback and calls invalidateAll, which sets the
 * full-rebind bit and schedules executeBindings. setVm records the view model and sets its own
 * bit, and toolbar changes arrive through onFieldChange. Each executeBindings pass consumes all
 * pending bits, attaches the listener on a full rebind and runs the toolbar's own bindings. A
 * click reaches _internalCallbackOnClick, which reads the view model held at that moment.
 */
package com.dorraro.pinch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorraro.pinch.R;
import com.dorraro.pinch.userhome.LogoutViewModel;
import com.dorraro.pinch.view.TextImageLayout;

/**
 * Binding for fragment_setting: the included toolbar, the setting rows, the hidden server
 * switch (opened by tapping the debug area) and the log-out button, which calls vm.logout().
 */
public class FragmentSettingBinding extends ViewDataBinding implements OnClickListener.Listener {

    /**
     * Eighteen slots, matching the size passed to mapBindings; slot 0, the root, holds the
     * common_toolbar include, whose binding takes slot 1.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(18);
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sIncludes.setIncludes(0,
                new String[]{"common_toolbar"},
                new int[]{1},
                new int[]{R.layout.common_toolbar});
        // Maps each view id to its slot in the bindings array, here 3 to 17; slots 0 to 2 have no
        // entry because they are the root, the include and the bound text view.
        sViewsWithIds.put(R.id.setting_tl_msg_setting, 3);
        sViewsWithIds.put(R.id.setting_tl_account_binding, 4);
        sViewsWithIds.put(R.id.setting_tl_clear_cache, 5);
        sViewsWithIds.put(R.id.setting_tl_help, 6);
        sViewsWithIds.put(R.id.setting_tl_about, 7);
        sViewsWithIds.put(R.id.setting_tl_use_instruction, 8);
        sViewsWithIds.put(R.id.layout_debug, 9);
        sViewsWithIds.put(R.id.expandable_layout, 10);
        sViewsWithIds.put(R.id.checkbox_online, 11);
        sViewsWithIds.put(R.id.text_online_url, 12);
        sViewsWithIds.put(R.id.text_online_lag, 13);
        sViewsWithIds.put(R.id.checkbox_dev, 14);
        sViewsWithIds.put(R.id.text_dev_url, 15);
        sViewsWithIds.put(R.id.text_dev_lag, 16);
        sViewsWithIds.put(R.id.checkbox_test, 17);
    }

    @NonNull
    public final CheckBox checkboxDev;
    @NonNull
    public final CheckBox checkboxOnline;
    @NonNull
    public final CheckBox checkboxTest;
    @NonNull
    public final LinearLayout expandableLayout;
    @NonNull
    public final LinearLayout layoutDebug;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * The only view given a listener; mCallback1 is attached to it on a full rebind.
     */
    @NonNull
    private final TextView mboundView2;
    @NonNull
    public final TextImageLayout settingTlAbout;
    @NonNull
    public final TextImageLayout settingTlAccountBinding;
    @NonNull
    public final TextImageLayout settingTlClearCache;
    @NonNull
    public final TextImageLayout settingTlHelp;
    @NonNull
    public final TextImageLayout settingTlMsgSetting;
    @NonNull
    public final TextImageLayout settingTlUseInstruction;
    @NonNull
    public final TextView textDevLag;
    @NonNull
    public final TextView textDevUrl;
    @NonNull
    public final TextView textOnlineLag;
    @NonNull
    public final TextView textOnlineUrl;
    @Nullable
    public final CommonToolbarBinding toolbarFragmentSetting;
    @Nullable
    private LogoutViewModel mVm;
    /**
     * Created once in the constructor and reused, so every full rebind attaches the same listener
     * object.
     */
    @Nullable
    private final View.OnClickListener mCallback1;
    /**
     * Bit 0x1: the included toolbar changed; 0x2: vm was set; 0x4: a full rebind.
     */
    private long mDirtyFlags = -1L;

    public FragmentSettingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument is the count of observed local fields: one, the toolbar binding, which
        // onFieldChange receives as local field 0.
        super(bindingComponent, root, 1);
        // The casts below depend on the slot numbers in sIncludes and sViewsWithIds, so a slot
        // that changes there without changing here gives a wrong cast.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.checkboxDev = (CheckBox) bindings[14];
        this.checkboxOnline = (CheckBox) bindings[11];
        this.checkboxTest = (CheckBox) bindings[17];
        this.expandableLayout = (LinearLayout) bindings[10];
        this.layoutDebug = (LinearLayout) bindings[9];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Slot 0 is the root passed in; clearing its tag removes the marker bind tested, so
        // calling bind on this view again would throw.
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.settingTlAbout = (TextImageLayout) bindings[7];
        this.settingTlAccountBinding = (TextImageLayout) bindings[4];
        this.settingTlClearCache = (TextImageLayout) bindings[5];
        this.settingTlHelp = (TextImageLayout) bindings[6];
        this.settingTlMsgSetting = (TextImageLayout) bindings[3];
        this.settingTlUseInstruction = (TextImageLayout) bindings[8];
        this.textDevLag = (TextView) bindings[16];
        this.textDevUrl = (TextView) bindings[15];
        this.textOnlineLag = (TextView) bindings[13];
        this.textOnlineUrl = (TextView) bindings[12];
        this.toolbarFragmentSetting = (CommonToolbarBinding) bindings[1];
        // Registers the toolbar as the contained binding counted in the super call, so its changes
        // reach onFieldChange.
        setContainedBinding(this.toolbarFragmentSetting);
        // Stores this binding on the root view so it can later be found from the view.
        setRootTag(root);
        // Source id 1 is the log-out button.
        mCallback1 = new OnClickListener(this, 1);
        // Without this first invalidation no pass would be scheduled and the click listener would
        // never be attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: a full rebind covers the toolbar and vm bits, so dropping
            // them loses nothing. Example: flags 0x3 become 0x4.
            mDirtyFlags = 0x4L;
        }
        // The toolbar keeps its own dirty flags, so a full rebind has to be passed down to it
        // explicitly.
        toolbarFragmentSetting.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The toolbar's flags are separate from mDirtyFlags, so pending work there counts even
        // when this binding is clean.
        if (toolbarFragmentSetting.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 13, the vm variable, belongs to this layout; any other id returns false and the
        // value is dropped. A non-null object of another type fails the cast with
        // ClassCastException.
        if (13 == variableId) {
            setVm((LogoutViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable LogoutViewModel Vm) {
        this.mVm = Vm;
        synchronized (this) {
            // Bit 0x2 marks vm as changed; executeBindings acts only on 0x4, and the click handler
            // reads mVm directly, so a new value takes effect on the next click even before the
            // pass runs.
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding that the vm property changed, using the same id that
        // setVariable matches.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Nullable
    public LogoutViewModel getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the toolbar binding registered in the constructor; no other
                // local field exists, so every other id returns false.
                return onChangeToolbarFragmentSetting((CommonToolbarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeToolbarFragmentSetting(CommonToolbarBinding ToolbarFragmentSetting, int fieldId) {
        // Only field id 0 sets the toolbar bit; returning true asks for a rebind, while false
        // leaves the change ignored.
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
            // Copying and zeroing under the lock means bits set by another thread during the pass
            // stay for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The click listener never changes, so it is attached on a full rebind only; it reads vm
        // when clicked.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView2.setOnClickListener(mCallback1);
        }
        // Runs the toolbar's pending bindings on every pass, whatever bits were set here.
        executeBindingsOn(toolbarFragmentSetting);
    }

    /**
     * Log-out click: calls vm.logout(); with no vm set the click does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        LogoutViewModel vm = mVm;
        // sourceId is not checked; mCallback1, with id 1, is the only listener this class creates.
        if (vm != null) {
            vm.logout();
        }
    }

    @NonNull
    public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component; each overload without a component ends in the one that takes
        // it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentSettingBinding>inflate(inflater, R.layout.fragment_setting, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the XML layout params of the root are not applied, then goes
        // through bind and its tag check.
        return bind(inflater.inflate(R.layout.fragment_setting, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentSettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSettingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout, or one already bound here with its tag cleared in the
        // constructor, fails this check; a null tag fails too because the literal is the receiver.
        if (!"layout/fragment_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSettingBinding(bindingComponent, view);
    }
}
