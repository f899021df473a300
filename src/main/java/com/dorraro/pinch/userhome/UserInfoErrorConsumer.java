/*
 * Singleton error consumer for profile requests. Each failure is posted as a "user_info_error"
 * event on the default RxBus and then logged, so subscribers learn of the failure but not its
 * details.
 */
package com.dorraro.pinch.userhome;

import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.util.L;
import com.dorraro.pinch.util.rxbus2.RxBus;

import io.reactivex.functions.Consumer;

final class UserInfoErrorConsumer implements Consumer<Throwable> {
    private static final UserInfoErrorConsumer INSTANCE=new UserInfoErrorConsumer();

    private UserInfoErrorConsumer() {    }

    public static Consumer<Throwable> getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        RxBus.getDefault().post(new BaseEvent<Object>("user_info_error"));
        L.e("debug_UserCentralViewModel","81行,getAccountInfo  error = "+throwable.toString());
    }
}
