/*
 * Declares the gift HTTP endpoints for Retrofit, each returning an RxJava Observable that makes
 * the call when subscribed. Paths resolve against the Retrofit base URL, and uid and access token
 * travel as query parameters.
 */
package com.dorraro.pinch.gift;

import com.dorraro.pinch.gift.bean.AccountInfoModel;
import com.dorraro.pinch.gift.bean.GiftModel;
import com.dorraro.pinch.gift.bean.SendGiftModel;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface GiftApi {
    @GET("gifts")
    Observable<GiftModel> getGifts(@Query("uid") long uid,
                                   @Query("access_token") String accessToken);

    /**
     * Even this POST sends its parameters in the query string and has no request body; scene
     * carries the text chosen in GiftManager, such as roomchat or match.
     */
    @POST("user/gifts")
    Observable<SendGiftModel> sendGift(@Query("uid") long uid,
                                       @Query("access_token") String accessToken,
                                       @Query("gift_id") int gift_id,
                                       @Query("num") int num,
                                       @Query("receiver") long receiver,
                                       @Query("scene") String scene);

    @GET
    Observable<ResponseBody> downloadFile(@Url String url);

    @GET("user/account_summary")
    Observable<AccountInfoModel> getAccountSummary(@Query("uid") long uid,
                                                   @Query("access_token") String accessToken);
}
