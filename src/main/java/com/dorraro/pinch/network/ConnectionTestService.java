/*
 * Issues a GET to a full URL given at call time and parses the reply as a BaseJsonBean.
 */
package com.dorraro.pinch.network;

import com.dorraro.pinch.base.BaseJsonBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ConnectionTestService {

    @GET
    Observable<BaseJsonBean> testConnection(@Url String url);
}
