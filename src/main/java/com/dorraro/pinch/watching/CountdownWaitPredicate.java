package com.dorraro.pinch.watching;

import io.reactivex.functions.Predicate;

/**
 * Captures two ints, so each call to the factory builds a new instance rather than sharing one.
 */
final class CountdownWaitPredicate implements Predicate {
    private final int arg$1;
    private final int arg$2;

    private CountdownWaitPredicate(int i, int i2) {
        this.arg$1 = i;
        this.arg$2 = i2;
    }

    public static Predicate create(int i, int i2) {
        return new CountdownWaitPredicate(i, i2);
    }

    @Override
    public boolean test(Object obj) {
        // 距离开始超过15秒时继续等待
        // The first captured int is the show time; the second is not read.
        return this.arg$1 - (int) (System.currentTimeMillis() / 1000) > 15;
    }
}
