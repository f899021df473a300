/*
 * Entry screen for screen sharing. If a share is already active, it only opens
 * RecordSettingActivity. Otherwise it shows the session user's nickname and ID and passes both
 * buttons to ScreenSharePresenter. Outcomes arrive as RxBus BaseEvents in receiveBaseEvent, which
 * then does one of three things: logs into IM and starts Getui push before moving on, joins an
 * Agora channel with live screen capture, or starts a Tencent RTMP push. The RxBus registration
 * made in initView is undone in onDestroy.
 */
package com.dorraro.pinch.screenshare;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.igexin.sdk.PushManager;
import com.dorraro.pinch.R;
import com.dorraro.pinch.TransitionActivity;
import com.dorraro.pinch.app.PinchApplication;
import com.dorraro.pinch.base.BaseActivity;
import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.databinding.ActivityCheckRecordBinding;
import com.dorraro.pinch.image.ActivityStack;
import com.dorraro.pinch.login_reg.AgoraChannelKeyResult;
import com.dorraro.pinch.service.GetuiPushIntentService;
import com.dorraro.pinch.service.GetuiPushService;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.util.ChatUtil;
import com.dorraro.pinch.util.ToastUtils;
import com.dorraro.pinch.util.rxbus2.Subscribe;

import io.agora.rtc.RtcEngine;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Function:屏幕分享,录屏检查Activity
 *
 */
public class CheckRecordActivity extends BaseActivity implements View.OnClickListener {
    private ActivityCheckRecordBinding binding;
    private ScreenSharePresenter presenter;

    @Override
    public void setContentView(Bundle savedInstanceState) {
        // When ScreenShareManager reports an active share, no layout is inflated and no presenter
        // is created; the user goes straight to the recording settings screen.
        if (ScreenShareManager.getInstance().isSharing()) {
            Intent intent = new Intent(this, RecordSettingActivity.class);
            startActivity(intent);
        } else {
            binding = DataBindingUtil.setContentView(this, R.layout.activity_check_record);
            presenter = new ScreenSharePresenter(this);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        registRxBus(true, this);

        binding.tvStartRecordScreen.setOnClickListener(this);
        binding.tvToggleAccount.setOnClickListener(this);
        binding.tvUsername.setText(UserSession.getInstance().getNickname());
        binding.tvUid.setText("ID:" + UserSession.getInstance().getUserId());
    }

    @Override
    public void onBackPressedSupport() {
        // Asks ActivityStack to finish all tracked activities before the default back handling
        // runs.
        ActivityStack.getInstance().finishAll();
        super.onBackPressedSupport();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_toggle_account:
                presenter.toggleAccount();
                break;
            case R.id.tv_start_record_screen:
                presenter.startRecordScreen();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        registRxBus(false, this);
    }

    @Subscribe
    public void receiveBaseEvent(BaseEvent baseEvent) {
        switch (baseEvent.msg) {
            case "screen_share_toggle":
                //获取信息成功
                startScreenShare();
                break;
            case "screen_share_error":
                // 获取信息失败
                if ("screen_share_toggle".equals((String) baseEvent.data)) {
                    ToastUtils.showShort(getApplicationContext(), "获取信息失败");
                }
                break;
            case "screen_share_agora_info":
                //屏幕分享,获取到声网账号信息
                AgoraChannelKeyResult.ChannelKey channelKey = (AgoraChannelKeyResult.ChannelKey) baseEvent.data;
                startAgoraChannel(channelKey.getDynamic_key(), channelKey.getChaanel_id());
                break;
            case "screen_share_tencent_info":
                //屏幕分享,获取到腾讯推流地址
                startTencentPush((String) baseEvent.data);
                break;
            default:
                break;
        }
    }

    /**
     * 登录IM、初始化推送后跳转并关闭当前页面
     */
    private void startScreenShare() {
        // Order: register the app observer, then log into IM with the session's user id and token
        // (the result goes to LoginFeedbackHolder, which ignores it), then start Getui and its
        // intent service, then open TransitionActivity and finish this screen.
        PinchApplication.instance.addObserver();
        ChatUtil.login(UserSession.getInstance().getUserId(), UserSession.getInstance().getAccessToken(), CheckRecordActivity.this, LoginFeedbackHolder.getInstance());
        //初始化个推
        PushManager.getInstance().initialize(this, GetuiPushService.class);
        PushManager.getInstance().registerPushIntentService(this, GetuiPushIntentService.class);
        //跳转
        TransitionActivity.start(CheckRecordActivity.this, 18);
        finish();
    }

    private void startTencentPush(String pushUrl) {
        // initPusher has to come first, because startPush does nothing while no TXLivePusher
        // exists.
        ScreenPushManager.getInstance().initPusher(this);
        ScreenPushManager.getInstance().startPush(pushUrl);
    }

    private void startAgoraChannel(String token, String channelName) {
        // The listener is set before capture starts so that capture start or failure reaches
        // RecordPermissionCallback, which then requests RECORD_AUDIO or tears the share down.
        ScreenShareManager.getInstance().setListener(new RecordPermissionCallback(this));
        //启动录屏
        ScreenShareManager.getInstance().startCapture(this);
        // The engine must exist before startSharing, which calls muteLocalAudioStream on it;
        // applyScreenSize follows startCapture because the frame source it resizes is created
        // there.
        ScreenShareManager.getInstance().initEngine(new RemoteUserOfflineHandler());
        ScreenShareManager.getInstance().applyScreenSize(this, false);
        ScreenShareManager.getInstance().startSharing();
        RtcEngine rtcEngine = ScreenShareManager.getInstance().getRtcEngine();
        // Joins with the negated user id as uid, e.g. user 1234 joins as -1234, and with an empty
        // optional-info string.
        rtcEngine.joinChannel(token, channelName, "", -UserSession.getInstance().getUserId());
        // Subscribed after startSharing unmuted local audio, so on an io thread it mutes remote
        // video, remote audio and local audio again and disables audio.
        Observable.just(1).subscribeOn(Schedulers.io()).subscribe(MuteAllConsumer.create(rtcEngine));

    }
}
