package com.dorraro.pinch.login_reg.otherloginmode;

import com.dorraro.pinch.base.BaseJsonBean;

/**
 * Reply of config/login: which third-party sign-in buttons to show.
 */
public class LoginShowBean extends BaseJsonBean<LoginShowBean.ResultBean> {

    public static class ResultBean {
        /**
         * Null when the reply has no login part, so check it before reading the flags.
         */
        private Login login;

        public Login getLogin() {
            return login;
        }
    }

    /**
     * 1 shows the button, 0 hides it.
     */
    public static class Login {
        /**
         * An int field that is not filled in stays 0, which hides that button.
         */
        private int qq;
        private int weibo;
        private int weixin;

        public int getQq() {
            return qq;
        }

        public int getWeibo() {
            return weibo;
        }

        public int getWeixin() {
            return weixin;
        }
    }
}
