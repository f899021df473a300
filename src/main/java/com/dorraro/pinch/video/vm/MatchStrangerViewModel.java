/*
 * Drives random stranger matching over IMService. startMatch registers this object as the match
 * and call-ack handler, sends the request with targetFilterIndex and marks matching. onMatched
 * then stores the remote id, call id and channel, posts the match, and starts loading both
 * profiles and the relationship. cancelMatch, hangUp and removeViedoHandler undo these steps.
 * Results reach the screen only as RxBus events keyed by string tags.
 */
package com.dorraro.pinch.video.vm;

import android.content.Context;
import android.util.Log;

import com.torvinor.im.IMService;
import com.torvinor.im.RandomMatchHandler;
import com.torvinor.im.VideoCallAckHandler;
import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.base.BaseViewModel;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.login_reg.UserInfoBean;
import com.dorraro.pinch.login_reg.UserRelationShipModel;
import com.dorraro.pinch.network.ApiRetrofit;
import com.dorraro.pinch.util.ToastUtils;
import com.dorraro.pinch.util.UserInfoLoader;
import com.dorraro.pinch.util.rxbus2.RxBus;

import impb.Impb;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MatchStrangerViewModel extends BaseViewModel implements RandomMatchHandler, VideoCallAckHandler {

    /**
     * These are the action keys onClick accepts; any other string does nothing.
     */
    public static final String CLICK_MATCH = "match";
    public static final String CLICK_SUBPERSON = "rematch";
    public static final String CLICK_PRAISE = "clickpraise";
    public static final String CLICK_GIFT = "clickgift";
    public static final String CLICK_CONFIRM = "confirm";
    public static final String CLICK_CANCEL = "cancel";

    /**
     * True from startMatch until onMatched or cancelMatch, and it decides whether the match button
     * starts or cancels.
     */
    private boolean isMatching;
    private long remoteId;
    /**
     * Call id from the latest onMatched, sent with the cancel request and reset to 0 by
     * cancelMatch.
     */
    private int vcid;

    /**
     * Non-null means there is a channel to hang up; hangUp clears it.
     */
    public String channelId;
    /**
     * Read when startMatch runs, so the caller sets it before starting a match.
     */
    public int targetFilterIndex;

    public MatchStrangerViewModel(Context context) {
        super(context);
    }

    @Override
    public void onMatched(long remoteId, int vcid, String remoteChannelId, int index) {
        this.vcid = vcid;
        this.channelId = remoteChannelId;
        this.remoteId = remoteId;
        isMatching = false;
        // Subscribers unpack the payload by position: boxed Long remoteId, Integer vcid, String
        // channel, Integer index.
        Object[] map = new Object[]{remoteId, vcid, remoteChannelId, index};
        RxBus.getDefault().post(new BaseEvent<Object[]>("match_stranger_match_success", map));

        loadUserInfo(remoteId);
    }

    /**
     * @param userId 对方用户ID
     */
    private void loadUserInfo(long userId) {
        // The three requests run independently; the prefixes "1", "2" and "3" in the error toasts
        // show which of them failed.
        UserInfoLoader.getInstance().asyncLoadUserInfo(userId, new UserInfoLoader.UserInfoListener() {
            @Override
            public void finish(UserInfoBean agent) {
                RxBus.getDefault().post(new BaseEvent<UserInfoBean>("mat_opposite_userinfo", agent));
            }

            @Override
            public void error(Throwable ex) {
                ToastUtils.showLong(mContext, "1" + ex.getMessage());
            }
        });

        //加载用户自己的信息
        UserInfoLoader.getInstance().asyncLoadUserInfo(UserSession.getInstance().getUserId(), new UserInfoLoader.UserInfoListener() {
            @Override
            public void finish(UserInfoBean agent) {
                RxBus.getDefault().post(new BaseEvent<UserInfoBean>("home_receive_own_userinfo", agent));
            }

            @Override
            public void error(Throwable ex) {
                ToastUtils.showLong(mContext, "2" + ex.getMessage());
            }
        });

        // The reply is unwrapped to its result on the main thread and posted as
        // p2p_get_relationship.
        ApiRetrofit.getP2pService().getRelationship(UserSession.getInstance().getUserId(), userId, UserSession.getInstance().getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(relationShipModel -> relationShipModel.getResult())
                .subscribe(relationShip -> {
                    RxBus.getDefault().post(new BaseEvent<UserRelationShipModel.RelationShip>("p2p_get_relationship", relationShip));
                }, throwable -> {
                    ToastUtils.showLong(mContext, "3" + throwable.getMessage());
                });

    }

    public void removeViedoHandler() {
        // Clears both handlers that startMatch registers.
        IMService.getInstance().setRandomMatchHandler(null);
        IMService.getInstance().setVideoCallAckHandler(null);
    }

    public void startMatch() {
        // Handlers are registered before the request is sent, so a match or ack has a receiver as
        // soon as it arrives.
        IMService.getInstance().setRandomMatchHandler(this);
        IMService.getInstance().setVideoCallAckHandler(this);
        IMService.getInstance().sendRandomMatchRequest(UserSession.getInstance().getUserId(), targetFilterIndex);
        isMatching = true;
    }

    public void cancelMatch() {
        // Sends the stored vcid, which is 0 if no match has arrived since the last cancel.
        IMService.getInstance().sendCancelRandomMatchRequest(UserSession.getInstance().getUserId(), vcid);
        RxBus.getDefault().post(new BaseEvent("match_stranger_cancel"));
        vcid = 0;
        isMatching = false;
    }

    /**
     * 挂断
     */
    public void hangUp(boolean needNotify) {
        Log.e("p2pvideo", "hangUp " + needNotify + "   " + channelId);
        // The null check plus clearing means repeated hang-up calls send at most one hangup per
        // channel.
        if (channelId != null) {
            IMService.getInstance().sendVCHangup(channelId, needNotify, UserSession.getInstance().getUserId());
            channelId = null;
        }
    }

    public boolean isMatching() {
        return isMatching;
    }

    private void praiseOpposite() {
        // Likes the current remote user; the reply is ignored and errors are only logged.
        ApiRetrofit.getP2pService().getUserLike(UserSession.getInstance().getUserId(), remoteId, UserSession.getInstance().getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getUserLikeReply -> {

                }, throwable -> {
                    Log.e("p2pvideo", "praise failed: " + throwable.getMessage());
                });
    }

    public void onClick(final String action) {
        switch (action) {
            case CLICK_MATCH:
                // The same action toggles: while a match is pending it cancels, otherwise it
                // starts.
                if (isMatching) {
                    cancelMatch();
                } else {
                    startMatch();
                }
                break;

            case CLICK_SUBPERSON:
                RxBus.getDefault().post(new BaseEvent("p2p_sub_person"));
                break;
            case CLICK_PRAISE:
                RxBus.getDefault().post(new BaseEvent("p2p_praise"));
                // The like goes to the remoteId stored by the latest onMatched.
                praiseOpposite();
                break;
            case CLICK_GIFT:
                RxBus.getDefault().post(new BaseEvent("p2p_gift"));
                break;
            case CLICK_CONFIRM:

                // CLICK_CONFIRM does nothing.
                break;
            case CLICK_CANCEL:
                cancelMatch();
                break;
        }
    }

    @Override
    public void onVideoCallAck(Impb.MsgVideoCallAck videoCallAck) {
        int result = videoCallAck.getStatusValue();
        // A zero status posts nothing; any other status is posted as p2p_vc_ack_denied with its
        // raw value.
        if (result != 0) {
            RxBus.getDefault().post(new BaseEvent<Integer>("p2p_vc_ack_denied", result));
        }
    }
}
