/*
 * Runs a one-to-one random video match screen. It shows a matching animation and asks
 * MatchStrangerViewModel to find a partner. When the "match_stranger_match_success" RxBus event
 * arrives, it fetches a channel key, joins the RTC channel and shows a connecting overlay; after a
 * wait it shrinks the local preview into a corner and shows the remote video full size. Most state
 * changes come from string-keyed BaseEvent messages and from engine callbacks, which are re-posted
 * to the UI thread. Leaving or skipping a call goes through doCancel or reMatch. These read the
 * shared flags currentInRtcChannel, remoteVisible and shouldConfirmFinish to decide which teardown
 * steps to run and whether back asks for confirmation.
 */
package com.dorraro.pinch.video.page;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.torvinor.im.GiftMsgHandler;
import com.torvinor.im.IMService;
import com.torvinor.im.VideoHangUpHandler;
import com.faceunity.FUManager;
import com.dorraro.pinch.R;
import com.dorraro.pinch.anim.AnimUtil;
import com.dorraro.pinch.base.BaseActivity;
import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.user.ActivityTracker;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.databinding.ActivityP2pRoomBinding;
import com.dorraro.pinch.databinding.LayoutP2pMatchSuccessBinding;
import com.dorraro.pinch.gift.GiftCache;
import com.dorraro.pinch.gift.GiftInitializer;
import com.dorraro.pinch.gift.GiftManager;
import com.dorraro.pinch.gift.GiftPanelManager;
import com.dorraro.pinch.gift.GiftPopupHider;
import com.dorraro.pinch.gift.bean.GiftBean;
import com.dorraro.pinch.login_reg.AgoraChannelKeyResult;
import com.dorraro.pinch.login_reg.UserInfoBean;
import com.dorraro.pinch.login_reg.UserRelationShipModel;
import com.dorraro.pinch.network.ApiRetrofit;
import com.dorraro.pinch.userhome.UserCentralActivity;
import com.dorraro.pinch.util.DisplayUtil;
import com.dorraro.pinch.util.ToastUtils;
import com.dorraro.pinch.util.rxbus2.RxBus;
import com.dorraro.pinch.util.rxbus2.Subscribe;
import com.dorraro.pinch.video.openlive.bean.AGEventHandler;
import com.dorraro.pinch.video.openlive.bean.RtcEngine4Room;
import com.dorraro.pinch.video.view.SlideTouch;
import com.dorraro.pinch.video.vm.HomeCameraViewModel;
import com.dorraro.pinch.video.vm.MatchStrangerViewModel;
import com.dorraro.pinch.video.vm.VideoFriendViewModel;
import com.dorraro.pinch.window.dialog.BaseDialog;
import com.dorraro.pinch.window.dialog.CommonHintDialog;
import com.dorraro.pinch.window.dialog.TargetFilterDialog;
import com.dorraro.pinch.window.dialog.ComplainReportDialog;

import impb.Impb;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Random;
import java.util.concurrent.TimeUnit;

