/*
 * Shared stateless consumer that logs each gift-download success message under the download debug
 * tag; the cast requires emitted items to be Strings, as downloadGift emits.
 */
package com.dorraro.pinch.gift;

import android.util.Log;

import io.reactivex.functions.Consumer;

final class DownloadSuccessConsumer implements Consumer {

    private static final DownloadSuccessConsumer instance = new DownloadSuccessConsumer();

    private DownloadSuccessConsumer() {
    }

    public static Consumer get() {
        return instance;
    }

    @Override
    public void accept(Object o) throws Exception {
        Log.e("debug_DownloadBigAnimUtils", "86,download:  = "+(String)o);

    }
}
