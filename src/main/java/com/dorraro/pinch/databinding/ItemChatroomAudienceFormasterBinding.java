/*
 * Binds one audience row layout to an AudienceBean and a click Handle, turning the bean's avatar,
 * sex, seat, name and isLast values into an avatar image, a sex icon, a name, a seat label, the
 * visibility of a kick view, and the visibility of a last-row view. Setters and observable-field
 * callbacks only set bits in mDirtyFlags and request a rebind. executeBindings then takes those
 * bits under the lock, recomputes just the values whose inputs changed, and pushes them to the
 * views. Each observable field of the bean is registered in its own local slot, so onFieldChange
 * can map a change back to its bit. Clicks on the row, the avatar and the kick view go through
 * three listeners into _internalCallbackOnClick, which forwards them to the handle that is current
 * at click time.
 */
package com.dorraro.pinch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorraro.pinch.R;
import com.dorraro.pinch.image.ImageLoader;
import com.dorraro.pinch.watching.chatroom.AudienceBean;

/**
 * Implements OnClickListener.Listener so that the listeners built in the constructor can call back
 * into _internalCallbackOnClick with their source ids 1 to 3.
 */
public class ItemChatroomAudienceFormasterBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * May be null: the seat value then reads as 0 (house_holder text, kick view GONE, yellow text
     * with the seat icon), the sex value reads as 0 (female tag), and isLast unboxes to false
     * (last-row view VISIBLE).
     */
    @Nullable
    private AudienceBean mData;
    /**
     * Read only when a click happens; while it is null, every click is ignored.
     */
    @Nullable
    private AudienceBean.Handle mHandle;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView avatar;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.view.View mboundView6;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    public AudienceBean getData() {
        return mData;
    }
    /**
     * Bit 0x40 appears in every data-derived mask (0xc1, 0xc2, 0xc4, 0xc8, 0xd0), so replacing the
     * bean recomputes every view value on the next pass.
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
    /**
     * Bit 0x20 is not in any mask that executeBindings tests, so changing the handle recomputes
     * nothing; the click path reads mHandle directly.
     */
    public void setHandle(@Nullable AudienceBean.Handle Handle) {
        this.mHandle = Handle;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    public ItemChatroomAudienceFormasterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is the number of observable slots, and it matches the local ids 0 to 4 used with
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 5);
        // Collects the layout's 7 marked views into an array indexed 0 to 6; the fixed indices and
        // casts below must match the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.avatar = (de.hdodenhof.circleimageview.CircleImageView) bindings[1];
        // Each marker tag is cleared once its view has been mapped, while setRootTag attaches this
        // binding to the root view.
        this.avatar.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.view.View) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new OnClickListener(this, 1);
        // Source ids: 1 (mCallback6) is the row root and calls itemClick, 2 (mCallback7) is the
        // avatar and calls iconClick, 3 (mCallback8) is mboundView4 and calls kickOutRoom.
        mCallback7 = new OnClickListener(this, 2);
        mCallback8 = new OnClickListener(this, 3);
        // Replaces the all-ones initial value of mDirtyFlags with 0x80 alone, so the first pass
        // attaches the listeners and computes every value.
        invalidateAll();
    }

    @NonNull
    public static ItemChatroomAudienceFormasterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemChatroomAudienceFormasterBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/item_chatroom_audience_formaster_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemChatroomAudienceFormasterBinding(bindingComponent, view);
    }

    @NonNull
    public static ItemChatroomAudienceFormasterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemChatroomAudienceFormasterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the XML root's layout params are not resolved against a
        // container.
        return bind(inflater.inflate(R.layout.item_chatroom_audience_formaster, null, false), bindingComponent);
    }

    @NonNull
    public static ItemChatroomAudienceFormasterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemChatroomAudienceFormasterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemChatroomAudienceFormasterBinding) DataBindingUtil.inflate(inflater, R.layout.item_chatroom_audience_formaster, root, attachToRoot, bindingComponent);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x80L;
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
     * wrong type throws ClassCastException at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setHandle((AudienceBean.Handle) variable);
        }
        else if (3 == variableId) {
            setData((AudienceBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps the slot given to updateRegistration to its dirty bit: 0 avatar to 0x1, 1 sex to
        // 0x2, 2 seat to 0x4, 3 name to 0x8, 4 isLast to 0x10.
        switch (localFieldId) {
            case 2 :
                return onChangeDataSeat((android.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeDataName((android.databinding.ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeDataSex((android.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onChangeDataIsLast((android.databinding.ObservableField<Boolean>) object, fieldId);
            case 0 :
                return onChangeDataAvatar((android.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataSeat(android.databinding.ObservableInt DataSeat, int fieldId) {
        // Only fieldId 0 marks the bit and reports the change as handled; any other id returns
        // false and leaves the flags alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataName(android.databinding.ObservableField<String> DataName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataSex(android.databinding.ObservableInt DataSex, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataIsLast(android.databinding.ObservableField<Boolean> DataIsLast, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataAvatar(android.databinding.ObservableField<String> DataAvatar, int fieldId) {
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
        // The flags are copied and cleared inside the lock, so a change that arrives during this
        // pass sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String dataAvatarGet = null;
        ObservableField<String> dataAvatar = null;
        Drawable dataSexDrawable = null;
        int dataSeatGet = 0;
        boolean dataSeatIsHouseHolder = false;
        int dataSeatTextColor = 0;
        int dataSeatDrawablePadding = 0;
        Drawable dataSeatDrawable = null;
        int dataSeatKickVisibility = 0;
        ObservableInt dataSeat = null;
        String dataNameGet = null;
        int dataIsLastVisibility = 0;
        boolean dataSeatIsSeated = false;
        String dataSeatSeatingText = null;
        String dataSeatSpectatorText = null;
        String dataSeatText = null;
        AudienceBean.Handle handlerClick = mHandle;
        AudienceBean data = mData;

        // 0xdf covers every input bit except the handle bit 0x20.
        if ((dirtyFlags & 0xdfL) != 0) {
            if ((dirtyFlags & 0xc1L) != 0) {

                if (data != null) {
                    // read data.avatar
                    dataAvatar = data.avatar;
                }
                // Re-points slot 0 to the current data.avatar, or releases it when that is null,
                // so a later set() on the new observable reaches onChangeDataAvatar.
                updateRegistration(0, dataAvatar);

                if (dataAvatar != null) {
                    // read data.avatar.get()
                    dataAvatarGet = dataAvatar.get();
                }
            }
            // A sex value of 2 picks the male tag; any other value, including the 0 used when data
            // or sex is null, picks the female tag.
            if ((dirtyFlags & 0xc2L) != 0) {

                // read data.sex
                ObservableInt dataSex = data != null ? data.sex : null;
                updateRegistration(1, dataSex);

                // read data.sex.get() == 2
                boolean dataSexIsTwo = (dataSex != null ? dataSex.get() : 0) == 2;
                if((dirtyFlags & 0xc2L) != 0) {
                    if(dataSexIsTwo) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }

                // read data.sex.get() == 2 ? @drawable/peng_icon_tag_male : @drawable/peng_icon_tag_female
                dataSexDrawable = dataSexIsTwo ? getDrawableFromResource(mboundView2, R.drawable.peng_icon_tag_male) : getDrawableFromResource(mboundView2, R.drawable.peng_icon_tag_female);
            }
            // The seat value splits three ways. For example, seat 3 is not negative, so the text
            // is yellow with the seat icon, the kick view is VISIBLE and the text is the seating
            // string formatted with 3. Seat 0 gives the house_holder text and hides the kick view.
            // A seat of -1 gives grey text with no icon and the spectator text.
            if ((dirtyFlags & 0xc4L) != 0) {

                // read data.seat
                dataSeat = data != null ? data.seat : null;
                updateRegistration(2, dataSeat);

                if (dataSeat != null) {
                    // read data.seat.get()
                    dataSeatGet = dataSeat.get();
                }

                // read data.seat.get() >= 0
                boolean dataSeatNotNegative = dataSeatGet >= 0;

                // read data.seat.get() == 0
                dataSeatIsHouseHolder = dataSeatGet == 0;
                if((dirtyFlags & 0xc4L) != 0) {
                    if(dataSeatNotNegative) {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x400000L;
                    }
                }
                // Bit 0x4000 is set only when the seat is not 0, and it gates the
                // seated-or-spectator branch below. At seat 0 the house_holder string wins, so
                // that branch is skipped.
                if((dirtyFlags & 0xc4L) != 0) {
                    if(dataSeatIsHouseHolder) {
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x100000L;
                    }
                }

                // read data.seat.get() >= 0 ? @color/text_yellow : @color/text_grey
                dataSeatTextColor = dataSeatNotNegative ? getColorFromResource(mboundView5, R.color.text_yellow) : getColorFromResource(mboundView5, R.color.text_grey);

                // read data.seat.get() >= 0 ? @dimen/value_4dp : @dimen/value_4dp
                dataSeatDrawablePadding = dataSeatNotNegative ? (int) mboundView5.getResources().getDimension(R.dimen.value_4dp) : (int) mboundView5.getResources().getDimension(R.dimen.value_4dp);

                // read data.seat.get() >= 0 ? @drawable/icon_seat : null
                dataSeatDrawable = dataSeatNotNegative ? getDrawableFromResource(mboundView5, R.drawable.icon_seat) : null;

                // read data.seat.get() == 0 ? View.GONE : View.VISIBLE
                dataSeatKickVisibility = dataSeatIsHouseHolder ? (android.view.View.GONE) : (android.view.View.VISIBLE);
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                // read data.name
                ObservableField<String> dataName = data != null ? data.name : null;
                updateRegistration(3, dataName);

                if (dataName != null) {
                    // read data.name.get()
                    dataNameGet = dataName.get();
                }
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                // read data.isLast
                ObservableField<Boolean> dataIsLast = data != null ? data.isLast : null;
                updateRegistration(4, dataIsLast);

                // read data.isLast.get()
                boolean dataIsLastGet = DynamicUtil.safeUnbox(dataIsLast != null ? dataIsLast.get() : null);
                // isLast true hides mboundView6; false, or a null observable or value (unboxed to
                // false), shows it.
                if((dirtyFlags & 0xd0L) != 0) {
                    if(dataIsLastGet) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }

                // read data.isLast.get() ? View.GONE : View.VISIBLE
                dataIsLastVisibility = dataIsLastGet ? (android.view.View.GONE) : (android.view.View.VISIBLE);
            }
        }
        // Reached only when seat is not 0; it reads the seat again to choose between seated
        // (greater than 0, marked with 0x200) and spectator (negative).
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
            dataSeatIsSeated = dataSeatGet > 0;
            if((dirtyFlags & 0x4000L) != 0) {
                if(dataSeatIsSeated) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
        }
        // Formatting happens only in the seated case; for seat 5 the seating string is formatted
        // with 5.
        if ((dirtyFlags & 0x200L) != 0) {

                // read String.format(@string/seating, data.seat.get())
                dataSeatSeatingText = String.format(mboundView5.getResources().getString(R.string.seating), dataSeatGet);
        }

        // A negative seat falls through to the spectator string, and a positive seat reuses the
        // formatted text.
        if ((dirtyFlags & 0x4000L) != 0) {

                // read data.seat.get() > 0 ? String.format(@string/seating, data.seat.get()) : @string/spectator
                dataSeatSpectatorText = dataSeatIsSeated ? dataSeatSeatingText : mboundView5.getResources().getString(R.string.spectator);
        }
        // House_holder takes priority at seat 0; otherwise the seated or spectator text from above
        // is used.
        if ((dirtyFlags & 0xc4L) != 0) {

                // read data.seat.get() == 0 ? @string/house_holder : data.seat.get() > 0 ? String.format(@string/seating, data.seat.get()) : @string/spectator
                dataSeatText = dataSeatIsHouseHolder ? mboundView5.getResources().getString(R.string.house_holder) : dataSeatSpectatorText;
        }
        // The listeners are attached only on a full invalidate, because the callbacks are fixed
        // objects that read data and handle when clicked.
        if ((dirtyFlags & 0x80L) != 0) {
            this.avatar.setOnClickListener(mCallback7);
            this.mboundView0.setOnClickListener(mCallback6);
            this.mboundView4.setOnClickListener(mCallback8);
        }
        // dataAvatarGet is null when data, avatar or its value is null, and that null is still
        // handed to ImageLoader.bindImage.
        if ((dirtyFlags & 0xc1L) != 0) {
            ImageLoader.bindImage(this.avatar, dataAvatarGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.mboundView2, dataSexDrawable);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, dataNameGet);
        }
        // The kick view visibility and the seat label's icon, padding, text and colour all derive
        // from the seat, so they update together under the seat mask.
        if ((dirtyFlags & 0xc4L) != 0) {
            this.mboundView4.setVisibility(dataSeatKickVisibility);
            TextViewBindingAdapter.setDrawableLeft(this.mboundView5, dataSeatDrawable);
            this.mboundView5.setCompoundDrawablePadding(dataSeatDrawablePadding);
            TextViewBindingAdapter.setText(this.mboundView5, dataSeatText);
            this.mboundView5.setTextColor(dataSeatTextColor);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            this.mboundView6.setVisibility(dataIsLastVisibility);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Switches on the source id given to each OnClickListener. mData and mHandle are read at
        // click time, so a handle set after binding works without a rebind; a null data is passed
        // through as is, and a null handle makes the click do nothing.
        switch(sourceId) {
            case 2: {
                com.dorraro.pinch.watching.chatroom.AudienceBean mData = this.mData;
                com.dorraro.pinch.watching.chatroom.AudienceBean.Handle mHandle = this.mHandle;
                // handle.iconClick(view, data)
                boolean mHandleIsNotNull = mHandle != null;


                if (mHandleIsNotNull) {




                    mHandle.iconClick(callbackArg_0, mData);
                }
                break;
            }
            case 3: {
                com.dorraro.pinch.watching.chatroom.AudienceBean mData = this.mData;
                com.dorraro.pinch.watching.chatroom.AudienceBean.Handle mHandle = this.mHandle;
                // handle.kickOutRoom(view, data)
                boolean mHandleIsNotNull = mHandle != null;


                if (mHandleIsNotNull) {




                    mHandle.kickOutRoom(callbackArg_0, mData);
                }
                break;
            }
            case 1: {
                com.dorraro.pinch.watching.chatroom.AudienceBean mData = this.mData;
                com.dorraro.pinch.watching.chatroom.AudienceBean.Handle mHandle = this.mHandle;
                // handle.itemClick(view, data)
                boolean mHandleIsNotNull = mHandle != null;


                if (mHandleIsNotNull) {




                    mHandle.itemClick(callbackArg_0, mData);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data.avatar
        flag 1 (0x2L): data.sex
        flag 2 (0x4L): data.seat
        flag 3 (0x8L): data.name
        flag 4 (0x10L): data.isLast
        flag 5 (0x20L): handle
        flag 6 (0x40L): data
        flag 7 (0x80L): invalidateAll
    flag mapping end*/
}
