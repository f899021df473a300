/*
 * Receives callbacks from the Getui push SDK, and most of them only log. The main path is
 * onReceiveMessageData. On an IO thread it Base64-decodes the pushed payload and parses it as an
 * Impb.Message protobuf. Before parsing, ChatUtil.checkNeedLogin may take over and parse only when
 * its login callback reports success. The parsed message is handled on the main thread and routed
 * by message type: it can open the friend list, a video call, or the main screen, or clear
 * notifications.
 */
package com.dorraro.pinch.service;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.util.Log;

import com.google.protobuf.InvalidProtocolBufferException;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.base.MainActivity;
import com.dorraro.pinch.friend.FriendListActivity;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.util.ChatUtil;
import com.dorraro.pinch.util.L;
import com.dorraro.pinch.util.rxbus2.RxBus;
import com.dorraro.pinch.video.page.VideoChatFriendActivity;

import impb.Impb;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class GetuiPushIntentService extends GTIntentService {

    private static final String DEBUG_TAG = "debug_PushIntentService";

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        L.e(DEBUG_TAG, "onReceiveServicePid : pid = " + pid);
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        L.e(DEBUG_TAG,"40,onReceiveClientId: clientId = " + clientid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {

        L.e(DEBUG_TAG,"40,onReceiveMessageData: context = " + context);

        // Held as a final local so the emitter lambda below can use it.
        final byte[] payload = msg.getPayload();

        // The source emits at most one parsed message followed by completion, or a single error.
        Observable.create(emitter -> {
            if (payload != null) {
                // The callback used when a login is needed. SUCCESS runs the same decode-and-parse
                // as the direct path below, and FAIL ends the stream with a bare Throwable.
                ChatUtil.IMLoginFeedBack imLoginFeedBack = status -> {
                    switch (status) {
                        case SUCCESS: {
                            byte[] bytes = Base64.decode(payload, Base64.DEFAULT);
                            try {
                                Impb.Message message = Impb.Message.parseFrom(bytes);
                                Log.d("GTIntentService", message.toString());
                                emitter.onNext(message);
                                emitter.onComplete();
                            } catch (InvalidProtocolBufferException e) {
                                emitter.onError(e);
                            }
                            break;
                        }
                        case FAIL: {
                            emitter.onError(new Throwable());
                            break;
                        }
                    }
                };
                // A true result means the callback will emit later, so this path returns without
                // emitting. A false result means no login is pending and the payload is parsed at
                // once.
                boolean b = ChatUtil.checkNeedLogin(UserSession.getInstance().getUserId(), UserSession.getInstance().getAccessToken(), context, imLoginFeedBack);
                if (b) {
                    return;
                }
                // Invalid Base64 makes Base64.decode throw IllegalArgumentException. Inside
                // Observable.create that is routed to onError, the same as a protobuf parse
                // failure.
                byte[] bytes = Base64.decode(payload, Base64.DEFAULT);
                try {
                    Impb.Message message = Impb.Message.parseFrom(bytes);
                    Log.d("GTIntentService", message.toString());
                    emitter.onNext(message);
                    emitter.onComplete();
                } catch (InvalidProtocolBufferException e) {
                    emitter.onError(e);
                }
            } else {
                // A push with no payload becomes an error, which the error consumer below only
                // logs.
                emitter.onError(new Throwable());
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object result) throws Exception {
                        Impb.Message message = (Impb.Message) result;
                        L.e(DEBUG_TAG,"87,onReceiveMessageData: type = " + message.getMsgType());
                        switch (message.getMsgType()) {
                            case MSG_FRIEND: {
                                FriendListActivity.start(getApplicationContext());
                                break;
                            }
                            case MSG_ROOM_INVITE_MEMBER: {
                                Impb.MsgRoomInvite payload = message.getPayload().unpack(Impb.MsgRoomInvite.class);
                                break;
                            }
                            // Opens the video call screen for the sender and call id. The sender
                            // is narrowed with an int cast for actIntent. FLAG_ACTIVITY_NEW_TASK
                            // is needed because the activity is started from a service context.
                            case MSG_VIDEOCALL: {
                                Impb.MsgVideoCall payload = message.getPayload().unpack(Impb.MsgVideoCall.class);
                                Intent intent = VideoChatFriendActivity.actIntent(context, false, (int) payload.getSender(), payload.getVcid());
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                break;
                            }
                            case MSG_VIDEOCALL_CANCEL: {
                                ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
                                break;
                            }
                            case MSG_SYNC_IM_NOTIFY: {
                                MainActivity.startAction(context);
                                break;
                            }
                            case MSG_SYSTEM_NOTIFY: {
                                Impb.MsgSystemNotify messageSystem = message.getPayload().unpack(Impb.MsgSystemNotify.class);
                                // Only notify types 1 and 3 open the main screen and post
                                // "HOME_MSG_SELECTED" on the RxBus; other types are dropped.
                                if (messageSystem.getNotiType() == 1 || messageSystem.getNotiType() == 3) {
                                    MainActivity.startAction(context);
                                    RxBus.getDefault().post(new BaseEvent<>("HOME_MSG_SELECTED"));
                                }
                                break;
                            }
                            // Message types without a case are ignored.
                            default: {
                                return;
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Supplying an error consumer keeps RxJava from sending failures to its global
                    // error handler. The throwable itself is not logged.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.e(DEBUG_TAG,"119,onReceiveMessageData: error = ");
                    }
                });
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        L.e(DEBUG_TAG,"45,onReceiveOnlineState: online = " + online);
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        L.e(DEBUG_TAG,"50,onReceiveCommandResult:  = " + cmdMessage.getAppid());
    }
}
