/*
 * Forwards a tap on the panel's balance text to the panel listener's onRechargeClick, and does
 * nothing when no listener is set.
 */
package com.dorraro.pinch.gift;

import android.view.View;

/**
 * GiftRechargeClickListener
 * 礼物充值对话框监听器
 */

final class GiftRechargeClickListener implements View.OnClickListener {

    private final GiftPanelManager dialog;

    private GiftRechargeClickListener(GiftPanelManager dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(GiftPanelManager dialog) {
        return new GiftRechargeClickListener(dialog);
    }

    @Override
    public void onClick(View v) {
        if(dialog.listener!=null) {
            dialog.listener.onRechargeClick();
        }
    }
}
