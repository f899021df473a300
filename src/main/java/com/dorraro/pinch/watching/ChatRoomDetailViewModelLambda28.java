package com.dorraro.pinch.watching;

import com.dorraro.pinch.login_reg.UserInfoBean;

import io.reactivex.functions.Consumer;

/**
 * Stateless Consumer that receives the final UserInfoListModel emitted by getAudienceList.
 */
final class ChatRoomDetailViewModelLambda28 implements Consumer {
    private static final ChatRoomDetailViewModelLambda28 instance = new ChatRoomDetailViewModelLambda28();

    private ChatRoomDetailViewModelLambda28() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    @Override
    public void accept(Object obj) throws Exception {
        // It only works if the earlier mapping steps produce a UserInfoListModel.
        ChatRoomDetailViewModel.postUserInfoMap((UserInfoBean.UserInfoListModel) obj);
    }
}
