package com.dorraro.pinch.watching;

import io.reactivex.functions.Predicate;

/**
 * Captures two ints, so each call to the factory builds a new instance rather than sharing one.
 */
final class CountdownWaitPredicate implements Predicate {
    private final int showTime;
    private final int currentTime;

    private CountdownWaitPredicate(int showTime, int currentTime) {
        this.showTime = showTime;
        this.currentTime = currentTime;
    }

    public static Predicate create(int showTime, int currentTime) {
        return new CountdownWaitPredicate(showTime, currentTime);
    }

    /**
     * Example: with showTime 1000 and a clock of 980, the gap is 20, so waiting continues. At 985
     * the gap is 15, which is not above 15, so waiting stops.
     */
    @Override
    public boolean test(Object obj) {
        // 距离开始超过15秒时继续等待
        // The first captured int is the show time; the second is not read.
        return this.showTime - (int) (System.currentTimeMillis() / 1000) > 15;
    }
}
