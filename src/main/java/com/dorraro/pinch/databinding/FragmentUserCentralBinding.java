/*
 * Maps fragment_user_central's views into public fields and forwards binding work to the included
 * toolbar; the layout's own views carry no expressions. The constructor fills a 21-slot array,
 * registers the toolbar binding as its one observed field and calls invalidateAll, which marks a
 * full rebind here and in the toolbar. Toolbar changes come in through onFieldChange and set bit
 * 0x1. Each executeBindings pass clears this binding's flags and runs the toolbar's pending
 * bindings. The vm variable is only stored: setting it through setVm or setVariable schedules no
 * pass.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorraro.pinch.R;
import com.dorraro.pinch.userhome.UserCentralViewModel;
import com.dorraro.pinch.view.CircleImageView;
import com.dorraro.pinch.view.TextImageLayout;

/**
 * Binding for fragment_user_central: the included toolbar, the profile header, the four
 * counts (diamonds, coins, friends, posts) and the entry rows.
 */
public class FragmentUserCentralBinding extends ViewDataBinding {

    /**
     * Twenty-one slots; slot 0, the root, holds the common_toolbar include, whose binding takes
     * slot 1.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(21);
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sIncludes.setIncludes(0,
                new String[]{"common_toolbar"},
                new int[]{1},
                new int[]{R.layout.common_toolbar});
        // Maps view ids to slots 2 to 20; the casts in the constructor use these numbers.
        sViewsWithIds.put(R.id.usercenter_rl_userinfo, 2);
        sViewsWithIds.put(R.id.usercenter_iv_icon, 3);
        sViewsWithIds.put(R.id.usercenter_tv_username, 4);
        sViewsWithIds.put(R.id.usercenter_tv_id, 5);
        sViewsWithIds.put(R.id.usercenter_iv_sex, 6);
        sViewsWithIds.put(R.id.usercenter_tv_age, 7);
        sViewsWithIds.put(R.id.usercenter_tv_constellation, 8);
        sViewsWithIds.put(R.id.tv_diamond, 9);
        sViewsWithIds.put(R.id.tv_pengbi, 10);
        sViewsWithIds.put(R.id.tv_friend, 11);
        sViewsWithIds.put(R.id.tv_subscriber, 12);
        sViewsWithIds.put(R.id.usercenter_tl_account, 13);
        sViewsWithIds.put(R.id.usercenter_tl_certification, 14);
        sViewsWithIds.put(R.id.usercenter_tl_pet, 15);
        sViewsWithIds.put(R.id.usercenter_tl_gift, 16);
        sViewsWithIds.put(R.id.usercenter_tl_discovery, 17);
        sViewsWithIds.put(R.id.usercenter_tl_invite_friend, 18);
        sViewsWithIds.put(R.id.usercenter_tl_switch_capture, 19);
        sViewsWithIds.put(R.id.usercenter_tl_setting, 20);
    }

    @NonNull
    private final LinearLayout mboundView0;
    /**
     * invalidateAll and hasPendingBindings call it with no null check, so the layout must contain
     * the include.
     */
    @Nullable
    public final CommonToolbarBinding toolbarUserCentral;
    @NonNull
    public final TextView tvDiamond;
    @NonNull
    public final TextView tvFriend;
    @NonNull
    public final TextView tvPengbi;
    @NonNull
    public final TextView tvSubscriber;
    @NonNull
    public final CircleImageView usercenterIvIcon;
    @NonNull
    public final ImageView usercenterIvSex;
    @NonNull
    public final RelativeLayout usercenterRlUserinfo;
    @NonNull
    public final TextImageLayout usercenterTlAccount;
    @NonNull
    public final TextImageLayout usercenterTlCertification;
    @NonNull
    public final TextImageLayout usercenterTlDiscovery;
    @NonNull
    public final TextImageLayout usercenterTlGift;
    @NonNull
    public final TextImageLayout usercenterTlInviteFriend;
    @NonNull
    public final TextImageLayout usercenterTlPet;
    @NonNull
    public final TextImageLayout usercenterTlSetting;
    @NonNull
    public final TextImageLayout usercenterTlSwitchCapture;
    @NonNull
    public final TextView usercenterTvAge;
    @NonNull
    public final TextView usercenterTvConstellation;
    @NonNull
    public final TextView usercenterTvId;
    @NonNull
    public final TextView usercenterTvUsername;
    /**
     * Bit 0x1: the included toolbar changed; bit 0x2: a full rebind.
     */
    private long mDirtyFlags = -1L;
    /**
     * Kept only for getVm; no binding reads it.
     */
    @Nullable
    private UserCentralViewModel mVm;

