package com.dorraro.pinch.userhome;

import io.reactivex.functions.Consumer;

/**
 * Stateless singleton that forwards each emitted number to UserCentralFragment.onNext.
 */
final class UserCentralConsumer implements Consumer<Integer> {
    private static final UserCentralConsumer INSTANCE = new UserCentralConsumer();

    private UserCentralConsumer() {   }

    public static Consumer<Integer> getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Integer num) throws Exception {
        UserCentralFragment.onNext(num);
    }
}
