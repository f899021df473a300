/*
 * Warns the user when the IM connection drops and closes the host activity if it has not
 * recovered. On STATE_UNCONNECTED it shows a toast and schedules a check 12 seconds later on the
 * main thread, and each such event schedules its own check.
 */
package com.dorraro.pinch.watching;

import com.torvinor.im.IMService;
import com.torvinor.im.IMServiceObserver;
import com.dorraro.pinch.util.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

class ChatRoomConnectStateObserver implements IMServiceObserver {
    final ChatRoomDetailFragment fragment;


    ChatRoomConnectStateObserver(ChatRoomDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConnectState(IMService.ConnectState state) {
        switch (state) {
            case STATE_UNCONNECTED:
                ToastUtils.showShort(this.fragment.hostActivity(), "网络连接异常，重新连接中 ... ");
                // Leave the room if the connection is still not authenticated after the grace period
                Observable.timer(12L, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(l -> {
                            // Reads the live state when the timer fires, not the state passed in,
                            // so a reconnect that reaches STATE_AUTH_SUC within the 12 seconds
                            // keeps the room open.
                            if (IMService.getInstance().getConnectState() != IMService.ConnectState.STATE_AUTH_SUC) {
                                ToastUtils.showShort(this.fragment.hostActivity(), "网络异常,退出房间");
                                this.fragment.hostActivity().finish();
                            }
                        });
                break;
            // Every other state, including STATE_AUTH_SUC, is ignored here.
            default:
                break;
        }
    }
}
