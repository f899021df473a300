/*
 * Passes the emitted List to the static ChatRoomDetailViewModel.getAudienceUserInfo and emits its
 * return value; the single shared instance holds no state.
 */
package com.dorraro.pinch.watching;

import io.reactivex.functions.Function;

import java.util.List;

final class AudienceUserInfoMapper implements Function {
    private static final AudienceUserInfoMapper instance = new AudienceUserInfoMapper();

    private AudienceUserInfoMapper() {
    }

    public static Function get() {
        return instance;
    }

    @Override
    public Object apply(Object obj) throws Exception {
        return ChatRoomDetailViewModel.getAudienceUserInfo((List) obj);
    }
}
