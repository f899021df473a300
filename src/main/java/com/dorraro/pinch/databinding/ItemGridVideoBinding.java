/*
 * Keeps one seat of the video grid in step with the observable fields of a GridVideoItemBean
 * through a mask of pending changes. Setters and field-change callbacks OR bits into mDirtyFlags
 * and request a rebind. executeBindings then takes and clears the mask under the lock and re-reads
 * only the fields whose own bit, the data bit or the full-rebind bit is set. Each of the five
 * observable fields holds a registration slot, so a later change of its value marks its bit. The
 * one click listener is attached on a full rebind and reads the current data and handle when
 * clicked.
 */
package com.dorraro.pinch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorraro.pinch.R;
import com.dorraro.pinch.image.ImageLoader;
import com.dorraro.pinch.view.CircleImageView;
import com.dorraro.pinch.watching.chatroom.GridVideoItemBean;

/**
 * Binds one seat of the room's video grid to a GridVideoItemBean. An occupied seat shows the
 * user's avatar under flVideo (where the video view is added) with the name, the muted-mic mark
 * and the time left; an empty seat shows the add mark. A click on an occupied seat asks
 * handle.showUserInfo, on an empty one handle.emptySeatClicked.
 */
public class ItemGridVideoBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // fl_video is given index 6, past the bound views 0 to 5, so mapBindings puts it in
        // bindings[6]; no expression sets it, so executeBindings never touches it.
        sViewsWithIds.put(R.id.fl_video, 6);
    }

    @NonNull
    public final FrameLayout flVideo;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final CircleImageView mboundView1;
    @NonNull
    private final ImageView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final ImageView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @Nullable
    private GridVideoItemBean mData;
    @Nullable
    private GridVideoItemBean.HandleEvent mHandle;
    @Nullable
    private final View.OnClickListener mCallback1;
    /**
     * 0x1 data.name, 0x2 data.avatar, 0x4 data.occupied, 0x8 data.audioMuted, 0x10 data.leftTimeStr,
     * 0x20 data, 0x40 handle, 0x80 full rebind.
     */
    private long mDirtyFlags = -1L;

    public ItemGridVideoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Five observed slots, numbered as the dirty bits 0x1 to 0x10.
        super(bindingComponent, root, 5);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.flVideo = (FrameLayout) bindings[6];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Each bound view's tag marked it for mapBindings and is cleared once the view is found.
        this.mboundView0.setTag(null);
        this.mboundView1 = (CircleImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // Id 1 comes back as sourceId in _internalCallbackOnClick; this binding has a single
        // callback, so the id is not checked there.
        mCallback1 = new OnClickListener(this, 1);
        // invalidateAll replaces the initial -1 mask with the full-rebind bit alone and schedules
        // the first executeBindings. That pass attaches the click listener and draws the
        // empty-seat state until data is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned, not ORed: 0x80 is part of every test in executeBindings, so that one bit
            // re-applies every view.
            mDirtyFlags = 0x80L;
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
        // 3 and 5 are the ids of data and handle, the same ones the setters pass to
        // notifyPropertyChanged; any other id returns false, telling the caller this layout does
        // not use the variable.
        if (3 == variableId) {
            setData((GridVideoItemBean) variable);
        } else if (5 == variableId) {
            setHandle((GridVideoItemBean.HandleEvent) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable GridVideoItemBean Data) {
        this.mData = Data;
        synchronized (this) {
            // Bit 0x20 is in all five field masks, so a new bean re-reads every field and moves
            // each slot's registration onto the new bean's fields.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(3);
        // Bits accumulate until executeBindings runs, so several setter calls before then are
        // applied in one pass.
        super.requestRebind();
    }

    @Nullable
    public GridVideoItemBean getData() {
        return mData;
    }

    /**
     * The handle is read when the seat is clicked, so setting it changes no view.
     */
    public void setHandle(@Nullable GridVideoItemBean.HandleEvent Handle) {
        this.mHandle = Handle;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Nullable
    public GridVideoItemBean.HandleEvent getHandle() {
        return mHandle;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-value change (fieldId 0) marks the slot's bit; the slot number is the bit.
        if (fieldId == 0) {
            synchronized (this) {
                // The slot number is the shift: a value change of data.audioMuted arrives from
                // slot 3 and sets 1 << 3 = 0x8, so the next pass redoes only the 0xa8 block and
                // the mute mark.
                mDirtyFlags |= 1L << localFieldId;
            }
            // Returning true tells the base class the change matters, and it schedules a rebind.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The mask is copied and cleared inside the lock, so a change that arrives while views
            // are updated sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GridVideoItemBean data = mData;
        ObservableField<String> dataName = null;
        ObservableField<String> dataAvatar = null;
        ObservableBoolean dataOccupied = null;
        ObservableBoolean dataAudioMuted = null;
        ObservableField<String> dataLeftTimeStr = null;
        String dataNameGet = null;
        String dataAvatarGet = null;
        String dataLeftTimeStrGet = null;
        int occupiedVisibility = 0;
        int emptyVisibility = 0;
        int audioMutedVisibility = 0;

        // 0xa1 is data.name 0x1 plus data 0x20 plus full rebind 0x80; each block below pairs its
        // own field bit with the same two shared bits.
        if ((dirtyFlags & 0xa1L) != 0) {
            if (data != null) {
                // read data.name
                dataName = data.name;
            }
            // Called even when dataName is null, so slot 0 drops the old bean's field; with no
            // bean the name text becomes null.
            updateRegistration(0, dataName);
            if (dataName != null) {
                dataNameGet = dataName.get();
            }
        }
        if ((dirtyFlags & 0xa2L) != 0) {
            if (data != null) {
                // read data.avatar
                dataAvatar = data.avatar;
            }
            updateRegistration(1, dataAvatar);
            if (dataAvatar != null) {
                dataAvatarGet = dataAvatar.get();
            }
        }
        if ((dirtyFlags & 0xa4L) != 0) {
            // Starts false, so with no bean or no occupied field the seat is drawn as empty:
            // avatar and name hidden, add mark shown.
            boolean dataOccupiedGet = false;
            if (data != null) {
                // read data.occupied
                dataOccupied = data.occupied;
            }
            updateRegistration(2, dataOccupied);
            if (dataOccupied != null) {
                dataOccupiedGet = dataOccupied.get();
            }
            // read data.occupied.get() ? View.VISIBLE : View.GONE, and the reverse for the add mark
            occupiedVisibility = dataOccupiedGet ? View.VISIBLE : View.GONE;
            emptyVisibility = dataOccupiedGet ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0xa8L) != 0) {
            boolean dataAudioMutedGet = false;
            if (data != null) {
                // read data.audioMuted
                dataAudioMuted = data.audioMuted;
            }
            updateRegistration(3, dataAudioMuted);
            if (dataAudioMuted != null) {
                dataAudioMutedGet = dataAudioMuted.get();
            }
            // No bean or no audioMuted field hides the muted-mic mark.
            audioMutedVisibility = dataAudioMutedGet ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0xb0L) != 0) {
            if (data != null) {
                // read data.leftTimeStr
                dataLeftTimeStr = data.leftTimeStr;
            }
            updateRegistration(4, dataLeftTimeStr);
            if (dataLeftTimeStr != null) {
                dataLeftTimeStrGet = dataLeftTimeStr.get();
            }
        }
        if ((dirtyFlags & 0x80L) != 0) {
            // Only a full rebind attaches the listener, since it is one fixed object that reads
            // data and handle itself.
            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xa2L) != 0) {
            ImageLoader.bindImage(this.mboundView1, dataAvatarGet);
        }
        if ((dirtyFlags & 0xa4L) != 0) {
            // mboundView1 and mboundView3 share one visibility and mboundView2 takes the opposite,
            // so exactly one of the two states shows; for example, occupied true gives VISIBLE,
            // VISIBLE and GONE.
            this.mboundView1.setVisibility(occupiedVisibility);
            this.mboundView2.setVisibility(emptyVisibility);
            this.mboundView3.setVisibility(occupiedVisibility);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, dataNameGet);
        }
        if ((dirtyFlags & 0xa8L) != 0) {
            this.mboundView4.setVisibility(audioMutedVisibility);
        }
        if ((dirtyFlags & 0xb0L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView5, dataLeftTimeStrGet);
        }
    }

    /**
     * Seat click: data.occupied ? handle.showUserInfo(data, SEAT_SOMEONE) :
     * handle.emptySeatClicked(data). Without a handle or data the click does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        GridVideoItemBean data = mData;
        GridVideoItemBean.HandleEvent handle = mHandle;
        if (handle != null && data != null) {
            // occupied is read live at click time rather than taken from the last drawn
            // visibilities, so a click before a pending rebind still follows the current value.
            if (data.occupied.get()) {
                handle.showUserInfo(data, GridVideoItemBean.HandleEvent.SEAT_SOMEONE);
            } else {
                handle.emptySeatClicked(data);
            }
        }
    }

    @NonNull
    public static ItemGridVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemGridVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemGridVideoBinding>inflate(inflater, R.layout.item_grid_video, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemGridVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemGridVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_grid_video, null, false), bindingComponent);
    }

    @NonNull
    public static ItemGridVideoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemGridVideoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged as the root of item_grid_video is accepted; any other view throws
        // before a binding is built on it.
        if (!"layout/item_grid_video_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemGridVideoBinding(bindingComponent, view);
    }
}
