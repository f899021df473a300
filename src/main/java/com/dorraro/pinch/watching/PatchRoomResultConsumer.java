package com.dorraro.pinch.watching;

import com.dorraro.pinch.base.BaseJsonBean;

import io.reactivex.functions.Consumer;

/**
 * Consumer for the patchRoom response that carries a String captured at subscription time.
 */
final class PatchRoomResultConsumer implements Consumer {
    private final String arg$1;

    private PatchRoomResultConsumer(String str) {
        this.arg$1 = str;
    }

    public static Consumer create(String str) {
        return new PatchRoomResultConsumer(str);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // The captured String is passed to the static handler along with the response.
        ChatRoomDetailViewModel.postPatchedRoom(this.arg$1, (BaseJsonBean) obj);
    }
}
