/*
 * Passes the captured event String and the patch response, cast to BaseJsonBean, to the static
 * ChatRoomDetailViewModel.postPatchedRoom; each create() call yields its own instance with its own
 * event.
 */
package com.dorraro.pinch.watching;

import com.dorraro.pinch.base.BaseJsonBean;

import io.reactivex.functions.Consumer;

final class PatchRoomResultConsumer implements Consumer {
    private final String event;

    private PatchRoomResultConsumer(String event) {
        this.event = event;
    }

    public static Consumer create(String event) {
        return new PatchRoomResultConsumer(event);
    }

    @Override
    public void accept(Object obj) throws Exception {
        ChatRoomDetailViewModel.postPatchedRoom(this.event, (BaseJsonBean) obj);
    }
}
