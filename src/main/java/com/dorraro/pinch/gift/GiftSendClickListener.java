/*
 * Handles the gift panel's send button: it reads the gift at the pager's current page and passes
 * it to the panel listener.
 */
package com.dorraro.pinch.gift;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import com.dorraro.pinch.gift.bean.GiftBean;

/**
 * GiftSendClickListener
 * 礼物确认发送对话框监听器
 */

final class GiftSendClickListener implements View.OnClickListener {

    private final GiftPanelManager dialog;
    private final GiftPagerAdapter adapter;
    private final ViewPager pager;
    private final Activity activity;

    private GiftSendClickListener(GiftPanelManager dialog, GiftPagerAdapter adapter, ViewPager pager, Activity activity) {
        this.dialog = dialog;
        this.adapter = adapter;
        this.pager = pager;
        this.activity = activity;
    }

    public static View.OnClickListener create(GiftPanelManager dialog,GiftPagerAdapter adapter, ViewPager pager, Activity activity) {
        return new GiftSendClickListener(dialog,adapter,pager,activity);
    }

    @Override
    public void onClick(View v) {
        // A null gift means nothing is selected on the current page; a toast asks the user to pick
        // one, and the listener is not called.
        GiftBean gift = adapter.getGift(pager.getCurrentItem());
        if(gift == null){
            Toast.makeText(activity.getApplicationContext(),"请选择要送出的礼物",Toast.LENGTH_SHORT).show();
            return;
        }
        // With no listener set, the click is dropped without any message.
        if(dialog.listener != null){
            dialog.listener.onGiftSend(gift);
        }
    }
}
