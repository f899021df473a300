/*
 * Data-binding model for one row of a bottom dialog. key names the row, info is the bound text,
 * and closed picks which of two texts info shows: closed true pairs with mInfoEnable and false
 * with mInfoDisable. ClickHandler posts the row to the default RxBus.
 */
package com.dorraro.pinch.window.bean;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;

import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.util.rxbus2.RxBus;

public class DialogChatRoomBottomBean
{
    public ObservableField<String> key  = new ObservableField<String>();
    public ObservableField<String> info = new ObservableField<String>();

    public String mInfoEnable;

    public  String         mInfoDisable;
    public  ObservableBoolean closed = new ObservableBoolean();
    public ObservableBoolean isLast = new ObservableBoolean();

    public DialogChatRoomBottomBean(String key, String info)
    {
        this.key.set(key);
        this.info.set(info);
    }

    public DialogChatRoomBottomBean(String key, String infoTrue, String infoFalse)
    {
        mInfoEnable = infoTrue;
        mInfoDisable = infoFalse;
        this.key.set(key);
        this.info.set(infoFalse);
    }

    public DialogChatRoomBottomBean(String key, String infoTrue, String infoFalse, boolean
            disabled, boolean isLast)
    {
        this(key, infoTrue, infoFalse);
        this.closed.set(disabled);
        // Keeps that pairing from the start: disabled true shows infoTrue and false shows
        // infoFalse, the same choice updateDisabled makes.
        this.info.set(disabled ? infoTrue : infoFalse);
        this.isLast.set(isLast);
    }

    public boolean getEnableStatus()
    {
        return closed.get();
    }

    public void switchEnableStatus()
    {
        // The text is chosen from the old state before closed flips, so closed true shows
        // mInfoDisable and becomes false, and the pairing still holds.
        info.set(closed.get() ? mInfoDisable : mInfoEnable);
        closed.set(!closed.get());
    }

    public void updateDisabled(boolean disabled)
    {
        this.closed.set(disabled);
        this.info.set(disabled ? mInfoEnable : mInfoDisable);
    }

    public static final class ClickHandler
    {
        public void itemClick(DialogChatRoomBottomBean object)
        {
            // Wraps the row's current key and the row itself in a BaseEvent on the default RxBus.
            RxBus.getDefault().post(new BaseEvent<>(object.key.get(), object));
        }

    }
}
