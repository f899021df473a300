/*
 * Passes an emitted UserInfoBean.UserInfoListModel to the static
 * ChatRoomDetailViewModel.postUserInfoMap; it holds no state, so get() returns the same shared
 * instance each time.
 */
package com.dorraro.pinch.watching;

import com.dorraro.pinch.login_reg.UserInfoBean;

import io.reactivex.functions.Consumer;

final class UserInfoMapConsumer implements Consumer {
    private static final UserInfoMapConsumer instance = new UserInfoMapConsumer();

    private UserInfoMapConsumer() {
    }

    public static Consumer get() {
        return instance;
    }

    @Override
    public void accept(Object obj) throws Exception {
        ChatRoomDetailViewModel.postUserInfoMap((UserInfoBean.UserInfoListModel) obj);
    }
}
