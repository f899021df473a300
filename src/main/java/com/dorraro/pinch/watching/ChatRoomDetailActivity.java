/*
 * Hosts a chat room screen. startAction launches it with a room container in the intent extras.
 * initView unpacks that container into a ChatRoomDetailFragment, sets up gift control and a view
 * model, and starts an IM check timer whose failure shows a toast and closes the activity.
 * onDestroy releases the timer, and QQ and Weibo results arriving through onActivityResult and
 * onNewIntent are handed to the shared login singletons.
 */
package com.dorraro.pinch.watching;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.torvinor.im.MutiChatRoomHandler;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.tauth.Tencent;
import com.dorraro.pinch.R;
import com.dorraro.pinch.base.BaseActivity;
import com.dorraro.pinch.gift.GiftInitializer;
import com.dorraro.pinch.image.ActivityStack;
import com.dorraro.pinch.login_reg.otherloginmode.qq.LoginQq;
import com.dorraro.pinch.login_reg.otherloginmode.weibo.LoginWeibo;
import com.dorraro.pinch.util.Json2Proto;
import com.dorraro.pinch.util.ToastUtils;

import impb.Impb;

public class ChatRoomDetailActivity extends BaseActivity{

    ChatRoomDetailViewModel mViewModel;
    public static void startAction(Context context, Json2Proto.PbContainer2<Impb.MsgRoomInfo, Impb.MsgRoomMediaInfo> room){
        // When the top activity in ActivityStack is already this screen, the call is silently
        // ignored, so repeated calls do not stack duplicate chat rooms.
        if(!(ActivityStack.getInstance().getTopActivity() instanceof ChatRoomDetailActivity)) {
            Intent intent = new Intent(context,ChatRoomDetailActivity.class);
            // This key must match the one read in initView, where the Serializable extra is cast
            // back to the same container type.
            intent.putExtra("EXTRA_ROOM",room);
            context.startActivity(intent);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        GiftInitializer.ensureGiftControl(this, 273);
        // Expects the extras put in by startAction; getSerializable below reads the room from
        // them.
        Bundle extras = getIntent().getExtras();
        mViewModel = new ChatRoomDetailViewModel(this);
        loadRootFragment(R.id.container,
                ChatRoomDetailFragment.newInstance((Json2Proto.PbContainer2<Impb.MsgRoomInfo, Impb.MsgRoomMediaInfo>) extras.getSerializable("EXTRA_ROOM")),true,false);
        startCheckImTimer(new MutiChatRoomHandler.IMTimerCallBack() {
            @Override
            public void fail() {
                ToastUtils.showShort(mContext,"网络异常,退出房间");
                // Ends the room as soon as the IM check reports failure.
                finish();
            }
        });
    }

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat_room_detail);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forward the QQ SDK result to the QQ login listener
        if (requestCode == 10103) {
            Tencent.onActivityResultData(requestCode,resultCode, data, LoginQq.getInstance().getMyIUiListener());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with startCheckImTimer in initView, releasing that timer as the activity goes
        // away.
        releaseCheckImTimer();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        WbShareHandler shareHandler = LoginWeibo.getInstance().getShareHandler();
        // The intent is only passed on when LoginWeibo holds a share handler; otherwise nothing is
        // done with it here.
        if (shareHandler != null) {
            shareHandler.doResultIntent(intent, LoginWeibo.getInstance());
        }
    }
}
