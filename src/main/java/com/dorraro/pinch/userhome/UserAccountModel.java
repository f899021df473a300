/*
 * Fixes BaseJsonBean's type parameter to UserAccountBean, which names the account-record wrapper
 * type.
 */
package com.dorraro.pinch.userhome;

import com.dorraro.pinch.base.BaseJsonBean;

public class UserAccountModel extends BaseJsonBean<UserAccountBean> {
}
