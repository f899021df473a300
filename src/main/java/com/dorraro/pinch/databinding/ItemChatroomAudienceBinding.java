/*
 * Binds one row of a chatroom audience list to an AudienceBean. It shows the avatar image, a sex
 * icon, the name and a seat label, toggles the visibility of a trailing view from isLast, and
 * routes avatar and row clicks to an AudienceBean.Handle. Setters and observable-field callbacks
 * only OR bits into mDirtyFlags under the object lock and ask for a rebind. executeBindings later
 * takes and clears those bits and refreshes just the views whose bits are set. The constructor
 * fetches the views once and marks everything dirty, so the first pass binds every view and
 * attaches the click listeners.
 */
package com.dorraro.pinch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorraro.pinch.R;
import com.dorraro.pinch.watching.chatroom.AudienceBean;

/**
 * Instances come only from the static inflate and bind factories, which require the root view to
 * carry this layout's tag.
 */
public class ItemChatroomAudienceBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView avatar;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.view.View mboundView5;
    @Nullable
    private final android.view.View.OnClickListener mCallback27;
    @Nullable
    private final android.view.View.OnClickListener mCallback26;
    @Nullable
    private AudienceBean mData;
    @Nullable
    private AudienceBean.Handle mHandle;
    /**
     * Bit map of pending work: 0x1 avatar, 0x2 sex, 0x4 seat, 0x8 name and 0x10 isLast (the five
     * observable fields), 0x20 handle, 0x40 data, 0x80 full rebind; it starts as all ones until
     * the constructor's invalidateAll replaces it.
     */
    private long mDirtyFlags = -1L;

    public ItemChatroomAudienceBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is the number of observable slots, indexed 0 to 4 as in onFieldChange and
        // updateRegistration; mapBindings returns the 6 views of the layout by their binding
        // index, 0 being the root.
        super(bindingComponent, root, 5);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.avatar = (de.hdodenhof.circleimageview.CircleImageView) bindings[1];
        this.avatar.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.view.View) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // listeners
        mCallback27 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback26 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // runs the first pass of binding
        invalidateAll();
    }

    @NonNull
    public static ItemChatroomAudienceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemChatroomAudienceBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_chatroom_audience, null, false), bindingComponent);
    }

    @NonNull
    public static ItemChatroomAudienceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemChatroomAudienceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemChatroomAudienceBinding)DataBindingUtil.inflate(inflater, R.layout.item_chatroom_audience, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemChatroomAudienceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemChatroomAudienceBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view not inflated from this layout, for example a view of another row type, is
        // rejected here with an exception rather than bound.
        if (!"layout/item_chatroom_audience_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemChatroomAudienceBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            // Variable ids 5 and 3 are the handle and data variables; any other id returns false
            // so callers know the value was not taken, and a value of the wrong type fails the
            // cast.
            case 5 :
                setHandle((AudienceBean.Handle) variable);
                return true;
            case 3 :
                setData((AudienceBean) variable);
                return true;
        }
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int _id, android.view.View _internalCallbackViewArg0) {
        // localize variables for thread safety
        // data
        final AudienceBean data0 = mData;
        // handle
        final AudienceBean.Handle handle = mHandle;
        // handle != null
        final boolean handleJavaLangObjectNotNull = (handle) != (null);

        // A null handle makes both clicks no-ops; the bean passed on may be null if no data was
        // set.
        switch(_id) {
            case 2: {
                if (handleJavaLangObjectNotNull) {
                    handle.iconClick(_internalCallbackViewArg0, data0);
                }
                break;
            }
            case 1: {
                if (handleJavaLangObjectNotNull) {
                    handle.itemClick(_internalCallbackViewArg0, data0);
                }
                break;
            }
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is part of every mask tested in executeBindings, so the next pass rereads
                // all fields, and it is the only bit that attaches the click listeners.
                mDirtyFlags = 0x80L;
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

    /**
     * Bit 0x20 is in no view mask, so a new handle causes no view update; clicks read mHandle at
     * the moment they happen.
     */
    public void setHandle(@Nullable AudienceBean.Handle Handle) {
        this.mHandle = Handle;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * Bit 0x40 is in every per-field mask, so a new bean makes the next pass reread and
     * re-register all five observables, moving the listeners off the old bean's fields.
     */
    public void setData(@Nullable AudienceBean Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Nullable
    public AudienceBean.Handle getHandle() {
        return mHandle;
    }
    @Nullable
    public AudienceBean getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings, slot 0 being
        // avatar through slot 4 being isLast; a true result tells the base class that a rebind is
        // needed.
        switch (localFieldId) {
            case 0 :
                return onChangeDataAvatar((android.databinding.ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeDataSex((android.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeDataSeat((android.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeDataName((android.databinding.ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeDataIsLast((android.databinding.ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * In this and the four handlers below, only field id 0, a change of the observable's whole
     * value, sets the matching bit; any other id returns false and is ignored.
     */
    private boolean onChangeDataAvatar(android.databinding.ObservableField<String> DataAvatar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeDataSex(android.databinding.ObservableInt DataSex, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeDataSeat(android.databinding.ObservableInt DataSeat, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeDataName(android.databinding.ObservableField<String> DataName, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeDataIsLast(android.databinding.ObservableField<Boolean> DataIsLast, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags inside the lock means a change that arrives during this
        // pass sets fresh bits and is bound on the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataAvatarGet = null;
        // data
        final AudienceBean data = mData;
        android.databinding.ObservableField<String> dataAvatar = null;
        android.databinding.ObservableInt dataSex = null;
        boolean dataSexInt2 = false;
        android.graphics.drawable.Drawable dataSexInt2Drawable = null;
        android.databinding.ObservableInt dataSeat = null;
        int dataSeatGet = 0;
        boolean dataSeatInt0Boolean1 = false;
        boolean dataSeatInt0Boolean2 = false;
        boolean dataSeatPositive = false;
        int seatTextColor = 0;
        android.graphics.drawable.Drawable seatDrawableLeft = null;
        int seatDrawablePadding = 0;
        java.lang.String seatText = null;
        android.databinding.ObservableField<String> dataName = null;
        java.lang.String dataNameGet = null;
        android.databinding.ObservableField<Boolean> dataIsLast = null;
        boolean dataIsLastUnboxed = false;
        int dataIsLastBooleanTrue8Int0 = 0;

        // 0xdf covers every bit except 0x20, so a handle-only change skips all data reads.
        if ((dirtyFlags & 0xdfL) != 0) {

                if ((dirtyFlags & 0xc1L) != 0) {

                        if (data != null) {
                            // read data.avatar
                            dataAvatar = data.avatar;
                        }
                        // Registering the current observable moves the listener in slot 0 onto it;
                        // with no bean the null value drops the registration.
                        updateRegistration(0, dataAvatar);

                        if (dataAvatar != null) {
                            // read data.avatar.get()
                            dataAvatarGet = dataAvatar.get();
                        }
                }
                if ((dirtyFlags & 0xc2L) != 0) {

                        if (data != null) {
                            // read data.sex
                            dataSex = data.sex;
                        }
                        updateRegistration(1, dataSex);

                        // read data.sex.get() == 2
                        dataSexInt2 = (dataSex != null ? dataSex.get() : 0) == 2;
                    if((dirtyFlags & 0xc2L) != 0) {
                        if(dataSexInt2) {
                                dirtyFlags |= 0x200000L;
                        }
                        else {
                                dirtyFlags |= 0x100000L;
                        }
                    }
                    if (dataSexInt2) {
                            dataSexInt2Drawable = getDrawableFromResource(mboundView2, R.drawable.peng_icon_tag_male);
                    }
                    else {
                            dataSexInt2Drawable = getDrawableFromResource(mboundView2, R.drawable.peng_icon_tag_female);
                    }
                }
                if ((dirtyFlags & 0xc4L) != 0) {

                        if (data != null) {
                            // read data.seat
                            dataSeat = data.seat;
                        }
                        updateRegistration(2, dataSeat);

                        if (dataSeat != null) {
                            // read data.seat.get()
                            dataSeatGet = dataSeat.get();
                        }

                        // read data.seat.get() >= 0
                        dataSeatInt0Boolean1 = dataSeatGet >= 0;
                        // read data.seat.get() == 0
                        dataSeatInt0Boolean2 = dataSeatGet == 0;
                    // Of the branch bits set here and in the next block, 0x4000 (seat not 0) is
                    // tested later to decide whether the positive-seat check runs.
                    if((dirtyFlags & 0xc4L) != 0) {
                        if(dataSeatInt0Boolean1) {
                                dirtyFlags |= 0x200L;
                                dirtyFlags |= 0x800L;
                                dirtyFlags |= 0x20000L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                                dirtyFlags |= 0x400L;
                                dirtyFlags |= 0x10000L;
                        }
                    }
                    if((dirtyFlags & 0xc4L) != 0) {
                        if(dataSeatInt0Boolean2) {
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }
                    }

                        // A seat of 0 or more gives yellow text with the seat icon on the left; a
                        // negative seat gives grey text and no icon.
                        seatTextColor = dataSeatInt0Boolean1 ? getColorFromResource(mboundView4, R.color.text_yellow) : getColorFromResource(mboundView4, R.color.text_grey);
                        seatDrawableLeft = dataSeatInt0Boolean1 ? getDrawableFromResource(mboundView4, R.drawable.icon_seat) : null;
                        seatDrawablePadding = dataSeatInt0Boolean1 ? (int) mboundView4.getResources().getDimension(R.dimen.value_4dp) : (int) mboundView4.getResources().getDimension(R.dimen.value_4dp);
                }
                if ((dirtyFlags & 0xc8L) != 0) {

                        if (data != null) {
                            // read data.name
                            dataName = data.name;
                        }
                        updateRegistration(3, dataName);

                        if (dataName != null) {
                            // read data.name.get()
                            dataNameGet = dataName.get();
                        }
                }
                if ((dirtyFlags & 0xd0L) != 0) {

                        if (data != null) {
                            // read data.isLast
                            dataIsLast = data.isLast;
                        }
                        updateRegistration(4, dataIsLast);

                        // read DynamicUtil.safeUnbox(data.isLast.get())
                        dataIsLastUnboxed = DynamicUtil.safeUnbox(dataIsLast != null ? dataIsLast.get() : null);
                        // read DynamicUtil.safeUnbox(data.isLast.get()) ? 8 : 0
                        dataIsLastBooleanTrue8Int0 = dataIsLastUnboxed ? 8 : 0;
                    if((dirtyFlags & 0xd0L) != 0) {
                        if(dataIsLastUnboxed) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }
                }
        }

        // 0x4000 is set only when the seat block ran and the seat is not 0, so the positive test
        // runs only for seated or spectator rows.
        if ((dirtyFlags & 0x4000L) != 0) {

                if (data != null) {
                    // read data.seat
                    dataSeat = data.seat;
                }
                updateRegistration(2, dataSeat);

                if (dataSeat != null) {
                    // read data.seat.get()
                    dataSeatGet = dataSeat.get();
                }

                // read data.seat.get() > 0
                dataSeatPositive = dataSeatGet > 0;
            if((dirtyFlags & 0x4000L) != 0) {
                if(dataSeatPositive) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
        }

        // seat > 0: seat number, seat < 0: spectator, seat == 0: house holder
        seatText = (dirtyFlags & 0x80000L) != 0 ? String.format(mboundView4.getResources().getString(R.string.seating), dataSeatGet) : null;
        if ((dirtyFlags & 0x4000L) != 0) {
            if (!dataSeatPositive) {
                seatText = mboundView4.getResources().getString(R.string.spectator);
            }
        }
        else {
            seatText = null;
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            if (dataSeatInt0Boolean2) {
                seatText = mboundView4.getResources().getString(R.string.house_holder);
            }
        }
        else {
            seatText = null;
        }

        // Listeners are attached only on a full rebind; they stay valid across data changes
        // because they read mData and mHandle at click time.
        if ((dirtyFlags & 0x80L) != 0) {
                this.avatar.setOnClickListener(mCallback27);
                this.mboundView0.setOnClickListener(mCallback26);
        }

        if ((dirtyFlags & 0xc1L) != 0) {
                // The avatar URL string is null when the bean or its avatar field is null.
                com.dorraro.pinch.image.ImageLoader.bindImage(this.avatar, dataAvatarGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
                android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView2, dataSexInt2Drawable);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
                android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, dataNameGet);
        }
        // Drawable, padding, text and colour are all applied together whenever any seat-related
        // bit is set, using the values computed above.
        if ((dirtyFlags & 0xc4L) != 0) {
                android.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.mboundView4, seatDrawableLeft);
                this.mboundView4.setCompoundDrawablePadding(seatDrawablePadding);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, seatText);
                this.mboundView4.setTextColor(seatTextColor);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
                // 8 is View.GONE and 0 is View.VISIBLE, so mboundView5 is hidden for the last row
                // and shown otherwise.
                this.mboundView5.setVisibility(dataIsLastBooleanTrue8Int0);
        }
    }
}
