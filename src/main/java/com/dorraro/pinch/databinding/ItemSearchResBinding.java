/*
 * Keeps a search-result row in step with a NewFriendBean and a click handler: the avatar image, a
 * name text, a message text, and an apply button whose text and enabled state follow the bean's
 * status. Setters and observable-field callbacks only OR bits into mDirtyFlags and ask for a
 * rebind. executeBindings later takes and clears those bits under the lock and refreshes just the
 * views whose bits are set. The bits are 0x1 message, 0x2 icon, 0x4 nick, 0x8 handler, 0x10 bean
 * and 0x20 full refresh. Clicking the button goes through mCallback38 to the handler's sendApply.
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
import com.dorraro.pinch.image.ImageLoader;
import com.dorraro.pinch.friend.NewFriendBean;

import de.hdodenhof.circleimageview.CircleImageView;

public class ItemSearchResBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final CircleImageView avatar;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    public final android.widget.TextView textView2;
    // variables
    @Nullable
    private NewFriendBean mData;
    @Nullable
    private NewFriendBean.ApplyClickHandler mHandle;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemSearchResBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the number of observable-field slots; executeBindings registers slots 0, 1 and
        // 2, and onFieldChange maps them back.
        super(bindingComponent, root, 3);
        // Five views, at indexes 0 to 4, are found through the tags the layout gives them, because
        // no id table is supplied; each tag is cleared right after its view is taken.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.avatar = (CircleImageView) bindings[1];
        this.avatar.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.textView2 = (android.widget.TextView) bindings[2];
        this.textView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback38 = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is in every mask that executeBindings tests, so a full invalidation
                // refreshes every view; it is also the only bit that attaches the click listener.
                mDirtyFlags = 0x20L;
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
        if (5 == variableId) {
            setHandle((com.dorraro.pinch.friend.NewFriendBean.ApplyClickHandler) variable);
        }
        else if (3 == variableId) {
            setData((com.dorraro.pinch.friend.NewFriendBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandle(@Nullable NewFriendBean.ApplyClickHandler Handle) {
        this.mHandle = Handle;
        synchronized(this) {
            // Bit 0x8 is in none of the masks in executeBindings, so no view changes; the click
            // callback reads mHandle only when the button is pressed.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Nullable
    public NewFriendBean.ApplyClickHandler getHandle() {
        return mHandle;
    }

    public void setData(@Nullable NewFriendBean Data) {
        this.mData = Data;
        synchronized(this) {
            // 0x10 is in every data mask, so a new bean, or null, re-reads message, icon, nick and
            // status and moves the field registrations to the new bean's fields.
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
        // Slot numbers match the updateRegistration calls: 0 is message, 1 icon and 2 nick; an
        // unknown slot reports no change.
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
    private boolean onChangeDataContent(android.databinding.ObservableField<java.lang.String> Data_content, int fieldId) {
        // Only fieldId 0, a change of the whole field value, marks bit 0x1; other ids return false
        // and leave the flags alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataAvatar(android.databinding.ObservableField<java.lang.String> Data_avatar, int fieldId) {
        // Same rule as for the message field, but it marks bit 0x2, which only the avatar block
        // tests.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataName(android.databinding.ObservableField<java.lang.String> Data_name, int fieldId) {
        // Same rule again, marking bit 0x4 so that only the name text is refreshed.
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
        // The pending bits are taken and cleared in one locked step, so a change that arrives
        // while views are being updated sets fresh bits and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataContent = null;
        com.dorraro.pinch.friend.NewFriendBean.FrdReq dataStatus = null;
        com.dorraro.pinch.friend.NewFriendBean.ApplyClickHandler handle = mHandle;
        android.databinding.ObservableField<java.lang.String> dataContent1 = null;
        java.lang.String dataAvatar = null;
        java.lang.String dataName = null;
        com.dorraro.pinch.friend.NewFriendBean data = mData;
        boolean dataStatusSENDED = false;
        android.databinding.ObservableField<java.lang.String> dataAvatar1 = null;
        android.databinding.ObservableField<java.lang.String> dataName1 = null;
        boolean dataStatus1 = false;
        java.lang.String dataStatusViewMboundView4AndroidStringApplyViewMboundView4AndroidStringApplyed = null;

        // 0x37 covers the bean bit, the full-refresh bit and the three field bits; a handler-only
        // change (0x8) skips every read.
        if ((dirtyFlags & 0x37L) != 0) {

            if ((dirtyFlags & 0x31L) != 0) {
                if (data != null) {
                    // read Data.content
                    dataContent1 = data.message;
                }
                // Registering even when dataContent1 is null drops the listener on the previous
                // bean's field, so the old bean's changes stop reaching this row.
                updateRegistration(0, dataContent1);

                if (dataContent1 != null) {
                    // read Data.content.get()
                    dataContent = dataContent1.get();
                }
            }
            // Example: only the icon field changed, so dirtyFlags is 0x2; 0x2 & 0x32 is nonzero
            // while 0x31 and 0x34 give zero, so only the avatar is re-read and rebound.
            if ((dirtyFlags & 0x32L) != 0) {
                if (data != null) {
                    // read Data.avatar
                    dataAvatar1 = data.icon;
                }
                updateRegistration(1, dataAvatar1);

                if (dataAvatar1 != null) {
                    // read Data.avatar.get()
                    dataAvatar = dataAvatar1.get();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                if (data != null) {
                    // read Data.name
                    dataName1 = data.nick;
                }
                updateRegistration(2, dataName1);

                if (dataName1 != null) {
                    // read Data.name.get()
                    dataName = dataName1.get();
                }
            }
            if ((dirtyFlags & 0x30L) != 0) {
                if (data != null) {
                    // read Data.status
                    dataStatus = data.status;
                }

                // read Data.status == Data.status.SENDED
                dataStatusSENDED = (dataStatus) == (com.dorraro.pinch.friend.NewFriendBean.FrdReq.SENDED);
                // read !(Data.status == Data.status.SENDED)
                dataStatus1 = !(dataStatusSENDED);
                if ((dirtyFlags & 0x30L) != 0) {
                    if (dataStatusSENDED) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                // read !(Data.status == Data.status.SENDED) ? @string/apply : @string/applyed
                dataStatusViewMboundView4AndroidStringApplyViewMboundView4AndroidStringApplyed = ((dataStatus1) ? (mboundView4.getResources().getString(R.string.apply)) : (mboundView4.getResources().getString(R.string.applyed)));
            }
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // The icon string, which may be null, goes to ImageLoader.bindImage together with the
            // avatar view.
            ImageLoader.bindImage(this.avatar, dataAvatar);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, dataContent);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            this.mboundView4.setEnabled(dataStatus1);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, dataStatusViewMboundView4AndroidStringApplyViewMboundView4AndroidStringApplyed);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Set only on a full refresh, because the listener object never changes.
            this.mboundView4.setOnClickListener(mCallback38);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView2, dataName);
        }
    }
    // callback impls
    @Nullable
    private final android.view.View.OnClickListener mCallback38;
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // Data
        com.dorraro.pinch.friend.NewFriendBean data = mData;
        // Handle
        com.dorraro.pinch.friend.NewFriendBean.ApplyClickHandler handle = mHandle;
        // Handle != null
        boolean handleJavaLangObjectNull = false;



        // Handler and bean are read at click time; with no handler the click does nothing, and a
        // null bean is passed on as it is.
        handleJavaLangObjectNull = (handle) != (null);
        if (handleJavaLangObjectNull) {



            handle.sendApply(callbackArg_0, data);
        }
    }

    @NonNull
    public static ItemSearchResBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component; the four-argument form inflates item_search_res and adds it
        // to root when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSearchResBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemSearchResBinding>inflate(inflater, R.layout.item_search_res, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemSearchResBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSearchResBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then checks and wraps the view through
        // bind.
        return bind(inflater.inflate(R.layout.item_search_res, null, false), bindingComponent);
    }
    @NonNull
    public static ItemSearchResBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSearchResBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's marker is rejected with RuntimeException, so bind
        // only accepts roots inflated from item_search_res.
        if (!"layout/item_search_res_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSearchResBinding(bindingComponent, view);
    }
}
