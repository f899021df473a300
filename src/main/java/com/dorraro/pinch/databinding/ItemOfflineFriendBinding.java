/*
 * Binds one offline-friend row. A FriendInfo supplies observable icon and nick strings, and a
 * ChatClickHandler receives clicks on the whole row. The setters and the field-change callbacks OR
 * bits into mDirtyFlags and request a rebind. executeBindings takes and clears those bits under
 * the lock, re-reads only the affected fields and updates the avatar image and the name text. The
 * single row listener is attached once and reads the handler and bean only when a click happens.
 */
package com.dorraro.pinch.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dorraro.pinch.friend.FriendInfo;

public class ItemOfflineFriendBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView avatar;
    /**
     * Bits: 0x1 icon changed, 0x2 nick changed, 0x4 handler set, 0x8 bean set, 0x10 full rebind.
     * -1L holds every bit until invalidateAll in the constructor sets 0x10.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final android.widget.TextView tvName;
    @Nullable
    private final android.view.View.OnClickListener mCallback36;
    @Nullable
    private FriendInfo mData;
    @Nullable
    private FriendInfo.ChatClickHandler mHandle;

    public ItemOfflineFriendBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // The 2 matches the two watched fields: local id 0 for the icon and 1 for the nick.
        super(bindingComponent, root, 2);
        // Three views are mapped by index: the root at 0, the avatar at 1 and the name at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.avatar = (de.hdodenhof.circleimageview.CircleImageView) bindings[1];
        this.avatar.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvName = (android.widget.TextView) bindings[2];
        this.tvName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback36 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Schedules the first pass so the views are filled and the row listener is attached before
        // any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is in each mask executeBindings checks, so this single bit refreshes both
                // views and attaches the row listener.
                mDirtyFlags = 0x10L;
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
            // 0x4 is outside every mask in executeBindings, so a new handler changes no view; the
            // click callback reads mHandle itself.
            mDirtyFlags |= 0x4L;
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
            // 0x8 is inside both value masks, so a new bean re-reads its icon and nick and moves
            // both registrations to the new bean's fields.
            mDirtyFlags |= 0x8L;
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
        // Local id 0 is the icon field and 1 is the nick field, matching the updateRegistration
        // calls; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeDataAvatar((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeDataName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataAvatar(android.databinding.ObservableField<java.lang.String> DataAvatar, int fieldId) {
        // Only field id 0 marks the icon bit; other ids return false and trigger no rebind. The
        // nick handler follows the same rule with 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataName(android.databinding.ObservableField<java.lang.String> DataName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the bits under the lock lets changes made during this pass queue
            // up for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dorraro.pinch.friend.FriendInfo.ChatClickHandler handle = mHandle;
        java.lang.String dataAvatarGet = null;
        java.lang.String dataNameGet = null;
        com.dorraro.pinch.friend.FriendInfo data = mData;
        android.databinding.ObservableField<java.lang.String> dataName = null;
        android.databinding.ObservableField<java.lang.String> dataAvatar = null;

        // 0x1b is 0x10, 0x8, 0x2 and 0x1 together: any change that touches a displayed value.
        if ((dirtyFlags & 0x1bL) != 0) {

            // Example: an icon change alone (0x1) matches 0x19 but not 0x1a, so only the image is
            // reloaded and the name text is left as it is.
            if ((dirtyFlags & 0x19L) != 0) {
                if (data != null) {
                    // read data.icon
                    dataAvatar = data.icon;
                }
                // Re-registering points the listener at the current bean's field; a null bean or
                // field removes the previous registration.
                updateRegistration(0, dataAvatar);

                if (dataAvatar != null) {
                    // read data.icon.get()
                    dataAvatarGet = dataAvatar.get();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (data != null) {
                    // read data.nick
                    dataName = data.nick;
                }
                updateRegistration(1, dataName);

                if (dataName != null) {
                    // read data.nick.get()
                    dataNameGet = dataName.get();
                }
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // bindImage receives null when the bean or its icon field is null.
            com.dorraro.pinch.image.ImageLoader.bindImage(this.avatar, dataAvatarGet);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Attached only on a full rebind, because the listener object never changes.
            this.mboundView0.setOnClickListener(mCallback36);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, dataNameGet);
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
        // With no handler set, a row click is ignored; the bean is passed as it is, possibly null.
        if (handleJavaLangObjectNull) {


            handle.goChat(callbackArg_0, data);
        }
    }
    @NonNull
    public static ItemOfflineFriendBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup viewGroup, boolean attachToParent) {
        return inflate(inflater, viewGroup, attachToParent, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemOfflineFriendBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup viewGroup, boolean attachToParent, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemOfflineFriendBinding>inflate(inflater, com.dorraro.pinch.R.layout.item_offline_friend, viewGroup, attachToParent, bindingComponent);
    }
    @NonNull
    public static ItemOfflineFriendBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemOfflineFriendBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and binds the result, so the root gets no container layout
        // parameters.
        return bind(inflater.inflate(com.dorraro.pinch.R.layout.item_offline_friend, null, false), bindingComponent);
    }
    @NonNull
    public static ItemOfflineFriendBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemOfflineFriendBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/item_offline_friend_0" is accepted; any other view throws a
        // RuntimeException instead of being mapped.
        if (!"layout/item_offline_friend_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemOfflineFriendBinding(bindingComponent, view);
    }
}
