package com.dorraro.pinch.web;

import android.view.KeyEvent;
import android.view.View;

/**
 * Key listener that forwards every key event to WebFragment's static handler for the given
 * fragment.
 */
final class WebFragmentLambda1 implements View.OnKeyListener {
    private final WebFragment fragment;

    private WebFragmentLambda1(WebFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnKeyListener lambdaFactory$(WebFragment fragment) {
        return new WebFragmentLambda1(fragment);
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        return WebFragment._lambda$onViewCreated$0(fragment,view,i,keyEvent);
    }
}
