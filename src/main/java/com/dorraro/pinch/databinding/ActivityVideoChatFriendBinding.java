/*
 * Binds the activity_video_chat_friend layout to two variables: a VideoChatFriendViewModel and a
 * UserInfoBean. The model's isConnected flag chooses the texts of two views. The user's nick is
 * shown in a third view and written back to the user when that text changes. Neither value is
 * observed: changes appear only after setVm, setUser or invalidateAll sets a bit in mDirtyFlags
 * and requests a rebind, and executeBindings then refreshes only the views tied to those bits. The
 * remaining views are exposed as public fields for the activity to drive itself.
 */
package com.dorraro.pinch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorraro.pinch.R;
import com.dorraro.pinch.login_reg.UserInfoBean;
import com.dorraro.pinch.video.vm.VideoChatFriendViewModel;
import com.dorraro.pinch.view.CircleImageView;
import com.dorraro.pinch.view.SelectEffectView;

public class ActivityVideoChatFriendBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the twelve ids of views without binding expressions to slots 4 to 15 of the bindings
     * array.
     */
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final FrameLayout containerLarge;
    @NonNull
    public final FrameLayout containerLocal;
    @NonNull
    public final ImageView imgFaceEffect;
    @NonNull
    public final CircleImageView imgOppositeAvatar;
    @NonNull
    public final ImageView imgOtherEffect;
    @NonNull
    public final LinearLayout layoutAnswer;
    @NonNull
    public final FrameLayout layoutAnswerFrame;
    @NonNull
    public final LinearLayout layoutCancelSelf;
    @NonNull
    public final FrameLayout layoutClickable;
    @NonNull
    public final LinearLayout layoutHangup;
    @NonNull
    public final View statusBarP2pRoom;
    @NonNull
    public final SelectEffectView viewSelectEffect;
    /**
     * Inverse listener that copies the text of view 2 into the user's nick; it does nothing while
     * no user is set.
     */
    private InverseBindingListener mboundView2androidTextAttrChanged;
    @Nullable
    private VideoChatFriendViewModel mVm;
    @Nullable
    private UserInfoBean mUser;
    /**
     * Pending-work bits: 1 new view model, 2 new user, 4 full invalidation, guarded by the object
     * lock.
     */
    private long mDirtyFlags;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container_large, 4);
        sViewsWithIds.put(R.id.container_local, 5);
        sViewsWithIds.put(R.id.status_bar_p2p_room, 6);
        sViewsWithIds.put(R.id.layout_clickable, 7);
        sViewsWithIds.put(R.id.img_other_effect, 8);
        sViewsWithIds.put(R.id.layout_cancel_self, 9);
        sViewsWithIds.put(R.id.img_face_effect, 10);
        sViewsWithIds.put(R.id.view_select_effect, 11);
        sViewsWithIds.put(R.id.layout_answer_frame, 12);
        sViewsWithIds.put(R.id.layout_hangup, 13);
        sViewsWithIds.put(R.id.layout_answer, 14);
        sViewsWithIds.put(R.id.img_opposite_avatar, 15);
    }

    public ActivityVideoChatFriendBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed local fields, which is why onFieldChange returns false.
        super(bindingComponent, root, 0);
        this.mboundView2androidTextAttrChanged = new InverseBindingListener() {
            public void onChange() {
                String mboundView2androidTextescaped = TextViewBindingAdapter.getTextString(ActivityVideoChatFriendBinding.this.mboundView2);
                UserInfoBean user = ActivityVideoChatFriendBinding.this.mUser;
                boolean userJavaLangObjectNull = false;
                userJavaLangObjectNull = user != null;
                if (userJavaLangObjectNull) {
                    user.setNick(mboundView2androidTextescaped);
                }

            }
        };
        // Temporarily all dirty; invalidateAll below narrows it to bit 4.
        this.mDirtyFlags = -1L;
        // Fills a sixteen-slot array: slots 0 to 3 are the tagged views with expressions, 4 to 15
        // come from the id map.
        Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.containerLarge = (FrameLayout) bindings[4];
        this.containerLocal = (FrameLayout) bindings[5];
        this.imgFaceEffect = (ImageView) bindings[10];
        this.imgOppositeAvatar = (CircleImageView) bindings[15];
        this.imgOtherEffect = (ImageView) bindings[8];
        this.layoutAnswer = (LinearLayout) bindings[14];
        this.layoutAnswerFrame = (FrameLayout) bindings[12];
        this.layoutCancelSelf = (LinearLayout) bindings[9];
        this.layoutClickable = (FrameLayout) bindings[7];
        this.layoutHangup = (LinearLayout) bindings[13];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Each setTag(null) clears the layout tag that mapBindings used to locate that view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.statusBarP2pRoom = (View) bindings[6];
        this.viewSelectEffect = (SelectEffectView) bindings[11];
        this.setRootTag(root);
        // First full bind, which is also the pass that attaches the text watcher.
        this.invalidateAll();
    }

    @NonNull
    public static ActivityVideoChatFriendBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityVideoChatFriendBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The slot indices above fit only this layout's tree, so a root carrying any other tag is
        // rejected.
        if (!"layout/activity_video_chat_friend_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityVideoChatFriendBinding(component, view);
        }
    }

    @NonNull
    public static ActivityVideoChatFriendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityVideoChatFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates with no parent, then checks the tag and builds the binding through bind.
        return bind(inflater.inflate(R.layout.activity_video_chat_friend, (ViewGroup) null, false), component);
    }

    @NonNull
    public static ActivityVideoChatFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityVideoChatFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (ActivityVideoChatFriendBinding) DataBindingUtil.inflate(inflater, R.layout.activity_video_chat_friend, root, attachToRoot, component);
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // Snapshot and reset under the lock, so a change arriving mid-pass sets fresh bits for
            // the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        boolean vmIsConnectedGet = false;
        VideoChatFriendViewModel vm = this.mVm;
        String mboundView3Text = null;
        UserInfoBean user = this.mUser;
        String mboundView1Text = null;
        String userNick = null;
        // 5 is 4|1: re-evaluate on full invalidation or a new view model. Example: setVm with
        // isConnected true leaves bits 1; 1 & 5 is non-zero, so view 3 gets be_busy and view 1
        // gets hangup, while 1 & 6 is zero and the nick is not read.
        if ((5L & dirtyFlags) != 0L) {
            vmIsConnectedGet = false;
            if (vm != null) {
                // isConnected is read as a plain field once per pass, so later changes are not
                // seen until setVm or invalidateAll runs again; a null model counts as not
                // connected.
                vmIsConnectedGet = vm.isConnected;
            }

            if ((5L & dirtyFlags) != 0L) {
                if (vmIsConnectedGet) {
                    // These branch bits are ORed into the local copy only and never reach
                    // mDirtyFlags.
                    dirtyFlags |= 16L | 64L;
                } else {
                    dirtyFlags |= 8L | 32L;
                }
            }

            if (vmIsConnectedGet) {
                // Connected shows be_busy, otherwise wait_for_connect; both strings are looked up
                // through the view's own resources.
                mboundView3Text = this.mboundView3.getResources().getString(R.string.be_busy);
            } else {
                mboundView3Text = this.mboundView3.getResources().getString(R.string.wait_for_connect);
            }

            if (vmIsConnectedGet) {
                // Connected shows hangup, otherwise cancel.
                mboundView1Text = this.mboundView1.getResources().getString(R.string.hangup);
            } else {
                mboundView1Text = this.mboundView1.getResources().getString(R.string.cancel);
            }
        }

        // 6 is 4|2: the nick is read on full invalidation or a new user; with no user it stays
        // null, and null is what the view is given.
        if ((6L & dirtyFlags) != 0L && user != null) {
            userNick = user.getNick();
        }

        if ((5L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView1, mboundView1Text);
            TextViewBindingAdapter.setText(this.mboundView3, mboundView3Text);
        }

        if ((6L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView2, userNick);
        }

        // The watcher is attached only with bit 4, so replacing the user does not attach it again;
        // the listener reads mUser each time it fires, so it follows whichever user is current.
        if ((4L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setTextWatcher(this.mboundView2, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.mboundView2androidTextAttrChanged);
        }

    }

    @Nullable
    public VideoChatFriendViewModel getVm() {
        return this.mVm;
    }

    @Nullable
    public UserInfoBean getUser() {
        return this.mUser;
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending only if this binding has bits set; it has no child bindings.
            return this.mDirtyFlags != 0L;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone covers everything because masks 5 and 6 both include it.
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so there is nothing to react to.
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 13 and 10 are the generated ids of the vm and user variables; any other id returns
        // false.
        if (13 == variableId) {
            this.setVm((VideoChatFriendViewModel) variable);
        } else if (10 == variableId) {
            this.setUser((UserInfoBean) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setVm(@Nullable VideoChatFriendViewModel Vm) {
        this.mVm = Vm;
        synchronized (this) {
            // Bit 1 re-evaluates the two connection texts on the next pass, not the nick.
            this.mDirtyFlags |= 1L;
        }

        // Notifies listeners of this binding with id 13 before the rebind is scheduled.
        this.notifyPropertyChanged(13);
        super.requestRebind();
    }

    public void setUser(@Nullable UserInfoBean User) {
        this.mUser = User;
        synchronized (this) {
            // Bit 2 re-reads the nick on the next pass.
            this.mDirtyFlags |= 2L;
        }

        // Notifies listeners of this binding with id 10 before the rebind is scheduled.
        this.notifyPropertyChanged(10);
        super.requestRebind();
    }
}
