/*
 * Keeps one game card's name text in step with the observable name of a GameItemViewModel and
 * sends the card click to a handler. Setters and the name's change callback OR bits into
 * mDirtyFlags and request a rebind. executeBindings takes and clears the mask and re-reads and
 * re-registers data.name when the name, data or full-rebind bit is set. It attaches the click
 * listener on a full rebind only, and the listener reads the current data and handle when clicked.
 */
package com.dorraro.pinch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorraro.pinch.R;
import com.dorraro.pinch.game.GameItemViewModel;

/**
 * Binds one game card of the game detail's "all play" row to a GameItemViewModel: the name text
 * and the card click, which goes to handle.onItemSelected. Dirty bits: 0x1 data.name, 0x2 handle,
 * 0x4 data, 0x8 full rebind.
 */
public class ItemLayoutAllPlayBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null: no view here is found by id alone; both bound views come from layout tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @Nullable
    private GameItemViewModel mData;
    @Nullable
    private GameItemViewModel.GameItemClickHandler mHandle;
    @Nullable
    private final View.OnClickListener mCallback1;
    private long mDirtyFlags = -1L;

    public ItemLayoutAllPlayBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed slot: data.name.
        super(bindingComponent, root, 1);
        // Two views, the card root at 0 and the name at 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Id 1 returns as sourceId in _internalCallbackOnClick, which does not check it since this
        // is the only callback.
        mCallback1 = new OnClickListener(this, 1);
        // Sets the mask to 0x8 and schedules the first pass, which attaches the listener and sets
        // the name, null until data arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 3 and 5 are the ids of data and handle, also passed to notifyPropertyChanged; any other
        // id returns false.
        if (3 == variableId) {
            setData((GameItemViewModel) variable);
        } else if (5 == variableId) {
            setHandle((GameItemViewModel.GameItemClickHandler) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable GameItemViewModel Data) {
        this.mData = Data;
        synchronized (this) {
            // 0x4 is in mask 0xd, so a new bean re-reads its name and moves slot 0 onto its field.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Nullable
    public GameItemViewModel getData() {
        return mData;
    }

    /**
     * The handle is read when the card is clicked, so setting it changes no view.
     */
    public void setHandle(@Nullable GameItemViewModel.GameItemClickHandler Handle) {
        this.mHandle = Handle;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Nullable
    public GameItemViewModel.GameItemClickHandler getHandle() {
        return mHandle;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only one registered, so any other slot number is ignored.
        switch (localFieldId) {
            case 0:
                return onChangeDataName((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeDataName(ObservableField<String> DataName, int fieldId) {
        // ObservableField.set reports fieldId 0, the whole value; that sets bit 0x1, and a true
        // result has the base class schedule a rebind. Other field ids leave the card unchanged.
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
            // Copied and cleared under the lock so a change during the pass marks the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GameItemViewModel data = mData;
        ObservableField<String> dataName = null;
        String dataNameGet = null;

        // 0xd: data.name, data or a full rebind (not the handle).
        if ((dirtyFlags & 0xdL) != 0) {
            if (data != null) {
                // read data.name
                dataName = data.name;
            }
            // Registering slot 0 with the new bean's name, or null, unhooks the old bean's field
            // so its later changes no longer mark this card.
            updateRegistration(0, dataName);
            // No bean or no name field leaves the text null.
            if (dataName != null) {
                // read data.name.get()
                dataNameGet = dataName.get();
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Only the full rebind attaches the listener; it is one fixed object that reads data
            // and handle itself.
            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, dataNameGet);
        }
    }

    /**
     * Card click: handle.onItemSelected(view, data). Without a handle the click does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        GameItemViewModel data = mData;
        GameItemViewModel.GameItemClickHandler handle = mHandle;
        if (handle != null) {
            // Unlike a missing handle, a missing bean does not stop the click: the handler
            // receives null as the data together with the clicked view.
            handle.onItemSelected(callbackArg_0, data);
        }
    }

    @NonNull
    public static ItemLayoutAllPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemLayoutAllPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemLayoutAllPlayBinding>inflate(inflater, R.layout.item_layout_all_play, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemLayoutAllPlayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemLayoutAllPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_layout_all_play, null, false), bindingComponent);
    }

    @NonNull
    public static ItemLayoutAllPlayBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemLayoutAllPlayBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view not tagged as the root of item_layout_all_play throws instead of being bound.
        if (!"layout/item_layout_all_play_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemLayoutAllPlayBinding(bindingComponent, view);
    }
}
