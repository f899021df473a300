/*
 * Posts p2p_get_relationship carrying the emitted UserRelationShipModel.RelationShip together with
 * the UserInfoBean fixed at creation; any other item type makes the cast throw.
 */
package com.dorraro.pinch.watching;

import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.login_reg.UserInfoBean;
import com.dorraro.pinch.login_reg.UserRelationShipModel;
import com.dorraro.pinch.util.rxbus2.RxBus;

import io.reactivex.functions.Consumer;

final class RelationShipConsumer implements Consumer {
    private final UserInfoBean userInfoBean;

    private RelationShipConsumer(UserInfoBean userInfoBean) {
        this.userInfoBean = userInfoBean;
    }

    public static Consumer create(UserInfoBean userInfoBean) {
        return new RelationShipConsumer(userInfoBean);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // The user bean rides along as a second payload, so subscribers know whose relationship
        // arrived without another lookup.
        RxBus.getDefault().post(new BaseEvent<>("p2p_get_relationship", (UserRelationShipModel.RelationShip) obj, this.userInfoBean));
    }
}
