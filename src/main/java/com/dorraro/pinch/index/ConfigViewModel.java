/*
 * Requests the full config from the P2P service, running the call on an IO thread and delivering
 * results on the Android main thread. Success goes to the shared config consumer and errors go to
 * the shared error consumer.
 */
package com.dorraro.pinch.index;

import android.content.Context;

import com.dorraro.pinch.base.BaseViewModel;
import com.dorraro.pinch.network.ApiRetrofit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ConfigViewModel extends BaseViewModel {
    public ConfigViewModel(Context context) {
        super(context);
    }

    public void fetchConfigAll() {
        ApiRetrofit.getP2pService().getConfigAll()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ConfigAllConsumer.getInstance(), ErrorConsumer.getInstance());
    }
}
