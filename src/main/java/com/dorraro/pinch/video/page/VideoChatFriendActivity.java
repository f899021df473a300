/*
 * Runs a one-to-one friend video call for both outgoing and incoming calls over the shared engine
 * held by RtcEngine4Room. initView sets up the engine, registers this activity as its event
 * handler and on RxBus, and starts local preview in the small container. An outgoing call sends
 * the request and starts a 20-second no-answer timer, and the reply comes back as a
 * "p2p_friend_call_reply" event. An incoming call waits for the answer button, which builds the
 * channel id itself; both paths fetch a channel key, join and shrink the local view. finish() is
 * overridden, so every close goes through doLeaveChannel, where the view model's isConnected flag
 * picks hang-up or cancel.
 */
package com.dorraro.pinch.video.page;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.faceunity.FUManager;
import com.dorraro.pinch.R;
import com.dorraro.pinch.base.BaseActivity;
import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.databinding.ActivityVideoChatFriendBinding;
import com.dorraro.pinch.login_reg.AgoraChannelKeyResult;
import com.dorraro.pinch.login_reg.UserInfoBean;
import com.dorraro.pinch.network.ApiRetrofit;
import com.dorraro.pinch.util.DisplayUtil;
import com.dorraro.pinch.util.ToastUtils;
import com.dorraro.pinch.util.rxbus2.RxBus;
import com.dorraro.pinch.util.rxbus2.Subscribe;
import com.dorraro.pinch.video.openlive.bean.AGEventHandler;
import com.dorraro.pinch.video.openlive.bean.RtcEngine4Room;
import com.dorraro.pinch.video.vm.VideoChatFriendViewModel;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 好友视频聊天
 */
public class VideoChatFriendActivity extends BaseActivity implements View.OnClickListener, AGEventHandler {

    private static final String DEBUG_TAG = "debug_VideoChatFriendActivity";

    ActivityVideoChatFriendBinding mBinding;
    VideoChatFriendViewModel mVideoChatFriendViewModel;
    /**
     * Full-screen surface in containerLarge: it shows the remote stream once connected, or local
     * video after switchLocalToLarge.
     */
    SurfaceView svLarge;
    /**
     * Local preview surface inside containerLocal, which showRemoteVideo shrinks to a thumbnail.
     */
    SurfaceView svSmall;
    /**
     * Read from the intent, defaulting to true (outgoing) when the extra is missing.
     */
    boolean isCallOut;
    /**
     * Starts as the intent's uid, defaulting to 0, and is replaced by the uid from
     * onFirstRemoteVideoDecoded; switchLocalToSmall treats 0 as unknown.
     */
    int mRemoteUid;
    /**
     * Holds the no-answer timer so a call reply can dispose it before it closes the activity.
     */
    Disposable mWaitAnswerDisposable;

    /**
     * vcid is only read when isCallOut is false, where it becomes part of the channel id built on
     * answer.
     */
    public static Intent actIntent(Context context, boolean isCallOut, int remoteUid, int vcid) {
        Intent intent = new Intent(context, VideoChatFriendActivity.class);
        intent.putExtra("video_is_call_out", isCallOut);
        intent.putExtra("video_remote_uid", remoteUid);
        intent.putExtra("video_vcid", vcid);
        return intent;
    }

    /**
     * The reply event carries obj[0] accept flag, obj[1] target user id and obj[2] channel id
     * (obj[3] is read in receiveBaseEvent); a different type at any index throws on the cast.
     */
    private void channelKeySuccess(AgoraChannelKeyResult result, BaseEvent event) {
        boolean accept = (boolean) event.obj[0];
        int targetUserId = (int) event.obj[1];
        String channelId = (String) event.obj[2];
        if (accept) {//对方接受
            // Set before joining so that any later finish() sends hangUp instead of
            // cancelVideoCall.
            mVideoChatFriendViewModel.isConnected = true;
            RtcEngine rtcEngine = RtcEngine4Room.getInstance().getRtcEngine(mContext);
            rtcEngine.joinChannel(result.getResult().getDynamic_key(), channelId, "",
                    UserSession.getInstance().getUserId());
            switchLocalToSmall();
        } else {
            finish();
        }
    }