    public FragmentUserCentralBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field: the toolbar binding, local field 0 in onFieldChange.
        super(bindingComponent, root, 1);
        // The casts below rely on the slot numbers from sIncludes and sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Slot 0 is the root; clearing its tag removes the marker bind checks, so a second bind on
        // this view throws.
        this.mboundView0.setTag(null);
        this.toolbarUserCentral = (CommonToolbarBinding) bindings[1];
        // Registers the toolbar as the observed field counted in the super call, so its changes
        // reach onFieldChange.
        setContainedBinding(this.toolbarUserCentral);
        this.tvDiamond = (TextView) bindings[9];
        this.tvFriend = (TextView) bindings[11];
        this.tvPengbi = (TextView) bindings[10];
        this.tvSubscriber = (TextView) bindings[12];
        this.usercenterIvIcon = (CircleImageView) bindings[3];
        this.usercenterIvSex = (ImageView) bindings[6];
        this.usercenterRlUserinfo = (RelativeLayout) bindings[2];
        this.usercenterTlAccount = (TextImageLayout) bindings[13];
        this.usercenterTlCertification = (TextImageLayout) bindings[14];
        this.usercenterTlDiscovery = (TextImageLayout) bindings[17];
        this.usercenterTlGift = (TextImageLayout) bindings[16];
        this.usercenterTlInviteFriend = (TextImageLayout) bindings[18];
        this.usercenterTlPet = (TextImageLayout) bindings[15];
        this.usercenterTlSetting = (TextImageLayout) bindings[20];
        this.usercenterTlSwitchCapture = (TextImageLayout) bindings[19];
        this.usercenterTvAge = (TextView) bindings[7];
        this.usercenterTvConstellation = (TextView) bindings[8];
        this.usercenterTvId = (TextView) bindings[5];
        this.usercenterTvUsername = (TextView) bindings[4];
        // Stores this binding on the root view so it can be found from the view.
        setRootTag(root);
        // Schedules the first pass, which runs the toolbar's bindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning drops any pending 0x1 bit, which the full-rebind bit covers. Example:
            // flags 0x1 become 0x2.
            mDirtyFlags = 0x2L;
        }
        // The toolbar's flags are separate from these and have to be invalidated too.
        toolbarUserCentral.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts even when this binding's own flags are zero.
        if (toolbarUserCentral.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 13 is known here; other ids return false. A non-null value of another type fails
        // the cast with ClassCastException.
        if (13 == variableId) {
            setVm((UserCentralViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * No expression of the layout reads vm, so setting it only keeps it; nothing is rebound.
     */
    public void setVm(@Nullable UserCentralViewModel Vm) {
        this.mVm = Vm;
    }

    @Nullable
    public UserCentralViewModel getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // The toolbar is the only local field; any other id returns false.
                return onChangeToolbarUserCentral((CommonToolbarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeToolbarUserCentral(CommonToolbarBinding ToolbarUserCentral, int fieldId) {
        // Only field id 0 sets bit 0x1 and asks for a rebind. Example: the toolbar reports field
        // 0, flags go from 0 to 0x1, hasPendingBindings turns true, and the next pass sets them
        // back to 0.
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
            // Swapping under the lock keeps bits set during the pass for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No expressions of its own; only the included bindings are run.
        executeBindingsOn(toolbarUserCentral);
    }

    @NonNull
    public static FragmentUserCentralBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentUserCentralBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentUserCentralBinding>inflate(inflater, R.layout.fragment_user_central, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentUserCentralBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentUserCentralBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then checks the tag in bind.
        return bind(inflater.inflate(R.layout.fragment_user_central, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentUserCentralBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentUserCentralBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout, a null tag or a view already bound here fails and throws.
        if (!"layout/fragment_user_central_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentUserCentralBinding(bindingComponent, view);
    }
}
