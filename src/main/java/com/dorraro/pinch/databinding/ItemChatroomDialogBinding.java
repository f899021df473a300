/*
 * Binds a dialog row layout to a DialogChatRoomBottomBean and a ClickHandler: the bean's info text
 * goes into a TextView, and its isLast flag hides a View when true. Clicks on the root FrameLayout
 * call handle.itemClick with the current data. As in the audience row, setters and observable
 * callbacks set bits in mDirtyFlags and request a rebind. executeBindings takes the bits under the
 * lock and updates only the views whose inputs changed.
 */
package com.dorraro.pinch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorraro.pinch.R;
import com.dorraro.pinch.window.bean.DialogChatRoomBottomBean;

/**
 * Implements OnClickListener.Listener for the single root click listener created in the
 * constructor.
 */
public class ItemChatroomDialogBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * May be null: the info text is then set to null and mboundView2 stays VISIBLE, because isLast
     * reads as false.
     */
    @Nullable
    private DialogChatRoomBottomBean mData;
    @Nullable
    private DialogChatRoomBottomBean.ClickHandler mHandle;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.view.View mboundView2;
    @NonNull
    public final android.widget.FrameLayout layoutContent;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    public DialogChatRoomBottomBean getData() {
        return mData;
    }
    /**
     * Bit 0x8 is included in both data masks (0x19 and 0x1a), so replacing the bean refreshes both
     * the text and the visibility.
     */
    public void setData(@Nullable DialogChatRoomBottomBean Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Nullable
    public DialogChatRoomBottomBean.ClickHandler getHandle() {
        return mHandle;
    }
    /**
     * Bit 0x4 is outside every tested mask, so no view value is recomputed; the click path reads
     * mHandle directly.
     */
    public void setHandle(@Nullable DialogChatRoomBottomBean.ClickHandler Handle) {
        this.mHandle = Handle;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    public ItemChatroomDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observable slots (0 for isLast, 1 for info) and three mapped views, with the root
        // FrameLayout at index 0.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.layoutContent = (android.widget.FrameLayout) bindings[0];
        this.layoutContent.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Replaces the all-ones initial flags with 0x10, so the first pass attaches the listener
        // and computes both values.
        invalidateAll();
    }

    @NonNull
    public static ItemChatroomDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemChatroomDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a view whose root tag is not this layout's marker before the constructor casts
        // its children.
        if (!"layout/item_chatroom_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemChatroomDialogBinding(bindingComponent, view);
    }

    @NonNull
    public static ItemChatroomDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemChatroomDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent, so the root's XML layout params are not resolved against a
        // container.
        return bind(inflater.inflate(R.layout.item_chatroom_dialog, null, false), bindingComponent);
    }

    @NonNull
    public static ItemChatroomDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemChatroomDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemChatroomDialogBinding) DataBindingUtil.inflate(inflater, R.layout.item_chatroom_dialog, root, attachToRoot, bindingComponent);
    }

    /**
     * Bit 0x10 is contained in every tested mask, so this alone redoes all bindings and reattaches
     * the click listener.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 5 selects the handle and id 3 the data; any other id returns false, and a value of the
     * wrong type throws ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setHandle((DialogChatRoomBottomBean.ClickHandler) variable);
        }
        else if (3 == variableId) {
            setData((DialogChatRoomBottomBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 1 (info) maps to bit 0x2 and slot 0 (isLast) to bit 0x1; any other slot is reported
        // unhandled.
        switch (localFieldId) {
            case 1 :
                return onChangeDataInfo((android.databinding.ObservableField<String>) object, fieldId);
            case 0 :
                return onChangeDataIsLast((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataInfo(android.databinding.ObservableField<String> DataInfo, int fieldId) {
        // Only fieldId 0 marks the bit and returns true; other ids leave the flags unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataIsLast(android.databinding.ObservableBoolean DataIsLast, int fieldId) {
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
        // The flags are copied and cleared inside the lock, so updates that arrive mid-pass set
        // new bits for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int dataIsLastVisibility = 0;
        java.lang.String dataInfoGet = null;
        com.dorraro.pinch.window.bean.DialogChatRoomBottomBean.ClickHandler handle = mHandle;
        boolean dataIsLastGet = false;
        com.dorraro.pinch.window.bean.DialogChatRoomBottomBean data = mData;
        android.databinding.ObservableField<String> dataInfo = null;
        android.databinding.ObservableBoolean dataIsLast = null;

        // 0x1b covers every input bit except the handle bit 0x4.
        if ((dirtyFlags & 0x1bL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {


                    if (data != null) {
                        // read data.isLast
                        dataIsLast = data.isLast;
                    }
                // Re-points slot 0 to the current data.isLast, or releases it when null, so later
                // changes reach onChangeDataIsLast.
                updateRegistration(0, dataIsLast);


                    // ObservableBoolean.get() returns a primitive, so no unboxing is needed; a
                    // null observable leaves the value false, which makes the view VISIBLE.
                    if (dataIsLast != null) {
                        // read data.isLast.get()
                        dataIsLastGet = dataIsLast.get();
                    }
                if((dirtyFlags & 0x19L) != 0) {
                    if(dataIsLastGet) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read data.isLast.get() ? View.GONE : View.VISIBLE
                    dataIsLastVisibility = dataIsLastGet ? (android.view.View.GONE) : (android.view.View.VISIBLE);
            }
            if ((dirtyFlags & 0x1aL) != 0) {


                    if (data != null) {
                        // read data.info
                        dataInfo = data.info;
                    }
                // Re-registers slot 1 on the current data.info, so set() on it marks bit 0x2.
                updateRegistration(1, dataInfo);


                    if (dataInfo != null) {
                        // read data.info.get()
                        dataInfoGet = dataInfo.get();
                    }
            }
        }
        // The listener is attached only on a full invalidate, because it reads data and handle at
        // click time.
        if ((dirtyFlags & 0x10L) != 0) {
            this.layoutContent.setOnClickListener(mCallback1);
        }
        // A null data, info or value passes null text to the adapter.
        if ((dirtyFlags & 0x1aL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, dataInfoGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.mboundView2.setVisibility(dataIsLastVisibility);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // With a single listener there is no switch on sourceId. The data is read when clicked and
        // passed even if null, while a null handle makes the click a no-op; itemClick receives
        // only the data, not the clicked view.
        com.dorraro.pinch.window.bean.DialogChatRoomBottomBean data = mData;
        com.dorraro.pinch.window.bean.DialogChatRoomBottomBean.ClickHandler handle = mHandle;
        // handle.itemClick(data)
        boolean handleIsNotNull = handle != null;


        if (handleIsNotNull) {




            handle.itemClick(data);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data.isLast
        flag 1 (0x2L): data.info
        flag 2 (0x4L): handle
        flag 3 (0x8L): data
        flag 4 (0x10L): invalidateAll
    flag mapping end*/
}
