/*
 * Six thread choices, named after the RxJava schedulers plus the Android main thread.
 */
package com.dorraro.pinch.util.rxbus2;

@SuppressWarnings("WeakerAccess")
public enum ThreadMode {
    SINGLE,
    COMPUTATION,
    IO,
    TRAMPOLINE,
    NEW_THREAD,
    MAIN
}
