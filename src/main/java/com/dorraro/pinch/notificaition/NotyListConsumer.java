/*
 * Adapts an RxJava success callback so that a loaded notification list goes to
 * NotificationViewModel.onLocalLoaded, together with the view model and item list captured by
 * create.
 */
package com.dorraro.pinch.notificaition;

import io.reactivex.functions.Consumer;

import java.util.List;

final class NotyListConsumer implements Consumer {

    private final NotificationViewModel manager;
    private final List items;

    private NotyListConsumer(NotificationViewModel manager , List items) {
        this.manager = manager;
        this.items = items;
    }

    public static Consumer create(NotificationViewModel manager , List items){
        return new NotyListConsumer(manager , items);
    }

    @Override
    public void accept(Object o) throws Exception {
        // The emitted value is cast to List, so any other type throws ClassCastException here.
        NotificationViewModel.onLocalLoaded(this.manager , this.items , (List) o);
    }
}
