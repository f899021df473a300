/*
 * A static entry point that keeps one GiftControl, rebuilds it when the requested type changes or
 * the control has finished, and then hands gifts to it. The two builders wrap the sender,
 * receiver, gift and count into a GiftInfoBean and differ only in the type they pass.
 */
package com.dorraro.pinch.gift;

import android.app.Activity;

import com.dorraro.pinch.gift.bean.GiftBean;
import com.dorraro.pinch.gift.bean.GiftInfoBean;

/**
 * des：创建
 */
public class GiftInitializer {

	private static GiftControl giftControl;

    /**
     * 判断是否创建了GiftControl和 礼物类型是否改变
     */
    public static void ensureGiftControl(Activity activity,int giftType) {
        // Switching type, for example an effect gift after a normal one, creates a new control.
        // create dismisses the old one, so its banners and queued gifts are dropped.
        if(giftControl == null || giftControl.getCurrentType() != giftType || giftControl.isFinished()){
            giftControl = GiftControl.create(activity,giftType);
            giftControl.show();
        }
    }

    public static void showGift(Activity activity,int giftType,GiftInfoBean giftInfoBean){
        ensureGiftControl(activity,giftType);
        giftControl.addGift(giftInfoBean);
    }

    public static void showEffectGift(Activity activity,GiftBean giftBean,int numberGift,long id,String name,String icon,long receive_id,String receive_name,String receive_icon){
        GiftInfoBean.ReceiverInfo receiverInfo = new GiftInfoBean.ReceiverInfo(receive_id,receive_name,receive_icon);
        GiftInfoBean.SenderInfo senderInfo = new GiftInfoBean.SenderInfo(id,name,icon);

        GiftInfoBean giftInfoBean = new GiftInfoBean();
        giftInfoBean.setGiftBean(giftBean);
        giftInfoBean.setGiftNum(numberGift);
        giftInfoBean.setReceiverInfo(receiverInfo);
        giftInfoBean.setSenderInfo(senderInfo);

        showGift(activity, 273, giftInfoBean);
    }

    public static boolean dismissGift(){
        boolean success = false;
        // If dismiss fails, as it does for a control that was never attached, the reference is
        // kept and false is returned.
        if(giftControl != null && giftControl.dismiss()){
            giftControl = null;
            success = true;
        }
        return success;
    }

    public static void showNormalGift(Activity activity,GiftBean giftBean,int numberGift,long id,String name,String icon,long receive_id,String receive_name,String receive_icon) {

        GiftInfoBean.ReceiverInfo receiverInfo = new GiftInfoBean.ReceiverInfo(receive_id,receive_name,receive_icon);
        GiftInfoBean.SenderInfo senderInfo = new GiftInfoBean.SenderInfo(id,name,icon);

        GiftInfoBean giftInfoBean = new GiftInfoBean();
        giftInfoBean.setGiftBean(giftBean);
        giftInfoBean.setGiftNum(numberGift);
        giftInfoBean.setReceiverInfo(receiverInfo);
        giftInfoBean.setSenderInfo(senderInfo);

        showGift(activity, 272, giftInfoBean);
    }
}
