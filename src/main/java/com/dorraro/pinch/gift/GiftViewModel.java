/*
 * Builds the gift-related server calls for the current user, reading the user id and access token
 * from UserSession when each method is called. Each Observable subscribes on the IO scheduler and
 * delivers results on the main thread.
 */
package com.dorraro.pinch.gift;

import android.content.Context;

import com.dorraro.pinch.base.BaseViewModel;
import com.dorraro.pinch.gift.bean.AccountInfoModel;
import com.dorraro.pinch.gift.bean.GiftBean;
import com.dorraro.pinch.gift.bean.SendGiftModel;
import com.dorraro.pinch.network.ApiRetrofit;
import com.dorraro.pinch.user.UserSession;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class GiftViewModel extends BaseViewModel {

    public GiftViewModel(Context context) {
        super(context);
    }

    public Observable<AccountInfoModel> getAccountInfo() {
        int userID = UserSession.getInstance().getUserId();
        String accessToken = UserSession.getInstance().getAccessToken();
        // On failure the account summary is requested again as long as RetryPredicate allows,
        // which is up to nine retries.
        return ApiRetrofit.getGiftReqService().getAccountSummary(userID, accessToken)
                .retry(RetryPredicate.get())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<SendGiftModel> sendGift(GiftBean gift,int giftNum,long roomID,String toUserId) {
        int userID = UserSession.getInstance().getUserId();
        String accessToken = UserSession.getInstance().getAccessToken();
        // Sending a gift has no retry, so a single failure goes straight to the subscriber and the
        // send is not repeated here.
        return ApiRetrofit.getGiftReqService().sendGift(userID, accessToken, gift.getId(), giftNum, roomID, toUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
