/*
 * Binds the match-success layout to three nullable variables: a view model, a user info bean and a
 * relationship. Each setter stores its variable, sets one bit in mDirtyFlags under the object lock
 * and asks for a rebind. executeBindings later takes and clears those bits and refreshes only the
 * views tied to them. The nick text view is two-way: its text watcher writes edits back into the
 * current userinfo. A click on circleProgress goes through mCallback1 into
 * _internalCallbackOnClick, which reads the view model only when the click happens.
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
import com.dorraro.pinch.login_reg.UserRelationShipModel;
import com.dorraro.pinch.video.vm.MatchStrangerViewModel;

/**
 * Implements the click Listener so that mCallback1, built with this binding and source id 1, calls
 * back into _internalCallbackOnClick; that handler ignores the id because this layout has a single
 * callback.
 */
public class LayoutP2pMatchSuccessBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings only walks this layout's own views.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that carry an id but no bound value are found by id and put at fixed slots 6 to 8 of
     * the bindings array; slots 0 to 5 hold the views tagged for binding.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.circle_img_left, 6);
        sViewsWithIds.put(R.id.circle_img_right, 7);
        sViewsWithIds.put(R.id.layout_icon_connected, 8);
    }
    // views
    @NonNull
    public final com.dorraro.pinch.view.CircleImageView circleImgLeft;
    @NonNull
    public final com.dorraro.pinch.view.CircleImageView circleImgRight;
    @NonNull
    public final com.dorraro.pinch.view.CircleProgressView circleProgress;
    @NonNull
    public final android.widget.FrameLayout layoutIconConnected;
    @NonNull
    public final android.widget.LinearLayout layoutMatched;
    /**
     * These private views receive bound values: mboundView1 the nick, mboundView2 the sex icon,
     * mboundView3 the age text and mboundView4 the tips text, as executeBindings shows.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    // variables
    @Nullable
    private UserRelationShipModel.RelationShip mRelationship;
    @Nullable
    private UserInfoBean mUserinfo;
    @Nullable
    private MatchStrangerViewModel mVm;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Inverse half of the two-way nick binding, installed on mboundView1 by executeBindings when
     * flag 0x8 is set. On each text change it reads the view's current text and passes it to
     * setNick; with no userinfo set the edit is dropped.
     */
    private android.databinding.InverseBindingListener nickTextChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of userinfo.nick
            //         is userinfo.setNick((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // localize variables for thread safety
            com.dorraro.pinch.login_reg.UserInfoBean userinfo = mUserinfo;
            // userinfo != null
            boolean userinfoJavaLangObjectNull = false;
            userinfoJavaLangObjectNull = (userinfo) != (null);
            if (userinfoJavaLangObjectNull) {


                userinfo.setNick(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    /**
     * mapBindings fills a 9-slot array: 6 slots for the tagged views 0 to 5 and 3 for the
     * id-mapped views. The tags of the bound views are cleared once they are found, and setRootTag
     * links this binding to root.
     */
    public LayoutP2pMatchSuccessBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the count of observable fields this binding watches, which is why onFieldChange
        // has nothing to handle.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.circleImgLeft = (com.dorraro.pinch.view.CircleImageView) bindings[6];
        this.circleImgRight = (com.dorraro.pinch.view.CircleImageView) bindings[7];
        this.circleProgress = (com.dorraro.pinch.view.CircleProgressView) bindings[5];
        this.circleProgress.setTag(null);
        this.layoutIconConnected = (android.widget.FrameLayout) bindings[8];
        this.layoutMatched = (android.widget.LinearLayout) bindings[0];
        this.layoutMatched.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Sets only flag 0x8, which makes the next pass run every branch of executeBindings,
        // including the one-time listener setup.
        invalidateAll();
    }

    @NonNull
    public static LayoutP2pMatchSuccessBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutP2pMatchSuccessBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root view that carries this layout's binding tag is accepted; any other view
        // throws, and the message shows the tag it found.
        if (!"layout/layout_p2p_match_success_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutP2pMatchSuccessBinding(bindingComponent, view);
    }

    @NonNull
    public static LayoutP2pMatchSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutP2pMatchSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attaching, then checks the root's tag and binds it.
        return bind(inflater.inflate(R.layout.layout_p2p_match_success, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutP2pMatchSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutP2pMatchSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil chooses the binding class from the layout id, so the result is cast to
        // this class.
        return (LayoutP2pMatchSuccessBinding) DataBindingUtil.inflate(inflater, R.layout.layout_p2p_match_success, root, attachToRoot, bindingComponent);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x8 is part of every mask tested in executeBindings
                // (0xa, 0xc and 0x8), so every view refresh still runs.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means the views lag behind the variables; there are no child bindings to
            // check.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable by id to its typed setter, and each id is the one that setter passes to
     * notifyPropertyChanged. A value of the wrong type throws ClassCastException, and an unknown
     * id returns false.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (13 == variableId) {
            setVm((MatchStrangerViewModel) variable);
        }
        else if (11 == variableId) {
            setUserinfo((UserInfoBean) variable);
        }
        else if (8 == variableId) {
            setRelationship((UserRelationShipModel.RelationShip) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Marks flag 0x1 only, and executeBindings has no branch for it: the view model is read from
     * mVm when circleProgress is clicked, so a new view model takes effect on the next click.
     */
    public void setVm(@Nullable MatchStrangerViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    /**
     * Flag 0x2 makes the next pass refresh the nick text and the sex icon.
     */
    public void setUserinfo(@Nullable UserInfoBean Userinfo) {
        this.mUserinfo = Userinfo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    /**
     * Flag 0x4 makes the next pass refresh the age and tips texts.
     */
    public void setRelationship(@Nullable UserRelationShipModel.RelationShip Relationship) {
        this.mRelationship = Relationship;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Nullable
    public MatchStrangerViewModel getVm() {
        return mVm;
    }

    @Nullable
    public UserInfoBean getUserinfo() {
        return mUserinfo;
    }

    @Nullable
    public UserRelationShipModel.RelationShip getRelationship() {
        return mRelationship;
    }

    /**
     * Always false: no observable fields are registered, so no field change can mark views dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setter that runs during this pass sets fresh
            // bits and schedules another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userinfoNick = null;
        java.lang.String relationshipAgeStr = null;
        int userinfoSex = 0;
        java.lang.String relationshipTipsStr = null;
        // The locals hold the variables for the whole pass, so a setter on another thread cannot
        // swap them between the null check and the reads.
        com.dorraro.pinch.login_reg.UserInfoBean userinfo = mUserinfo;
        boolean userinfoSexInt2 = false;
        android.graphics.drawable.Drawable mboundView2AndroidDrawableIconMaleSmallMboundView2AndroidDrawableIconFemaleSmall = null;
        com.dorraro.pinch.login_reg.UserRelationShipModel.RelationShip relationship = mRelationship;

        // 0xa is userinfo (0x2) or full refresh (0x8). Example: after setUserinfo alone the flags
        // are 0x2, so this block and its matching view update run, while the relationship block
        // (0xc) and the listener block (0x8) are skipped.
        if ((dirtyFlags & 0xaL) != 0) {



                // With no userinfo the nick stays null and the sex stays 0, so the text is cleared
                // and the sex test below is false.
                if (userinfo != null) {
                    // read userinfo.nick
                    userinfoNick = userinfo.getNick();
                    // read userinfo.sex
                    userinfoSex = userinfo.getSex();
                }


                // read userinfo.sex == 2
                userinfoSexInt2 = (userinfoSex) == (2);
            // A sex of 2 selects icon_male_small below; every other value, including the 0 left by
            // a null userinfo, selects icon_female_small.
            if((dirtyFlags & 0xaL) != 0) {
                if(userinfoSexInt2) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read userinfo.sex == 2 ? icon_male_small : icon_female_small
                mboundView2AndroidDrawableIconMaleSmallMboundView2AndroidDrawableIconFemaleSmall = ((userinfoSexInt2) ? (getDrawableFromResource(mboundView2, R.drawable.icon_male_small)) : (getDrawableFromResource(mboundView2, R.drawable.icon_female_small)));
        }
        // 0xc is relationship (0x4) or full refresh (0x8); a null relationship leaves both texts
        // null, which clears them.
        if ((dirtyFlags & 0xcL) != 0) {



                if (relationship != null) {
                    // read relationship.ageStr()
                    relationshipAgeStr = relationship.ageStr();
                    // read relationship.tipsStr()
                    relationshipTipsStr = relationship.tipsStr();
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The click listener and the text watcher are installed only on a full refresh,
            // because neither depends on a variable.
            this.circleProgress.setOnClickListener(mCallback1);
            // Only the after-change hook is filled, with the inverse listener; the before-change
            // and on-change hooks stay null.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, nickTextChanged);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, userinfoNick);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView2, mboundView2AndroidDrawableIconMaleSmallMboundView2AndroidDrawableIconFemaleSmall);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, relationshipAgeStr);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, relationshipTipsStr);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // vm.onClick("rematch")
        com.dorraro.pinch.video.vm.MatchStrangerViewModel vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;



        // mVm is read when the click happens, so a click with no view model set does nothing.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {


            // Every click passes the same fixed action string, whatever the source id.
            vm.onClick("rematch");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): userinfo
        flag 2 (0x4L): relationship
        flag 3 (0x8L): null
        flag 4 (0x10L): userinfo.sex == 2 is false
        flag 5 (0x20L): userinfo.sex == 2 is true
    flag mapping end*/
}
