/*
 * Ties a List of GiftBean to BaseJsonBean as its type argument.
 */
package com.dorraro.pinch.gift.bean;

import com.dorraro.pinch.base.BaseJsonBean;

import java.util.List;

public class GiftModel extends BaseJsonBean<List<GiftBean>> {
}
