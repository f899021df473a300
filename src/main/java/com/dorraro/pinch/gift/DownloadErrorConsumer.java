/*
 * Shared stateless error consumer for the gift-download batch that logs the failure's toString
 * under the download debug tag; the cast requires the emitted object to be a Throwable.
 */
package com.dorraro.pinch.gift;

import android.util.Log;

import io.reactivex.functions.Consumer;

final class DownloadErrorConsumer implements Consumer {

    private static final DownloadErrorConsumer instance = new DownloadErrorConsumer();

    private DownloadErrorConsumer() {
    }

    public static Consumer get() {
        return instance;
    }

    @Override
    public void accept(Object o) throws Exception {
        Log.e("debug_DownloadBigAnimUtils", "88,download:  = "+((Throwable)o).toString());

    }
}
