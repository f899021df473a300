/*
 * Opens the gift panel for a chosen receiver and sends gifts from it, keeping the user's diamond
 * balance in a static field. openGiftDialog fetches the balance first, then showGifts uses the
 * locally cached gift list or, when none is cached, fetches one, shows the panel and caches the
 * result. The panel's listener checks the balance against the price before sendGift posts the
 * gift, and each successful send or refreshBalance call writes the server's balance to both the
 * field and the panel.
 */
package com.dorraro.pinch.gift;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.dorraro.pinch.R;
import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.gift.bean.GiftBean;
import com.dorraro.pinch.gift.bean.GiftModel;
import com.dorraro.pinch.network.ApiRetrofit;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.util.Settings;
import com.dorraro.pinch.util.ToastUtils;
import com.dorraro.pinch.util.rxbus2.RxBus;
import com.dorraro.pinch.window.dialog.DialogUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class GiftManager {
    /**
     * Single shared instance; the Activity from the first getInstance call is the one given to the
     * view model, and later arguments are ignored.
     */
    private static GiftManager instance;
    private GiftViewModel giftSender;
    /**
     * Last known diamond balance, shared by every panel; it stays 0 until an account or send
     * response arrives.
     */
    static int diamondBalance = 0;
    // Scene codes: 272 = match, 273 = room chat
    private static int sceneType = 273;

    private GiftManager(Activity activity) {
        giftSender = new GiftViewModel(activity);
    }

    public static GiftManager getInstance(Activity activity) {
        if (instance == null) {
            synchronized (GiftManager.class) {
                if (instance == null) {
                    instance = new GiftManager(activity);
                }
            }
        }
        return instance;
    }

    /**
     * Uses the cached list when it has entries; a missing or empty cache triggers a network fetch,
     * and the panel appears only once that succeeds.
     */
    final void showGifts(final Activity activity, final long receiverUId, final String token, final String nickname) {
        List<GiftBean> giftList = (List<GiftBean>) Settings.getObject(activity, "setting_gift_json");
        if (giftList == null || giftList.size() == 0) {
            fetchGiftList().subscribe((giftModel) -> {
                GiftDownloader.create().downloadMissingEffects(activity, giftModel.getResult());
                showGiftPanel(activity, nickname, token, receiverUId, giftModel.getResult());
                Log.e("debug_GiftDialogUtils", "210,getGifts: sign  = " + giftModel.getSign());
                Log.e("debug_GiftDialogUtils", "113,getGifts:  = " + giftModel.toString());
                String sign = Settings.getString("setting_gift_sign");
                // Caches the list and its sign when no sign is stored or the stored one differs;
                // an identical sign saves nothing.
                if (TextUtils.isEmpty(sign) || !TextUtils.equals(giftModel.getSign(), sign)) {
                    Settings.save("setting_gift_sign", giftModel.getSign());
                    Settings.saveObject(activity, "setting_gift_json", giftModel.getResult());
                }
            }, throwable -> {
                Toast.makeText(activity.getApplicationContext(), "获取礼物失败", Toast.LENGTH_SHORT).show();
                Log.e("debug_GiftDialogUtils", "152,getGifts: code = " + ApiRetrofit.getErrorCode(throwable));
                Log.e("debug_GiftDialogUtils", "113,getGifts:error  = " + ApiRetrofit.paresingThrowable(throwable));
            });
        } else {
            showGiftPanel(activity, nickname, token, receiverUId, giftList);
        }
    }

    /**
     * Maps sceneType to the scene text sent to the server: 273 gives roomchat, 272 gives match,
     * and any other value leaves it empty.
     */
    private void sendGift(final Activity activity, GiftBean giftBean, int number, long receiverUId, String token, String nickname) {
        String type = "";
        switch (sceneType) {
            case 273:
                type = "roomchat";
                break;
            case 272:
                type = "match";
                break;
        }
        Log.e("debug_GiftDialogUtils", "149,sendGift:  = " + (giftSender == null));
        // On success the server's returned balance replaces diamondBalance and is shown on the
        // panel; a failure shows a toast and leaves the balance unchanged.
        giftSender.sendGift(giftBean, number, receiverUId, type)
                .subscribe((sendGiftModel) -> GiftPanelManager.getInstance().setBalance(diamondBalance = sendGiftModel.getResult().getDiamond()),
                        errorMsg -> {
                            ToastUtils.showShort(activity.getApplicationContext(), "发送礼物失败");
                            Log.e("debug_GiftDialogUtils", "239,sendGift:errorMsg  = " + errorMsg.toString());
                            Log.e("debug_GiftDialogUtils", "142,sendGift: errorMsg = " + ApiRetrofit.paresingThrowable(errorMsg));
                        });
    }

    /**
     * Initialises the panel with the current balance before showing it, and installs a new
     * listener on every call, replacing the previous one.
     */
    private void showGiftPanel(final Activity activity, final String nickname, final String token, final long receiverUId, final List<GiftBean> giftList) {
        GiftPanelManager.getInstance().initDialog(activity, nickname, diamondBalance, giftList);
        GiftPanelManager.getInstance().show();
        GiftPanelManager.getInstance().setListener(new GiftPanelManager.GiftPanelListener() {
            @Override
            public void onRechargeClick() {
                RxBus.getDefault().post(new BaseEvent<>("TO_CHARGE"));
            }

            @Override
            public void onGiftSend(GiftBean giftBean) {
                if (giftBean == null) {
                    return;
                }
                // Refuses locally when the balance is too low: balance 50 and price 100 opens the
                // recharge prompt and sends no request; otherwise one unit of the gift is sent.
                if (diamondBalance < giftBean.getPrice()) {
                    DialogUtils.showDialogByResIdWithCallback(activity, null, "钻石余额不足哦", R.string.cancle, R.string.go_recharge, new DialogUtils.DefaultDialogCallback() {

                        @Override
                        public void rightOnClick() {
                            RxBus.getDefault().post(new BaseEvent<>("TO_CHARGE"));
                        }
                    });
                    return;
                }
                sendGift(activity, giftBean, 1, receiverUId, token, nickname);
            }
        });
    }

    /**
     * Does nothing before the view model exists; errors from the account request are only
     * logged.
     */
    public void refreshBalance() {
        if (giftSender != null) {
            giftSender.getAccountInfo().subscribe(accountInfoModel -> {
                diamondBalance = accountInfoModel.getResult().getDiamond();
                GiftPanelManager.getInstance().setBalance(diamondBalance);
            }, throwable -> Log.e("debug_GiftDialogUtils", "refreshBalance:error  = " + ApiRetrofit.paresingThrowable(throwable)));
        }
    }

    private Observable<GiftModel> fetchGiftList() {
        int uid = UserSession.getInstance().getUserId();
        String accessToken = UserSession.getInstance().getAccessToken();
        // The retry predicate gets the failure count starting at 1, so count < 10 allows nine
        // resubscriptions, ten attempts in all, before the error reaches the subscriber.
        return ApiRetrofit.getGiftReqService()
                .getGifts(uid, accessToken)
                .retry((count, throwable) -> count < 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void openGiftDialog(Activity context, long targetUID, String token, String nickname, int type) {
        // A blank nickname or a receiver id of 0 is treated as the receiver having left, and
        // nothing is requested.
        if (TextUtils.isEmpty(nickname) || targetUID == 0) {
            ToastUtils.showShort(context, "该用户已离开");
            return;
        }
        // Kept in a static field, so this scene applies to later sends until the next
        // openGiftDialog call.
        sceneType = type;
        // The balance is fetched before the gift list so the panel opens with a current value; if
        // this request fails the panel is not shown.
        GiftManager.getInstance(context).giftSender.getAccountInfo()
                .subscribe(accountInfoModel -> {
                    diamondBalance = accountInfoModel.getResult().getDiamond();
                    GiftManager.getInstance(context).showGifts(context, targetUID, token, nickname);
                }, (throwable) -> {
                    Toast.makeText(context, "获取余额失败", Toast.LENGTH_SHORT).show();
                    Log.e("debug_GiftDialogUtils", "34,showGiftDialog:  = " + ApiRetrofit.paresingThrowable(throwable));
                    Log.e("debug_GiftDialogUtils", "35,showGiftDialog:  = " + ApiRetrofit.getErrorCode(throwable));
                });
    }
}
