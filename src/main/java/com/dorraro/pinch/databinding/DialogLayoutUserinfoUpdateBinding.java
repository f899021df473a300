/*
 * Gives the user card layout typed fields for its fourteen id-listed views: texts, two plain
 * divider Views, the CircleImageView avatar and the close ImageView. The constructor has
 * mapBindings walk the tree into a fifteen-slot array and casts each slot by the numbers in the
 * static table. Callers reach the constructor only through the static inflate and bind methods. No
 * variables are bound, so rebinding only moves mDirtyFlags between set (invalidateAll) and clear
 * (executeBindings). executeBindings writes nothing into these views, so their content comes from
 * whoever holds the binding.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorraro.pinch.R;
import com.dorraro.pinch.view.CircleImageView;

/**
 * Binding for dialog_layout_userinfo_update, the user card shown in rooms: avatar, name, id,
 * age and constellation tags, signature, the action row (gift, home page, add friend) and the
 * report, kick-out and close buttons. UserInfoDialog fills and wires it.
 */
public class DialogLayoutUserinfoUpdateBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 14; slot 0 is the root. For example, civ_user_icon is listed at 11 and read as
     * bindings[11] below, so the table and the casts must change together.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_username, 1);
        sViewsWithIds.put(R.id.tv_id, 2);
        sViewsWithIds.put(R.id.tv_age_sex, 3);
        sViewsWithIds.put(R.id.tv_pink, 4);
        sViewsWithIds.put(R.id.tv_signature, 5);
        sViewsWithIds.put(R.id.tv_send_gift, 6);
        sViewsWithIds.put(R.id.tv_left_line, 7);
        sViewsWithIds.put(R.id.tv_home_page, 8);
        sViewsWithIds.put(R.id.tv_right_line, 9);
        sViewsWithIds.put(R.id.tv_add_friend, 10);
        sViewsWithIds.put(R.id.civ_user_icon, 11);
        sViewsWithIds.put(R.id.tv_tip_off, 12);
        sViewsWithIds.put(R.id.tv_kickout_room, 13);
        sViewsWithIds.put(R.id.iv_close, 14);
    }

    @NonNull
    public final CircleImageView civUserIcon;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final TextView tvAddFriend;
    @NonNull
    public final TextView tvAgeSex;
    @NonNull
    public final TextView tvHomePage;
    @NonNull
    public final TextView tvId;
    @NonNull
    public final TextView tvKickoutRoom;
    /**
     * Only View methods are available here, since slot 7 is cast to View despite the tv prefix;
     * tvRightLine at slot 9 is the same.
     */
    @NonNull
    public final View tvLeftLine;
    @NonNull
    public final TextView tvPink;
    @NonNull
    public final View tvRightLine;
    @NonNull
    public final TextView tvSendGift;
    @NonNull
    public final TextView tvSignature;
    @NonNull
    public final TextView tvTipOff;
    @NonNull
    public final TextView tvUsername;
    /**
     * One bit: a full rebind. Starts with every bit set so the first pass runs.
     */
    private long mDirtyFlags = -1L;

    public DialogLayoutUserinfoUpdateBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fifteen slots: 0 for the root RelativeLayout and 1 to 14 from the table.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        // Each cast must match the view's class in the layout, or construction fails with a
        // ClassCastException; for example, slot 11 must hold a CircleImageView.
        this.civUserIcon = (CircleImageView) bindings[11];
        this.ivClose = (ImageView) bindings[14];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The tag is cleared after bind's check; setRootTag then links the root to this binding,
        // and invalidateAll asks for the first pass once every field is set.
        this.mboundView0.setTag(null);
        this.tvAddFriend = (TextView) bindings[10];
        this.tvAgeSex = (TextView) bindings[3];
        this.tvHomePage = (TextView) bindings[8];
        this.tvId = (TextView) bindings[2];
        this.tvKickoutRoom = (TextView) bindings[13];
        this.tvLeftLine = (View) bindings[7];
        this.tvPink = (TextView) bindings[4];
        this.tvRightLine = (View) bindings[9];
        this.tvSendGift = (TextView) bindings[6];
        this.tvSignature = (TextView) bindings[5];
        this.tvTipOff = (TextView) bindings[12];
        this.tvUsername = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single full-rebind bit; requestRebind then asks for an executeBindings
            // pass.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True between invalidateAll and the next executeBindings; both change the flag under
            // this same lock.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables; as generated, every id still reports as set.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for any call, because super was given 0 local fields to observe.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears under the lock invalidateAll uses, so hasPendingBindings returns false
        // once this runs.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DialogLayoutUserinfoUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogLayoutUserinfoUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The library inflates under the given parent and builds this binding itself.
        return DataBindingUtil.<DialogLayoutUserinfoUpdateBinding>inflate(inflater, R.layout.dialog_layout_userinfo_update, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogLayoutUserinfoUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogLayoutUserinfoUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Detached inflate, then bind checks the tag.
        return bind(inflater.inflate(R.layout.dialog_layout_userinfo_update, null, false), bindingComponent);
    }

    @NonNull
    public static DialogLayoutUserinfoUpdateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogLayoutUserinfoUpdateBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws a RuntimeException naming the tag found, which reads null for an untagged view.
        if (!"layout/dialog_layout_userinfo_update_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogLayoutUserinfoUpdateBinding(bindingComponent, view);
    }
}
