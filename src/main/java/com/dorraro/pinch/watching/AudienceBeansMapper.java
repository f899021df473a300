/*
 * Maps an AudienceInfoModel to audience beans by delegating to the static
 * ChatRoomDetailViewModel.toAudienceBeans; it holds no state, so get() returns one shared
 * instance.
 */
package com.dorraro.pinch.watching;

import com.dorraro.pinch.watching.chatroom.AudienceInfoModel;

import io.reactivex.functions.Function;

final class AudienceBeansMapper implements Function {
    private static final AudienceBeansMapper instance = new AudienceBeansMapper();

    private AudienceBeansMapper() {
    }

    public static Function get() {
        return instance;
    }

    @Override
    public Object apply(Object obj) throws Exception {
        return ChatRoomDetailViewModel.toAudienceBeans((AudienceInfoModel) obj);
    }
}
