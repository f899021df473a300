/*
 * Posts a downloaded Bitmap on the chatroom_download_bitmap bus tag; one shared, stateless
 * instance serves every download.
 */
package com.dorraro.pinch.watching;

import android.graphics.Bitmap;

import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.util.rxbus2.RxBus;

import io.reactivex.functions.Consumer;

final class DownloadBitmapConsumer implements Consumer {
    private static final DownloadBitmapConsumer instance = new DownloadBitmapConsumer();

    private DownloadBitmapConsumer() {
    }

    public static Consumer get() {
        return instance;
    }

    /**
     * An item that is not a Bitmap makes the cast throw instead of posting.
     */
    @Override
    public void accept(Object obj) throws Exception {
        // Only the Bitmap is posted, never the view model.
        RxBus.getDefault().post(new BaseEvent<>("chatroom_download_bitmap", (Bitmap) obj));
    }
}
