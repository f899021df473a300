/*
 * Looks up a gift by numeric id in the list stored in Settings under setting_gift_json, loaded
 * lazily into one static instance on first use and then scanned linearly.
 */
package com.dorraro.pinch.gift;

import android.content.Context;

import com.dorraro.pinch.gift.bean.GiftBean;
import com.dorraro.pinch.util.Settings;

import java.util.List;

public class GiftCache {
    private static GiftCache instance =new GiftCache();
    private List<GiftBean> gifts;
    public static GiftBean getGiftById(Context context,int id){
        // If the load yields null the cache stays empty, so the next call reads Settings again.
        if(instance.gifts==null){
            instance.gifts=(List<GiftBean>) Settings.getObject(context.getApplicationContext(),"setting_gift_json");
        }
        if(instance.gifts!=null) {
            int size = instance.gifts.size();
            for (int i = 0; i < size; i++) {
                GiftBean bean = instance.gifts.get(i);
                int id1 = bean.getId();
                if(id1==id){
                    return bean;
                }
            }
            return null;
        }else {
            return null;
        }
    }
}
