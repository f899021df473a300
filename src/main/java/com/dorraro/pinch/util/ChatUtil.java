/*
 * Opens IM screens and runs the IM login. go2Chat opens the message list when peerUid is 0 and a
 * one-to-one chat otherwise. login restarts IMService with the user's uid, token and per-user sync
 * key. It then registers an observer that turns connection states into IMLoginFeedBack results
 * and, on successful auth, opens the user's message storage, while checkNeedLogin starts login
 * only from a disconnected or failed state.
 */
package com.dorraro.pinch.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.torvinor.bauhinia.db.PeerMessageDB;
import com.torvinor.bauhinia.db.PeerMessageHandler;
import com.torvinor.bauhinia.db.SyncKeyHandler;
import com.torvinor.im.IMService;
import com.torvinor.im.IMServiceObserver;
import com.torvinor.im.dao.GreenDaoManager;
import com.dorraro.pinch.app.PinchApplication;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.im.MessageListActivity;
import com.dorraro.pinch.im.PeerMessageActivity;

public class ChatUtil {
    private static String TAG = "ChatUtil";

    /**
     * Callback for login results: the observer in login reports RETRY after each failed connect,
     * and SUCCESS or AUTH_FAIL once before it detaches.
     */
    public interface IMLoginFeedBack {
        enum  Status {
            DEFAULT, // 初始化状态
            SUCCESS, // 成功
            FAIL, // 失败
            AUTH_FAIL,
            RETRY, //再次尝试登陆
        }
        void feedback(Status status);
    }
    private static final String DEBUG_TAG = "debug_ChatUtil";


    /**
     * peerUid 0 means no peer and routes to the list page; the peer and profile arguments are used
     * only for the chat page.
     */
    public static void go2Chat(long currentUid,long peerUid, Context context,String mPeerName,String mPeerHeader,int age,String constellation,int sex) {
        Log.e(DEBUG_TAG, "123,go2Chat:  = "+peerUid);
        if (peerUid == 0) {
            //跳转到列表页面，系统消息页面
            Intent intent = new Intent(context, MessageListActivity.class);
            intent.putExtra("current_uid", currentUid);
            // FLAG_ACTIVITY_NEW_TASK lets the activity start from a non-Activity context such as
            // the application.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            //跳转到聊天页面
            Intent intent = new Intent(context, PeerMessageActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("peer_uid", peerUid);
            intent.putExtra("peer_name", mPeerName);
            intent.putExtra("peer_icon", mPeerHeader);
            intent.putExtra("current_uid", currentUid);
            intent.putExtra("current_icon", UserSession.getInstance().getIconUrl());
            intent.putExtra("age", age);
            intent.putExtra("constellation", constellation);
            intent.putExtra("sex", sex);
            context.startActivity(intent);
        }

    }

    public static  void login(long sender, String token, Context mContext, IMLoginFeedBack feedBack) {

        Log.d(TAG, " login im server");

        // Stopping first means uid, token and sync key are replaced while the service is down, and
        // start() is called only after all of them are set.
        IMService.getInstance().stop();

        IMService.getInstance().setUid(sender);
        IMService.getInstance().setToken(token);
        // The store name is per user: sender 42 gives "42sync_key". It is loaded before its key is
        // handed to IMService, and the handler itself is kept there too.
        SyncKeyHandler handler = new SyncKeyHandler(mContext, sender + "sync_key");
        handler.load();
        IMService.getInstance().setSyncKey(handler.getSyncKey());
        Log.i(TAG, "sync key:" + handler.getSyncKey());
        IMService.getInstance().setSyncKeyHandler(handler);
        IMService.getInstance().start();

        PeerMessageHandler.getInstance().setUID(sender);
        final IMServiceObserver service = new IMServiceObserver() {
            @Override
            public void onConnectState(IMService.ConnectState state) {
                // rt marks whether the state was STATE_CONNECTFAIL, which falls through into the
                // next case; only then is RETRY reported, so CONNECTING and UNCONNECTED report
                // nothing.
                int rt = 0;
                switch (state) {
                    // A plain connection without auth gives no feedback; the result comes with
                    // STATE_AUTH_SUC or STATE_AUTH_FAIL.
                    case STATE_CONNECTED:
                        break;
                    case STATE_CONNECTFAIL:
                        rt = 1;
                    case STATE_CONNECTING:
                    case STATE_UNCONNECTED:
                        if (rt > 0) {
                            if (feedBack != null)
                                feedBack.feedback(IMLoginFeedBack.Status.RETRY);
                        }
                        break;
                    case STATE_AUTH_SUC:
                        PeerMessageDB db = PeerMessageDB.getInstance();
                        // Message storage goes into a private directory named from the session's
                        // user id, while the greenDao database below is opened for sender.
                        db.setDir(mContext.getDir("peer_"+ UserSession.getInstance().getUserId(), Context.MODE_PRIVATE));

                        //初始化greenDao
                        GreenDaoManager.getInstance().initUserMsgDb(sender);


                        if (feedBack != null)
                            feedBack.feedback(IMLoginFeedBack.Status.SUCCESS);
                        // The observer detaches once auth succeeds or fails; on retries it
                        // stays registered and may report again.
                        IMService.getInstance().removeObserver(this);
                        break;
                    case STATE_AUTH_FAIL:
                        if (feedBack != null)
                            feedBack.feedback(IMLoginFeedBack.Status.AUTH_FAIL);
                        IMService.getInstance().removeObserver(this);
                }
            }
        };
        IMService.getInstance().addObserver(service);
        // Each login call adds both observers again; IMService ignores an observer it already has.
        IMService.getInstance().addObserver(PinchApplication.instance.imServiceObserver);
    }

    /**
     * Synchronized on the class, so concurrent callers run the state check and login one at a
     * time. Returns true only when it started a login from STATE_UNCONNECTED or STATE_AUTH_FAIL;
     * any other state, connecting included, returns false.
     */
    public synchronized static  boolean checkNeedLogin(long sender, String token, Context mContext, IMLoginFeedBack feedBack) {

        if (IMService.getInstance().getConnectState() == IMService.ConnectState.STATE_UNCONNECTED ||
                IMService.getInstance().getConnectState() == IMService.ConnectState.STATE_AUTH_FAIL) {
            Log.d(TAG,"do start logined ");
            login(sender, token, mContext, feedBack);
            return true;
        }
        Log.d(TAG,"already logined no need try ");
        return false;
    }

}
