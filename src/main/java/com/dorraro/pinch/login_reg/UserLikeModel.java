package com.dorraro.pinch.login_reg;

import com.dorraro.pinch.base.BaseJsonBean;

/**
 * Reply of user/like (its result is not read).
 */
public class UserLikeModel extends BaseJsonBean<Object> {
}