public class P2pRoomFuActivity extends BaseActivity implements
        View.OnClickListener, ViewStub.OnInflateListener, GiftMsgHandler,
        VideoHangUpHandler, AGEventHandler {

    private static final String TAG = "debug_p2pvideo";
    MatchStrangerViewModel mMatchStrangerViewModel;
    VideoFriendViewModel mVideoFriendViewModel;
    TargetFilterDialog mTargetFilterDialog;
    LayoutP2pMatchSuccessBinding mStubMatchBinding;
    ActivityP2pRoomBinding mBinding;
    HomeCameraViewModel mCameraVM;
    SlideTouch mSlideTouch;
    /**
     * Written by both onAgoraJoinSuccess and onRemoteDecoded. It is used for the remote
     * VideoCanvas and as the reported id when the complaint dialog is first built.
     */
    int mRemoteUid;
    /**
     * Set in joinMatchedChannel. doCancel uses it to choose between tearing down a call and only
     * cancelling the search.
     */
    boolean currentInRtcChannel;
    Disposable mAddFriendTipsDisposable;
    private ObjectAnimator mCircleProgressAnimator;
    Disposable mConnectingDisposable;
    /**
     * True once a remote canvas has been set up, and reset by startMatch. While true, doCancel and
     * reMatch first restore the full-screen local preview and mute remote streams.
     */
    boolean remoteVisible;
    /**
     * svLarge receives the remote stream in onRemoteDecoded and onAgoraJoinSuccess. svSmall holds
     * the local preview bound in onStart.
     */
    SurfaceView svLarge;
    SurfaceView svSmall;
    boolean animIsCancel;
    CommonHintDialog cancelDialog;
    /**
     * True from startMatch until doCancel. While true, the back key opens the exit prompt instead
     * of finishing.
     */
    boolean shouldConfirmFinish;
    private ComplainReportDialog mComplainReportDialog;
    /**
     * The 60-second matching timeout. startMatch replaces it, and waitForConnect cancels it once a
     * partner is found.
     */
    Disposable matchingTimeoutDisposable;
    /**
     * Subscription to the delay in waitForConnect, captured in onSubscribe. doCancel and reMatch
     * dispose it so the shrink step never runs for a call that was already left.
     */
    private Disposable mMatchDisposable;
    private UserInfoBean mOppositeInfo;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_p2p_room);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registration makes receiveBaseEvent receive bus events; onDestroy unregisters this
        // activity again.
        RxBus.getDefault().register(this);
        mMatchStrangerViewModel = new MatchStrangerViewModel(mContext);
        mVideoFriendViewModel = new VideoFriendViewModel(mContext);
        mCameraVM = new HomeCameraViewModel(mContext);
        mBinding.setVm(mMatchStrangerViewModel);
        mBinding.setFriendVm(mVideoFriendViewModel);
        mBinding.setCameraVm(mCameraVM);
        mCameraVM.getUserInfo();
        mCameraVM.getEnergy();
        setDislpayMode(4);

        DisplayUtil.statusBarFullScreenFit(getBaseContext(), mBinding.statusBarP2pRoom, true);

        FUManager.getInstance(mContext);
        RtcEngine4Room.getInstance().init(mContext);
        RtcEngine4Room.getInstance().enablePreProcessor(mContext);
        // The handler is removed in onDestroy before the engine is released, so callbacks stop
        // reaching a destroyed activity.
        RtcEngine4Room.getInstance().getEngineEventHandler().addEventHandler(this);

        svLarge = RtcEngine.CreateRendererView(getApplicationContext());
        svSmall = RtcEngine.CreateRendererView(getApplicationContext());
        // Both views are SurfaceViews. Putting the small one on the media overlay layer keeps the
        // local preview drawn above the large remote surface.
        svSmall.setZOrderMediaOverlay(true);

        mBinding.containerLarge.addView(svLarge);
        mBinding.containerLocal.addView(svSmall);

        initLottieAnim();
        initTargetFilterDialog();
        mBinding.viewSelectEffect.setOnDismissListener(SelectEffectDismissListener.get());

        // Touches on layoutClickable feed SlideTouch, which gets a rematch listener. The layer
        // stays hidden until the connecting delay in waitForConnect ends, so swipes only act
        // during a live call.
        mSlideTouch = new SlideTouch(
                getBaseContext(),
                mBinding,
                SlideRematchListener.create(this));
        mBinding.layoutClickable.setOnTouchListener(mSlideTouch);
        mBinding.layoutClickable.setVisibility(View.GONE);
        // Hang-up and gift messages from the IM service come back through onVideoHangUp and
        // handleGiftMessage; both handlers are cleared to null in onDestroy.
        IMService.getInstance().setVideoHangUpHandler(this);
        IMService.getInstance().setGiftMsgHandler(this);

        // Inflating here relies on initLottieAnim having already set the inflate listener. Without
        // it onInflate would not run, and mStubMatchBinding, which many later steps dereference,
        // would stay null.
        mBinding.viewstubMatchSuccess.getViewStub().inflate();
        Random random = new Random(System.currentTimeMillis());
        // nextInt(3) yields 0, 1 or 2, so the tips array must hold at least three entries.
        mBinding.textMatchingCenter.setText(getResources()
                .getStringArray(R.array.string_array_matching_tips)[random.nextInt(3)]);

        mBinding.layoutTab.iconFacetime.setSelected(true);

        mBinding.layoutTab.iconMain.setOnClickListener(this);
        mBinding.layoutTab.iconMsg.setOnClickListener(this);
        mBinding.layoutTab.iconFacetime.setOnClickListener(this);
        mBinding.ivCancel.setOnClickListener(this);
        mBinding.imgQuit.setOnClickListener(this);
        mBinding.imgOtherEffect.setOnClickListener(this);
        mBinding.layoutComplainReport.setOnClickListener(this);
        findViewById(R.id.ll_toucenter).setOnClickListener(this);

        mBinding.viewSelectEffect.reloadSetting();
    }

    /**
     * Starts the room only when the tracked current activity is not already this one, so repeated
     * calls do not stack rooms. The cast means the caller must pass an Activity.
     */
    public static void actIntent(Context context) {
        if (ActivityTracker.getInstance().getCurrent() == null || !(ActivityTracker.getInstance().getCurrent() instanceof P2pRoomFuActivity)) {
            context.startActivity(new Intent(context, P2pRoomFuActivity.class));
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    private void initLottieAnim() {
        mBinding.loadingView.setImageAssetsFolder("images/");
        mBinding.loadingView.loop(true);
        mBinding.loadingView.enableMergePathsForKitKatAndAbove(true);
        mBinding.viewstubMatchSuccess.setOnInflateListener(this);
    }

    /**
     * Builds the filter dialog once, at position 0; the "home_target_filter_click" event shows it
     * only when it is not already showing.
     */
    private void initTargetFilterDialog() {
        if (mTargetFilterDialog == null) {
            TargetFilterDialog.Builder builder = new TargetFilterDialog.Builder();
            builder.setContext(mContext);
            builder.setPosition(0);
            builder.setListener(TargetFilterChangedListener.create(this));
            mTargetFilterDialog = builder.build();
        }
    }

    /**
     * Builds a new prompt on each call and keeps the latest in cancelDialog, so joinMatchedChannel
     * can close it if a match lands while it is open. Only the left button acts, by running
     * doCancel.
     */
    private void showCancelDialog() {
        CommonHintDialog.CommonHintDialogBuilder builder = new CommonHintDialog.CommonHintDialogBuilder();
        builder.setContext(this);
        builder.setTitle("");
        builder.setContent(getString(R.string.whether_exit_video_chat));
        builder.setLeftText(getString(R.string.exit_app));
        builder.setRightText(getString(R.string.talk_more));
        cancelDialog = builder.build();
        cancelDialog.setListener(new BaseDialog.ButtonListener() {
            @Override
            public void leftClick() {
                doCancel();
            }

            @Override
            public void midClick() {

            }

            @Override
            public void rightClick(String editStr) {

            }
        });
        cancelDialog.show();
    }

    /**
     * Clearing the flag first means the next back press finishes the activity instead of prompting
     * again.
     */
    void doCancel() {
        shouldConfirmFinish = false;
        if (mStubMatchBinding != null && mStubMatchBinding.layoutMatched != null) {
            mStubMatchBinding.layoutMatched.setVisibility(View.GONE);
        }
        mBinding.makeupView.setVisibility(View.VISIBLE);
        mBinding.layoutClickable.setVisibility(View.GONE);
        mBinding.bgMatching.setVisibility(View.GONE);
        // In a channel, the call state is torn down: pending delays and the progress animation are
        // stopped, the friend UI is reset, and the channel is left. Otherwise only the search
        // animation and the match request are cancelled.
        if (currentInRtcChannel) {
            GiftPanelManager.getInstance().dismiss();
            if (mMatchDisposable != null) {
                mMatchDisposable.dispose();
            }
            if (mCircleProgressAnimator != null && mCircleProgressAnimator.isRunning()) {
                mCircleProgressAnimator.cancel();
            }
            if (mConnectingDisposable != null
                    && !mConnectingDisposable.isDisposed()) {
                mConnectingDisposable.dispose();
            }
            mBinding.textMatchingCenter.setVisibility(View.GONE);
            mBinding.textMatchingBottom.setAlpha(0f);
            resetFriendUi();

            if (remoteVisible) {
                // The argument reports whether the matched overlay is hidden. Since layoutMatched
                // was hidden at the top of this method, it is true here whenever the stub is
                // bound.
                mMatchStrangerViewModel
                        .hangUp(mStubMatchBinding.layoutMatched
                                .getVisibility() == View.GONE);
                switchLocalToLarge();
            }
            if (mMatchStrangerViewModel.isMatching()) {
                mMatchStrangerViewModel.cancelMatch();
            }
            RtcEngine4Room.getInstance().rtcLeaveChannel();
        } else {
            mBinding.loadingView.cancelAnimation();
            mBinding.loadingView.setVisibility(View.GONE);
            mMatchStrangerViewModel.cancelMatch();
        }
    }

    /**
     * Returns the add-friend area to its first state for the next partner. Dropping the complaint
     * dialog matters because that dialog fixes its reported uid when built, so the next report
     * targets the current mRemoteUid.
     */
    private void resetFriendUi() {
        mBinding.layoutAcceptAddFriend.setVisibility(View.GONE);
        mBinding.layoutBecomeFriend.setVisibility(View.GONE);
        mBinding.layoutAddFriend.setVisibility(View.VISIBLE);
        mBinding.imgApplied.setVisibility(View.GONE);
        mBinding.layoutAddFriendInside.setBackground(getResources().getDrawable(R.drawable.icon_add_friend_with_text));
        mBinding.layoutComplainReport.setVisibility(View.VISIBLE);
        mComplainReportDialog = null;
        if (mAddFriendTipsDisposable != null && !mAddFriendTipsDisposable.isDisposed()) {
            mAddFriendTipsDisposable.dispose();
            mAddFriendTipsDisposable = null;
        }
    }

    /**
     * Reverses showRemoteVideo: the container goes back to full screen with no border padding and
     * no offset.
     */
    private void resetLocalVideo() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mBinding.containerLocal.getLayoutParams();
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        mBinding.containerLocal.setLayoutParams(layoutParams);
        mBinding.containerLocal.setPadding(0, 0, 0, 0);
        mBinding.containerLocal.animate().translationX(0f).translationY(0f);
    }

    /**
     * The dialog is cached until resetFriendUi clears it, so repeated taps in one call reuse the
     * same reported id.
     */
    private void showComplainReportDialong() {
        if (mComplainReportDialog == null) {
            ComplainReportDialog.ComplainReportBuilder builder = new ComplainReportDialog.ComplainReportBuilder();
            builder.setContext(this);
            builder.setReportedId(mRemoteUid);
            mComplainReportDialog = builder.newComplainReportDialog();
        }
        mComplainReportDialog.show();
    }

    /**
     * Puts the screen into the searching state: the matching background is shown at full opacity
     * and zero offset, and the looping loading animation plays. It then asks the view model to
     * start matching and clears remoteVisible.
     */
    private void startMatch() {
        shouldConfirmFinish = true;
        if (mStubMatchBinding != null && mStubMatchBinding.layoutMatched != null) {
            mStubMatchBinding.layoutMatched.setVisibility(View.GONE);
        }
        mBinding.makeupView.setVisibility(View.GONE);
        mBinding.layoutClickable.setVisibility(View.GONE);
        mBinding.bgMatching.setVisibility(View.VISIBLE);
        mBinding.bgMatching.setTranslationY(0);
        mBinding.bgMatching.setAlpha(1f);
        mBinding.loadingView.setVisibility(View.VISIBLE);
        mBinding.loadingView.playAnimation();
        mMatchStrangerViewModel.startMatch();
        remoteVisible = false;

        // The old timer is disposed first so at most one 60-second timeout is pending.
        // bindToLifecycle ties it to the activity, and the consumer runs on the main thread.
        if (matchingTimeoutDisposable != null) {
            matchingTimeoutDisposable.dispose();
        }
        matchingTimeoutDisposable = Observable.just(1)
                .delay(60, TimeUnit.SECONDS).subscribeOn(Schedulers.newThread())
                .compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(MatchTimeoutConsumer.create(this));
    }

    private void switchLocalToLarge() {
        resetLocalVideo();
        // Muting every remote stream keeps the old partner from being seen or heard while the
        // local preview fills the screen again.
        RtcEngine4Room.getInstance().getRtcEngine(mContext).muteAllRemoteVideoStreams(true);
        RtcEngine4Room.getInstance().getRtcEngine(mContext).muteAllRemoteAudioStreams(true);
    }

    final void switchLocalToSmall() {
        showRemoteVideo();
        RtcEngine4Room.getInstance().getRtcEngine(mContext).setSpeakerphoneVolume(2);
    }

    /**
     * Runs right after joining a matched channel. Remote audio stays muted during the connecting
     * overlay. isCrossed comes from event.obj[3] being non-zero in joinMatchedChannel.
     */
    private void waitForConnect(boolean isCrossed) {
        if (matchingTimeoutDisposable != null && !matchingTimeoutDisposable.isDisposed()) {
            matchingTimeoutDisposable.dispose();
            matchingTimeoutDisposable = null;
        }
        RtcEngine4Room.getInstance().getRtcEngine(mContext).muteAllRemoteAudioStreams(true);
        if (isCrossed) {
            mStubMatchBinding.circleProgress
                    .setVisibility(View.VISIBLE);
            mStubMatchBinding.layoutIconConnected
                    .setVisibility(View.GONE);

            // Animates the circle's "progress" property from 0 to 95 over 5000 ms with
            // deceleration. MatchProgressAnimatorListener, added just after start, handles the
            // animator's events.
            mCircleProgressAnimator = ObjectAnimator.ofFloat(
                    mStubMatchBinding.circleProgress, "progress", 0f, 95f);
            mCircleProgressAnimator.setDuration(5000).setInterpolator(
                    new DecelerateInterpolator());
            mCircleProgressAnimator.start();
            mCircleProgressAnimator.addListener(new MatchProgressAnimatorListener(this));
        } else {
            mStubMatchBinding.circleProgress
                    .setVisibility(View.GONE);
            mStubMatchBinding.layoutIconConnected
                    .setVisibility(View.VISIBLE);
            // after a short pause, shrink the local preview and unmute the remote side
            Observable.just(1).delay(5, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Integer>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            // Kept so doCancel and reMatch can dispose this delay before onNext
                            // fires.
                            mMatchDisposable = d;
                        }

                        @Override
                        public void onNext(@NonNull Integer integer) {
                            // Shrinks the local preview, then makes the swipe layer visible, hides
                            // the overlay and finally lets remote audio through.
                            switchLocalToSmall();
                            mBinding.layoutClickable.setVisibility(View.VISIBLE);
                            mStubMatchBinding.layoutMatched.setVisibility(View.GONE);
                            RtcEngine4Room.getInstance()
                                    .getRtcEngine(mContext)
                                    .muteAllRemoteAudioStreams(false);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Shrinks the full-screen local container to 108×170 dp over 500 ms. deltaW and deltaH are how
     * far each side must shrink; playScaleAnim applies the change per frame. For example, on a
     * 1080×1920 px screen at density 3, from=324 and to=510, so deltaW=756 and deltaH=1410.
     */
    private void showRemoteVideo() {
        int from = DisplayUtil.dp2px(this, 108);
        int to = DisplayUtil.dp2px(this, 170);
        float[] wh = DisplayUtil.getScreenWH(this);

        float deltaW = wh[0] - from;
        float deltaH = wh[1] - to;

        int x1 = DisplayUtil.dp2px(this, 4);
        mBinding.containerLocal.setPadding(x1, x1, x1, x1);
        // A 4 dp padding frames the preview, and the container slides 30 dp down and 12 dp left
        // while it shrinks.
        mBinding.containerLocal.animate()
                .translationY(DisplayUtil.dp2px(mContext, 30))
                .translationX(DisplayUtil.dp2px(mContext, -12));

        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(500).addUpdateListener(LocalPreviewScaleListener.create(this, deltaW, deltaH, wh));
        animator.start();
    }

    /**
     * Linear interpolation from full screen to the target size for an animated value v from 0 to
     * 1. In the example above, v=0.5 gives width 1080−378=702 and height 1920−705=1215; at v=1 the
     * size reaches exactly 324×510.
     */
    void playScaleAnim(ValueAnimator animation, float deltaW, float deltaH, float[] wh) {
        float v = (float) animation.getAnimatedValue();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mBinding.containerLocal.getLayoutParams();
        layoutParams.width = (int) (wh[0] - v * deltaW);
        layoutParams.height = (int) (wh[1] - v * deltaH);
        mBinding.containerLocal.setLayoutParams(layoutParams);
    }

    @Override
    public void onBackPressedSupport() {
        // The back press is used up by whichever gift popup or panel closes first. Because of the
        // short-circuit, dismissGift runs only if the popup hider had nothing to hide.
        if (GiftPopupHider.getInstance().hide()
                || GiftInitializer.dismissGift()) {
            // do nothing
        } else {
            if (shouldConfirmFinish) {
                showCancelDialog();
            } else {
                // Finishes with no transition, matching how actIntent opens the room.
                super.onBackPressedSupport();
                overridePendingTransition(0, 0);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_quit:
            case R.id.iv_cancel:
                showCancelDialog();
                break;
            case R.id.img_other_effect:
                mBinding.viewSelectEffect.showOtherEffect();
                break;
            case R.id.layout_complain_report:
                showComplainReportDialong();
                break;
            case R.id.ll_toucenter:
                startActivity(new Intent(this, UserCentralActivity.class));
                break;
            // Tapping the current tab starts a new search.
            case R.id.icon_facetime:
                startMatch();
                break;
            case R.id.icon_main:
                // The tab event is posted before finishing so the home screen can switch to the
                // chosen tab as this room closes.
                RxBus.getDefault().post(new BaseEvent<>("HOME_PENGPENG_SELECTED"));
                finish();
                overridePendingTransition(0, 0);
                break;
            case R.id.icon_msg:
                RxBus.getDefault().post(new BaseEvent<>("HOME_MSG_SELECTED"));
                finish();
                overridePendingTransition(0, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Leaves the current partner and searches again. refresh is true when the local side ends the
     * call, so the view model's hangUp is called. Callers whose peer already left pass false and
     * skip it.
     */
    public void reMatch(String tips, boolean refresh) {
        GiftPanelManager.getInstance().dismiss();

        if (mMatchDisposable != null) {
            mMatchDisposable.dispose();
        }
        if (refresh) {
            mMatchStrangerViewModel.hangUp(mStubMatchBinding.layoutMatched
                    .getVisibility() == View.GONE);
        }
        if (mCircleProgressAnimator != null && mCircleProgressAnimator.isRunning()) {
            mCircleProgressAnimator.cancel();
        }
        if (mConnectingDisposable != null && !mConnectingDisposable.isDisposed()) {
            mConnectingDisposable.dispose();
        }
        // TextUtils.isEmpty treats null as empty, so a null tip hides the centre text.
        if (!TextUtils.isEmpty(tips)) {
            mBinding.textMatchingCenter.setVisibility(View.VISIBLE);
            mBinding.textMatchingCenter.setText(tips);
        } else {
            mBinding.textMatchingCenter.setVisibility(View.GONE);
        }
        mBinding.textMatchingBottom.setAlpha(0f);
        resetFriendUi();

        if (remoteVisible) {
            switchLocalToLarge();
        }
        // The channel is left before startMatch so the next match joins a fresh channel.
        RtcEngine4Room.getInstance().rtcLeaveChannel();
        startMatch();
    }

    @Subscribe
    public void receiveBaseEvent(BaseEvent event) {
        // Payloads differ by key: the match event carries an Object array in event.obj, while the
        // other events carry a single object in event.data. Each case casts to the type its sender
        // posts.
        switch (event.msg) {
            case "match_stranger_cancel":
                break;
            case "match_stranger_match_success":
                // For a match, obj[2] is the channel name. It is sent with the user id and token
                // to get a channel key on an io thread. The result is delivered on the main thread
                // to MatchChannelKeyConsumer, and failures to ChannelKeyErrorConsumer.
                ApiRetrofit.getLoginRegService()
                        .getAgoraChannelKey(UserSession.getInstance().getUserId(),
                                UserSession.getInstance().getAccessToken(), (String) event.obj[2])
                        .compose(bindToLifecycle())
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(MatchChannelKeyConsumer.create(this, event), ChannelKeyErrorConsumer.create(this));

                break;
            case "p2p_sub_person":
                //中断通话
                reMatch(getString(R.string.matching_next), true);
                break;
            case "p2p_send_add_friend":
                mBinding.layoutAddFriend.setVisibility(View.GONE);
                mBinding.imgApplied.setVisibility(View.VISIBLE);
                break;
            case "p2p_receive_add_friend":
                mBinding.layoutAcceptAddFriend.setVisibility(View.VISIBLE);
                mBinding.layoutBecomeFriend.setVisibility(View.GONE);
                // The acceptance prompt gets a 30-second timeout. The disposable is kept so
                // resetFriendUi can cancel it when the call ends.
                mAddFriendTipsDisposable = Observable.just(1).delay(30, TimeUnit.SECONDS)
                        .compose(bindToLifecycle())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(AddFriendTipsTimeoutConsumer.create(this));
                break;
            case "p2p_receive_add_friend_reply":
                mBinding.layoutAcceptAddFriend.setVisibility(View.GONE);
                mBinding.layoutBecomeFriend.setVisibility(View.VISIBLE);
                mBinding.layoutAddFriend.setVisibility(View.GONE);
                mBinding.imgApplied.setVisibility(View.GONE);
                break;
            case "p2p_become_friend":
                mBinding.layoutAcceptAddFriend.setVisibility(View.GONE);
                mBinding.layoutBecomeFriend.setVisibility(View.VISIBLE);
                mBinding.layoutAddFriend.setVisibility(View.GONE);
                mBinding.imgApplied.setVisibility(View.GONE);
                break;
            case "mat_opposite_userinfo":
                // The partner's profile is kept for gift sending and for naming the partner in
                // handleGiftMessage. Their avatar is shown both on the matched overlay and in the
                // call view.
                mOppositeInfo = (UserInfoBean) event.data;
                Log.e("debug_p2pvideo", "  oppositeInfo   " + mOppositeInfo.toString());
                com.bumptech.glide.Glide.with(this)
                 .load(mOppositeInfo.getIcon())
                 .centerCrop()
                 .dontAnimate()
                 .placeholder(R.mipmap.icon_head_def)
                 .into(mStubMatchBinding.circleImgRight);
                mStubMatchBinding.setUserinfo(mOppositeInfo);
                com.bumptech.glide.Glide.with(this)
                 .load(mOppositeInfo.getIcon())
                 .centerCrop()
                 .dontAnimate()
                 .placeholder(R.mipmap.icon_head_def)
                 .into(mBinding.imgOppositeAvatar);
                mBinding.setOppositeUser(mOppositeInfo);
                break;
            case "home_receive_own_userinfo":
                UserInfoBean userInfoBean = (UserInfoBean) event.data;
                Log.e("debug_p2pvideo", "  own   " + userInfoBean.toString());
                mBinding.setUserinfo(userInfoBean);
                // Storing the name and icon in UserSession lets handleGiftMessage label gifts sent
                // or received by the local user.
                UserSession.getInstance().setIconUrl(userInfoBean.getIcon());
                UserSession.getInstance().setInviteCode(userInfoBean.getInvite_code());
                UserSession.getInstance().setNickname(userInfoBean.getNick());
                UserSession.getInstance().saveUserInfo(mContext, userInfoBean);
                com.bumptech.glide.Glide.with(this)
                 .load(userInfoBean.getIcon())
                 .centerCrop()
                 .dontAnimate()
                 .placeholder(R.mipmap.icon_head_def)
                 .into(mStubMatchBinding.circleImgLeft);

                break;
            case "home_blank_click":
                break;
            case "p2p_vc_ack_denied":
                // Code 1 and any code other than 2 show a toast, and code 2 shows none. In every
                // case the room finishes.
                if ((int) event.data == 1) {
                    ToastUtils.showLong(getBaseContext(), "体力不足，请稍后再试");
                } else if ((int) event.data == 2) {
                    // no toast for this reason
                } else {
                    ToastUtils.showLong(getBaseContext(), "未知错误");
                }
                finish();
                break;
            case "p2p_get_relationship":
                UserRelationShipModel.RelationShip relationShip = (UserRelationShipModel.RelationShip) event.data;
                mStubMatchBinding.setRelationship(relationShip);
                mBinding.setRelationship(relationShip);
                break;
            case "p2p_praise":
                mBinding.imgPraise.setImageResource(R.mipmap.icon_after_praise);
                AnimUtil.playPraise(mBinding.imgPraise);
                break;
            case "p2p_gift":
                // Gifts can only be sent once the partner's profile has arrived.
                if (mOppositeInfo != null) {
                    GiftManager.getInstance(this)
                               .openGiftDialog(this,
                                               mOppositeInfo.getUid(),
                                               mOppositeInfo.getIcon(),
                                               mOppositeInfo.getNick(),
                                               272);
                }
                break;
            case "home_other_click":
                mBinding.viewSelectEffect.showOtherEffect();
                break;
            case "home_target_filter_click":
                if (mTargetFilterDialog != null && !mTargetFilterDialog.isShowing()) {
                    mTargetFilterDialog.show();
                }
                break;
            case "home_user_energy_status_changed":
                Impb.MsgEnergy msgEnergy = (Impb.MsgEnergy) event.data;
                // The current energy value is converted to text for the bound camera view model
                // field.
                mCameraVM.curEnergy.set(msgEnergy.getCur() + "");
                break;
            default:
                break;
        }
    }

    /**
     * Handles a successful channel-key fetch. The in-channel flag is set first so a cancel from
     * here on takes the call teardown path. The join uses the fetched key, channel name obj[2],
     * empty extra info and the local user id. obj[0] becomes the friend view model's target.
     */
    void joinMatchedChannel(BaseEvent event, AgoraChannelKeyResult result) {
        currentInRtcChannel = true;
        RtcEngine4Room.getInstance()
                .getRtcEngine(mContext)
                .joinChannel(result.getResult().getDynamic_key(),
                        (String) event.obj[2], "",
                        UserSession.getInstance().getUserId());
        mVideoFriendViewModel.setTargetUid((Long) event.obj[0]);
        mBinding.bgMatching.setVisibility(View.GONE);
        mBinding.loadingView.cancelAnimation();
        mBinding.loadingView
                .setVisibility(View.GONE);
        // The matched overlay is shown directly if the stub is already bound; otherwise inflating
        // it runs onInflate, which binds it.
        if (mStubMatchBinding != null && mStubMatchBinding.layoutMatched != null) {
            mStubMatchBinding.layoutMatched.setVisibility(View.VISIBLE);
        } else {
            mBinding.viewstubMatchSuccess.getViewStub().inflate();
        }
        waitForConnect((int) event.obj[3] != 0);
        // An exit prompt opened during the search is closed now that the call has started.
        if (cancelDialog != null && cancelDialog.isShowing()) {
            cancelDialog.dismiss();
        }
    }

    @Override
    public void onFirstRemoteVideoDecoded(final int uid, int width, int height,
                                          int elapsed) {
        Log.d(TAG, "onFirstRemoteVideoDecoded : " + uid);
        // The engine reports this off the UI thread, so the view and field updates are re-posted
        // through runOnUiThread.
        runOnUiThread(RemoteDecodedRunnable.create(this, uid));
    }

    /**
     * Ignores the local user's own uid and a finishing activity. Otherwise it unmutes remote
     * video, records the uid and attaches its stream to svLarge, which marks the remote side as
     * visible.
     */
    void onRemoteDecoded(int uid) {
            if (isFinishing() || UserSession.getInstance().getUserId() == uid) {
                return;
            }
            mRemoteUid = uid;
            if (svSmall == null) {
                svSmall = RtcEngine.CreateRendererView(getApplicationContext());
            }
            RtcEngine4Room.getInstance().getRtcEngine(mContext).muteAllRemoteVideoStreams(false);
            RtcEngine4Room.getInstance().getRtcEngine(mContext).setRemoteVideoStreamType(uid, 0);
            RtcEngine4Room.getInstance()
                    .getRtcEngine(mContext)
                    .setupRemoteVideo(new VideoCanvas(svLarge, 1, mRemoteUid));
            remoteVisible = true;
    }

    @Override
    public void onJoinChannelSuccess(String channel, final int uid, int elapsed) {
        runOnUiThread(JoinSuccessRunnable.create(this, uid));
    }

    /**
     * Runs the same steps as onRemoteDecoded for the uid passed by the join callback, without the
     * own-uid check. remoteVisible therefore becomes true as soon as the join succeeds.
     */
    void onAgoraJoinSuccess(int uid) {
            if (isFinishing()) {
                return;
            }
            mRemoteUid = uid;
            if (svSmall == null) {
                svSmall = RtcEngine.CreateRendererView(getApplicationContext());
            }
            RtcEngine4Room.getInstance().getRtcEngine(mContext).muteAllRemoteVideoStreams(false);
            RtcEngine4Room.getInstance().getRtcEngine(mContext).setRemoteVideoStreamType(uid, 0);
            RtcEngine4Room.getInstance()
                    .getRtcEngine(mContext)
                    .setupRemoteVideo(new VideoCanvas(svLarge, 1, mRemoteUid));
            remoteVisible = true;
    }

    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {

    }

    @Override
    public void onUserOffline(final int uid, int reason) {
        Log.d(TAG, "onUserOffline : " + uid);
        runOnUiThread(RemoteUserLeftRunnable.create(this, uid));
    }

    /**
     * The rematch is triggered by substring: the uid's decimal digits only need to appear
     * somewhere in the view model's channel id. The local user's own uid is ignored.
     */
    void onRemoteUserLeft(int uid) {
            if (UserSession.getInstance().getUserId() == uid) {
                return;
            }
            if (mMatchStrangerViewModel.channelId != null && mMatchStrangerViewModel.channelId.contains(String.valueOf(uid))) {
                reMatch(getString(R.string.matching_oppo_leave_next), false);
            }
    }

    @Override
    public void onConnectionLost() {
        if (remoteVisible) {
        }
    }

    @Override
    public void onConnectionInterrupted() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The local preview is bound to svSmall and started each time the activity becomes
        // visible. onStop stops it, so the camera preview runs only while the room is on screen.
        RtcEngine4Room.getInstance().getRtcEngine(mContext).setupLocalVideo(new VideoCanvas(svSmall, 1, 0));
        RtcEngine4Room.getInstance().startPreview(mContext);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        RtcEngine4Room.getInstance().getRtcEngine(mContext).stopPreview();
    }

    @Override
    protected void onDestroy() {
        GiftInitializer.dismissGift();
        Log.e(TAG, "p2p room destory");
        // The channel is left while the view models and stub binding are still in use, before
        // handlers are removed and the engine is released. super.onDestroy runs last.
        doLeaveChannel();
        RtcEngine4Room.getInstance().getEngineEventHandler().removeEventHandler(this);
        IMService.getInstance().setVideoHangUpHandler(null);
        IMService.getInstance().setGiftMsgHandler(null);
        mVideoFriendViewModel.removeViedoHandler();
        mMatchStrangerViewModel.removeViedoHandler();

        // The destroy notice is posted before this activity unregisters from the bus.
        RxBus.getDefault().post(new BaseEvent<>("p2p_room_destory"));
        RxBus.getDefault().unregister(this);
        RtcEngine4Room.getInstance().release();
        FUManager.getInstance(mContext).destroyItems();
        super.onDestroy();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onInflate(ViewStub stub, View inflated) {
        // Binds the inflated layout and shares the match view model with it. The matched overlay
        // stays hidden until joinMatchedChannel shows it.
        mStubMatchBinding = DataBindingUtil.bind(inflated);
        mStubMatchBinding.setVm(mMatchStrangerViewModel);

        mStubMatchBinding.layoutMatched.setVisibility(View.GONE);
    }

    @Override
    public void handleGiftMessage(long sender, long receiver, int giftID, String giftName) {
        int uid = UserSession.getInstance().getUserId();
        // Ignores gifts that do not involve the local user. The opponent side is matched only
        // once mOppositeInfo has been set.
        if (uid != sender && uid != receiver) {
            return;
        }
        // Each side is labelled from UserSession if it is the local user, or from mOppositeInfo if
        // it is the partner. A gift naming anyone else leaves that name null and is dropped below.
        String receiverImg = null, receiverName = null, senderName = null, senderImg = null;
        if (receiver == uid) {
            receiverImg = UserSession.getInstance().getIconUrl();
            receiverName = UserSession.getInstance().getNickname();
        } else if (mOppositeInfo != null && receiver == mOppositeInfo.getUid()) {
            receiverImg = mOppositeInfo.getIcon();
            receiverName = mOppositeInfo.getNick();
        }

        if (sender == uid) {
            senderImg = UserSession.getInstance().getIconUrl();
            senderName = UserSession.getInstance().getNickname();
        } else if (mOppositeInfo != null && sender == mOppositeInfo.getUid()) {
            senderImg = mOppositeInfo.getIcon();
            senderName = mOppositeInfo.getNick();
        }
        if (TextUtils.isEmpty(receiverName)
            || TextUtils.isEmpty(senderName)) {
            return;
        }

        // Gift ids missing from the local cache are ignored; known gifts are shown with a count of
        // 1.
        GiftBean storedGiftInfo = GiftCache.getGiftById(this, giftID);

        if (storedGiftInfo == null) {
            return;
        }

        GiftInitializer.showNormalGift(
                this,
                storedGiftInfo,
                1,
                sender,
                senderName,
                senderImg,
                receiver,
                receiverName,
                receiverImg);
    }

    @Override
    public void onVideoHangUp(Impb.MsgVideoCallHangup obj) {
        // Only a hang-up for the exact current channel id triggers a rematch. false is passed
        // because the peer has already hung up.
        if (mMatchStrangerViewModel.channelId != null && mMatchStrangerViewModel.channelId.equals(obj.getChannelId())) {
            reMatch(getString(R.string.matching_oppo_leave_next), false);
        }
    }

    @Override
    public void stopAgoraPreview() {
        super.stopAgoraPreview();
    }

    /**
     * While still searching, only the match request is cancelled. Otherwise the RTC channel is
     * left and the view model hangs up, with the flag telling whether the matched overlay was
     * hidden.
     */
    private void doLeaveChannel() {
        if (mMatchStrangerViewModel.isMatching()) {
            mMatchStrangerViewModel.cancelMatch();
        } else {
            RtcEngine4Room.getInstance().rtcLeaveChannel();
            mMatchStrangerViewModel.hangUp(mStubMatchBinding
                    .layoutMatched
                    .getVisibility() == View.GONE);
        }
    }
}
