/*
 * Binds the peer-to-peer room layout's views to six nullable model variables, and sends four click
 * targets to view-model methods. Each setter stores its variable, sets its own bit in mDirtyFlags,
 * notifies observers and requests a rebind. executeBindings later takes and clears those bits
 * under a lock and updates only the views whose bit masks match. The bottom bar and home video
 * layouts are included as child bindings, and invalidation, pending checks and execution pass down
 * to them. The match-success stub's binding is also executed once that stub has been inflated.
 */
package com.dorraro.pinch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.dorraro.pinch.R;
import com.dorraro.pinch.login_reg.UserInfoBean;
import com.dorraro.pinch.login_reg.UserRelationShipModel;
import com.dorraro.pinch.video.vm.HomeCameraViewModel;
import com.dorraro.pinch.video.vm.MatchStrangerViewModel;
import com.dorraro.pinch.video.vm.VideoFriendViewModel;
import com.dorraro.pinch.view.CircleImageView;
import com.dorraro.pinch.view.SelectEffectView;

public class ActivityP2pRoomBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(30);
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 1, the makeupView container, includes the bottom bar layout at slot 8 and the home
        // video layout at slot 9, so mapBindings fills those slots with child bindings rather than
        // plain views.
        sIncludes.setIncludes(1,
                new String[]{"layout_main_bottom_bar", "fragment_home_video"},
                new int[]{8, 9},
                new int[]{R.layout.layout_main_bottom_bar,
                        R.layout.fragment_home_video});
        // Views that only need an ID field, with no bound expression, are given fixed slots from
        // 10 to 29 in the bindings array.
        sViewsWithIds.put(R.id.container_large, 10);
        sViewsWithIds.put(R.id.container_local, 11);
        sViewsWithIds.put(R.id.status_bar_p2p_room, 12);
        sViewsWithIds.put(R.id.layout_clickable, 13);
        sViewsWithIds.put(R.id.img_opposite_avatar, 14);
        sViewsWithIds.put(R.id.layout_add_friend_inside, 15);
        sViewsWithIds.put(R.id.img_applied, 16);
        sViewsWithIds.put(R.id.layout_right_options, 17);
        sViewsWithIds.put(R.id.img_other_effect, 18);
        sViewsWithIds.put(R.id.img_quit, 19);
        sViewsWithIds.put(R.id.layout_accept_add_friend, 20);
        sViewsWithIds.put(R.id.layout_complain_report, 21);
        sViewsWithIds.put(R.id.layout_become_friend, 22);
        sViewsWithIds.put(R.id.view_select_effect, 23);
        sViewsWithIds.put(R.id.bg_matching, 24);
        sViewsWithIds.put(R.id.loading_view, 25);
        sViewsWithIds.put(R.id.iv_cancel, 26);
        sViewsWithIds.put(R.id.text_matching_center, 27);
        sViewsWithIds.put(R.id.text_matching_bottom, 28);
        sViewsWithIds.put(R.id.viewstub_match_success, 29);
    }

    public final FrameLayout bgMatching;
    @NonNull
    public final FrameLayout containerLarge;
    @NonNull
    public final FrameLayout containerLocal;
    @NonNull
    public final ImageView imgApplied;
    @NonNull
    public final CircleImageView imgOppositeAvatar;
    @NonNull
    public final ImageView imgOtherEffect;
    @NonNull
    public final ImageView imgPraise;
    @NonNull
    public final ImageView imgQuit;
    @NonNull
    public final ImageView ivCancel;
    @NonNull
    public final ImageView ivGift;
    @NonNull
    public final LinearLayout layoutAcceptAddFriend;
    @NonNull
    public final LinearLayout layoutAddFriend;
    @NonNull
    public final LinearLayout layoutAddFriendInside;
    @NonNull
    public final LinearLayout layoutBecomeFriend;
    @NonNull
    public final FrameLayout layoutClickable;
    @NonNull
    public final LinearLayout layoutComplainReport;
    @Nullable
    public final LayoutMainBottomBarBinding layoutTab;
    @NonNull
    public final LinearLayout layoutRightOptions;
    @NonNull
    public final LottieAnimationView loadingView;
    @NonNull
    public final RelativeLayout makeupView;
    @NonNull
    private final FrameLayout mboundView0;
    @Nullable
    private final FragmentHomeVideoBinding mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView7;
    @NonNull
    public final View statusBarP2pRoom;
    @NonNull
    public final TextView textDistanceCity;
    @NonNull
    public final TextView textMatchingBottom;
    @NonNull
    public final TextView textMatchingCenter;
    @NonNull
    public final SelectEffectView viewSelectEffect;
    @NonNull
    public final ViewStubProxy viewstubMatchSuccess;
    /**
     * Dirty bits: 0x1 is a layoutTab field change, 0x2 to 0x40 are vm, userinfo, relationship,
     * oppositeUser, cameraVm and friendVm in order, and 0x80 is a full invalidation.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private MatchStrangerViewModel mVm;
    @Nullable
    private UserInfoBean mUserinfo;
    @Nullable
    private UserRelationShipModel.RelationShip mRelationship;
    @Nullable
    private UserInfoBean mOppositeUser;
    @Nullable
    private HomeCameraViewModel mCameraVm;
    @Nullable
    private VideoFriendViewModel mFriendVm;

    public ActivityP2pRoomBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observed local field, the included layoutTab binding at localFieldId
        // 0, whose changes reach onFieldChange.
        super(bindingComponent, root, 1);
        // Walks the view tree once and returns 30 slots, indexed as set in the static block; slots
        // 0 to 7 are the root and the views carrying binding expressions.
        final Object[] bindings = mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds);
        this.bgMatching = (FrameLayout)bindings[24];
        this.containerLarge = (FrameLayout)bindings[10];
        this.containerLocal = (FrameLayout)bindings[11];
        this.imgApplied = (ImageView)bindings[16];
        this.imgOppositeAvatar = (CircleImageView)bindings[14];
        this.imgOtherEffect = (ImageView)bindings[18];
        this.imgPraise = (ImageView)bindings[6];
        // Clears the tag that mapBindings used to find this view, so the tag no longer carries
        // that marker.
        this.imgPraise.setTag(null);
        this.imgQuit = (ImageView)bindings[19];
        this.ivCancel = (ImageView)bindings[26];
        this.ivGift = (ImageView)bindings[5];
        this.ivGift.setTag(null);
        this.layoutAcceptAddFriend = (LinearLayout)bindings[20];
        this.layoutAddFriend = (LinearLayout)bindings[4];
        this.layoutAddFriend.setTag(null);
        this.layoutAddFriendInside = (LinearLayout)bindings[15];
        this.layoutBecomeFriend = (LinearLayout)bindings[22];
        this.layoutClickable = (FrameLayout)bindings[13];
        this.layoutComplainReport = (LinearLayout)bindings[21];
        this.layoutRightOptions = (LinearLayout)bindings[17];
        this.layoutTab = (LayoutMainBottomBarBinding)bindings[8];
        // Registers the included binding as a child, so it is driven by this binding's rebind
        // cycle.
        setContainedBinding(this.layoutTab);
        this.loadingView = (LottieAnimationView)bindings[25];
        this.makeupView = (RelativeLayout)bindings[1];
        this.makeupView.setTag(null);
        this.mboundView0 = (FrameLayout)bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (FragmentHomeVideoBinding)bindings[9];
        setContainedBinding(this.mboundView1);
        this.mboundView2 = (TextView)bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView7 = (TextView)bindings[7];
        this.mboundView7.setTag(null);
        this.statusBarP2pRoom = (View) bindings[12];
        this.textDistanceCity = (TextView)bindings[3];
        this.textDistanceCity.setTag(null);
        this.textMatchingBottom = (TextView) bindings[28];
        this.textMatchingCenter = (TextView) bindings[27];
        this.viewSelectEffect = (SelectEffectView) bindings[23];
        // Wraps the stub so that its binding can be reached after inflation, and links it to this
        // binding so the inflated child shares its component.
        this.viewstubMatchSuccess = new ViewStubProxy((ViewStub)bindings[29]);
        this.viewstubMatchSuccess.setContainingBinding(this);
        setRootTag(root);
        // Each listener carries a source ID (1 to 4) that _internalCallbackOnClick switches on.
        // They are built before invalidateAll so the first binding pass attaches non-null
        // listeners.
        this.mCallback2 = new OnClickListener(this, 1);
        this.mCallback5 = new OnClickListener(this, 4);
        this.mCallback4 = new OnClickListener(this, 3);
        this.mCallback3 = new OnClickListener(this, 2);
        // Sets the full-invalidation bit, so the first executeBindings runs every branch,
        // including listener setup.
        invalidateAll();
    }

    @NonNull
    public static ActivityP2pRoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityP2pRoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityP2pRoomBinding)DataBindingUtil.<ActivityP2pRoomBinding>inflate(inflater, R.layout.activity_p2p_room, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityP2pRoomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityP2pRoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_p2p_room, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityP2pRoomBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityP2pRoomBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root view carrying this layout's tag; a view inflated from any other
        // layout throws RuntimeException rather than being mapped wrongly.
        if (!"layout/activity_p2p_room_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityP2pRoomBinding(bindingComponent, view);
    }

    /**
     * Only fieldId 0 from the included bar marks it dirty (bit 0x1) and returns true; any other ID
     * is ignored and returns false.
     */
    private boolean onChangeLayoutTab(LayoutMainBottomBarBinding LayoutTab, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a numeric variable ID to its typed setter; for example setVariable(8, rel) calls
     * setRelationship and sets bit 0x8. Unknown IDs return false, and a value of the wrong type
     * fails its cast with ClassCastException.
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
        else if (7 == variableId) {
            setOppositeUser((UserInfoBean) variable);
        }
        else if (1 == variableId) {
            setCameraVm((HomeCameraViewModel) variable);
        }
        else if (4 == variableId) {
            setFriendVm((VideoFriendViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model, marks bit 0x2 and schedules a rebind. The model feeds no view here; it is
     * read at click time for the gift and praise actions.
     */
    public void setVm(@Nullable MatchStrangerViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Nullable
    public MatchStrangerViewModel getVm() {
        return mVm;
    }

    /**
     * Marks bit 0x4, which lets executeBindings forward the value to the included home video
     * binding.
     */
    public void setUserinfo(@Nullable UserInfoBean Userinfo) {
        this.mUserinfo = Userinfo;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Nullable
    public UserInfoBean getUserinfo() {
        return mUserinfo;
    }

    /**
     * Marks bit 0x8, which drives the add-friend visibility and the distance text.
     */
    public void setRelationship(@Nullable UserRelationShipModel.RelationShip Relationship) {
        this.mRelationship = Relationship;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Nullable
    public UserRelationShipModel.RelationShip getRelationship() {
        return mRelationship;
    }

    /**
     * Marks bit 0x10, which drives the nickname text in mboundView2.
     */
    public void setOppositeUser(@Nullable UserInfoBean OppositeUser) {
        this.mOppositeUser = OppositeUser;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Nullable
    public UserInfoBean getOppositeUser() {
        return mOppositeUser;
    }

    /**
     * Marks bit 0x20, after which executeBindings passes the model to the home video binding as
     * its vm.
     */
    public void setCameraVm(@Nullable HomeCameraViewModel CameraVm) {
        this.mCameraVm = CameraVm;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public HomeCameraViewModel getCameraVm() {
        return mCameraVm;
    }

    /**
     * Marks bit 0x40. Like vm, it feeds no view and is read only when the add-friend or accept
     * clicks fire.
     */
    public void setFriendVm(@Nullable VideoFriendViewModel FriendVm) {
        this.mFriendVm = FriendVm;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Nullable
    public VideoFriendViewModel getFriendVm() {
        return mFriendVm;
    }

    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs 0x80. Every mask tested in executeBindings includes 0x80, so
            // all branches run on the next pass.
            mDirtyFlags = 0x80L;
        }
        layoutTab.invalidateAll();
        mboundView1.invalidateAll();
        requestRebind();
    }

    /**
     * Reports true if this binding or either included binding has unapplied changes.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutTab.hasPendingBindings()) {
            return true;
        }
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only local field 0 (layoutTab) is observed, so any other ID returns false.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutTab((LayoutMainBottomBarBinding) object, fieldId);
        }
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step. A setter that runs during this pass
        // therefore sets bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewVisibility = 0;
        MatchStrangerViewModel vm = mVm;
        UserInfoBean userinfo = mUserinfo;
        String UserRelationShipDistanceCityStr = null;
        com.dorraro.pinch.login_reg.UserRelationShipModel.RelationShip relationship = mRelationship;
        boolean userRelationShipIsFriend = false;
        UserInfoBean oppositeUser = mOppositeUser;
        HomeCameraViewModel cameraVm = mCameraVm;
        VideoFriendViewModel friendVm = mFriendVm;
        java.lang.String oppositeUserNick = null;

        // Runs on a relationship change (0x8) or a full invalidation (0x80). A null relationship
        // leaves isFriend false and the distance text null.
        if ((dirtyFlags & 0x88L) != 0) {



                if (relationship != null) {
                    // read relationship.isIs_friend
                    userRelationShipIsFriend = relationship.isIs_friend();
                    // read relationship.distanceCityStr
                    UserRelationShipDistanceCityStr = relationship.distanceCityStr();
                }
            if((dirtyFlags & 0x88L) != 0) {
                if(userRelationShipIsFriend) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                // read android.view.View.GONE : android.view.View.VISIBLE
                viewVisibility = userRelationShipIsFriend ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        if ((dirtyFlags & 0x90L) != 0) {



                // With no opposite user, the nickname stays null and the text view is set to null.
                if (oppositeUser != null) {
                    // read oppositeUser.nick
                    oppositeUserNick = oppositeUser.getNick();
                }
        }

        // Listeners are attached only on full invalidation, because the callback objects are final
        // and never change.
        if ((dirtyFlags & 0x80L) != 0) {
            // api target 1

            this.imgPraise.setOnClickListener(mCallback4);
            this.ivGift.setOnClickListener(mCallback3);
            this.layoutAddFriend.setOnClickListener(mCallback2);
            this.mboundView7.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x88L) != 0) {
            // api target 1

            this.layoutAddFriend.setVisibility(viewVisibility);
            // Goes through the binding adapter, which handles the null distance from a missing
            // relationship.
            TextViewBindingAdapter.setText(this.textDistanceCity, UserRelationShipDistanceCityStr);
        }
        // Mask 0x84 is a userinfo change or full invalidation; the value is handed to the included
        // home video binding.
        if ((dirtyFlags & 0x84L) != 0) {
            // api target 1

            this.mboundView1.setUserinfo(userinfo);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            // api target 1

            this.mboundView1.setVm(cameraVm);
        }
        if ((dirtyFlags & 0x90L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.mboundView2, oppositeUserNick);
        }
        // Children run after this binding's own views, so values just passed to mboundView1 are
        // applied in the same pass.
        executeBindingsOn(layoutTab);
        executeBindingsOn(mboundView1);
        // The stub has a binding only after it has been inflated; before that there is nothing to
        // execute.
        if(this.viewstubMatchSuccess.getBinding() != null) {
            executeBindingsOn(viewstubMatchSuccess.getBinding());
        }
    }
    // Listener Stub Implementations
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Source IDs map as follows: 1 to layoutAddFriend, 2 to ivGift, 3 to imgPraise and 4 to
     * mboundView7.
     */
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback3;

    /**
     * Dispatches a click by the listener's source ID to the current view model. Each case reads
     * the field once, so a setter running concurrently cannot null it between the check and the
     * call. A null model makes the click do nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // friendVm
                VideoFriendViewModel friendVm = mFriendVm;
                // friendVm != null
                boolean friendVmJavaLangObjectNull = false;



                // Source 1 (layoutAddFriend) sends a friend request through friendVm.
                friendVmJavaLangObjectNull = (friendVm) != (null);
                if (friendVmJavaLangObjectNull) {



                    friendVm.onClickAddFriend();
                }
                break;
            }
            // Source 4 (mboundView7) accepts a pending friend request through friendVm.
            case 4: {
                // localize variables for thread safety
                // friendVm
                VideoFriendViewModel friendVm = mFriendVm;
                // friendVm != null
                boolean friendVmJavaLangObjectNull = false;



                friendVmJavaLangObjectNull = (friendVm) != (null);
                if (friendVmJavaLangObjectNull) {



                    friendVm.onClickAcceptAddFriend();
                }
                break;
            }
            // Source 3 (imgPraise) sends the praise action through vm.onClick with its string key.
            case 3: {
                // localize variables for thread safety
                // vm
                MatchStrangerViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {




                    vm.onClick("clickpraise");
                }
                break;
            }
            // Source 2 (ivGift) sends the gift action through vm.onClick with its string key.
            case 2: {
                // localize variables for thread safety
                // vm
                MatchStrangerViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {




                    vm.onClick("clickgift");
                }
                break;
            }
        }
    }
}
