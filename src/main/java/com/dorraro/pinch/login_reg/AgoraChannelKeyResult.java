/*
 * Response bean whose BaseJsonBean payload is a ChannelKey holding two strings, a dynamic key and
 * a channel id. Each is exposed through a plain getter and setter pair with no checks.
 */
package com.dorraro.pinch.login_reg;

import com.dorraro.pinch.base.BaseJsonBean;

public class AgoraChannelKeyResult extends BaseJsonBean<AgoraChannelKeyResult.ChannelKey> {

    public static class ChannelKey {

        private String dynamic_key;
        private String chaanel_id;

        public String getDynamic_key() {
            return dynamic_key;
        }

        public void setDynamic_key(String dynamic_key) {
            this.dynamic_key = dynamic_key;
        }

        public String getChaanel_id() {
            return chaanel_id;
        }

        public void setChaanel_id(String chaanel_id) {
            this.chaanel_id = chaanel_id;
        }
    }
}
