/*
 * Supplies one shared, stateless subscribe callback. Each time an Observable built from it is
 * subscribed, it hands the emitter to NotificationViewModel.loadLocalNotifications, which loads
 * and emits.
 */
package com.dorraro.pinch.notificaition;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class NotyLoadSubscriber implements ObservableOnSubscribe {

    private final static NotyLoadSubscriber INSTANCE = new NotyLoadSubscriber();

    private NotyLoadSubscriber() {
    }

    public static ObservableOnSubscribe getInstance(){
        return INSTANCE;
    }

    @Override
    public void subscribe(ObservableEmitter e) throws Exception {
        NotificationViewModel.loadLocalNotifications(e);
    }
}
