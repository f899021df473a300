/*
 * Binds one online-friend row. Only the nick of a FriendInfo is observed and shown as text, and a
 * click anywhere on the row goes to a ChatClickHandler. The setters and the nick field's change
 * callback OR bits into mDirtyFlags and request a rebind. executeBindings takes and clears those
 * bits under the lock, re-reads the nick when needed and attaches the row listener on a full
 * rebind. The avatar view is exposed as a field, but no data is bound to it here.
 */
package com.dorraro.pinch.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dorraro.pinch.R;
import com.dorraro.pinch.friend.FriendInfo;

public class ItemOnlineFriendBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Filled by the static block at the end, which maps R.id.avatar to index 2 so that mapBindings
     * finds the avatar by its id rather than by a tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView avatar;
    /**
     * Bits: 0x1 nick changed, 0x2 handler set, 0x4 bean set, 0x8 full rebind; -1L holds every bit
     * until the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @Nullable
    private final android.view.View.OnClickListener mCallback35;
    @Nullable
    private FriendInfo mData;
    @Nullable
    private FriendInfo.ChatClickHandler mHandle;

    public ItemOnlineFriendBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // The 1 matches the single watched field, the nick, at local id 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // Found through its id, so unlike the other views there is no tag to clear.
        this.avatar = (de.hdodenhof.circleimageview.CircleImageView) bindings[2];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback35 = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies in both masks of executeBindings, so it alone refreshes the name and
                // attaches the row listener.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 5 routes to the handler and id 3 to the bean; any other id returns false.
        if (5 == variableId) {
            setHandle((FriendInfo.ChatClickHandler) variable);
        }
        else if (3 == variableId) {
            setData((FriendInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandle(@Nullable FriendInfo.ChatClickHandler Handle) {
        this.mHandle = Handle;
        synchronized(this) {
            // 0x2 matches no mask in executeBindings, so a new handler causes no view update; the
            // click callback reads mHandle itself.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Nullable
    public FriendInfo.ChatClickHandler getHandle() {
        return mHandle;
    }
    public void setData(@Nullable FriendInfo Data) {
        this.mData = Data;
        synchronized(this) {
            // 0x4 falls inside 0xd, so a new bean re-reads its nick and moves the registration to
            // the new bean's field.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Nullable
    public FriendInfo getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the nick field registered in executeBindings; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeDataName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataName(android.databinding.ObservableField<java.lang.String> DataName, int fieldId) {
        // Only field id 0 marks the nick bit; other ids return false and trigger no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the bits under the lock leaves changes made during this pass
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dorraro.pinch.friend.FriendInfo.ChatClickHandler handle = mHandle;
        java.lang.String dataNameGet = null;
        com.dorraro.pinch.friend.FriendInfo data = mData;
        android.databinding.ObservableField<java.lang.String> dataName = null;

        // 0xd is 0x8, 0x4 and 0x1 together, so a handler change alone (0x2) skips this block. A
        // null bean leaves dataName null, drops the registration and sets the text to null.
        if ((dirtyFlags & 0xdL) != 0) {


                if (data != null) {
                    // read data.nick
                    dataName = data.nick;
                }
                updateRegistration(0, dataName);


                if (dataName != null) {
                    // read data.nick.get()
                    dataNameGet = dataName.get();
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The listener object never changes, so it is attached only on a full rebind.
            this.mboundView0.setOnClickListener(mCallback35);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, dataNameGet);
        }
    }
    // Listener Stub Implementations

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.dorraro.pinch.friend.FriendInfo data = mData;
        com.dorraro.pinch.friend.FriendInfo.ChatClickHandler handle = mHandle;
        boolean handleJavaLangObjectNull = false;

        handleJavaLangObjectNull = (handle) != (null);
        // With no handler set, a row click is ignored; the bean is passed even when it is null.
        if (handleJavaLangObjectNull) {


            handle.goChat(callbackArg_0, data);
        }
    }
    @NonNull
    public static ItemOnlineFriendBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup viewGroup, boolean attachToParent) {
        return inflate(inflater, viewGroup, attachToParent, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemOnlineFriendBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup viewGroup, boolean attachToParent, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemOnlineFriendBinding>inflate(inflater, com.dorraro.pinch.R.layout.item_online_friend, viewGroup, attachToParent, bindingComponent);
    }
    @NonNull
    public static ItemOnlineFriendBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemOnlineFriendBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.dorraro.pinch.R.layout.item_online_friend, null, false), bindingComponent);
    }
    @NonNull
    public static ItemOnlineFriendBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemOnlineFriendBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/item_online_friend_0" is accepted; any other view throws a
        // RuntimeException.
        if (!"layout/item_online_friend_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemOnlineFriendBinding(bindingComponent, view);
    }
    static {
        // Index 2 is where the constructor reads the avatar from the mapped array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 2);
    }
}
