/*
 * Lets through only the value 1. The filter is stateless, so create always returns one shared
 * instance.
 */
package com.dorraro.pinch.watching;

import io.reactivex.functions.Predicate;

final class TimerFilter implements Predicate {

    private static final TimerFilter instance = new TimerFilter();

    private TimerFilter() {
    }

    public static Predicate create() {
        return instance;
    }

    @Override
    public boolean test(Object t) throws Exception {
        // Unboxes the value as a Long, so null or a non-Long value throws.
        return (Long)t == 1;
    }
}
