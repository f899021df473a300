/*
 * Error consumer for DiscoveryPresenter.loadTweets that reports any failure through the
 * presenter's callback.onError.
 */
package com.dorraro.pinch.discovery;

import io.reactivex.functions.Consumer;

final class LoadTweetsErrorConsumer implements Consumer {
    private final DiscoveryPresenter presenter;

    private LoadTweetsErrorConsumer(DiscoveryPresenter presenter) {
        this.presenter = presenter;
    }

    public static Consumer create(DiscoveryPresenter presenter) {
        return new LoadTweetsErrorConsumer(presenter);
    }

    @Override
    public void accept(Object o) throws Exception {
        // The callback is optional because the one-argument presenter constructor leaves it null.
        if (presenter.callback != null) {
            presenter.callback.onError();
        }
    }
}
