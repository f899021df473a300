// Stand-in for com.facebook.stetho.okhttp3.StethoInterceptor (Stetho 1.5, not served).
package com.facebook.stetho.okhttp3;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** Stetho's network inspector hook; with no inspector attached it passes the chain on unchanged. */
public class StethoInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
