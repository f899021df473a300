package com.dorraro.pinch.util.rxbus2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a public method with one parameter as a receiver of the events RxBus posts: it gets each
 * posted event that is an instance of its parameter type, once its object is registered.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
    /**
     * The thread the method is called on; TRAMPOLINE (the default) calls it on the posting thread
     * before post returns.
     */
    ThreadMode threadMode() default ThreadMode.TRAMPOLINE;
}
