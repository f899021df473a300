/*
 * Specializes BaseJsonBean with GameBean as its type argument and adds no members.
 */
package com.dorraro.pinch.watching.bean;

import com.dorraro.pinch.base.BaseJsonBean;

public class GameModel extends BaseJsonBean<GameBean> {
	
}
