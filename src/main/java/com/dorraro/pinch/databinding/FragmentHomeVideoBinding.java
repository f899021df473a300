/*
 * Binds the home video layout to a HomeCameraViewModel and a UserInfoBean. It keeps the avatar,
 * nickname and energy text in step with them, and passes taps on the filter and effect images to
 * the view model. Setters and the observed-field callback set bits in mDirtyFlags and request a
 * rebind; executeBindings later reads and clears those bits under the lock and refreshes only the
 * views whose inputs changed. Two inverse listeners copy edited text from tvNick and tvEnergy back
 * into userinfo's nick and vm.curEnergy. The constructor must fill the view fields from
 * mapBindings before invalidateAll starts the first full pass.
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
import com.dorraro.pinch.login_reg.UserInfoBean;
import com.dorraro.pinch.video.vm.HomeCameraViewModel;

/**
 * Implementing the click Listener lets the two OnClickListener objects built in the constructor
 * call back into _internalCallbackOnClick with their own source id.
 */
public class FragmentHomeVideoBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout includes no other layouts, so mapBindings gets no include table.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps the ids of views that have no binding expressions to their slots in the bindings
        // array: slots 6 to 8. Slots 0 to 5 hold the tagged views that do bind data.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.status_bar, 6);
        sViewsWithIds.put(R.id.ll_toucenter, 7);
        sViewsWithIds.put(R.id.layout_right_options_home, 8);
    }
    @NonNull
    public final com.dorraro.pinch.view.CircleImageView imgAvatar;
    @NonNull
    public final android.widget.ImageView imgFilter;
    @NonNull
    public final android.widget.LinearLayout layoutRightOptionsHome;
    @NonNull
    public final android.widget.LinearLayout llToucenter;
    @NonNull
    private final android.widget.TextView tvNick;
    @NonNull
    private final android.widget.TextView tvEnergy;
    @NonNull
    private final android.widget.ImageView imgEffect;
    @NonNull
    public final android.view.View statusBar;
    @NonNull
    public final android.widget.LinearLayout videoContainer;
    @Nullable
    private HomeCameraViewModel mVm;
    @Nullable
    private UserInfoBean mUserinfo;
    @Nullable
    private final android.view.View.OnClickListener callbackFilter;
    @Nullable
    private final android.view.View.OnClickListener callbackEffect;
    /**
     * Runs after tvNick's text changes, through the watcher installed in executeBindings. It reads
     * the current text and passes it to userinfo.setNick; when no userinfo is set, the edit is
     * dropped.
     */
    private android.databinding.InverseBindingListener nickTextChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of userinfo.nick
            //         is userinfo.setNick(((String) callbackArg_0))
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(tvNick);
            // localize variables for thread safety
            // userinfo
            UserInfoBean userinfo = mUserinfo;
            // userinfo != null
            boolean userinfoJavaLangObjectNull = false;



            userinfoJavaLangObjectNull = (userinfo) != (null);
            if (userinfoJavaLangObjectNull) {


                userinfo.setNick(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Runs after tvEnergy's text changes and stores the text in vm.curEnergy. Nothing is stored if
     * vm or its curEnergy field is null. curEnergy is observed through registration slot 0, so a
     * set that changes its value marks bit 0x1 and schedules a rebind.
     */
    private android.databinding.InverseBindingListener energyTextChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.curEnergy
            //         is vm.curEnergy.set(((String) callbackArg_0))
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(tvEnergy);
            // localize variables for thread safety
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm
            HomeCameraViewModel vm = mVm;
            // vm.curEnergy
            android.databinding.ObservableField<java.lang.String> vmCurEnergy = null;
            // vm.curEnergy != null
            boolean vmCurEnergyJavaLangObjectNull = false;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmCurEnergy = vm.curEnergy;

                vmCurEnergyJavaLangObjectNull = (vmCurEnergy) != (null);
                if (vmCurEnergyJavaLangObjectNull) {




                    vmCurEnergy.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    public FragmentHomeVideoBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observable slots this binding tracks; slot 0 is later used for
        // vm.curEnergy.
        super(bindingComponent, root, 1);
        // Fills 9 slots, one per entry in the view table: root at 0, bound views at 1 to 5,
        // id-only views at 6 to 8.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.imgAvatar = (com.dorraro.pinch.view.CircleImageView) bindings[1];
        // mapBindings finds the bound views by their tags. The tags are cleared once the views are
        // stored.
        this.imgAvatar.setTag(null);
        this.imgFilter = (android.widget.ImageView) bindings[4];
        this.imgFilter.setTag(null);
        // These two views are found by id through sViewsWithIds rather than by tag, so their tags
        // are not cleared.
        this.layoutRightOptionsHome = (android.widget.LinearLayout) bindings[8];
        this.llToucenter = (android.widget.LinearLayout) bindings[7];
        this.tvNick = (android.widget.TextView) bindings[2];
        this.tvNick.setTag(null);
        this.tvEnergy = (android.widget.TextView) bindings[3];
        this.tvEnergy.setTag(null);
        this.imgEffect = (android.widget.ImageView) bindings[5];
        this.imgEffect.setTag(null);
        this.statusBar = (android.view.View) bindings[6];
        this.videoContainer = (android.widget.LinearLayout) bindings[0];
        this.videoContainer.setTag(null);
        // Stores this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        // listeners
        callbackFilter = new android.databinding.generated.callback.OnClickListener(this, 1);
        callbackEffect = new android.databinding.generated.callback.OnClickListener(this, 2);
        // Sets bit 0x8, so the first pass installs the listeners and fills every view.
        invalidateAll();
    }

    @NonNull
    public static FragmentHomeVideoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomeVideoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, including a null tag, throws here; the constant is on the left of equals,
        // so a null tag does not raise a NullPointerException.
        if (!"layout/fragment_home_video_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentHomeVideoBinding(bindingComponent, view);
    }

    @NonNull
    public static FragmentHomeVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomeVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so no parent layout params are applied to the root.
        return bind(inflater.inflate(R.layout.fragment_home_video, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentHomeVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomeVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentHomeVideoBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_home_video, root, attachToRoot, bindingComponent);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags instead of ORing them in. Bit 0x8 is in both the 0xb and 0xc
                // masks, so this one bit alone refreshes every view and reinstalls the listeners.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 13 and 11 are the ids for vm and userinfo. Any other id returns false and changes
        // nothing. A value of the wrong type for a matched id throws ClassCastException.
        if (13 == variableId) {
            setVm((HomeCameraViewModel) variable);
        }
        else if (11 == variableId) {
            setUserinfo((UserInfoBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable HomeCameraViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x2 makes the next pass re-read vm.curEnergy and move the slot 0 registration to
            // the new vm's field.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Nullable
    public HomeCameraViewModel getVm() {
        return mVm;
    }
    public void setUserinfo(@Nullable UserInfoBean Userinfo) {
        this.mUserinfo = Userinfo;
        synchronized(this) {
            // Bit 0x4 makes the next pass reload the avatar and nickname only.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Nullable
    public UserInfoBean getUserinfo() {
        return mUserinfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, vm.curEnergy, is registered, so any other slot is ignored and returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmCurEnergy((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmCurEnergy(android.databinding.ObservableField<java.lang.String> VmCurEnergy, int fieldId) {
        // ObservableField.set reports a change with fieldId 0, which marks bit 0x1. Any other
        // fieldId is not treated as a change.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                HomeCameraViewModel vm = mVm;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {



                    vm.onClickTargetFilter();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                HomeCameraViewModel vm = mVm;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {



                    vm.onClickOtherEffect();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step. A setter that runs during the pass sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field currentVm
        HomeCameraViewModel currentVm = mVm;
        // field vm.curEnergy
        java.lang.String vmCurEnergy = null;
        // field userinfo
        UserInfoBean currentUserinfo = mUserinfo;
        // field userinfo.icon
        java.lang.String userinfoIcon = null;
        // field userinfo.nick
        java.lang.String userinfoNick = null;
        // field vm.curEnergy != null
        boolean vmCurEnergyJavaLangObjectNull = false;
        // field vm != null
        boolean vmJavaLangObjectNull = false;
        // field userinfo != null
        boolean userinfoJavaLangObjectNull = false;
        // field vm.curEnergy
        android.databinding.ObservableField<java.lang.String> vmCurEnergy1 = null;

        // 0xb is 0x1, 0x2 and 0x8 combined. For example, after setVm the flags are 0x2: 0x2 & 0xb
        // is 0x2, so the energy text is re-read, while 0x2 & 0xc is 0, so the avatar is left
        // alone.
        if ((dirtyFlags & 0xbL) != 0) {



                vmJavaLangObjectNull = (currentVm) != (null);
                if (vmJavaLangObjectNull) {


                    vmCurEnergy1 = currentVm.curEnergy;
                }
                // Passing null when there is no vm drops the listener on the earlier field, so an
                // old vm's curEnergy no longer triggers rebinds.
                updateRegistration(0, vmCurEnergy1);


                vmCurEnergyJavaLangObjectNull = (vmCurEnergy1) != (null);
                if (vmCurEnergyJavaLangObjectNull) {




                    vmCurEnergy = vmCurEnergy1.get();
                }
        }
        // 0xc is 0x4 and 0x8 combined: this block runs after setUserinfo or a full invalidation.
        if ((dirtyFlags & 0xcL) != 0) {



                userinfoJavaLangObjectNull = (currentUserinfo) != (null);
                if (userinfoJavaLangObjectNull) {


                    userinfoNick = currentUserinfo.getNick();
                    userinfoIcon = currentUserinfo.getIcon();
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // With no userinfo, icon and nick stay null and are passed on as null.
            com.dorraro.pinch.image.ImageLoader.bindImage(this.imgAvatar, userinfoIcon);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvNick, userinfoNick);
        }
        // Only the full-invalidation bit installs the click listeners and text watchers, so they
        // are set once per invalidateAll and not on every data change.
        if ((dirtyFlags & 0x8L) != 0) {

            this.imgFilter.setOnClickListener(callbackFilter);
            // Only the after-change hook is given a listener; the before- and on-change hooks are
            // passed as null.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvNick, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, nickTextChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvEnergy, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, energyTextChanged);
            this.imgEffect.setOnClickListener(callbackEffect);
        }
        // Uses the same mask as the read block, so the energy text is written exactly when it was
        // re-read. It is null when vm or curEnergy is null.
        if ((dirtyFlags & 0xbL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvEnergy, vmCurEnergy);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.curEnergy
        flag 1 (0x2L): vm
        flag 2 (0x4L): userinfo
        flag 3 (0x8L): null
    flag mapping end*/
}
