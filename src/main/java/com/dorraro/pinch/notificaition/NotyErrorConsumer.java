/*
 * Adapts an RxJava error callback so that a failed local notification load goes to
 * NotificationViewModel.onLocalLoadFailed, together with the view model and item list captured by
 * create.
 */
package com.dorraro.pinch.notificaition;

import io.reactivex.functions.Consumer;

import java.util.List;

final class NotyErrorConsumer implements Consumer {

    private final NotificationViewModel manager;
    private final List items;

    private NotyErrorConsumer(NotificationViewModel manager , List items) {
        this.manager = manager;
        this.items = items;
    }

    public static Consumer create(NotificationViewModel manager , List items){
        return new NotyErrorConsumer(manager , items);
    }

    @Override
    public void accept(Object o) throws Exception {
        // The emitted value is cast to Throwable, so any other type throws ClassCastException
        // here.
        NotificationViewModel.onLocalLoadFailed(this.manager , this.items , (Throwable) o);
    }
}
