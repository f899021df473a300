package com.dorraro.pinch.web;

import com.dorraro.pinch.util.ToastUtils;

import io.reactivex.functions.Consumer;

/**
 * RxJava consumer that casts each emitted item to String and uploads that path as the head image
 * for WebFragment; a non-String item throws ClassCastException.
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
        ToastUtils.showShort(fragment.getContext(), "正在上传，请稍后");
        WebViewModel.getInstance(fragment.getActivity()).uploadHeadImg((String) o);
    }
}
