/*
 * Shared no-op login callback handed to ChatUtil.login; feedback ignores every status, so the IM
 * login result is discarded.
 */
package com.dorraro.pinch.screenshare;

import com.dorraro.pinch.util.ChatUtil;

final class LoginFeedbackHolder implements ChatUtil.IMLoginFeedBack {

    private static final LoginFeedbackHolder INSTANCE = new LoginFeedbackHolder();

    private LoginFeedbackHolder() {

    }

    public static ChatUtil.IMLoginFeedBack getInstance() {
        return INSTANCE;
    }

    @Override
    public void feedback(Status status) {

    }
}
