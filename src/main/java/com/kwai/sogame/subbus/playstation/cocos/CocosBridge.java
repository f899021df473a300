/*
 * Connects a native game engine to the app. Two native methods send start-up data and commands
 * into the engine, while static methods take events from it. notifyApp turns events named
 * "Network.<type>.<sub>.<room>" into a protobuf game message, and maps a fixed set of other event
 * names to RxBus events that carry the payload as UTF-8 text. v and w only log the payload.
 */
package com.kwai.sogame.subbus.playstation.cocos;

import android.util.Log;

import com.google.protobuf.ByteString;
import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.util.rxbus2.RxBus;
import com.dorraro.pinch.view.datepicker.Utils.TextUtil;

import gamepb.Game;

import java.io.UnsupportedEncodingException;

public class CocosBridge {
    public static final String TAG = "CocosBridge";

    // Initialize the cocos engine
    public static native void initCocos(byte[] dataStr);
    // Pass an asynchronous notification to the cocos engine
    public static native void notifyCocos(String command, byte[] data);

    /**
     * Logs the payload decoded as UTF-8 at verbose level; eventID is not used.
     */
    public static void v(String eventID, byte[] data) {
        try {
            Log.v(TAG, new String(data, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public static void w(String eventID, byte[] data) {
        try {
            Log.w(TAG, new String(data, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
        }
    }

    // Accept the asynchronous event pushed by cocos engine
    public static final void notifyApp(String eventID, byte[] data) {
        Log.d("US_CocosBridge", "notifyApp cmd=" + eventID);
        if (!TextUtil.isEmpty(eventID) && eventID.startsWith("Network.")) {
            String[] strArr = eventID.split("\\.");
            // Only names with exactly four dot-separated parts are handled; other part counts are
            // dropped without notice. For example, "Network.chat.text.42" gives type "chat", an
            // unused sub-type "text" and game id 42. A room part that is not numeric makes
            // Long.parseLong throw, and nothing here catches it.
            if (strArr.length == 4) {
                String type = strArr[1];
                String sub_type = strArr[2];
                String room_id = strArr[3];

                Game.MsgGameDetail.Builder builder = Game.MsgGameDetail.newBuilder();
                builder.setGameId(Long.parseLong(room_id));
                builder.setMsgType(type);
                // The payload is stored twice, as a decoded string and as a copy of the raw bytes.
                try {
                    String data1 = new String(data, "UTF-8");
                    builder.setPayload(data1);
                    builder.setMsgData(ByteString.copyFrom(data));
                } catch (UnsupportedEncodingException e) {
                }

                // This is posted even if decoding failed, in which case the payload fields stay
                // unset.
                RxBus.getDefault().post(new BaseEvent<>("GAME_NOTI_GAME_NET_DATA", builder.build()));
            }
        }else {
            try {
                // Names not listed here post nothing, and "Ready" is accepted but ignored.
                switch (eventID) {
                    case "SetCloseImage":
                        RxBus.getDefault().post(new BaseEvent<>("GAME_CLOSE_IMAGE", new String(data, "UTF-8")));
                        break;
                    case "Ready":
                        break;
                    case "PlayEffect":
                        RxBus.getDefault().post(new BaseEvent<>("GAME_PALY_EFFECT", new String(data, "UTF-8")));
                        break;
                    case "StopAllEffect":
                        Log.d("US_CocosBridge", "StopAllEffect data=" + new String(data, "UTF-8"));
                        break;
                    case "LinkMic":
                        RxBus.getDefault().post(new BaseEvent<>("GAME_MIC_CHANGE", new String(data, "UTF-8")));
                        break;
                    case "WillClose":
                        RxBus.getDefault().post(new BaseEvent<>("GAME_WILL_CLOSE", new String(data, "UTF-8")));
                        break;
                    // This posts two events with the same text, while LoadingInfoReq posts only
                    // the second one.
                    case "UserInfoRequest":
                        RxBus.getDefault().post(new BaseEvent<>("GAME_REQ_UINFO", new String(data, "UTF-8")));
                        RxBus.getDefault().post(new BaseEvent<>("GAME_REQ_2UINFO", new String(data, "UTF-8")));
                        break;
                    case "LoadingInfoReq":
                        RxBus.getDefault().post(new BaseEvent<>("GAME_REQ_2UINFO", new String(data, "UTF-8")));
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
