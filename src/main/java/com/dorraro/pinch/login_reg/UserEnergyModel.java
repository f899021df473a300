package com.dorraro.pinch.login_reg;

import com.dorraro.pinch.base.BaseJsonBean;

/**
 * Reply of user/energy: how many random matches the user has left.
 */
public class UserEnergyModel extends BaseJsonBean<UserEnergyModel.UserEnergy> {

    public static class UserEnergy {
        /**
         * Stays 0 when the reply does not fill it in.
         */
        private int cur;

        public int getCur() {
            return cur;
        }
    }
}
