package com.dorraro.pinch.login_reg;

import com.dorraro.pinch.base.BaseJsonBean;

import java.io.Serializable;

/**
 * Reply of sign-in, sign-up and token refresh (auth/token, POST user).
 */
public class UserTokenModel extends BaseJsonBean<UserTokenModel.TokenBean> {

    public static class TokenBean implements Serializable {
        /**
         * uid, access_token and refresh_token are what sign-in saves into the session.
         */
        public int uid;
        public String access_token;
        public String refresh_token;
        /** Only for a phone not yet signed up (status 1): authorises the sign-up. */
        public String tmp_token;
        /**
         * Whether sign-up asks for an invite code, and whether it may be skipped.
         */
        public boolean need_invite_code;
        public boolean invite_code_skippable;
    }
}
