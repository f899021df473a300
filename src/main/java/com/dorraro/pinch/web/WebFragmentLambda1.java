package com.dorraro.pinch.web;

import android.view.KeyEvent;
import android.view.View;

/**
 * Key listener that takes a back key press as a step back in the given fragment's web view.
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
        return keyEvent.getAction() == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_BACK && fragment.goBack();
    }
}
