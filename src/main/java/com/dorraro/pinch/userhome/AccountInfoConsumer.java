/*
 * Singleton RxJava consumer for account-profile responses. When the model's status is 0, it posts
 * the result bean on the default RxBus as a "user_account" event. Any other status is dropped
 * without an event.
 */
package com.dorraro.pinch.userhome;

import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.util.rxbus2.RxBus;

import io.reactivex.functions.Consumer;

final class AccountInfoConsumer implements Consumer<UserAccountModel> {

    /**
     * Created once up front and holds no state, so one shared instance serves every subscription.
     */
    private static final AccountInfoConsumer INSTANCE=new AccountInfoConsumer();

    private AccountInfoConsumer() {    }

    public static Consumer<UserAccountModel> getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(UserAccountModel userAccountModel) throws Exception {
        if (userAccountModel.getStatus() == 0) {
            UserAccountBean bean = userAccountModel.getResult();
            RxBus.getDefault().post(new BaseEvent<UserAccountBean>("user_account",bean));
        }
    }
}
