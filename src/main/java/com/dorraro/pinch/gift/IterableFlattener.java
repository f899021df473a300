/*
 * Shared function that turns an emitted List into an Observable of its elements, so downloadGifts
 * can split one list emission into one item per gift.
 */
package com.dorraro.pinch.gift;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

final class IterableFlattener implements Function {

    private static final IterableFlattener instance = new IterableFlattener();

    private IterableFlattener() {
    }

    public static Function get() {
        return instance;
    }

    @Override
    public Object apply(Object o) throws Exception {
        return Observable.fromIterable((List) o);
    }
}
