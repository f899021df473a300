/*
 * takeWhile test that ignores the tick: it passes only when the stored type is 0, so any other
 * type ends the stream at its first tick.
 */
package com.dorraro.pinch.game;

import io.reactivex.functions.Predicate;

final class MatchingTickPredicate implements Predicate {

    private final int expectedType;

    private MatchingTickPredicate(int expectedType) {
        this.expectedType = expectedType;
    }

    public static Predicate of(int expectedType) {
        return new MatchingTickPredicate(expectedType);
    }

    @Override
    public boolean test(Object o) throws Exception {
        return expectedType == 0;
    }
}
