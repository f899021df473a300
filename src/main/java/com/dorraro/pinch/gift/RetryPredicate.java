/*
 * Rule for Rx retry: the first argument is the attempt count, starting at 1, so failures 1 to 9
 * resubscribe and the tenth error passes on.
 */
package com.dorraro.pinch.gift;

import io.reactivex.functions.BiPredicate;

final class RetryPredicate implements BiPredicate {
    private final static RetryPredicate instance=new RetryPredicate();
    private RetryPredicate(){

    }

    public static BiPredicate get(){
        return instance;
    }
    @Override
    public boolean test(Object o, Object o2) throws Exception {
        int retryTime = (Integer) o;
        return retryTime< 10;
    }
}
