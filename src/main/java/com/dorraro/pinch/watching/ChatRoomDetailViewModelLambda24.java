package com.dorraro.pinch.watching;

import com.dorraro.pinch.login_reg.UserRelationShipModel;

import io.reactivex.functions.Function;

/**
 * Mapping Function that unwraps a UserRelationShipModel into its result for getRelationShip.
 */
final class ChatRoomDetailViewModelLambda24 implements Function {
    private static final ChatRoomDetailViewModelLambda24 instance = new ChatRoomDetailViewModelLambda24();

    private ChatRoomDetailViewModelLambda24() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        // A null result is passed on unchanged, and RxJava then rejects it downstream.
        return ((UserRelationShipModel) obj).getResult();
    }
}
