/*
 * Retrofit declaration of a form-encoded POST to the login endpoint with user name, password and
 * app id. The Result wrapper delivers HTTP and network failures as values rather than as stream
 * errors.
 */
package com.dorraro.pinch.verify;

import com.dorraro.pinch.login_reg.UserTokenModel;

import io.reactivex.Observable;

import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface VerifyService {
    @FormUrlEncoded
    @POST("login")
    Observable<Result<UserTokenModel>> login(@Field("uname") String uname,
                                        @Field("upass") String upass,
                                        @Field("appid") String appid);
}