    //离开频道，清理一些资源
    private void doLeaveChannel() {
        // Once connected the other side gets a hang-up; before that the pending call request is
        // cancelled.
        if (mVideoChatFriendViewModel.isConnected) {
            mVideoChatFriendViewModel.hangUp(true);
        } else {
            //取消video 呼叫
            mVideoChatFriendViewModel.cancelVideoCall();
        }
        // Runs after the view model call on every close, whether or not a channel was joined.
        RtcEngine4Room.getInstance().rtcLeaveChannel();

    }

    private RtcEngine rtcEngine() {
        return RtcEngine4Room.getInstance().getRtcEngine(mContext);
    }

    /**
     * Shrinks containerLocal from full screen to a 108x170 dp thumbnail over 500 ms while shifting
     * it 30 dp down and 12 dp left. At density 3 on a 1080 px wide screen, toWidth is 324 and
     * offsetWidth 756, so at animatedValue 0.5 the width is 1080 - 378 = 702 px.
     */
    private void showRemoteVideo() {
        int toWidth = DisplayUtil.dp2px(this, 108);
        int toHeight = DisplayUtil.dp2px(this, 170);
        float[] screenWH = DisplayUtil.getScreenWH(this);
        float offsetWidth = screenWH[0] - toWidth;
        float offsetHeight = screenWH[1] - toHeight;
        int padding = DisplayUtil.dp2px(this, 2);
        // 2 dp padding leaves a thin border around the thumbnail.
        mBinding.containerLocal.setPadding(padding, padding, padding, padding);
        mBinding.containerLocal.animate()
                .translationY(DisplayUtil.dp2px(mContext, 30))
                .translationX(DisplayUtil.dp2px(mContext, -12));
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(500).addUpdateListener(animation -> {
            float animatedValue = (float) animation.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = mBinding.containerLocal.getLayoutParams();
            layoutParams.width = (int) (screenWH[0] - animatedValue * offsetWidth);
            layoutParams.height = (int) (screenWH[1] - animatedValue * offsetHeight);
            mBinding.containerLocal.setLayoutParams(layoutParams);
        });
        valueAnimator.start();
    }

    //切换本地到大屏幕显示
    private void switchLocalToLarge() {
        // Renders local video into the large surface and hides the small one.
        rtcEngine().setupLocalVideo(
                new VideoCanvas(svLarge, VideoCanvas.RENDER_MODE_HIDDEN, UserSession.getInstance().getUserId()));
        svSmall.setVisibility(View.GONE);
    }

    //切换本地到小屏幕显示
    private void switchLocalToSmall() {
        mBinding.layoutAnswerFrame.setVisibility(View.GONE);
        // With uid 0 no remote canvas is set, since the remote user is not known yet.
        if (mRemoteUid != 0)
            rtcEngine().setupRemoteVideo(
                    new VideoCanvas(svLarge, VideoCanvas.RENDER_MODE_HIDDEN, mRemoteUid));
        // Turns on the local audio stream when the call connects.
        rtcEngine().muteLocalAudioStream(false);
        // Setting the view model again makes data binding re-evaluate the layout now that
        // isConnected has changed.
        mBinding.setVm(mVideoChatFriendViewModel);
        showRemoteVideo();
    }

