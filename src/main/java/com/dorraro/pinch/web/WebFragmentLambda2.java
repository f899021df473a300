package com.dorraro.pinch.web;

import io.reactivex.functions.Consumer;

/**
 * RxJava consumer that casts each emitted item to String and passes it to WebFragment; a
 * non-String item throws ClassCastException.
 */
final class WebFragmentLambda2 implements Consumer {
    private final WebFragment fragment;

    private WebFragmentLambda2(WebFragment fragment) {
        this.fragment = fragment;
    }

    public static Consumer lambdaFactory$(WebFragment fragment) {
        return new WebFragmentLambda2(fragment);
    }

    @Override
    public void accept(Object o) throws Exception {
         WebFragment._lambda$onActivityResult$1(fragment,(String)o);
    }
}
