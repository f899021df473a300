/*
 * RxJava error callback for the logout request; it keeps the LogoutViewModel it was created for
 * and passes that model and the Throwable to LogoutViewModel.onLogoutError.
 */
package com.dorraro.pinch.userhome;

import io.reactivex.functions.Consumer;

final class LogoutErrorConsumer implements Consumer {
    private final LogoutViewModel viewModel;

    private LogoutErrorConsumer(LogoutViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public static Consumer create(LogoutViewModel viewModel) {
        return new LogoutErrorConsumer(viewModel);
    }

    @Override
    public void accept(Object o) throws Exception {
        LogoutViewModel.onLogoutError(this.viewModel, (Throwable) o);
    }
}
