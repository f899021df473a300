/*
 * Wraps the temporary-credentials reply in three read-only values that belong together. Temporary
 * keys need the security token alongside the key id and secret, so all three have to come from the
 * same reply.
 */
package com.dorraro.pinch.login_reg;

import com.dorraro.pinch.base.BaseJsonBean;

/**
 * Reply of auth/alioss: temporary (STS) keys for object storage.
 */
public class UserOssKeyModel extends BaseJsonBean<UserOssKeyModel.UserOssKeyBean> {

    public static class UserOssKeyBean {
        private String AccessKeyId;
        private String AccessKeySecret;
        private String SecurityToken;

        public String getAccessKeyId() {
            return AccessKeyId;
        }

        public String getAccessKeySecret() {
            return AccessKeySecret;
        }

        public String getSecurityToken() {
            return SecurityToken;
        }
    }
}