    //等待对方回复，如果结束，自动关闭
    private void waitForAnswer() {
        // Emits once after 20 seconds on the main thread; bindToLifecycle ends it with the
        // activity, and a reply event disposes it first.
        mWaitAnswerDisposable = Observable.just(0).delay(20, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(integer -> {
                    ToastUtils.showShort(getBaseContext(), "无应答，请稍后再试");
                    finish();
                });
    }

    @Override
    public void finish() {
        // Back press, both buttons, remote offline and every closing RxBus event end here, so
        // leaving the channel happens on each of them.
        doLeaveChannel();
        super.finish();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must come before any call event can arrive; onDestroy unregisters.
        RxBus.getDefault().register(this);
        mVideoChatFriendViewModel = new VideoChatFriendViewModel(this);
        mBinding.setVm(mVideoChatFriendViewModel);
        setDislpayMode(4);
        DisplayUtil.statusBarFullScreenFit(getBaseContext(), mBinding.statusBarP2pRoom, true);
        // The engine is initialised and its pre-processor enabled before any renderer view or
        // canvas uses it.
        RtcEngine4Room.getInstance().init(mContext);
        RtcEngine4Room.getInstance().enablePreProcessor(mContext);
        //添加监听回调
        RtcEngine4Room.getInstance().getEngineEventHandler().addEventHandler(this);
        svLarge = RtcEngine.CreateRendererView(getApplicationContext());
        svSmall = RtcEngine.CreateRendererView(getApplicationContext());
        // Draws the small surface above the large one, which would otherwise cover it.
        svSmall.setZOrderMediaOverlay(true);
        mBinding.containerLarge.addView(svLarge);
        mBinding.containerLocal.addView(svSmall);
        svSmall.setVisibility(View.VISIBLE);
        // First local canvas; onResume sets it again with uid 0 and starts the preview.
        rtcEngine().setupLocalVideo(
                new VideoCanvas(svSmall, VideoCanvas.RENDER_MODE_HIDDEN, UserSession.getInstance().getUserId()));
        isCallOut = getIntent().getBooleanExtra("video_is_call_out", true);
        mRemoteUid = getIntent().getIntExtra("video_remote_uid", 0);
        mBinding.viewSelectEffect.reloadSetting();
        mVideoChatFriendViewModel.targetId = mRemoteUid;
        // Outgoing: the request is sent, the answer frame stays hidden and the timer starts.
        // Incoming: vcid is kept for the channel id and the answer frame is shown.
        if (isCallOut) {//拨出
            mVideoChatFriendViewModel.sendVideoCall(mRemoteUid);
            mBinding.layoutAnswerFrame.setVisibility(View.GONE);
            waitForAnswer();
        } else {
            mVideoChatFriendViewModel.vcid = getIntent().getIntExtra("video_vcid", 0);
            mBinding.layoutAnswerFrame.setVisibility(View.VISIBLE);
        }
        mVideoChatFriendViewModel.loadUserInfo(mRemoteUid);


    }

    @Override
    public void onBackPressedSupport() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // finish() then also runs doLeaveChannel, which calls hangUp or cancelVideoCall
            // depending on isConnected.
            case R.id.layout_cancel_self://对方未接通前，取消
                if (mVideoChatFriendViewModel.isConnected)
                    mVideoChatFriendViewModel.hangUp(true);
                else
                    mVideoChatFriendViewModel.hangUp(true);
                finish();
                break;
            case R.id.layout_hangup://挂断
                // Declines with a false reply; finish() then cancels, since isConnected is still
                // false.
                mVideoChatFriendViewModel.sendVideoCallReply(mRemoteUid, false);
                finish();
                break;
            case R.id.layout_answer://接听
                // Caller uid, own uid and vcid form the channel id: remote 12, self 34 and vcid 5
                // give "vc_channelid_1_12_34_5".
                mVideoChatFriendViewModel.channelId = "vc_channelid_1_" + mRemoteUid
                        + "_" + UserSession.getInstance().getUserId() + "_" + mVideoChatFriendViewModel.vcid;
                mVideoChatFriendViewModel.sendVideoCallReply(mRemoteUid, true);
                // The key request runs on an IO thread and its result on the main thread;
                // bindToLifecycle drops it if the activity goes away first.
                ApiRetrofit.getLoginRegService()
                        .getAgoraChannelKey(UserSession.getInstance().getUserId(),
                                UserSession.getInstance().getAccessToken(),
                                mVideoChatFriendViewModel.channelId)
                        .compose(bindToLifecycle())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                                    RtcEngine rtcEngine = RtcEngine4Room.getInstance().getRtcEngine(mContext);
                                    // Local preview is re-bound to svSmall and restarted before
                                    // joining with the fetched dynamic key.
                                    rtcEngine.setupLocalVideo(new VideoCanvas(svSmall, VideoCanvas.RENDER_MODE_HIDDEN, 0));
                                    RtcEngine4Room.getInstance().startPreview(mContext);
                                    rtcEngine().joinChannel(result.getResult().getDynamic_key(),
                                            mVideoChatFriendViewModel.channelId, "",
                                            UserSession.getInstance().getUserId());
                                    mVideoChatFriendViewModel.isConnected = true;
                                    switchLocalToSmall();
                                },
                                throwable -> {
                                    // On failure only the message is shown; the answer frame stays
                                    // up and isConnected stays false.
                                    ToastUtils.showLong(getBaseContext(), throwable.getMessage());
                                });

                break;
            // Both effect buttons open the same effect panel.
            case R.id.img_face_effect:
            case R.id.img_other_effect:
                mBinding.viewSelectEffect.showOtherEffect();
                break;
        }
    }


    /**
     * Connection interruption and loss are ignored here; only onUserOffline ends the call.
     */
    @Override
    public void onConnectionInterrupted() {
    }

    @Override
    public void onConnectionLost() {
    }

    @Override
    protected void onDestroy() {
        // Tears down the shared engine, the beauty-effect items and the RxBus registration after
        // the activity itself.
        super.onDestroy();
        RtcEngine4Room.getInstance().release();
        FUManager.getInstance(mContext).destroyItems();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        // Engine callbacks may arrive off the UI thread, so work is posted there and skipped while
        // finishing.
        runOnUiThread(()-> {
            if (!isFinishing()) {
                // Only a uid other than the user's own is taken as the remote side.
                if (UserSession.getInstance().getUserId() != uid) {
                    mRemoteUid = uid;
                    if (svSmall == null) {
                        svSmall = RtcEngine.CreateRendererView(getApplicationContext());
                    }
                    rtcEngine().setRemoteVideoStreamType(uid, 0);
                }
            }
        });
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to the foreground re-binds the local canvas to svSmall and restarts preview,
        // then reloads the effect settings.
        RtcEngine4Room.getInstance().getRtcEngine(mContext).setupLocalVideo(new VideoCanvas(svSmall, VideoCanvas.RENDER_MODE_HIDDEN, 0));
        RtcEngine4Room.getInstance().startPreview(mContext);
        mBinding.viewSelectEffect.reloadSetting();
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        // Any remote user leaving, for whatever reason, ends the call.
        finish();
    }


    @Subscribe
    public void receiveBaseEvent(BaseEvent baseEvent) {
        // Routes RxBus events by their msg string; unknown values are ignored.
        switch (baseEvent.msg) {
            case "p2p_friend_chat_cancel"://video被取消
                ToastUtils.showLong(this, "对方已取消呼叫");
                finish();
                break;
            case "p2p_friend_userinfo"://获取用户信息
                UserInfoBean userInfo = (UserInfoBean) baseEvent.data;
                Glide.with(this)
                        .load(userInfo.getIcon())
                        .centerCrop()
                        .dontAnimate()
                        .placeholder(R.mipmap.icon_head_def)
                        .into(mBinding.imgOppositeAvatar);
                mBinding.setUser(userInfo);
                break;
            case "p2p_friend_call_reply"://video被回复
                // Any reply stops the no-answer timer, whatever it says.
                if (mWaitAnswerDisposable != null && !mWaitAnswerDisposable.isDisposed())
                    mWaitAnswerDisposable.dispose();
                // 0 goes on to the key fetch, where channelKeySuccess still checks the accept
                // flag; 1 shows "declined", 2 shows "busy", and any other non-zero value closes
                // without a toast.
                int busy = (int) baseEvent.obj[3];
                if (busy != 0) {
                    // Waits 2 s, shows the toast, then waits 1 s more before finish(), so the
                    // screen closes about 3 s after the reply; these timers are not bound to the
                    // lifecycle.
                    Observable.timer(2, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(aLong -> {
                                if (busy == 2)
                                    ToastUtils.showShort(getApplicationContext(), "对方正忙");
                                else if (busy == 1)
                                    ToastUtils.showShort(getApplicationContext(), "对方已拒绝");
                                Observable
                                        .timer(1, TimeUnit.SECONDS)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(aLong1 -> {
                                            finish();
                                        });
                            });
                } else {
                    // The caller joins the channel id sent in the reply rather than building one.
                    String channelId = (String) baseEvent.obj[2];
                    ApiRetrofit.getLoginRegService()
                            .getAgoraChannelKey(UserSession.getInstance().getUserId(),
                                    UserSession.getInstance().getAccessToken(),
                                    channelId)
                            .compose(bindToLifecycle())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(result -> channelKeySuccess(result, baseEvent),
                                    throwable -> {
                                        ToastUtils.showLong(getBaseContext(), throwable.getMessage());
                                    });
                }
                break;
            case "p2p_friend_hangup":
                ToastUtils.showLong(this, "对方已挂断");
                finish();
                break;
        }
    }

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        // mBinding is created here, and initView and the event handlers all read it.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_video_chat_friend);
    }
}
