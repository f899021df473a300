/*
 * Lets a request ask, through a pinch_cache_http_get header, for a cache lifetime to be put on its
 * 200 response.
 */
package com.dorraro.pinch.network;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CacheInterceptor implements Interceptor {
  @Override
  public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();

    // The request is sent first and only the response is rewritten, so the marker header itself
    // still reaches the server.
    Response originalResponse = chain.proceed(request);

    // the request header names the cache lifetime to put on a successful response
    String cacheControl = request.header("pinch_cache_http_get");
    if (!TextUtils.isEmpty(cacheControl) && originalResponse.code()==200) {
      Response.Builder newBuilder =originalResponse.newBuilder();
      newBuilder.removeHeader("Pragma").removeHeader("Cache-Control");

      if(cacheControl.equals("cache_short")){
        newBuilder.header("Cache-Control", "max-age=120");
      }else if(cacheControl.equals("cache_short")){
        newBuilder.header("Cache-Control", "max-age=1800");
      }else if(cacheControl.equals("cache_long")){
        newBuilder.header("Cache-Control", "max-age=86400");
      }

      return newBuilder.build();
    }

    return originalResponse;
  }
}
