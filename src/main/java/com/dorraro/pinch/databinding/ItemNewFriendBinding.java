/*
 * Binds one friend-request row. A NewFriendBean supplies observable message, icon and nick strings
 * plus a status, and a ReplyClickHandler receives clicks. The setters and the observable-field
 * callbacks only OR bits into mDirtyFlags and ask for a rebind. executeBindings later takes a
 * snapshot of those bits under the lock, re-reads just the affected values and pushes them into
 * the views. The status decides whether the right-hand button is enabled, whether it reads
 * "approve" or "added", and whether the fifth view is shown; clicks on the button and on that view
 * reach the handler through numbered callbacks that read mHandle only when the click happens.
 */
package com.dorraro.pinch.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dorraro.pinch.R;
import com.dorraro.pinch.friend.NewFriendBean;

public class ItemNewFriendBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView avatar;
    @NonNull
    public final android.widget.TextView btnRight;
    /**
     * Bit map used throughout: 0x1 message changed, 0x2 icon changed, 0x4 nick changed, 0x8
     * handler set, 0x10 bean set, 0x20 full rebind. Starting at -1L sets every bit until the
     * constructor's invalidateAll narrows it to 0x20.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    public final android.widget.TextView textView2;
    /**
     * Both click listeners are created once in the constructor and never rebuilt; each forwards to
     * _internalCallbackOnClick with its own source id, 2 for this one and 1 for the next.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private NewFriendBean mData;
    @Nullable
    private NewFriendBean.ReplyClickHandler mHandle;

    public ItemNewFriendBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // The 3 is the number of observable fields this binding can watch, matching local field
        // ids 0 to 2 used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 3);
        // Collects the six views of the layout into an array by index; each cast below depends on
        // the layout placing that view at that index.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.avatar = (de.hdodenhof.circleimageview.CircleImageView) bindings[1];
        // The tag that let mapBindings find this view is cleared once the view is held in a field;
        // the same is done for each mapped view below.
        this.avatar.setTag(null);
        this.btnRight = (android.widget.TextView) bindings[4];
        this.btnRight.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.textView2 = (android.widget.TextView) bindings[2];
        this.textView2.setTag(null);
        // Stores this binding on the root view so it can later be found from that view.
        setRootTag(root);
        // listeners
        mCallback13 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback12 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty and schedules the first executeBindings, so views are filled and
        // listeners attached even before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: 0x20 lies in every mask executeBindings tests, so it
                // alone forces every view update, including the one-time listener attachment.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings has consumed the bits; a setter that runs during a
            // pass leaves its bit for the next pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 5 routes to the handler and id 3 to the bean; any other id is not handled and the
        // method returns false.
        if (5 == variableId) {
            setHandle((NewFriendBean.ReplyClickHandler) variable);
        }
        else if (3 == variableId) {
            setData((NewFriendBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandle(@Nullable NewFriendBean.ReplyClickHandler Handle) {
        this.mHandle = Handle;
        synchronized(this) {
            // Bit 0x8 is in none of executeBindings' masks, so a new handler changes no view; the
            // click callbacks read mHandle when the click happens.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Nullable
    public NewFriendBean.ReplyClickHandler getHandle() {
        return mHandle;
    }
    public void setData(@Nullable NewFriendBean Data) {
        this.mData = Data;
        synchronized(this) {
            // 0x10 is in every value mask, so a new bean re-reads all of its fields and moves the
            // observable registrations from the old bean's fields to the new ones.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Nullable
    public NewFriendBean getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0, 1 and 2 are the message, icon and nick fields in the order executeBindings
        // registers them; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeDataContent((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeDataAvatar((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeDataName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataContent(android.databinding.ObservableField<java.lang.String> DataContent, int fieldId) {
        // Only a change notification with field id 0 marks the message bit; other ids return false
        // and cause no rebind. The icon and nick handlers below follow the same rule with bits 0x2
        // and 0x4.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataAvatar(android.databinding.ObservableField<java.lang.String> DataAvatar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataName(android.databinding.ObservableField<java.lang.String> DataName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a setter running during this pass sets
            // fresh bits for the next pass instead of having them wiped here.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataContentGet = null;
        java.lang.String dataName = null;
        int dataStatusAcceptViewGONEViewVISIBLE = 0;
        java.lang.String dataAvatar = null;
        com.dorraro.pinch.friend.NewFriendBean.ReplyClickHandler handle = mHandle;
        boolean dataStatusNotAccept = false;
        java.lang.String dataStatusNotAcceptApproveAdded = null;
        com.dorraro.pinch.friend.NewFriendBean data = mData;
        android.databinding.ObservableField<java.lang.String> dataName1 = null;
        android.databinding.ObservableField<java.lang.String> dataContent = null;
        android.databinding.ObservableField<java.lang.String> dataAvatar1 = null;
        boolean dataStatusAccept = false;
        com.dorraro.pinch.friend.NewFriendBean.FrdReq dataStatus = null;

        // 0x37 is the union of the value masks below (0x20, 0x10, 0x4, 0x2, 0x1); with only the
        // handler bit 0x8 set, nothing is read.
        if ((dirtyFlags & 0x37L) != 0) {

            // 0x31 covers a full rebind, a new bean or a message change. With a null bean,
            // dataContent stays null, the registration is dropped and the text view gets null.
            if ((dirtyFlags & 0x31L) != 0) {
                if (data != null) {
                    // read data.message
                    dataContent = data.message;
                }
                // Registering on every pass points the listener at whatever field the current bean
                // holds; passing null removes the listener from the previous field.
                updateRegistration(0, dataContent);

                if (dataContent != null) {
                    // read data.message.get()
                    dataContentGet = dataContent.get();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                if (data != null) {
                    // read data.icon
                    dataAvatar1 = data.icon;
                }
                updateRegistration(1, dataAvatar1);

                if (dataAvatar1 != null) {
                    // read data.icon.get()
                    dataAvatar = dataAvatar1.get();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                if (data != null) {
                    // read data.nick
                    dataName1 = data.nick;
                }
                updateRegistration(2, dataName1);

                if (dataName1 != null) {
                    // read data.nick.get()
                    dataName = dataName1.get();
                }
            }
            // Status has no observable wrapper, so it is re-read only on a new bean or a full
            // rebind (0x30); changing the status of the same bean shows only after setData or
            // invalidateAll.
            if ((dirtyFlags & 0x30L) != 0) {
                if (data != null) {
                    // read data.status
                    dataStatus = data.status;
                }

                // read data.status == com.dorraro.pinch.friend.NewFriendBean.FrdReq.ACCEPT
                dataStatusAccept = (dataStatus) == (com.dorraro.pinch.friend.NewFriendBean.FrdReq.ACCEPT);
                // read data.status != com.dorraro.pinch.friend.NewFriendBean.FrdReq.ACCEPT
                dataStatusNotAccept = (dataStatus) != (com.dorraro.pinch.friend.NewFriendBean.FrdReq.ACCEPT);

                if((dirtyFlags & 0x30L) != 0) {
                    if(dataStatusAccept) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                if((dirtyFlags & 0x30L) != 0) {
                    if(dataStatusNotAccept) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                // Example: status ACCEPT makes dataStatusAccept true, so the fifth view is GONE,
                // and dataStatusNotAccept false, so the button is disabled and reads
                // R.string.added. A null bean or any other status gives VISIBLE, enabled and
                // R.string.approve.
                dataStatusAcceptViewGONEViewVISIBLE = dataStatusAccept ? android.view.View.GONE : android.view.View.VISIBLE;
                dataStatusNotAcceptApproveAdded = dataStatusNotAccept ? btnRight.getResources().getString(R.string.approve) : btnRight.getResources().getString(R.string.added);
            }
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // Runs only for 0x32, so a message or nick change does not reload the image; a null
            // bean or icon field passes null to ImageLoader.bindImage.
            com.dorraro.pinch.image.ImageLoader.bindImage(this.avatar, dataAvatar);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            this.btnRight.setEnabled(dataStatusNotAccept);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.btnRight, dataStatusNotAcceptApproveAdded);
            this.mboundView5.setVisibility(dataStatusAcceptViewGONEViewVISIBLE);
        }
        // The listeners depend on no variable, so they are attached only on a full rebind, which
        // the constructor triggers.
        if ((dirtyFlags & 0x20L) != 0) {
            this.btnRight.setOnClickListener(mCallback12);
            this.mboundView5.setOnClickListener(mCallback13);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, dataContentGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView2, dataName);
        }
    }
    // Listener Stub Implementations

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source id 1 is the button's callback and 2 is the fifth view's. With no handler set, a
        // click does nothing; the bean is passed even when it is null.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.dorraro.pinch.friend.NewFriendBean data = mData;
                com.dorraro.pinch.friend.NewFriendBean.ReplyClickHandler handle = mHandle;
                boolean handleJavaLangObjectNull = false;

                handleJavaLangObjectNull = (handle) != (null);
                if (handleJavaLangObjectNull) {


                    handle.acceptFriend(callbackArg_0, data);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.dorraro.pinch.friend.NewFriendBean data = mData;
                com.dorraro.pinch.friend.NewFriendBean.ReplyClickHandler handle = mHandle;
                boolean handleJavaLangObjectNull = false;

                handleJavaLangObjectNull = (handle) != (null);
                if (handleJavaLangObjectNull) {


                    handle.removeRequest(callbackArg_0, data);
                }
                break;
            }
        }
    }
    @NonNull
    public static ItemNewFriendBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup viewGroup, boolean attachToParent) {
        // The parent-aware overloads inflate through DataBindingUtil with the layout id; the
        // parent supplies layout parameters and receives the view only when attachToParent is
        // true.
        return inflate(inflater, viewGroup, attachToParent, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemNewFriendBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup viewGroup, boolean attachToParent, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemNewFriendBinding>inflate(inflater, com.dorraro.pinch.R.layout.item_new_friend, viewGroup, attachToParent, bindingComponent);
    }
    @NonNull
    public static ItemNewFriendBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemNewFriendBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and binds the result directly, so the root gets no layout
        // parameters from a container.
        return bind(inflater.inflate(com.dorraro.pinch.R.layout.item_new_friend, null, false), bindingComponent);
    }
    @NonNull
    public static ItemNewFriendBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemNewFriendBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root of this layout must carry the tag "layout/item_new_friend_0"; any other view is
        // rejected with a RuntimeException before its children would be cast into the wrong
        // fields.
        if (!"layout/item_new_friend_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemNewFriendBinding(bindingComponent, view);
    }
}
