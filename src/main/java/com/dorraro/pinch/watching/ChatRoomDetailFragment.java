/*
 * Runs one multi-user chat room screen: it joins the room's RTC channel, keeps a grid of seat
 * tiles, a public message board and one shared top media area in step with the room, and turns
 * user actions into IM requests. Room state comes in three ways: IMService handlers registered in
 * registIMService, RTC engine callbacks through the ChatRoomEventHandler methods, and RxBus
 * BaseEvent strings handled in receiveBaseEvent. Most of these replace the shared mRoomInfo,
 * mRoomMediaInfo, mediaId or mMedia_type before refreshing views. mediaChange picks which top area
 * a media message shows (player, image, screen share, stream or quiz) and tears them all down when
 * the media id is -1. The order is onCreate (init), onCreateView (bind views and seats),
 * onViewCreated (register IM handlers), then RxBus delivery between onResume and onPause, and
 * onDestroyView releasing players, channel and engine.
 */
package com.dorraro.pinch.watching;

import android.animation.Animator;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvinor.im.IMService;
import com.torvinor.im.IMServiceObserver;
import com.torvinor.im.MutiChatRoomHandler;
import com.torvinor.im.VideoAddFriendHandler;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.faceunity.FUManager;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.AlbumFile;
import com.dorraro.pinch.R;
import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.base.BaseFragment;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.databinding.FragmentChatRoomDetailBinding;
import com.dorraro.pinch.friend.FriendInfo;
import com.dorraro.pinch.friend.FriendListViewModel;
import com.dorraro.pinch.gift.GiftCache;
import com.dorraro.pinch.gift.GiftInitializer;
import com.dorraro.pinch.gift.GiftManager;
import com.dorraro.pinch.gift.bean.GiftBean;
import com.dorraro.pinch.image.ImageLoader;
import com.dorraro.pinch.image.ImagePicker;
import com.dorraro.pinch.login_reg.UserInfoBean;
import com.dorraro.pinch.login_reg.UserRelationShipModel;
import com.dorraro.pinch.util.DisplayUtil;
import com.dorraro.pinch.util.H5UrlManager;
import com.dorraro.pinch.util.Json2Proto;
import com.dorraro.pinch.util.KeyBoardUtil;
import com.dorraro.pinch.util.L;
import com.dorraro.pinch.util.LogUtils;
import com.dorraro.pinch.util.NetWorkUtils;
import com.dorraro.pinch.util.SoftKeyBoardListener;
import com.dorraro.pinch.util.StringUtils;
import com.dorraro.pinch.util.ToastUtils;
import com.dorraro.pinch.util.UserInfoLoader;
import com.dorraro.pinch.util.rxbus2.RxBus;
import com.dorraro.pinch.util.rxbus2.Subscribe;
import com.dorraro.pinch.video.openlive.bean.ChatRoomEventHandler;
import com.dorraro.pinch.video.openlive.bean.RtcEngine4Room;
import com.dorraro.pinch.video.vm.VideoChatFriendViewModel;
import com.dorraro.pinch.view.AnswerLayout;
import com.dorraro.pinch.view.CountDownView;
import com.dorraro.pinch.view.RoomItemDecoration;
import com.dorraro.pinch.view.datepicker.Utils.TextUtil;
import com.dorraro.pinch.view.media.AndroidMediaController;
import com.dorraro.pinch.view.media.IjkVideoView;
import com.dorraro.pinch.watching.bean.OptionInfo;
import com.dorraro.pinch.watching.bean.QuestionInfo;
import com.dorraro.pinch.watching.chatroom.ChatRoomTitleBean;
import com.dorraro.pinch.watching.chatroom.GridVideoItemBean;
import com.dorraro.pinch.web.WebActivity;
import com.dorraro.pinch.web.WebFragment;
import com.dorraro.pinch.window.dialog.BaseDialog;
import com.dorraro.pinch.window.dialog.DialogUtils;
import com.dorraro.pinch.window.dialog.FriendRequestDialog;
import com.dorraro.pinch.window.dialog.EditDialog;
import com.dorraro.pinch.window.dialog.RefreshListDialog;
import com.dorraro.pinch.window.dialog.ResurrectionDialog;
import com.dorraro.pinch.window.dialog.ShareListDialog;
import com.dorraro.pinch.window.dialog.ShareLauncher;
import com.dorraro.pinch.window.dialog.HintDialog;
import com.dorraro.pinch.window.bean.DialogChatRoomBottomBean;

import impb.Impb;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Implements ChatRoomEventHandler so RtcEngine4Room can forward engine callbacks here (initRtc
 * registers this instance), and View.OnClickListener so one onClick switch serves the buttons
 * wired with this listener in onCreateView, onViewCreated and initHQStuff.
 */
public class ChatRoomDetailFragment extends BaseFragment implements View.OnClickListener,
        ChatRoomEventHandler {

    /**
     * Tag passed to L.e for the media-type traces in the media handler, the collapse click and
     * mediaChange.
     */
    private static final String DEBUG_TAG = "debug_ChatRoomDetailFragment";
    /**
     * Argument key for the serialized PbContainer2 holding room info and media info; init casts
     * and dereferences the value under this key, so a fragment is expected to carry it before
     * onCreate.
     */
    public static final String EXTRA_ROOM = "EXTRA_ROOM";
    public static final String EXTRA_NEW_ROOM = "EXTRA_NEW_ROOM";
    public static final String EXTRA_ROOM_ID = "EXTRA_ROOM_ID";
    public static final String EXTRA_ROOM_TYPE = "EXTRA_ROOM_TYPE";
    public static final String EXTRA_ROOM_MASTER = "EXTRA_ROOM_MASTER";

    /**
     * Values for mFetchUinfoReq; the p2p_friend_userinfo case opens the user-info flow for
     * REQUEST_UINFO_SHOW and the friend-request dialog for any other value, REQUEST_UINFO_FRIEND
     * included.
     */
    public static final int REQUEST_UINFO_SHOW = 0;
    public static final int REQUEST_UINFO_FRIEND = 1;
    FragmentChatRoomDetailBinding mBinding;
    ChatRoomDetailViewModel mViewModel;
    Impb.MsgRoomInfo mRoomInfo;
    Impb.MsgRoomMediaInfo mRoomMediaInfo;
    private int mRoomType;
    int mRoomId;
    /**
     * Starts at -1, which the p2p_friend_userinfo case handles like REQUEST_UINFO_FRIEND because
     * it tests only for REQUEST_UINFO_SHOW.
     */
    int mFetchUinfoReq = -1;
    ShareListDialog inviteFriendDialog;
    private WatchingDetailViewModel mWatchingDetailViewModel;
    private UserInfoViewModel mUserInfoViewModel;
    /**
     * Set by the watching-list dialog's refresh callback and passed to
     * saveCurrWatchingRoomIdAndFilter, where it chooses between replacing the list and appending
     * to it.
     */
    private boolean isRefresh;
    private boolean isLoadmore;
    AndroidMediaController mMediaController;

    //维护观看列表
    RefreshListDialog sameVideoRoomDialog;
    /**
     * Paging offset for the watching-list request: reset to 0 on refresh and advanced by 20 on
     * each load-more.
     */
    private int mOffset_currWatchingList = 0;
    /**
     * Id of the room's current media: -1 means no media, and a negative value equal to minus the
     * master's uid marks a screen share (see mediaChange). Media-stop messages send this value.
     */
    int mediaId;
    /**
     * True while the collapse arrow is rotating, so taps during its 350 ms animation are ignored.
     */
    private boolean mIsAnim;
    final String TAG = getClass().getName();
    /**
     * Adapter of the watching-list dialog, assigned inline while that dialog is first built.
     */
    private BaseQuickAdapter mDialogAdapter;
    private boolean mLocalVideoClosed = true;   // 本地视频是否被关闭(上麦前预览视屏是否静音的保存值)
    private boolean mLocalMircPhoneClosed;      // 本地麦克风是否被关闭(上麦前麦克风是否关闭的保存值)
    /**
     * Local camera preview surface for the seat request panel; created on the first empty-seat tap
     * and reused after that, and showOrHidePreviewAvatar(false) expects it to exist.
     */
    private SurfaceView mMidPreviewSrfv;
    /**
     * Passed to the media controller's palyAndModifyVideo; set true in init and by room updates
     * that carry more than one seat.
     */
    private boolean moreThanOneMember = true;
    /**
     * Rooms for the watching-list dialog. CREATE_CHAT_ROOM puts the current room at index 0, and a
     * refresh keeps whatever is at index 0 while replacing the rest.
     */
    private List<Json2Proto.PbContainer2<Impb.MsgRoomInfo, Impb.MsgRoomMediaInfo>> mWatchingList = new ArrayList<>();
    /**
     * Platform id taken from the stream media branch of mediaChange; showTencentStream turns on
     * player rotation when it is 3.
     */
    private int mTencentScreeningPlatfromid;
    /**
     * Profiles for the watching-list rows, looked up by room master uid and replaced wholesale on
     * each watching_userinfo event.
     */
    private HashMap<Long, UserInfoBean> mUserInfoMap = new HashMap<>();

    /**
     * IM connection observer built around this fragment; added in init and removed in
     * onDestroyView.
     */
    private IMServiceObserver imServiceObserver = new ChatRoomConnectStateObserver(this);

    /**
     * Looks the engine up through the RtcEngine4Room singleton on every call instead of caching it
     * in a field.
     */
    protected RtcEngine rtcEngine() {
        return RtcEngine4Room.getInstance().getRtcEngine(_mActivity);
    }

    /** The activity this fragment was attached to, for the IM connection watcher. */
    FragmentActivity hostActivity() {
        return _mActivity;
    }

    /**
     * Agora SDK Handler Start
     */
    @Override
    public void onAudioVolumeIndication(final IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
        // Hands the speaker array to AudioVolumeConsumer on the main thread: a one-item Observable
        // observed on AndroidSchedulers.mainThread works as a post. The decode, offline and mute
        // callbacks below use the same pattern.
        Observable.just(1).observeOn(AndroidSchedulers.mainThread())
                .subscribe(AudioVolumeConsumer.create(this, speakers));
    }

    /**
     * Join success triggers no work in this fragment.
     */
    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    @Override
    public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
        // The uid is recorded in the adapter's decoded-uid list on the callback's own thread,
        // before the hop to the main thread, so the consumer already sees it in the list.
        mBinding.recyclerView.getAdapter().getDecodedViewUList().add(uid);
        Observable.just(1).observeOn(AndroidSchedulers.mainThread())
                .subscribe(FirstRemoteVideoDecodedConsumer.create(this));
    }


    @Override
    public void onUserOffline(final int uid, int reason) {
        // new Integer(uid) selects List.remove(Object); a plain int would call remove(int) and
        // treat the uid as a position.
        mBinding.recyclerView.getAdapter().getDecodedViewUList().remove(new Integer(uid));
        Observable.just(1).observeOn(AndroidSchedulers.mainThread()).subscribe(UserOfflineConsumer.create(this, uid));
    }

    /**
     * Main-thread cleanup after a remote user leaves. A negative uid is treated as the
     * screen-share stream, whose uid is the negative media id bound in initScreenShare, and closes
     * the share. Otherwise the uid leaves mutedList and its tile's mute state is cleared.
     */
    void clearOfflineUser(int uid) {
                if (uid < 0) {
                    exitScreenShare();
                } else {
                    // Integer.valueOf selects remove(Object); remove(int) would take the uid as an
                    // index and could throw.
                    if (mutedList.contains(uid)) {
                        mutedList.remove(Integer.valueOf(uid));
                    }
                    LogUtils.d("onUserOffline uid => " + uid);
                    mBinding.recyclerView.getAdapter().clearMute(uid);
                }
    }

    @Override
    public void onUserMuteAudio(final int uid, final boolean muted) {
        LogUtils.d("onUserMuteAudio uid : -> " + uid + " muted : " + muted);
        // The uid and flag go on to UserMuteAudioConsumer on the main thread.
        Observable.just(1).observeOn(AndroidSchedulers.mainThread()).subscribe(UserMuteAudioConsumer.create(this, uid, muted));
    }

    /**
     * Uids of remote users whose video is muted, kept by onUserMuteVideo and pruned by
     * clearOfflineUser; negative uids are filtered out before they get here.
     */
    ArrayList<Integer> mutedList = new ArrayList<>();

    @Override
    public void onUserMuteVideo(final int uid, final boolean muted) {
        // Negative uids return before any list changes, so a screen-share stream never enters
        // mutedList or the decoded list from here.
        if (uid < 0) {
            return;
        }
        // Muting moves the uid out of the decoded list and into mutedList, and unmuting reverses
        // it; for example uid 42 muted and then unmuted ends up in the decoded list again and out
        // of mutedList.
        if(muted){
            mutedList.add(uid);
            mBinding.recyclerView.getAdapter().getDecodedViewUList().remove(new Integer(uid));
        }else {
            mutedList.remove(Integer.valueOf(uid));
            mBinding.recyclerView.getAdapter().getDecodedViewUList().add(new Integer(uid));
        }
        Observable.just(1).observeOn(AndroidSchedulers.mainThread()).subscribe(UserMuteVideoConsumer.create(this, uid, muted));
        LogUtils.d("onUserMuteVideo uid : -> " + uid + " muted : " + muted);
    }

    /**
     * Agora SDK Handler End
     */

    public static ChatRoomDetailFragment newInstance(Json2Proto.PbContainer2<Impb.MsgRoomInfo, Impb.MsgRoomMediaInfo> container2) {
        // Packs the room and media container under EXTRA_ROOM, the key init reads.
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_ROOM, container2);
        ChatRoomDetailFragment fragment = new ChatRoomDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the new-room flag, room id and room type as separate arguments.
     */
    public static ChatRoomDetailFragment newInstance(boolean newRoom, int roomId, int roomType) {
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_NEW_ROOM, newRoom);
        args.putInt(EXTRA_ROOM_ID, roomId);
        args.putInt(EXTRA_ROOM_TYPE, roomType);
        ChatRoomDetailFragment fragment = new ChatRoomDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs from onCreate before any view exists. It builds the three view models, takes mRoomInfo
     * and mRoomMediaInfo from the EXTRA_ROOM container, mirrors room type and media id into the
     * binding model, registers the IM observer, prepares the engine and asks the view model to
     * join the channel.
     */
    private void init() {
        mViewModel = new ChatRoomDetailViewModel(_mActivity);
        mWatchingDetailViewModel = new WatchingDetailViewModel(_mActivity);
        mUserInfoViewModel = new UserInfoViewModel(_mActivity);
        // Unchecked cast of the serialized argument: item1 is the room and item2 its media info.
        Json2Proto.PbContainer2<Impb.MsgRoomInfo, Impb.MsgRoomMediaInfo> container = (Json2Proto.PbContainer2) getArguments().getSerializable(EXTRA_ROOM);
        mRoomInfo = container.item1;
        mRoomMediaInfo = container.item2;

        mRoomId = mRoomInfo.getRoomId();
        mRoomType = mRoomInfo.getRoomType();
        mViewModel.roomType.set(mRoomType);
        mViewModel.media_id.set(mRoomMediaInfo.getMediaId());
        moreThanOneMember = true;
        // Registered here in onCreate and removed in onDestroyView.
        IMService.getInstance().addObserver(imServiceObserver);
        // The engine is initialized with its role and handler before the join request below, so
        // the MSG_JOIN_CHANNEL case finds it ready.
        initRtc();
        mViewModel.isStudio.set(mRoomInfo.getIsStudio());
        // Only starts the request. The engine join itself happens in the MSG_JOIN_CHANNEL case,
        // which takes the token from the event.
        mViewModel.joinChannel(mRoomInfo.getChannelId());
    }


    /**
     * Sets up the shared engine as broadcaster when the user already holds a seat and as audience
     * otherwise, points its callbacks at this fragment, and passes true to
     * setVideoQualityParameters for room types 2 and 3.
     */
    private void initRtc() {
        RtcEngine4Room.getInstance().init(_mActivity, mViewModel.ifOnTable(mRoomInfo) ? Constants.CLIENT_ROLE_BROADCASTER : Constants.CLIENT_ROLE_AUDIENCE);
        RtcEngine4Room.getInstance().setChatRoomEventHandler(this);
        rtcEngine().setVideoQualityParameters(mRoomInfo.getRoomType() == 2 || mRoomInfo.getRoomType() == 3);
    }

    /**
     * rtc离开频道
     */
    private void doLeaveChannel() {
        // Called from onDestroyView before the engine is stopped and released.
        RtcEngine4Room.getInstance().rtcLeaveChannel();
    }

    /**
     * 多功能聊天室内注册接收区IMService
     */
    private void registIMService() {
        // Registers one handler per IM message kind on the IMService singleton; each drops
        // messages for other rooms through checkRoomId. Called from onViewCreated, after mBinding
        // exists, because the handlers use it.
        IMService.getInstance().setRoomChangeHandler(new MutiChatRoomHandler.RoomChangeHandler() {
            @Override
            public void changed(Impb.MsgRoomInfo mRoomInfo) {
                // checkRoomId returns true for a foreign room, so this return ignores updates for
                // any other room.
                if (checkRoomId(mRoomInfo.getRoomId())) return;
                // The flag is only turned on here; a room that shrinks back to one seat leaves it
                // true.
                if (!moreThanOneMember && mRoomInfo.getSeatsCount() > 1) {
                    moreThanOneMember = true;
                }
                // The handler's parameter shadows the field, so the field is reached through
                // ChatRoomDetailFragment.this here and below.
                ChatRoomDetailFragment.this.mRoomInfo = mRoomInfo;
                LogUtils.d("handle Room Change " + mRoomInfo.getSeatsList() + " locked : " + ChatRoomDetailFragment.this.mRoomInfo.getLocked() +
                        " is on table : " + mViewModel.ifOnTable(ChatRoomDetailFragment.this.mRoomInfo));

                setCurrentAudienceNum(mRoomInfo.getCurrentAudienceNum());
                // Tiles are rebuilt from addNormalMasterId, so in studio rooms an empty first seat
                // shows the creator.
                mBinding.recyclerView.getAdapter().update(addNormalMasterId(), ChatRoomDetailFragment.this.mRoomInfo.getIsStudio(), ChatRoomDetailFragment.this.mRoomInfo.getCreator());
                // 1 and 2 are the engine's CLIENT_ROLE_BROADCASTER and CLIENT_ROLE_AUDIENCE
                // values, so the role follows whether the user holds a seat after this update.
                RtcEngine4Room.getInstance().resetClientRole(mViewModel.ifOnTable(ChatRoomDetailFragment.this.mRoomInfo) ? 1 : 2);
                // operateSeat applies the host's seat forbids first and opearteLocalVideoAudio
                // then applies the user's own saved camera and mic choices; the later call sets
                // the final engine mute state, so their order matters.
                operateSeat();
                opearteLocalVideoAudio();
                // Board status 1 shows the public screen and selects the input button; any other
                // value hides it.
                switchPublicScreenStatus(ChatRoomDetailFragment.this.mRoomInfo.getChatBoardStatus() == 1);

                mBinding.tvLabel.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        ChatRoomDetailFragment.this.mRoomInfo.getLocked() ? getResources().getDrawable(R.drawable.icon_label_lock) : null, null);

                // The controller exists only after a video was shown; the master gets it enabled
                // and visible, everyone else disabled and hidden.
                if (mMediaController != null) {
                    boolean master = UserSession.getInstance().getUserId() == ChatRoomDetailFragment.this.mRoomInfo.getMaster();
                    mMediaController.setDisabled(!master);
                    if (master) {
                        mMediaController.show();
                    } else {
                        mMediaController.hide();
                    }
                    // palyAndModifyVideo gets moreThanOneMember and whether this is a type 0 room
                    // whose master is the user.
                    mMediaController.palyAndModifyVideo(moreThanOneMember, ChatRoomDetailFragment.this.mRoomInfo.getRoomType() == 0 && ChatRoomDetailFragment.this.mRoomInfo.getMaster() == UserSession.getInstance().getUserId());
                }
            }
        });

        // Records the media type value and id before calling mediaChange, which sets both again
        // from the same message.
        IMService.getInstance().setMediaStatusChangeHandler(new MutiChatRoomHandler.RoomMediaStatusChangeHandler() {
            @Override
            public void changed(Impb.MsgRoomMediaInfo mediaInfo) {
                if (checkRoomId(mediaInfo.getRoomId())) return;

                mediaInfo.getMediaType();
                mMedia_type = mediaInfo.getMediaTypeValue();
                mediaId = mediaInfo.getMediaId();
                L.e(DEBUG_TAG, "290行,changed mMedia_type = " + mMedia_type);
                if (mediaInfo.getRoomId() != mRoomInfo.getRoomId()) return;
                mediaChange(mediaInfo);
            }
        });

        // A kick makes the view model leave the room and shows the message carried by the kick.
        IMService.getInstance().setKickoutMemberHandler(new MutiChatRoomHandler.KickoutMemberHandler() {
            @Override
            public void kicked(Impb.MsgRoomMemberKickout kickout) {
                if (checkRoomId(kickout.getRoomId())) return;
                mViewModel.leaveRoom(mRoomId);
                ToastUtils.showLong(_mActivity, kickout.getMsg());
            }
        });

        IMService.getInstance().setVideoAddFriendHandler(new VideoAddFriendHandler() {
            @Override
            public void onReceiveAddFriend(Impb.MsgFriend friend) {
                // Marks the pending profile load as a friend request before loading the sender, so
                // the p2p_friend_userinfo case picks the friend-request dialog.
                mFetchUinfoReq = REQUEST_UINFO_FRIEND;
                new VideoChatFriendViewModel(_mActivity).loadUserInfo(friend.getSender());
            }
        });

        IMService.getInstance().setHqWinnerBoardHandler(new MutiChatRoomHandler.HQWinnerBoardHandler() {
            @Override
            public void received(Impb.MsgHQWinner winner) {
                if (checkRoomId(winner.getRoomId())) return;
                // The prize dialog uses the award stored in mRoomMediaInfo's quiz info, not a
                // value from the winner message.
                if (mRoomInfo.getRoomId() == winner.getRoomId()) {
                    mViewModel.showGetLiftDialog(winner, mRoomMediaInfo.getHqInfo().getAward());
                }
            }
        });

        // Room messages and seat-request acks go to listener objects built around this fragment;
        // onRoomIm and onRoomSeatRequestAck below handle those two message types.
        IMService.getInstance().setRoomImHandler(RoomImListener.create(this));
        IMService.getInstance().setRoomSeatRequestHandler(RoomSeatRequestListener.create(this));
    }

    /**
     * Handles one room message. Entries and exits refresh the audience count, gifts play their
     * effect when GiftCache knows the gift id, and whatever passes the filters at the end is
     * appended to the public screen.
     */
    void onRoomIm(Impb.MsgRoomIm roomIm) {
            if (checkRoomId(roomIm.getRoomId())) return;
            switch (roomIm.getType()) {
                case ENTER_ROOM:
                case LEAVE_ROOM:
                    setCurrentAudienceNum(roomIm.getCurrentAudienceNum());
                    break;
                case GIFT:
                    // An unknown gift id gives null from the cache and skips the effect; the
                    // message still reaches the board.
                    GiftBean giftBean = GiftCache.getGiftById(_mActivity.getApplicationContext(), roomIm.getGiftInfo().getId());
                    if (giftBean != null) {
                        Impb.MsgRoomIm.UserInfo sender = roomIm.getSenderInfo();
                        Impb.MsgRoomIm.UserInfo receiver = roomIm.getReceiverInfo();
                        Impb.MsgRoomIm.GiftInfo gift = roomIm.getGiftInfo();
                        // Gift effects are suppressed in room types 2 and 3.
                        if (mRoomInfo.getRoomType() != 2 && mRoomInfo.getRoomType() != 3) {
                            GiftInitializer.showEffectGift(_mActivity, giftBean, gift.getNum(), sender.getUid(), sender.getNick(), sender.getIcon(), receiver.getUid(), receiver.getNick(), receiver.getIcon());
                        }
                    }
                    break;
            }
            // Leave notices only update the count and are not added to the board; in room types 2
            // and 3 entry notices are dropped too, so those rooms show neither.
            if (roomIm.getType() == Impb.MsgRoomIm.Type.LEAVE_ROOM) {
                return;
            }
            if ((mRoomInfo.getRoomType() == 2 || mRoomInfo.getRoomType() == 3) && roomIm.getType() == Impb.MsgRoomIm.Type.ENTER_ROOM) {
                return;
            }
            mBinding.publicScreenLayout.addData(roomIm);
    }

    /**
     * Turns a seat-request ack into a toast; WAITING_FOR_AUTH and UNRECOGNIZED show the status
     * name itself, and statuses not listed show nothing.
     */
    void onRoomSeatRequestAck(Impb.MsgRoomBroadcasterRequestAck ack) {
            if (checkRoomId(ack.getRoomId())) return;
            switch (ack.getStatus()) {
                case NOT_ALLOWED:
                    ToastUtils.showShort(_mActivity, "NOT_ALLOWED");
                    break;
                case PRICE_CHANGED:
                    ToastUtils.showShort(_mActivity, "房主已修改了价格");
                    break;
                case INSUFFICIENT_BALANCE:
                    ToastUtils.showShort(_mActivity, "");
                    break;
                case WAITING_FOR_AUTH:
                case UNRECOGNIZED:
                    ToastUtils.showShort(_mActivity, ack.getStatus().toString());
                    break;
                default:
                    break;
            }
    }

    /**
     * Returns true when a message should be ignored, that is when a room is loaded and its id
     * differs. While mRoomInfo is null every message passes.
     */
    private boolean checkRoomId(int roomId) {
        return mRoomInfo != null && mRoomInfo.getRoomId() != roomId;
    }

    /**
     * Copies the seat list, since protobuf getters return unmodifiable lists, and for studio rooms
     * whose first seat is empty (uid 0) fills it with the creator. For example creator 7 and seat
     * uids [0, 12] yield [7, 12] for display while mRoomInfo keeps [0, 12].
     */
    List<Impb.MsgRoomInfo.RoomSeatInfo> addNormalMasterId() {
        List<Impb.MsgRoomInfo.RoomSeatInfo> seatsList = new ArrayList<>();
        seatsList.addAll(mRoomInfo.getSeatsList());
        if (mRoomInfo != null && mRoomInfo.getIsStudio() && seatsList != null && seatsList.size() > 0) {
            if (seatsList.get(0).getUid() == 0) {
                seatsList.set(0, seatsList.get(0).toBuilder().setUid(mRoomInfo.getCreator()).build());
            }
        }
        return seatsList;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run before the view is created because onCreateView reads mRoomInfo and
        // mViewModel.
        init();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_chat_room_detail, container, false);
        LogUtils.d(String.valueOf(UserSession.getInstance().getUserId()));
        mBinding.setVm(mViewModel);
        // Builds the grid from the raw seat list, then update applies the display list from
        // addNormalMasterId.
        mBinding.recyclerView.initViewContainer(_mActivity, mRoomType, mRoomInfo.getSeatsList(), mRoomInfo.getIsStudio());
        mBinding.recyclerView.getAdapter().update(addNormalMasterId(), mRoomInfo.getIsStudio(), mRoomInfo.getCreator());
        mBinding.tvLabel.setCompoundDrawablesWithIntrinsicBounds(null, null,
                mRoomInfo.getLocked() ? getResources().getDrawable(R.drawable.icon_label_lock) : null, null);
        // operateSeat runs after the adapter has data because it reads the user's own tile by seat
        // position.
        operateSeat();
        mViewModel.roomName.set(mRoomInfo.getName());
        setCurrentAudienceNum(mRoomInfo.getCurrentAudienceNum());
        mBinding.ivAdd.setOnClickListener(this);
        mBinding.ivGift.setOnClickListener(this);
        mBinding.ivAddFile.setOnClickListener(this);
        mBinding.ivQuit.setOnClickListener(this);
        mBinding.ivVideoClose.setOnClickListener(this);
        mBinding.collapse.setOnClickListener(this);
        mBinding.ivRoomSetting.setOnClickListener(this);
        mBinding.labelOnlineNum.setOnClickListener(this);
        mBinding.ivAddCapture.setOnClickListener(this);
        mBinding.ivInputMsg.setOnClickListener(this);

        mBinding.doApply.setOnClickListener(this);
        mBinding.applyContainer.setOnClickListener(this);
        mBinding.previewSwitchVideo.setOnClickListener(this);
        mBinding.previewSwitchAudio.setOnClickListener(this);
        mBinding.tvForPresenter.setOnClickListener(this);
        return mBinding.getRoot();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        GiftManager.getInstance(_mActivity).refreshBalance();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // IM handlers are registered once the views exist; from here on room, media, kick, friend,
        // winner, message and seat-ack traffic reaches this fragment.
        registIMService();
        mViewModel.roomType.set(mRoomInfo.getRoomType());
        mBinding.ivShare.setOnClickListener(this);
        mBinding.tvLabel.setOnClickListener(this);
        switchPublicScreenStatus(mRoomInfo.getChatBoardStatus() == 1);
        // Seeds the board with a local hint line typed as ENTER_ROOM and attributed to the session
        // user.
        addPublicMsg(getString(R.string.msg_hint), Impb.MsgRoomIm.Type.ENTER_ROOM);
        // Clicks on the root view go to ViewCreatedClickListener, and sends from the board input
        // go to SendClickListener.
        view.setOnClickListener(ViewCreatedClickListener.create(this));
        mBinding.publicScreenLayout.setOnSendClickListener(SendClickListener.create(this));
        softKeyboardListnenr();
        // Touch handling for the web video picker panel: a press above the top of the panel's
        // first child is consumed so it does not reach the views below, and a tap there closes the
        // panel.
        mBinding.roomDetailFlVideoSearch.setOnTouchListener(new View.OnTouchListener() {
            int downY = 0;
            long downTime = 0;
            // Movement threshold separating a tap from a drag, read once when the listener is
            // created.
            int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int childCount = mBinding.roomDetailFlVideoSearch.getChildCount();
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downTime = System.currentTimeMillis();
                        downY = (int) motionEvent.getY();
                        // 按在内容区域上方时消费事件
                        if (childCount > 0) {
                            View childAt = mBinding.roomDetailFlVideoSearch.getChildAt(0);
                            int top = childAt.getTop();
                            if (downY < top) {
                                return true;
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // A tap means the finger moved less than touchSlop vertically and lifted
                        // within 300 ms; for example 5 px in 120 ms closes the panel, while 5 px
                        // in 400 ms does not.
                        if (Math.abs(motionEvent.getY() - downY) < touchSlop &&
                                System.currentTimeMillis() - downTime < 300) {
                            if (childCount > 0 && downY < mBinding.roomDetailFlVideoSearch.getChildAt(0).getTop()) {
                                removeOrAddWebFragment(true);
                            }
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        //如果是真主播或者有视频播放
        if ((mRoomMediaInfo != null && mRoomMediaInfo.getMediaId() != -1) || UserSession.getInstance().getUserId() == mRoomInfo.getCreator()) {
            // With media present or the creator watching, collapse is disabled and the first media
            // display is left to ViewCreatedTickConsumer after 1 s for a screen share or 0 s
            // otherwise.
            mBinding.collapse.setEnabled(false);
            //如果之前位置是屏幕共享,则隐藏视频区域,显示占位
            boolean isScreen = mRoomMediaInfo.getMediaType() == Impb.MsgRoomMediaInfo.MediaType.SCREEN;
            if (isScreen) {
                mBinding.videoContainer.setVisibility(View.GONE);
                mBinding.blankSpace.setVisibility(View.VISIBLE);
            }
            Observable.timer(isScreen ? 1 : 0, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(ViewCreatedTickConsumer.create(this));
        } else {
            // With no media and a non-creator user the top area starts as blank space, and
            // ViewCreatedTickConsumer2 runs on the main thread after 300 ms.
            mBinding.videoContainer.setVisibility(View.GONE);
            mBinding.blankSpace.setVisibility(View.VISIBLE);
            Observable.timer(300, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ViewCreatedTickConsumer2.create(this));
        }
    }

    /**
     * Closes the board input: focus moves to the label to pull it off the edit text, the keyboard
     * is hidden only if it is up, and TimerResetAction runs 350 ms later on the main thread.
     */
    void hidePublicScreenInput() {
        if (mBinding.publicScreenLayout.isShow()) {
            //立即失去焦点
            mBinding.tvLabel.requestFocus();
            if (KeyBoardUtil.isInputMethedShow(_mActivity)) {
                KeyBoardUtil.hideKeyboard(_mActivity, mBinding.publicScreenLayout.getEditText());
            }
            Observable.timer(350, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(TimerResetAction.create(this));
        }
    }

    /**
     * Sends a board message through IMService and echoes it locally. Empty text is ignored, and
     * more than 30 characters only shows a limit toast, so a 31-character text is neither sent nor
     * shown.
     */
    void sendPublicMsg(String text) {
        if (!TextUtils.isEmpty(text)) {
            if (text.length() > 30) {
                ToastUtils.showShort(_mActivity, "公屏字数限制为30字");
            } else {
                IMService.getInstance().sendRoomMsg(mRoomId, UserSession.getInstance().getUserId(),
                        UserSession.getInstance().getNickname(), text);
                addPublicMsg(text, Impb.MsgRoomIm.Type.IM);
            }
        }
    }


    /**
     * Builds a MsgRoomIm locally from the session nick and id plus the given content and type, and
     * appends it to the board without going through IMService.
     */
    private void addPublicMsg(String msg, Impb.MsgRoomIm.Type type) {
        Impb.MsgRoomIm imb = Impb.MsgRoomIm.newBuilder().setSenderNick(UserSession.getInstance().getNickname()).setSender(UserSession.getInstance().getUserId()).setContent(msg).setType(type).build();
        mBinding.publicScreenLayout.addData(imb);
    }


    /**
     * The listener is attached to the host activity; keyboard shows need no action and only hides
     * are handled.
     */
    private void softKeyboardListnenr() {
        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }

            @Override
            public void keyBoardHide(int height) {
                //键盘收起时,如果输入框还在显示则隐藏输入框
                if (mBinding.publicScreenLayout.isShow()) {
                    mBinding.publicScreenLayout.hideInputBox(mBinding.roomBottomBar);
                }
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // Registration spans onResume to onPause, so receiveBaseEvent is subscribed only while the
        // fragment is resumed.
        RxBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 更新在线人数
     */
    private void setCurrentAudienceNum(int onlineNum) {
        // Room types 2 and 3 show the count in units of ten thousand at one decimal, so 25000
        // passes 2.5 to getDecimalPattern and any count under 1000 becomes 0.1; other rooms use
        // the raw count.
        String format = "";
        if (mRoomInfo.getRoomType() == 3 || mRoomInfo.getRoomType() == 2) {
            String num = onlineNum < 1000 ? String.valueOf(0.1) : StringUtils.getDecimalPattern(onlineNum / 10000f, 1);
            mViewModel.numberOnline.set(String.format(format, num, ""));
        } else {
            mViewModel.numberOnline.set(String.format(format, onlineNum, ""));
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        RxBus.getDefault().unregister(this);
    }


    /**
     * Back first closes the web video picker when it is showing; otherwise it asks before leaving
     * the room. Returning true in both cases keeps the default back handling from closing the
     * fragment.
     */
    @Override
    public boolean onBackPressedSupport() {
        if (mBinding.roomDetailFlVideoSearch.getVisibility() != View.GONE) {
            removeOrAddWebFragment(true);
        } else {
            DialogUtils.showDialogByResIdWithCallback(_mActivity, null, "是否退出房间",
                    R.string.cancel, R.string.confirm,
                    new DialogUtils.DefaultDialogCallback() {
                        @Override
                        public void rightOnClick() {
                            mViewModel.leaveRoom(mRoomId);
                        }
                    });
        }
        return true;
    }

    /**
     * Teardown order: the main player, the stream player in the share area, the quiz countdown and
     * sound stop first; then gift effects, the RTC channel, the IM observers and the engine are
     * released, and FUManager items last, before super.onDestroyView.
     */
    @Override
    public void onDestroyView() {
        mBinding.videoView.stopBackgroundPlay();
        mBinding.videoView.stopPlayback();
        mBinding.videoView.release(true);

        stopScreenTencent();

        View countDownTenView = mBinding.flCountDownTen.findViewWithTag(COUNT_DOWN_TAG);
        if (countDownTenView != null && countDownTenView instanceof CountDownView) {
            ((CountDownView) countDownTenView).cancelCountDown();
        }

        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
        }
        GiftInitializer.dismissGift();
        // The channel is left before stopEngine and release tear down the shared engine.
        doLeaveChannel();
        inviteFriendDialog = null;
        IMService.getInstance().removeHQobserver();
        IMService.getInstance().removeObserver(imServiceObserver);
        RtcEngine4Room.getInstance().stopEngine();
        RtcEngine4Room.getInstance().release();
        FUManager.getInstance(_mActivity).destroyItems();
        super.onDestroyView();
    }

    /**
     * One switch for the buttons registered with this listener; most actions compare the session
     * user with mRoomInfo's creator or master before acting.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_gift:
                // The gift button targets the room creator: the creator gets a toast, others load
                // the creator's profile and open the gift dialog with it.
                if (UserSession.getInstance().getUserId() == mRoomInfo.getCreator()) {
                    ToastUtils.showShort(_mActivity.getApplicationContext(), "不能给自己送礼物哦");
                } else {
                    UserInfoLoader.getInstance().asyncLoadUserInfo(mRoomInfo.getCreator(), new UserInfoLoader.UserInfoListener() {
                        @Override
                        public void finish(UserInfoBean userInfo) {
                            GiftManager.getInstance(_mActivity).openGiftDialog(_mActivity, userInfo.getUid(),
                                    userInfo.getIcon(), userInfo.getNick(), 273);
                        }
                    });
                }
                break;
            case R.id.iv_add:
                // Adding media from this button is creator-only, while iv_add_file below checks
                // the master instead.
                if (UserSession.getInstance().getUserId() != mRoomInfo.getCreator()) {
                    ToastUtils.showShort(_mActivity, "只有房主才可以添加哦");
                    return;
                }
                mViewModel.showAddMediaDialog(_mActivity);
                break;
            case R.id.iv_video_close:
                // Only the master can stop media: it sends the stop with the current mediaId,
                // stops local playback and marks the room as without media.
                if (mRoomInfo.getMaster() == UserSession.getInstance().getUserId()) {
                    IMService.getInstance().sendMediaStop(UserSession.getInstance().getUserId(), mRoomId, mediaId);
                    mBinding.videoView.stopPlayback();
                    mViewModel.mediaStatus.set(ChatRoomDetailViewModel.MediaStatus.WITHOUT_MEDIA);
                }
                break;
            case R.id.iv_add_file:
                if (UserSession.getInstance().getUserId() != mRoomInfo.getMaster()) {
                    ToastUtils.showShort(_mActivity, "只有房主才可以添加哦");
                    return;
                }
                mViewModel.showAddMediaDialog(_mActivity);
                break;
            // Opens the usage instructions page inside this fragment's stack.
            case R.id.iv_add_capture:
                start(WebFragment.getInstance(_mActivity,
                        _mActivity.getString(R.string.setting_use_instruction), H5UrlManager.USE_INSTRUCTION));
                break;
            case R.id.collapse:
                // Skips taps while the arrow is rotating; mIsAnim is set when the 180 degree
                // animation starts and cleared when it ends.
                if (mIsAnim) return;
                mBinding.collapse.animate().rotationBy(180).setDuration(350).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        mIsAnim = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mIsAnim = false;
                        // Normalizes the arrow angle: after two taps rotation is 360, 360 / 180 %
                        // 2 is 0 and the angle resets to 0; after one tap the result is 1 and 180
                        // stays.
                        float normalize = mBinding.collapse.getRotation() / 180f % 2;

                        if (normalize == 0) {
                            mBinding.collapse.setRotation(0);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                }).start();
                L.e(DEBUG_TAG, "1823行,onClick mMedia_type = " + mMedia_type);
                // 媒体类型为3、4、5且有媒体时切换共享区域,否则切换视频区域
                if (mMedia_type == 3 || mMedia_type == 4 || mMedia_type == 5) {
                    // The break inside this check skips the videoContainer toggle below;
                    // NEW_MEDIA_INFO sets mMedia_type to 4 for images, so an image with a media id
                    // toggles the share area.
                    if (mediaId != -1) {
                        switchTopVideoTypeVisivility(mBinding.flScreenShare);
                        break;
                    }
                }
                switchTopVideoTypeVisivility(mBinding.videoContainer);
                break;
            case R.id.tv_label:
                // Room settings through the label are master-only, and a room whose creator is 0
                // refuses the change even for its master.
                if (mRoomInfo != null && UserSession.getInstance().getUserId() == mRoomInfo.getMaster()) {
                    if (mRoomInfo.getCreator() == 0) {
                        ToastUtils.showShort(getContext(), "本房间为官方房间，无法修改房间类型");
                        return;
                    }
                    mViewModel.showRoomConfigDialog(_mActivity, mRoomInfo, true);
                } else {
                    ToastUtils.showShort(getContext(), "只有房主可以修改房间信息");
                }
                break;
            case R.id.label_online_num:
                // The audience list opens with a flag saying whether the viewer is the master.
                AudienceListActivity.startAction(v.getContext(), mRoomInfo.getRoomId(), UserSession.getInstance().getUserId() == mRoomInfo.getMaster());
                break;
            case R.id.iv_input_msg:
                // The selected state comes from switchPublicScreenStatus, so the input box opens
                // only while the board is enabled and the button is not GONE.
                if (mBinding.ivInputMsg.isSelected() && mBinding.ivInputMsg.getVisibility() != View.GONE) {
                    mBinding.publicScreenLayout.showInputBox(mBinding.roomBottomBar);
                }
                break;
            case R.id.iv_quit:
                DialogUtils.showDialogByResIdWithCallback(_mActivity, null, "是否退出房间",
                        R.string.cancel, R.string.confirm,
                        new DialogUtils.DefaultDialogCallback() {
                            @Override
                            public void rightOnClick() {
                                mViewModel.leaveRoom(mRoomId);
                            }
                        });
                break;
            case R.id.iv_room_setting:
                // The master's menu gets the lock state and whether the board status is 0; others
                // get the audience menu.
                if (UserSession.getInstance().getUserId() == mRoomInfo.getMaster()) {
                    mViewModel.showMenuDialogMaster(_mActivity, mRoomInfo.getLocked(), mRoomInfo.getChatBoardStatus() == 0);
                } else {
                    mViewModel.showMenuDialogAudience(_mActivity);
                }
                break;
            case R.id.iv_share:
                new FriendListViewModel(v.getContext());
                break;
            case R.id.apply_container:
                // Tapping outside the request panel discards it: the preview surface is detached,
                // the effect picker dismissed and the panel hidden.
                mBinding.previewContainer.removeAllViews();
                mBinding.viewSelectEffect.dismiss();
                mBinding.applyContainer.setVisibility(View.GONE);
                break;
            case R.id.preview_switch_video:
                // The button takes the old closed value before the toggle, so afterwards selected
                // means the camera will be on: closed true becomes selected true with closed
                // false.
                mBinding.previewSwitchVideo.setSelected(mLocalVideoClosed);
                mLocalVideoClosed = !mLocalVideoClosed;
                showOrHidePreviewAvatar(mLocalVideoClosed);
                break;
            case R.id.preview_switch_audio:
                // Same pattern for the microphone; only the saved choice changes here, and
                // opearteLocalVideoAudio reads it once the user is seated.
                mBinding.previewSwitchAudio.setSelected(mLocalMircPhoneClosed);
                mLocalMircPhoneClosed = !mLocalMircPhoneClosed;
                break;
            case R.id.do_apply:
                mBinding.viewSelectEffect.dismiss();
                mBinding.previewContainer.removeAllViews();
                mBinding.applyContainer.setVisibility(View.GONE);
                // Submitting closes the preview panel; seats with a ticket count above 0 go
                // through the consume dialog, others send ENTER_SEAT for mCurrentClickedPostion at
                // once.
                if (mRoomInfo.getBroadcasterTicketNum() > 0) {
                    mViewModel.showConsumeTicketDialog(mRoomInfo);
                } else {
                    IMService.getInstance().sendMsgRoomBroadcasterRequest(UserSession.getInstance().getUserId(), mCurrentClickedPostion, mRoomInfo.getRoomId(),
                            mRoomInfo.getBroadcasterTicketNum(), Impb.MsgRoomBroadcasterRequest.Action.ENTER_SEAT);
                }
                break;
            case R.id.tv_for_presenter:
                // The presenter button drives the quiz: NOTICE starts it; during PROCESSING the
                // last question in stage 1 ends it and anything else advances with the current
                // number and stage. For example question 10 of 10 in stage 1 ends, 10 of 10 in
                // stage 0 advances.
                if (mRoomMediaInfo == null || mRoomMediaInfo.getHqInfo() == null)
                    return;
                if (mRoomMediaInfo.getHqInfo().getStage() == Impb.MsgHQ.Stage.NOTICE) {
                    mViewModel.startHq(mRoomInfo.getRoomId(), mRoomMediaInfo.getMediaId());
                } else if (mRoomMediaInfo.getHqInfo().getStage() == Impb.MsgHQ.Stage.PROCESSING) {
                    if (mRoomMediaInfo.getHqInfo().getPinfo().getTotalQuestionNum() == mRoomMediaInfo.getHqInfo().getPinfo().getCurrentQuestionNo() && mRoomMediaInfo.getHqInfo().getPinfo().getCurrentQuestionStage() == 1) {
                        mViewModel.endHq(mRoomInfo.getRoomId(), mRoomMediaInfo.getMediaId());
                    } else {
                        mViewModel.nextHq(mRoomInfo.getRoomId(), mRoomMediaInfo.getMediaId(), mRoomMediaInfo.getHqInfo().getPinfo().getCurrentQuestionNo(), mRoomMediaInfo.getHqInfo().getPinfo().getCurrentQuestionStage());
                    }
                }
                break;
            // Hides the image area and shows the video container again.
            case R.id.iv_close_pic:
                mBinding.flScreenShare.setVisibility(View.GONE);
                mBinding.videoContainer.setVisibility(View.VISIBLE);
                break;
            // The rules link sits in the quiz layout inflated by initHQStuff, which wires it to
            // this listener.
            case R.id.hq_rules:
                WebActivity.startAction(_mActivity, _mActivity.getString(R.string.hq_rules_title), H5UrlManager.HQ_RULES);
                break;
        }
    }

    // 删除或者添加视频
    private void removeOrAddWebFragment(boolean remove) {
        // Removing clears the panel's views and hides it; adding loads a WebFragment for the video
        // page into the panel and shows it. The back handler and the panel's touch listener close
        // it this way.
        if (remove) {
            mBinding.roomDetailFlVideoSearch.removeAllViews();
            mBinding.roomDetailFlVideoSearch.setVisibility(View.GONE);
        } else {
            loadRootFragment(R.id.room_detail_fl_video_search, WebFragment.getInstance(getContext(), null, H5UrlManager.VIDEO_URL));
            mBinding.roomDetailFlVideoSearch.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies the user's saved camera and mic choices to the engine while seated: a host forbid on
     * the seat forces mute, otherwise mLocalVideoClosed and mLocalMircPhoneClosed decide. Nothing
     * happens when getMyPostion returns -1.
     */
    private void opearteLocalVideoAudio() {
        int myPostion = mViewModel.getMyPostion(mRoomInfo);
        if (myPostion != -1) {
            // The tile's muted flag follows the saved choice even when a host forbid forces the
            // stream off below.
            mBinding.recyclerView.getAdapter().mutedVideo(UserSession.getInstance().getUserId(), mLocalVideoClosed);
            Impb.MsgRoomInfo.RoomSeatInfo seats = mRoomInfo.getSeats(myPostion);
            if (seats.getVideoClosed()) {
                rtcEngine().muteLocalVideoStream(true);
            } else {
                rtcEngine().muteLocalVideoStream(mLocalVideoClosed);
            }
            if (seats.getAudioClosed()) {
                rtcEngine().muteLocalAudioStream(true);
            } else {
                rtcEngine().muteLocalAudioStream(mLocalMircPhoneClosed);
            }
        }
    }

    /**
     * Syncs tiles and local streams with the seat list: other users' tiles take the host's video
     * and audio forbids, the user's own tile also keeps its muted flags, and both local streams
     * are muted when the user holds no seat.
     */
    private void operateSeat() {
        int myPostion = mViewModel.getMyPostion(mRoomInfo);
        for (int i = 0; i < mRoomInfo.getSeatsCount(); i++) {
            Impb.MsgRoomInfo.RoomSeatInfo seats = mRoomInfo.getSeats(i);
            if (seats != null) {
                // A uid of 0 or below marks an empty seat, which is skipped.
                if (seats.getUid() > 0) {
                    if (UserSession.getInstance().getUserId() != seats.getUid()) {
                        mBinding.recyclerView.getAdapter().forbidVideo(seats.getUid(), seats.getVideoClosed());
                        mBinding.recyclerView.getAdapter().forbidAudio(seats.getUid(), seats.getAudioClosed());
                    } else if (mViewModel.ifOnTable(mRoomInfo)) {
                        mBinding.recyclerView.getAdapter().forbidVideo(seats.getUid(), seats.getVideoClosed());
                        // The user's own tile is read at myPostion, the seat index from
                        // getMyPostion, so tile order has to match seat order.
                        mBinding.recyclerView.getAdapter().mutedVideo(seats.getUid(), mBinding.recyclerView.getAdapter().getData().get(myPostion).videoMuted.get());
                        mBinding.recyclerView.getAdapter().forbidAudio(seats.getUid(), seats.getAudioClosed());
                        mBinding.recyclerView.getAdapter().mutedAudio(seats.getUid(), mBinding.recyclerView.getAdapter().getData().get(myPostion).audioMuted.get());
                    }
                }
            }
        }
        // Not seated: both local streams are muted and the method returns, so myPostion -1 is
        // never used as an index below.
        if (!mViewModel.ifOnTable(mRoomInfo)) {
            RtcEngine4Room.getInstance().getRtcEngine(_mActivity).muteLocalAudioStream(true);
            RtcEngine4Room.getInstance().getRtcEngine(_mActivity).muteLocalVideoStream(true);
            return;
        }

        // Seated: a host-closed seat forces mute, otherwise the tile's muted flag decides; for
        // example audioClosed false with audioMuted true still mutes.
        Impb.MsgRoomInfo.RoomSeatInfo seats = mRoomInfo.getSeats(myPostion);
        if (seats.getAudioClosed()) {
            RtcEngine4Room.getInstance().getRtcEngine(_mActivity).muteLocalAudioStream(true);
        } else {
            RtcEngine4Room.getInstance().getRtcEngine(_mActivity).muteLocalAudioStream(mBinding.recyclerView.getAdapter().getData().get(myPostion).audioMuted.get());
        }

        if (seats.getVideoClosed()) {
            RtcEngine4Room.getInstance().getRtcEngine(_mActivity).muteLocalVideoStream(true);
        } else {
            RtcEngine4Room.getInstance().getRtcEngine(_mActivity).muteLocalVideoStream(mBinding.recyclerView.getAdapter().getData().get(myPostion).videoMuted.get());
        }

    }

    /**
     * RxBus entry point, a switch on event.msg naming the source: view-model replies, dialog
     * labels and internal notices. event.data is cast per case, so a sender has to post the type
     * that case expects.
     */
    @Subscribe
    public void receiveBaseEvent(BaseEvent event) {
        switch (event.msg) {
            // Stream address for the stream media branch of mediaChange; an empty address is
            // ignored.
            case "chatroom_detail_tencent_address": {
                String url = (String) event.data;
                if(!TextUtils.isEmpty(url)){
                    showTencentStream(url);
                }
                break;
            }
            // A video chosen in the web panel is added to the room as a single-element media list.
            case "WEB_VIDEO_MEDIA_ID": {
                int videoMediaId = (int) event.data;
                List<Integer> integers = new ArrayList<>();
                integers.add(videoMediaId);
                mViewModel.addMedia(mRoomId, integers, 0);
                break;
            }
            // A downloaded bitmap is shown through addImage with no path.
            case "chatroom_download_bitmap": {
                Bitmap bitmap = (Bitmap) event.data;
                addImage(bitmap, null);
                break;
            }
            // Both the normal and the error leave reply close the host activity.
            case "LEAVE_CHAT_ROOM":
            case "LEAVE_CHAT_ROOM_ERR":
                _mActivity.finish();
                break;
            // A room was created: it goes to the head of mWatchingList (both branches insert at
            // index 0), becomes mRoomInfo, its seats and media are applied, and the channel join
            // is requested again.
            case "CREATE_CHAT_ROOM": {
                //updateRoomInfo
                Json2Proto.PbContainer2<Impb.MsgRoomInfo, Impb.MsgRoomMediaInfo> updateRoom = (Json2Proto.PbContainer2<Impb.MsgRoomInfo, Impb.MsgRoomMediaInfo>) event.data;
                if (mWatchingList.size() == 0) {
                    mWatchingList.add(updateRoom);
                } else {
                    mWatchingList.add(0, updateRoom);
                }
                mRoomInfo = updateRoom.item1;
                mRoomId = mRoomInfo.getRoomId();
                Impb.MsgRoomMediaInfo mediaInfo = updateRoom.item2;
                mBinding.recyclerView.getAdapter().update(mRoomInfo.getSeatsList(), mRoomInfo.getIsStudio(), mRoomInfo.getCreator());
                mediaChange(mediaInfo);
                //注册通道,加入房间
                mViewModel.joinChannel(mRoomInfo.getChannelId());
                break;
            }
            case "MSG_JOIN_CHANNEL": {
                String token = event.data.toString();
                // Joins the RTC channel with the token from the event, using the session user id
                // as the engine uid.
                RtcEngine4Room.getInstance().getRtcEngine(_mActivity).joinChannel(token, mRoomInfo.getChannelId(), "", UserSession.getInstance().getUserId());
                //房主默认关闭自己的视频
                if (mRoomInfo.getCreator() == UserSession.getInstance().getUserId()) {
                    mBinding.recyclerView.getAdapter().mutedVideo(UserSession.getInstance().getUserId(), true);
                    rtcEngine().muteLocalVideoStream(true);
                }
                break;
            }

            // Settings replies refresh only the name, lock icon and board status; seats are left
            // as they are.
            case "chatroom_detail_locked":
            case "chatroom_detail_category":
            case "chatroom_detail_public_screen":
            case "CHAT_ROOM_RECREATE": {
                Json2Proto.PbContainer2<Impb.MsgRoomInfo, Impb.MsgRoomMediaInfo> roomInfo = (Json2Proto.PbContainer2<Impb.MsgRoomInfo, Impb.MsgRoomMediaInfo>) event.data;
                //updateRoomInfo
                if (roomInfo != null && roomInfo.item1 != null) {
                    mRoomInfo = roomInfo.item1;
                    String roomName = mRoomInfo.getName();
                    mViewModel.roomName.set(roomName);
                    mBinding.tvLabel.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            mRoomInfo.getLocked() ? getResources().getDrawable(R.drawable.icon_label_lock) : null, null);
                    switchPublicScreenStatus(mRoomInfo.getChatBoardStatus() == 1);
                }
                break;
            }
            // Seat patch replies replace both room and media info and rebuild the tiles from the
            // raw seat list, without addNormalMasterId's studio substitution.
            case "CHATROOM_PATH_MICROPHONE":
            case "CHATROOM_PATH_CAMERA":
            case "CHATROOM_PATH_SEAT": {
                Json2Proto.PbContainer2<Impb.MsgRoomInfo, Impb.MsgRoomMediaInfo> seatRoomInfo = (Json2Proto.PbContainer2<Impb.MsgRoomInfo, Impb.MsgRoomMediaInfo>) event.data;
                mRoomInfo = seatRoomInfo.item1;
                mRoomMediaInfo = seatRoomInfo.item2;
                mBinding.recyclerView.getAdapter().update(mRoomInfo.getSeatsList(), mRoomInfo.getIsStudio(), mRoomInfo.getCreator());
                break;
            }
            // New media: images are shown from the local mImagePath picked earlier, other types go
            // through mediaChange, and a video first closes the web picker.
            case "NEW_MEDIA_INFO": {
                Impb.MsgRoomMediaInfo mediaInfo1 = (Impb.MsgRoomMediaInfo) event.data;

                Impb.MsgRoomMediaInfo.MediaType mediaType = mediaInfo1.getMediaType();

                mediaId = mediaInfo1.getMediaId();
                if (mediaType == Impb.MsgRoomMediaInfo.MediaType.IMAGE) {
                    // 4 makes the collapse click toggle the share area instead of the video
                    // container.
                    mMedia_type = 4;
                    addImage(null, mImagePath);

                } else {
                    if (mediaType == Impb.MsgRoomMediaInfo.MediaType.VIDEO) {
                        removeOrAddWebFragment(true);
                    }
                    mediaChange(mediaInfo1);
                }
                break;
            }
            case "ADD_MEDIA_ERROR": {
                String title = "";
                int posttcode = (int) event.data;
                if (posttcode == 4) {
                    title = "";
                } else if (posttcode == 0) {
                    title = "";
                } else {
                    title = "";
                }
                if (!TextUtils.isEmpty(title)) {
                    HintDialog tipDialog = (HintDialog) new HintDialog.HintDialogBuilder()
                            .setContext(_mActivity)
                            .setContent(title).setRightText("")
                            .build();
                    tipDialog.show();
                }
                break;
            }
            case "ERROR_CREATE_CHAT_ROOM": {
                HintDialog tipDialog = (HintDialog) new HintDialog.HintDialogBuilder()
                        .setContext(_mActivity)
                        .setContent("")
                        .setRightText("")
                        .build();
                tipDialog.setListener(new BaseDialog.DialogClickListener() {
                    @Override
                    public void rightClick(String value) {
                        _mActivity.finish();
                    }
                });
                tipDialog.show();
                break;
            }
            case "ERROR_JOIN_CHAT_ROOM": {
                String error2_title = "";
                int error2_code = (Integer) event.data;
                if (error2_code == 480) {
                    error2_title = "";
                } else if (error2_code == 482) {
                    error2_title = "";
                } else {
                    error2_title = "";
                }

                HintDialog quitDialog = (HintDialog) new HintDialog.HintDialogBuilder()
                        .setContext(_mActivity)
                        .setContent(error2_title)
                        .setRightText("").build();
                quitDialog.show();
                quitDialog.setListener(new BaseDialog.DialogClickListener() {
                    @Override
                    public void rightClick(String value) {
                        _mActivity.finish();
                    }
                });
                break;
            }
            // Watching-list page: merged into mWatchingList by saveCurrWatchingRoomIdAndFilter,
            // then profiles for uids taken from that list are requested under the
            // watching_userinfo and watching_error tags.
            case "watching_roominfos": {
                List<Json2Proto.PbContainer2<Impb.MsgRoomInfo, Impb.MsgRoomMediaInfo>> roomInfos = (List<Json2Proto.PbContainer2<Impb.MsgRoomInfo, Impb.MsgRoomMediaInfo>>) event.data;
                //保存id,去重当前视频(已经开始主播播放视频)
                saveCurrWatchingRoomIdAndFilter(roomInfos, isRefresh);
                List<Long> uids = mUserInfoViewModel.getUids(mWatchingList);
                mUserInfoViewModel.getUserInfos(uids, "watching_userinfo", "watching_error");
                break;
            }
            case "watching_userinfo": {
                HashMap<Long, UserInfoBean> userInfoMap = (HashMap<Long, UserInfoBean>) event.data;
                // The profile map is replaced, then the dialog is shown or refreshed with
                // mWatchingList.
                mUserInfoMap.clear();
                mUserInfoMap.putAll(userInfoMap);
                showCurrWatchingDialog(mWatchingList);
                break;
            }
            case "chatroom_detail_error": {
                String msg = (String) event.data;
                if (TextUtils.equals("chatroom_detail_category", msg)) {
                    ToastUtils.showShort(getContext(), "");
                } else if (TextUtils.equals("chatroom_detail_locked", msg)) {
                    ToastUtils.showShort(getContext(), "");
                } else if (TextUtils.equals("watching_userinfo", msg)) {
                    ToastUtils.showShort(getContext(), "");
                }
                break;
            }
            case "EVENT_UPDATE_RRD_LIST": {
                List<FriendInfo> friends = (List<FriendInfo>) event.data;
                // Friend list for the invite dialog.
                showFriendList(friends);
                break;
            }
            case "p2p_friend_userinfo": {
                UserInfoBean uInfo = (UserInfoBean) event.data;
                // REQUEST_UINFO_SHOW asks the view model for the relationship, and the
                // p2p_get_relationship case opens the dialog; any other value shows a
                // friend-request dialog whose right button sends sendFriendReplyBack with true.
                if (mFetchUinfoReq == REQUEST_UINFO_SHOW) {
                    //显示用户信息,获取关系好友接口,整合调用
                    mViewModel.getRelationShip(uInfo);
                } else {
                    //好友添加提示,加载好友接口,直接加载头像和昵称信息,然后调用IM接口
                    FriendRequestDialog friendRequestDialog = (FriendRequestDialog) new FriendRequestDialog.FriendRequestDialogBuilder().setContext(_mActivity)
                            .setTitle(uInfo.getIcon())
                            .setContent(uInfo.getNick() + "发来好友请求")
                            .setRightText("")
                            .setLeftText("")
                            .build();
                    friendRequestDialog.setListener(new BaseDialog.DialogClickListener() {
                        @Override
                        public void rightClick(String value) {
                            IMService.getInstance().sendFriendReplyBack(UserSession.getInstance().getUserId(), uInfo.uid, true);
                        }
                    });
                    friendRequestDialog.show();
                }
                break;
            }
            case "p2p_get_relationship": {
                // The profile travels in event.obj[0] and the relationship in event.data.
                UserInfoBean userInfoBean = (UserInfoBean) event.obj[0];
                UserRelationShipModel.RelationShip relationShip = (UserRelationShipModel.RelationShip) event.data;
                mViewModel.showUserInfoDialog(_mActivity, UserSession.getInstance().getUserId() == mRoomInfo.getMaster(), mRoomInfo.getRoomId(), relationShip.isIs_friend(), true, userInfoBean);
                break;
            }
            case "CHAT_ROOM_SHOW_UINFO": {
                GridVideoItemBean data = (GridVideoItemBean) event.data;
                // The tapped tile's index is stored for the later LABEL_* events; the master then
                // sees a self or seat dialog, others a self or other-user dialog.
                mCurrentClickedPostion = mBinding.recyclerView.getAdapter().getIndex(data);
                if (UserSession.getInstance().getUserId() == mRoomInfo.getMaster()) {
                    if (data.uid.get() == UserSession.getInstance().getUserId()) {
                        mViewModel.showSelfDialogMaster(_mActivity);
                    } else {
                        mViewModel.showSeatDialog(_mActivity, mCurrentClickedPostion, data.uid.get(), data.videoForbid.get(), data.audioForbid.get(), data.seatClosed.get());
                    }
                } else {
                    if (data.uid.get() == UserSession.getInstance().getUserId()) {
                        mViewModel.showSelfDialogAudience(_mActivity, mLocalVideoClosed, mLocalMircPhoneClosed);
                    } else {
                        mViewModel.showOtherAudienceDialog(_mActivity);
                    }
                }
                break;
            }
            case "chatroom_detail_public_msg_click": {
                long clickedUid = (long) event.data;
                mFetchUinfoReq = REQUEST_UINFO_SHOW;
                new VideoChatFriendViewModel(_mActivity).loadUserInfo(clickedUid);
                break;
            }
            case "CHAT_ROOM_EMPTY_SEAT_CLICKED": {
                GridVideoItemBean videoItem = (GridVideoItemBean) event.data;
                // Empty seat tapped: the master gets the seat dialog, an unseated viewer gets the
                // request panel with a camera preview, and a seated viewer gets nothing.
                mCurrentClickedPostion = mBinding.recyclerView.getAdapter().getIndex(videoItem);
                if (UserSession.getInstance().getUserId() == mRoomInfo.getMaster()) {//房主处理
                    mViewModel.showSeatDialog(_mActivity, mCurrentClickedPostion, videoItem.uid.get(), videoItem.videoForbid.get(), videoItem.audioForbid.get(), videoItem.seatClosed.get());
                } else {//观众
                    //不在麦上时显示上麦预览
                    boolean ifOnTable = mViewModel.ifOnTable(mRoomInfo);
                    if (!ifOnTable) {
                        mBinding.applyContainer.setVisibility(View.VISIBLE);
                        // The preview surface is created once and reused on later taps.
                        if (mMidPreviewSrfv == null) {
                            mMidPreviewSrfv = RtcEngine.CreateRendererView(_mActivity.getApplicationContext());
                        }
                        // On API 21 and up the surface is clipped to an outline built from 8.0f.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            mMidPreviewSrfv.setOutlineProvider(new TextureVideoViewOutlineProvider(8.0f));
                            mMidPreviewSrfv.setClipToOutline(true);
                        }
                        // Without these flags a SurfaceView is drawn behind the window and would
                        // sit hidden under the panel.
                        mMidPreviewSrfv.setZOrderOnTop(true);
                        mMidPreviewSrfv.setZOrderMediaOverlay(true);
                        // Adds the surface only to an empty container, since adding a view that
                        // already has a parent throws.
                        if (mBinding.previewContainer.getChildCount() == 0) {
                            mBinding.previewContainer.addView(mMidPreviewSrfv);
                        }
                        mBinding.viewSelectEffect.showOtherEffect();
                        mBinding.viewSelectEffect.setOutsideClickDisappear(false); // 点击组件外时不会消失
                        // The panel follows the saved choices: the avatar shows while the camera
                        // is off, and selected buttons mean camera or mic on.
                        showOrHidePreviewAvatar(mLocalVideoClosed);
                        mBinding.previewSwitchVideo.setSelected(!mLocalVideoClosed);
                        mBinding.previewSwitchAudio.setSelected(!mLocalMircPhoneClosed);

                        // Enables the engine's pre-processor and renders the local camera into the
                        // preview for the session uid.
                        RtcEngine4Room.getInstance().enablePreProcessor(_mActivity);
                        rtcEngine().setupLocalVideo(new VideoCanvas(mMidPreviewSrfv, VideoCanvas.RENDER_MODE_HIDDEN, UserSession.getInstance().getUserId()));
                    }
                }
                break;
            }
            case "LABEL_CHECKINFO":
                // Loads the profile of the last tapped seat and marks the request as SHOW so the
                // user-info flow opens.
                new VideoChatFriendViewModel(_mActivity).loadUserInfo(mRoomInfo.getSeats(mCurrentClickedPostion).getUid());
                mFetchUinfoReq = REQUEST_UINFO_SHOW;
                mViewModel.dismissDialog();
                break;
            case "LABEL_BEAUTY":
                // Beauty effects reuse the picker view of the seat request panel.
                mBinding.viewSelectEffect.showOtherEffect();
                mBinding.viewSelectEffect.setOutsideClickDisappear(true); // 点击组件外时会消失
                mViewModel.dismissDialog();
                break;
            //用户端观众对自己的操作
            case "LABEL_ADJUST_CAMERA": {
                DialogChatRoomBottomBean cameraBean = (DialogChatRoomBottomBean) event.data;
                // Own camera toggle: the tile flag and engine follow the inverse of
                // cameraBean.closed, a host-closed seat always mutes, and then the saved choice
                // and the bean both flip.
                mBinding.recyclerView.getAdapter().mutedVideo(UserSession.getInstance().getUserId(), !cameraBean.closed.get());
                if (mRoomInfo.getSeats(mViewModel.getMyPostion(mRoomInfo)).getVideoClosed()) {
                    rtcEngine().muteLocalVideoStream(true);
                } else {
                    rtcEngine().muteLocalVideoStream(!cameraBean.closed.get());
                }
                mLocalVideoClosed = !mLocalVideoClosed;
                cameraBean.switchEnableStatus();
                mViewModel.dismissDialog();
                break;
            }
            case "LABEL_ADJUST_MICROPHONE": {
                DialogChatRoomBottomBean microBean = (DialogChatRoomBottomBean) event.data;
                // Same toggle for the user's own microphone.
                mBinding.recyclerView.getAdapter().mutedAudio(UserSession.getInstance().getUserId(), !microBean.closed.get());
                if (mRoomInfo.getSeats(mViewModel.getMyPostion(mRoomInfo)).getAudioClosed()) {
                    rtcEngine().muteLocalAudioStream(true);
                } else {
                    rtcEngine().muteLocalAudioStream(!microBean.closed.get());
                }
                mLocalMircPhoneClosed = !mLocalMircPhoneClosed;
                microBean.switchEnableStatus();
                mViewModel.dismissDialog();
                break;
            }
            case "LABEL_LEAVE_SEAT":
                // Leaving a seat resets the tile, returns the engine to audience before the
                // LEAVE_SEAT request, and sends the seat index from getMyPostion.
                mBinding.recyclerView.getAdapter().clearMute(UserSession.getInstance().getUserId());
                mBinding.recyclerView.getAdapter().clearTimer(UserSession.getInstance().getUserId());
                //取消上麦
                RtcEngine4Room.getInstance().getRtcEngine(_mActivity).setClientRole(Constants.CLIENT_ROLE_AUDIENCE, "");
                IMService.getInstance().sendMsgRoomBroadcasterRequest(UserSession.getInstance().getUserId(), mViewModel.getMyPostion(mRoomInfo), mRoomInfo.getRoomId(),
                        mRoomInfo.getBroadcasterTicketNum(), Impb.MsgRoomBroadcasterRequest.Action.LEAVE_SEAT);
                mViewModel.dismissDialog();
                break;
            //切换摄像头
            case "LABEL_SWITCH_CAMERA_FRONTBACK":
                // Toggles between front and back camera on the engine.
                rtcEngine().switchCamera();
                break;
            //房主对麦上观众的操作
            case "LABEL_CONTR_CAMERA": {
                DialogChatRoomBottomBean bean = (DialogChatRoomBottomBean) event.data;
                // Host control of the tapped seat: a copy of that seat is built with videoClosed
                // opposite to bean.closed, and the whole seat list with that seat replaced is sent
                // as a patch. mRoomInfo is not changed here; the CHATROOM_PATH_CAMERA case
                // replaces it.
                Impb.MsgRoomInfo.RoomSeatInfo info = mRoomInfo.toBuilder().getSeatsBuilder(mCurrentClickedPostion).setVideoClosed(bean.closed.get() ? false : true).build();
                mRoomInfo.toBuilder().setSeats(mCurrentClickedPostion, info);
                mViewModel.patchRoomSeatStatus("CHATROOM_PATH_CAMERA", mRoomInfo.getRoomId(), mRoomInfo.toBuilder().setSeats(mCurrentClickedPostion, info).getSeatsList());
                bean.switchEnableStatus();
                break;
            }
            case "LABEL_CONTR_MICROPHONE": {
                DialogChatRoomBottomBean bean = (DialogChatRoomBottomBean) event.data;
                // Same patch flow for the tapped seat's audio flag.
                Impb.MsgRoomInfo.RoomSeatInfo info = mRoomInfo.toBuilder().getSeatsBuilder(mCurrentClickedPostion).setAudioClosed(bean.closed.get() ? false : true).build();
                mRoomInfo.toBuilder().setSeats(mCurrentClickedPostion, info);
                mViewModel.patchRoomSeatStatus("CHATROOM_PATH_CAMERA", mRoomInfo.getRoomId(), mRoomInfo.toBuilder().setSeats(mCurrentClickedPostion, info).getSeatsList());
                bean.switchEnableStatus();
                break;
            }
            case "LABEL_CONTR_SEAT": {
                DialogChatRoomBottomBean bean = (DialogChatRoomBottomBean) event.data;
                // Same patch flow for closing or opening the tapped seat itself.
                Impb.MsgRoomInfo.RoomSeatInfo info = mRoomInfo.toBuilder().getSeatsBuilder(mCurrentClickedPostion).setClosed(bean.closed.get() ? false : true).build();
                mRoomInfo.toBuilder().setSeats(mCurrentClickedPostion, info);
                mViewModel.patchRoomSeatStatus("CHATROOM_PATH_CAMERA", mRoomInfo.getRoomId(), mRoomInfo.toBuilder().setSeats(mCurrentClickedPostion, info).getSeatsList());
                bean.switchEnableStatus();
                break;
            }
            case "LABEL_SEND_GIFT":
                mViewModel.dismissDialog();
                // The gift target is the tapped seat's uid; a failed profile load still opens the
                // dialog, with empty icon and nick.
                UserInfoLoader.getInstance().asyncLoadUserInfo(mRoomInfo.getSeats(mCurrentClickedPostion).getUid(), new UserInfoLoader.UserInfoListener() {
                    @Override
                    public void error(Throwable e) {
                        super.error(e);
                        GiftManager.getInstance(_mActivity).openGiftDialog(_mActivity,
                                mRoomInfo.getSeats(mCurrentClickedPostion).getUid(), "", "", 273);
                    }

                    @Override
                    public void finish(UserInfoBean userInfo) {
                        GiftManager.getInstance(_mActivity).openGiftDialog(_mActivity,
                                mRoomInfo.getSeats(mCurrentClickedPostion).getUid(),
                                userInfo.getIcon(),
                                userInfo.getNick(), 273);
                    }
                });
                break;
            case "LABEL_CONTR_CHATBOARD": {
                DialogChatRoomBottomBean bean = (DialogChatRoomBottomBean) event.data;
                // The board switch sends the inverse of bean.closed under the
                // chatroom_detail_public_screen tag, which the settings case above handles.
                mViewModel.switchPublicScreenStatus("chatroom_detail_public_screen", mRoomInfo.getRoomId(), bean.closed.get() ? false : true);
                bean.switchEnableStatus();
                break;
            }
            case "LABEL_MUTE_ALL_VOICE": {
                DialogChatRoomBottomBean bean = (DialogChatRoomBottomBean) event.data;
                // Mutes or unmutes every remote audio stream on this device only; nothing is sent
                // to the room.
                rtcEngine().muteAllRemoteAudioStreams(bean.closed.get() ? false : true);
                bean.switchEnableStatus();
                break;
            }
            case "LABEL_CONTR_LOCKER": {
                DialogChatRoomBottomBean bean = (DialogChatRoomBottomBean) event.data;
                // Lock switch, sent under the chatroom_detail_locked tag handled by the settings
                // case.
                mViewModel.patchRoomLockStatus("chatroom_detail_locked", mRoomInfo.getRoomId(), bean.closed.get() ? false : true);
                bean.switchEnableStatus();
                break;
            }
            case "label_add_image":
                mViewModel.dismissDialog();
                // Picks one image, keeps its path in mImagePath and uploads it; the NEW_MEDIA_INFO
                // image branch later shows it from that path.
                ImagePicker.chooseImages(_mActivity, 17, false, new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(int requestCode, @NonNull ArrayList<AlbumFile> result) {
                        if (result != null && result.size() > 0) {
                            AlbumFile imageFile = result.get(0);
                            String path = imageFile.getPath();
                            mImagePath = path;
                            mViewModel.uploadImage(mRoomId, path);
                        }
                    }
                });
                break;
            case "label_add_media":
                mViewModel.dismissDialog();
                // addMedia checks the network and the user's permission before opening the web
                // picker.
                addMedia();
                break;
            case "CHAT_ROOM_SELECTED_CATEGORY": {
                ChatRoomTitleBean.ChatRoomTitle item = (ChatRoomTitleBean.ChatRoomTitle) event.data;
                String type = item.getCate_type();
                // The chosen category is sent under the CHATROOM_PATCH_CATEGORY tag, whose case
                // refreshes the config dialog.
                mViewModel.customRoomCategory("CHATROOM_PATCH_CATEGORY", mRoomInfo.getRoomId(), type);
                break;
            }
            case "CHATROOM_PATCH_CATEGORY": {
                Json2Proto.PbContainer2<Impb.MsgRoomInfo, Impb.MsgRoomMediaInfo> cusItem = (Json2Proto.PbContainer2<Impb.MsgRoomInfo, Impb.MsgRoomMediaInfo>) event.data;
                if (cusItem != null) {
                    mRoomInfo = cusItem.item1;

                }
                // The dialog is refreshed even when the reply carried no room, using the previous
                // mRoomInfo.
                mViewModel.updateRoomConfigDialog(mRoomInfo);
                break;
            }
            case "CHATROOM_BOARD_SEAT":
                // Seat request for mCurrentClickedPostion with the room's ticket count.
                IMService.getInstance().sendMsgRoomBroadcasterRequest(UserSession.getInstance().getUserId(), mCurrentClickedPostion, mRoomInfo.getRoomId(),
                        mRoomInfo.getBroadcasterTicketNum(), Impb.MsgRoomBroadcasterRequest.Action.ENTER_SEAT);
                break;
            case "TO_CHARGE":
                WebActivity.startAction(_mActivity, _mActivity.getString(R.string.my_account), H5UrlManager.USE_ACCOUNT);
                break;
            case "CHATROOM_HQ_UPDATE":
                // Quiz update replaces mRoomMediaInfo; media id -1 removes the quiz area,
                // otherwise mediaChange redraws it.
                mRoomMediaInfo = (Impb.MsgRoomMediaInfo) event.data;
                if (mRoomMediaInfo.getMediaId() == -1) {
                    removeHq();
                } else {
                    if (mRoomMediaInfo.getHqInfo().getPinfo() != null)
                        mediaChange(mRoomMediaInfo);
                }
                break;
            case "chatroom_hq_update_option": {
                boolean isDisable = (boolean) event.data;
                // answerLayout exists only once a question card was built, so option updates
                // before that are dropped.
                if (answerLayout != null) {
                    answerLayout.updataOption(isDisable);
                }
                break;
            }
            case "CHATROOM_HQ_MASTER_ERR":
                ToastUtils.showShort(_mActivity, "");
                break;
            case "CHATROOM_HQ_SHOW_COUNTVIDEO":
                // Plays the countdown video from the quiz info and clears the seat tiles;
                // completion goes to a PlayerCompletionListener built around this fragment.
                mBinding.countdownView.setVisibility(View.VISIBLE);
                mBinding.countdownView.setVideoPath(mRoomMediaInfo.getHqInfo().getCountdownVideoUrl());
                mBinding.countdownView.start();
                mBinding.recyclerView.getAdapter().clear();
                mBinding.countdownView.setOnCompletionListener(PlayerCompletionListener.create(this));
                break;
            default:
                break;
        }
    }

    /**
     * After the countdown video both countdown views are removed, then a one-second interval runs
     * TimerAction on the main thread until TimerFilter stops it.
     */
    void onCountdownVideoEnd() {
        removeTenCountdown();
        removeCoundownVideo();

        // 倒计时视频结束后等待一秒刷新座位
        Observable.interval(1, TimeUnit.SECONDS).takeUntil(TimerFilter.create()).observeOn(AndroidSchedulers.mainThread()).subscribe(TimerAction.create(this));
    }

    /**
     * Integer media type of the last media message; the collapse click reads it.
     */
    private int mMedia_type = 0;
    /**
     * Local path of the last picked image, shown when its NEW_MEDIA_INFO arrives.
     */
    private String mImagePath;

    /**
     * Shows the top area for one media message. It stores mediaId and mMedia_type, then branches
     * on type: video player, image download, screen share, quiz or stream request. Media id -1
     * instead tears down every kind and shows the collapse button.
     */
    void mediaChange(Impb.MsgRoomMediaInfo mediaInfo1) {
        mediaId = mediaInfo1.getMediaId();
        mMedia_type = mediaInfo1.getMediaTypeValue();
        L.e(DEBUG_TAG, "916行,mediaChange mMedia_type = "+mMedia_type);
        // Any id that is not positive first sets WITH_SCREEN_SHARE; for -1 the teardown below then
        // sets WITHOUT_MEDIA. So id -1 ends as WITHOUT_MEDIA and id -1234 stays WITH_SCREEN_SHARE.
        mViewModel.mediaStatus.set(mediaId > 0 ? ChatRoomDetailViewModel.MediaStatus.WITH_MEDIA : ChatRoomDetailViewModel.MediaStatus.WITH_SCREEN_SHARE);
        if (mediaInfo1.getMediaId() != -1 && mediaInfo1 != null) {
            Impb.MsgRoomMediaInfo.MediaType mediaType = mediaInfo1.getMediaType();
            mBinding.spaceTop.setVisibility(View.GONE);
            // Video hides the share area, shows the player container and syncs the player to the
            // message's position and state.
            if (mediaType == Impb.MsgRoomMediaInfo.MediaType.VIDEO) {
                mBinding.flScreenShare.setVisibility(View.GONE);
                float rotation = mBinding.collapse.getRotation();
                if (rotation % 180 == 1) {
                    mBinding.collapse.animate().rotation(rotation + 180).start();
                }
                mBinding.videoContainer.setVisibility(View.VISIBLE);
                showVideo(mediaInfo1);
            } else if (mediaType == Impb.MsgRoomMediaInfo.MediaType.IMAGE) {
                // Image media with a positive id downloads its first image; any other id clears
                // the image area.
                if (mediaId > 0) {
                    downLoadImage(mediaInfo1);
                } else {
                    removeImage();
                }
            } else if (mediaType == Impb.MsgRoomMediaInfo.MediaType.SCREEN) {
                //屏幕共享的mediaId 是房主用户id的相反数
                if (mRoomInfo == null) return;
                // A share is shown only when the negative id matches the current master: master
                // 1234 with id -1234 opens it, id -5678 does nothing.
                if (mediaInfo1.getMediaId() < 0 && mediaId == -mRoomInfo.getMaster()) {
                    initScreenShare(mediaInfo1);
                } else if (mediaInfo1.getMediaId() == -1) {
                    exitScreenShare();
                }
            } else if (mediaType == Impb.MsgRoomMediaInfo.MediaType.HQ) {
                if (mRoomInfo == null) return;
                // A non-empty answer token replaces the stored one; an empty one keeps the
                // previous token.
                if (!TextUtils.isEmpty(mediaInfo1.getHqInfo().getAnswerToken())) {
                    mAnswerToken = mediaInfo1.getHqInfo().getAnswerToken();
                }
                // An empty quiz area is built from scratch with resurrection true, a NOTICE on an
                // existing area rebuilds it with false, and any other stage only updates the card.
                if (mBinding.flHq.getChildCount() == 0) {
                    initHQStuff(mediaInfo1, true);
                } else {
                    if (mediaInfo1.getHqInfo().getStage() == Impb.MsgHQ.Stage.NOTICE) {
                        removeHq();
                        initHQStuff(mediaInfo1, false);
                    } else {
                        updateHQInfo(mediaInfo1.getHqInfo());
                    }
                }
            } else if (mediaType == Impb.MsgRoomMediaInfo.MediaType.TENCENT_SCREEN) {
                //请求腾讯流媒体地址
                mViewModel.getTencentStream(mediaInfo1.getRoomId());
                mViewModel.mediaStatus.set(ChatRoomDetailViewModel.MediaStatus.WITH_SCREEN_SHARE);
                mBinding.spaceTop.setVisibility(View.GONE);
                mBinding.flScreenShare.setVisibility(View.VISIBLE);
                // The platform id is kept for showTencentStream's rotation check.
                mTencentScreeningPlatfromid = mediaInfo1.getTencentScreeningPlatfromid();
            }
            mBinding.collapse.setVisibility(View.GONE);
        } else {
            mBinding.collapse.setVisibility(View.VISIBLE);
            removeTencentScreen();
            removeAllMedia(mediaInfo1);
            removeImage();
            removeHq();
            exitScreenShare();
        }
    }

    /**
     * Stops a stream player in the share area, clears and hides that area and restores the video
     * container and collapse button; an empty share area leaves everything as it is.
     */
    void removeTencentScreen() {
        if (mBinding.flScreenShare.getChildCount() == 0) return;
        View childAt = mBinding.flScreenShare.getChildAt(0);
        if (childAt instanceof IjkVideoView) {
            ((IjkVideoView) childAt).stopPlayback();
        }
        mBinding.videoContainer.setVisibility(View.VISIBLE);
        mBinding.flScreenShare.removeAllViews();
        mBinding.flScreenShare.setVisibility(View.GONE);
        mBinding.collapse.setVisibility(View.VISIBLE);
    }

    /**
     * Called at teardown: stops and releases a stream player in the share area without changing
     * visibility.
     */
    private void stopScreenTencent() {
        if (mBinding.flScreenShare.getChildCount() > 0) {
            View childAt = mBinding.flScreenShare.getChildAt(0);
            if (childAt instanceof IjkVideoView) {
                ((IjkVideoView) childAt).stopPlayback();
                ((IjkVideoView) childAt).stopBackgroundPlay();
                ((IjkVideoView) childAt).release(true);
            }
        }
    }

    /**
     * 显示图片,优先使用本地路径,否则使用下载的图片
     */
    private void addImage(Bitmap bitmap, String uri) {
        // Sets WITH_MEDIA, then reuses the share area's first child when it is a FrameLayout, or
        // replaces whatever is there with a freshly inflated image layout.
        mViewModel.mediaStatus.set(ChatRoomDetailViewModel.MediaStatus.WITH_MEDIA);
        View childView;
        if (mBinding.flScreenShare.getChildCount() <= 0 || !(mBinding.flScreenShare.getChildAt(0) instanceof FrameLayout)) {
            mBinding.flScreenShare.removeAllViews();
            childView = View.inflate(_mActivity, R.layout.layout_chatroom_image_share, null);
            mBinding.flScreenShare.addView(childView);
        } else {
            childView = mBinding.flScreenShare.getChildAt(0);
        }
        mBinding.flScreenShare.setVisibility(View.VISIBLE);
        mBinding.videoContainer.setVisibility(View.GONE);
        ImageView ivContent = childView.findViewById(R.id.iv_image_share);
        ImageView ivClose = childView.findViewById(R.id.iv_close_pic);
        // Only the master sees the close button and gets its click listener.
        ivClose.setVisibility(UserSession.getInstance().getUserId() == mRoomInfo.getMaster() ? View.VISIBLE : View.GONE);
        if (ivClose.getVisibility() == View.VISIBLE) {
            ivClose.setOnClickListener(AddImageClickListener.create(this));
        }
        // A path takes precedence over a bitmap; with neither, the previous image stays.
        if (!TextUtils.isEmpty(uri)) {
            ImageLoader.loadImageWithPlaceholders(_mActivity, uri, -1, -1, ivContent);
        } else if (bitmap != null) {
            ivContent.setImageBitmap(bitmap);
        }
    }

    /**
     * Marks the room as without media and sends a stop for the current mediaId.
     */
    void sendRemoveMedia() {
        mViewModel.mediaStatus.set(ChatRoomDetailViewModel.MediaStatus.WITHOUT_MEDIA);
        IMService.getInstance().sendMediaStop(UserSession.getInstance().getUserId(), mRoomId, mediaId);
    }

    /**
     * Only the first URL is requested; a message without images does nothing.
     */
    private void downLoadImage(Impb.MsgRoomMediaInfo mediaInfo1) {
        if (mediaInfo1.getImageListCount() > 0) {
            String url = mediaInfo1.getImageList(0);
            mViewModel.downloadImage(url);
        }
    }

    /**
     * Clears the share area whatever it holds and restores the video container and collapse
     * button.
     */
    void removeImage() {
        mBinding.videoContainer.setVisibility(View.VISIBLE);
        mBinding.flScreenShare.removeAllViews();
        mBinding.flScreenShare.setVisibility(View.GONE);
        mBinding.collapse.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the web video picker only when online and when the session user is members(0) of the
     * room.
     */
    private void addMedia() {
        if (!NetWorkUtils.isNetConnected(getActivity().getApplicationContext())) {
            ToastUtils.showShort(getActivity(), "");
            return;
        }
        if (mRoomInfo == null || UserSession.getInstance().getUserId() != mRoomInfo.getMembers(0)) {
            ToastUtils.showShort(getContext(), "只有房主才有权限添加视频");
        } else {
            removeOrAddWebFragment(false);
        }
    }

    /**
     * 显示视频并同步播放状态
     */
    private void showVideo(Impb.MsgRoomMediaInfo mediaInfo1) {
        // Loads the player's native libraries once before a video path is set.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");

        // The controller and its listeners are created on the first video only; those listeners
        // keep the mediaInfo1 of that first call for the room and media ids sent with play and
        // pause.
        if (mMediaController == null) {
            mMediaController = new AndroidMediaController(_mActivity);
            mMediaController.setMediaStatusLisenter(new AndroidMediaController.MediaStatusLisenter() {
                @Override
                public void play(int position) {
                    IMService.getInstance().sendMediaPlay(UserSession.getInstance().getUserId(), mediaInfo1.getRoomId(), mediaInfo1.getMediaId(), position);
                }

                @Override
                public void pause(int position) {
                    IMService.getInstance().sendMediaPause(UserSession.getInstance().getUserId(), mediaInfo1.getRoomId(), mediaInfo1.getMediaId(), position);
                }

                @Override
                public void seekEnd(int position) {
                    // After a seek the current play state decides whether the new position goes
                    // out as play or pause.
                    if (mBinding.videoView.isPlaying()) {
                        IMService.getInstance().sendMediaPlay(UserSession.getInstance().getUserId(), mediaInfo1.getRoomId(), mediaInfo1.getMediaId(), position);
                    } else {
                        IMService.getInstance().sendMediaPause(UserSession.getInstance().getUserId(), mediaInfo1.getRoomId(), mediaInfo1.getMediaId(), position);
                    }
                }
            });

            mMediaController.setModifyVideoHandler(new AndroidMediaController.ModifyVideo() {
                @Override
                public void remove() {
                    // Removal is master-only: it hides the cover, sends a stop, stops playback and
                    // hides the controls.
                    if (mRoomInfo.getMaster() != UserSession.getInstance().getUserId()) {
                        return;
                    }
                    mBinding.videoCover.setVisibility(View.GONE);
                    IMService.getInstance().sendMediaStop(UserSession.getInstance().getUserId(), mRoomId, mediaId);
                    mBinding.videoView.stopPlayback();
                    mViewModel.mediaStatus.set(ChatRoomDetailViewModel.MediaStatus.WITHOUT_MEDIA);
                    mMediaController.hide();
                }

                @Override
                public void change() {
                    // Change opens the web picker to choose another video.
                    removeOrAddWebFragment(false);
                }
            });
            mBinding.videoView.setMediaController(mMediaController);
        }
        // The cover image is shown over the player for each new video.
        mBinding.videoCover.setVisibility(View.VISIBLE);
        ImageLoader.loadImageWithPlaceholder(mBinding.videoCover, mediaInfo1.getCoverImg(), -1);

        // Only the master can operate the controls.
        boolean b = UserSession.getInstance().getUserId() == mRoomInfo.getMaster();
        LogUtils.d("media info changed  postion : " + mediaInfo1.getPosition() + " isPlaying : " + mediaInfo1.getIsPlaying());
        mMediaController.setDisabled(!b);
        mMediaController.palyAndModifyVideo(moreThanOneMember, mRoomInfo.getRoomType() == 0 && mRoomInfo.getMaster() == UserSession.getInstance().getUserId());
        mMediaController.show();
        // A new path is set only when the message has a URL; otherwise the current source stays
        // and only position and state are synced.
        if (!TextUtil.isEmpty(mediaInfo1.getUrl())) {
            mMediaController.resetSeekBar();
            mBinding.videoView.setVideoPath(mediaInfo1.getUrl(), mediaInfo1.getHeaderMap());
        }
        // Both branches seek to the position times 1000 (42 becomes 42000) before starting or
        // pausing, so viewers follow the position the message carries.
        if (mediaInfo1.getIsPlaying()) {
            mBinding.videoView.seekTo(mediaInfo1.getPosition() * 1000);
            mBinding.videoView.start();
        } else {
            mBinding.videoView.seekTo(mediaInfo1.getPosition() * 1000);
            mBinding.videoView.pause();
        }
        mMediaController.setPlayStatus(mediaInfo1.getIsPlaying());
        mBinding.videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                LogUtils.e("play error " + what + "/" + extra);
                // Returning true marks the error as handled after logging it.
                return true;
            }
        });
    }

    /**
     * Resets the player and share area only for a null message or media id -1.
     */
    private void removeAllMedia(Impb.MsgRoomMediaInfo mediaInfo1) {
        if (mediaInfo1 == null || mediaInfo1.getMediaId() == -1) {
            mBinding.videoCover.setVisibility(View.GONE);
            mBinding.videoView.stopPlayback();
            mViewModel.mediaStatus.set(ChatRoomDetailViewModel.MediaStatus.WITHOUT_MEDIA);
            if (mMediaController != null) {
                mMediaController.hide();
            }
            mBinding.flScreenShare.removeAllViews();
            mBinding.flScreenShare.setVisibility(View.GONE);
        }
    }

    /**
     * Stops and releases the countdown video only while it is visible.
     */
    private void removeCoundownVideo() {
        if (mBinding.countdownView.getVisibility() == View.VISIBLE) {
            mBinding.countdownView.stopPlayback();
            mBinding.countdownView.release(true);
            mBinding.countdownView.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the ten-second countdown container when it holds a view.
     */
    void removeTenCountdown() {
        if (mBinding.flCountDownTen.getChildCount() > 0) {
            mBinding.flCountDownTen.removeAllViews();
            mBinding.flCountDownTen.setVisibility(View.GONE);
        }
    }

    /**
     * Room ids recorded by saveCurrWatchingRoomIdAndFilter, used to drop duplicates when pages are
     * appended.
     */
    private List<Integer> mCurrWatchingRoomIds = new ArrayList<>();
    /**
     * Index of the last tapped tile, set by CHAT_ROOM_SHOW_UINFO and CHAT_ROOM_EMPTY_SEAT_CLICKED
     * and read by later seat actions; -1 before any tap.
     */
    private int mCurrentClickedPostion = -1;

    /**
     * 保存时需要过滤正在播放的(当前)
     */
    private void saveCurrWatchingRoomIdAndFilter(List<Json2Proto.PbContainer2<Impb.MsgRoomInfo, Impb.MsgRoomMediaInfo>> roomInfos, boolean isRefresh) {
        // Refresh: keeps index 0, the current room, puts the new page after it and rebuilds the id
        // list from both; mWatchingList must not be empty here. Both paths clear roomInfos, so the
        // caller's list is empty afterwards.
        if (isRefresh) {
            mCurrWatchingRoomIds.clear();
            Json2Proto.PbContainer2<Impb.MsgRoomInfo, Impb.MsgRoomMediaInfo> tempCurrent = mWatchingList.get(0);
            mWatchingList.clear();
            mWatchingList.addAll(roomInfos);
            mWatchingList.add(0, tempCurrent);
            mCurrWatchingRoomIds.add(tempCurrent.item1.getRoomId());
            for (Json2Proto.PbContainer2<Impb.MsgRoomInfo, Impb.MsgRoomMediaInfo> roomInfo : roomInfos) {
                Impb.MsgRoomInfo msgRoomInfo = roomInfo.item1;
                if (msgRoomInfo != null)
                    mCurrWatchingRoomIds.add(msgRoomInfo.getRoomId());
            }
            roomInfos.clear();
            return;
        }
        //过滤相同的
        int size = roomInfos.size();
        for (int i = 0; i < size; i++) {
            Impb.MsgRoomInfo msgRoomInfo = roomInfos.get(i).item1;
            if (msgRoomInfo != null) {
                int roomId = msgRoomInfo.getRoomId();
                // Append: a room is added only if its id is new and not the current mRoomId; for
                // example page ids [5, 9, 5] on top of recorded [9] add 5 once.
                if (!mCurrWatchingRoomIds.contains(roomId) && mRoomId != roomId) {
                    mCurrWatchingRoomIds.add(roomId);
                    mWatchingList.add(roomInfos.get(i));
                }
            }
        }
        roomInfos.clear();
    }

    /**
     * 请求当前在看列表
     */
    public void requestCurrWatchingList() {
        // Requests a page at the current offset for rooms showing the current mediaId.
        mWatchingDetailViewModel.getCurrWatchList(mOffset_currWatchingList, mediaId);
    }

    private void showCurrWatchingDialog(List<Json2Proto.PbContainer2<Impb.MsgRoomInfo, Impb.MsgRoomMediaInfo>> list) {

        // The dialog and its adapter are built on the first call only, bound to the list passed
        // then; later calls reset its listeners and show it again.
        if (sameVideoRoomDialog == null) {
            sameVideoRoomDialog = (RefreshListDialog) new RefreshListDialog.Builder()
                    .setDecoration(new RoomItemDecoration(getContext()))
                    .setContext(_mActivity)
                    .setList(list)
                    .setDimAmount(0.6f)
                    .setAdapter(mDialogAdapter = new BaseQuickAdapter<Json2Proto.PbContainer2<Impb.MsgRoomInfo, Impb.MsgRoomMediaInfo>, BaseViewHolder>(R.layout.dialog_layout_watching_item, list) {
                        @Override
                        protected void convert(BaseViewHolder helper, Json2Proto.PbContainer2<Impb.MsgRoomInfo, Impb.MsgRoomMediaInfo> item) {
                            // Each row shows the room cover, the media name, the audience count
                            // and the master's icon and nick from mUserInfoMap, left blank when
                            // that profile is missing.
                            String pic_url = item.item1.getCoverUrl();
                            ImageView ivCover = helper.getView(R.id.iv_cover);

                            if (ivCover != null)
                                ImageLoader.loadImageWithPlaceholders(mContext, pic_url, R.color.colorWhite, 480, ivCover);
                            helper.setText(R.id.tv_video_name, item.item2.getMediaName());

                            ImageView ivRoomIcon = helper.getView(R.id.watching_iv_roomicon);
                            String iconUrl = "";
                            if (mUserInfoMap.get(item.item1.getMaster()) != null) {
                                iconUrl = mUserInfoMap.get(item.item1.getMaster()).getIcon();
                            }
                            ImageLoader.loadImageWithPlaceholders(mContext, iconUrl, R.color.colorWhite, 140, ivRoomIcon);
                            TextView watching_tv_nick = helper.getView(R.id.watching_tv_nick);
                            TextView watching_tv_onrtc = helper.getView(R.id.watching_tv_onrtc);
                            watching_tv_onrtc.setText(item.item1.getCurrentAudienceNum() + "");
                            watching_tv_nick.setText(mUserInfoMap.get(item.item1.getMaster()) != null ? mUserInfoMap.get(item.item1.getMaster()).getNick() : "");

                            ImageView watching_iv_gender_left = helper.getView(R.id.watching_iv_gender_left);

                            setSexAndHead(helper, item.item1.getMaster(), ivRoomIcon, watching_iv_gender_left);
                        }
                    })
                    .build();

            // Tapping a row asks the view model to join that room.
            mDialogAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Json2Proto.PbContainer2<Impb.MsgRoomInfo, Impb.MsgRoomMediaInfo> container = list.get(position);
                    if (container != null) {
                        mViewModel.joinRoom(container.item1.getRoomId());
                    }
                }
            });
        }

        // Refresh and load-more are disabled on every show.
        sameVideoRoomDialog.setRefreshEnabled(false);
        sameVideoRoomDialog.setLoadMoreEnabled(false);
        sameVideoRoomDialog.setListener(new RefreshListDialog.RefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh resets the offset to 0; load-more advances it by 20, giving 0, 20, 40
                // over two load-mores.
                isRefresh = true;
                mOffset_currWatchingList = 0;
                sameVideoRoomDialog.finishLoading();
                requestCurrWatchingList();
            }

            @Override
            public void onLoadMore() {
                isLoadmore = true;
                mOffset_currWatchingList += 20;
                sameVideoRoomDialog.finishLoading();
                requestCurrWatchingList();
            }
        });
        sameVideoRoomDialog.setOnItemClickListener(new BaseDialog.OnItemClickListener<Impb.MsgRoomInfo>() {
            @Override
            public void onItemClick(int position, Impb.MsgRoomInfo item) {
                // A dialog-level item click only shows a position toast; joining goes through the
                // adapter listener above.
                ToastUtils.showShort(getContext(), "position = " + position);
            }
        });
        sameVideoRoomDialog.show();
    }

    /**
     * 自定义房间标签的输入弹窗
     */
    private void showCustomDialog(String category) {
        EditDialog dialog = (EditDialog) new EditDialog.EditBuilder()
                .setContext(_mActivity)
                .setTitle(getString(R.string.custom_tag))
                .setLeftText(getString(R.string.cancel))
                .setRightText(getString(R.string.confirm))
                .build();
        dialog.setListener(new BaseDialog.DialogClickListener() {
            @Override
            public void leftClick() {
                dialog.dismiss();
            }

            @Override
            public void rightClick(String value) {
                dialog.dismiss();
                // Sends the category given to showCustomDialog under the chatroom_detail_category
                // tag.
                mViewModel.customRoomCategory("chatroom_detail_category", mRoomInfo.getRoomId(), category);
            }
        });
        dialog.show();
    }

    /**
     * 在看列表的用户性别与头像显示
     */
    final void setSexAndHead(BaseViewHolder helper, long uid, ImageView icon, ImageView sex) {
        // Sex 3 shows the female tag, 2 the male tag, anything else hides it; the icon loads only
        // for a non-empty URL containing http, otherwise the default head goes onto
        // item_iv_user_icon. Users without a profile are left untouched.
        UserInfoBean userInfoBean = mUserInfoMap.get(uid);
        if (userInfoBean != null) {
            int sexNum = userInfoBean.getSex();
            sex.setVisibility(sexNum == 3 || sexNum == 2 ? View.VISIBLE : View.GONE);
            sex.setImageResource(sexNum == 3 ? R.drawable.icon_tag_female : (sexNum == 2 ? R.drawable.icon_tag_male : 0));
            String iconUrl = userInfoBean.getIcon();

            int defImg = R.drawable.head_bg_def;
            if (!TextUtils.isEmpty(iconUrl) && iconUrl.contains("http")) {
                ImageLoader.loadImageWithPlaceholders(getContext(), userInfoBean.getIcon(), defImg, -1, icon);
            } else {
                helper.setImageResource(R.id.item_iv_user_icon, defImg);
            }
        }
    }


    /**
     * Tag onDestroyView uses to find a CountDownView inside flCountDownTen.
     */
    private final String COUNT_DOWN_TAG = "count_down";

    /**
     * Opens the invite dialog for a friend list unless one is already showing; item clicks and
     * dialog callbacks go to listener objects built around this fragment.
     */
    private void showFriendList(List<FriendInfo> list) {
        if (inviteFriendDialog != null && inviteFriendDialog.isShowing()) {
            return;
        }
        BaseDialog.BaseDialogBuilder builder = new ShareListDialog.ShareListDialogBuilder().setContext(getActivity());
        BaseQuickAdapter baseQuickAdapter = new BaseQuickAdapter<FriendInfo, BaseViewHolder>(R.layout.item_room_invite_friend, list) {
            @Override
            protected void convert(BaseViewHolder helper, FriendInfo item) {
                ImageView avatar = helper.getView(R.id.avatar);
                ImageLoader.bindImage(avatar, item.icon.get());
                helper.setText(R.id.name, item.nick.get());
            }
        };
        inviteFriendDialog = (ShareListDialog) builder.setAdapter(baseQuickAdapter).build();
        inviteFriendDialog.setListener(DialogShareListener.create(this));
        baseQuickAdapter.setOnItemClickListener(FriendItemClickListener.create(this, list));
        inviteFriendDialog.show();
    }

    /**
     * 更新视频预览头像
     */
    private void showOrHidePreviewAvatar(boolean isShow) {
        // true shows the user's avatar and nick and detaches the preview surface; false re-adds
        // the surface when missing and restarts the local preview. Avatar and nick are refreshed
        // from the session either way.
        mBinding.avatarContainer.setVisibility(isShow ? View.VISIBLE : View.GONE);
        ImageLoader.bindImage(mBinding.previewAvatar, UserSession.getInstance().getIconUrl());
        mBinding.previewNick.setText(UserSession.getInstance().getNickname());
        if (isShow) {
            mBinding.previewContainer.removeAllViews();
        } else {
            if (mBinding.previewContainer.getChildCount() == 0) {
                mBinding.previewContainer.addView(mMidPreviewSrfv);
            }
            RtcEngine4Room.getInstance().enablePreProcessor(_mActivity);
            rtcEngine().setupLocalVideo(new VideoCanvas(mMidPreviewSrfv, VideoCanvas.RENDER_MODE_HIDDEN, UserSession.getInstance().getUserId()));
        }
    }

    /**
     * Shows or updates the question card of a running quiz: hides countdowns, waiting views and
     * cover, builds the card once, fills it from the current question, then plays the question
     * sound for non-creators and sets the presenter text for the creator.
     */
    void updateHQInfo(Impb.MsgHQ hqInfo) {
        if (hqInfo != null) {
            removeTenCountdown();
            removeCoundownVideo();
            previewContainer1.setVisibility(View.GONE);
            previewContainer2.setVisibility(View.GONE);
            hqCover.setVisibility(View.GONE);
            // The card is created lazily; initHQStuff nulls it, so a rebuilt quiz area gets a new
            // one.
            if (answerLayout == null) {
                answerLayout = new AnswerLayout(_mActivity);
                answerLayout.setClickable(true);
                mBinding.flHq.addView(answerLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                answerLayout.setOnSelectorListener(AnswerSelectorListener.create(this));
                // When the card's timer ends it hides the card, stops any sound and, during
                // PROCESSING, loads the processing background unless the activity is gone or
                // finishing. hqInfo here is the one passed when the card was built.
                answerLayout.setOnCountDownListener(new AnswerLayout.OnCountDownListener() {
                    @Override
                    public void onCountDownEnd() {
                        answerLayout.setVisibility(View.GONE);
                        hqCover.setVisibility(View.VISIBLE);
                        if (mMediaPlayer != null) {
                            mMediaPlayer.stop();
                        }
                        if (_mActivity != null && !_mActivity.isFinishing() && hqInfo.getStage() == Impb.MsgHQ.Stage.PROCESSING) {
                            ImageLoader.bindImage(hqCover, hqInfo.getBackgroudUrlProcessing());
                        }
                    }
                });
            }
            answerLayout.setVisibility(View.VISIBLE);
            Impb.MsgHQ.Progress pinfo = hqInfo.getPinfo();
            Impb.MsgHQ.Question qinfo = hqInfo.getPinfo().getQinfo();
            List<OptionInfo> options = new ArrayList<>();
            // Each option carries its id, text, votes, the question's total participants, the
            // correct-answer flag, the current stage and the user's own answer.
            for (int i = 0; i < qinfo.getOptionsCount(); i++) {
                Impb.MsgHQ.Option optionInfo = qinfo.getOptions(i);
                options.add(new OptionInfo(optionInfo.getOptionId(), optionInfo.getOptionDesc(), optionInfo.getSelectedUserNum(), qinfo
                        .getTotalParticipant(), optionInfo.getCorrectAnswer(), pinfo.getCurrentQuestionStage(), optionInfo.getMyAnswer()));
            }
            QuestionInfo questionInfo = new QuestionInfo(hqInfo.getStatusValue(), qinfo.getQuestion(), qinfo.getTotalParticipant(), options, pinfo.getCurrentQuestionStage(), pinfo.getCurrentQuestionNo(), pinfo.getRemainingTime());
            answerLayout.setQuestionInfo(questionInfo);

            // Non-creators hear the cd_ten_secd sound at stage 0 of each question.
            if (mRoomInfo.getCreator() != UserSession.getInstance().getUserId() &&
                    hqInfo.getPinfo().getCurrentQuestionStage() == 0) {
                mMediaPlayer = MediaPlayer.create(_mActivity, R.raw.cd_ten_secd);
                mMediaPlayer.start();
            }

            // Presenter text follows the stage: last question in stage 1 offers the final board,
            // stage 0 releasing the answer, stage 1 the next question, matching the branches of
            // the tv_for_presenter click.
            if (hqInfo.getPinfo() != null && mRoomInfo.getCreator() == UserSession.getInstance().getUserId()) {
                if (hqInfo.getPinfo().getTotalQuestionNum() == hqInfo.getPinfo().getCurrentQuestionNo() && hqInfo.getPinfo().getCurrentQuestionStage() == 1) {
                    mBinding.tvForPresenter.setText(R.string.hq_release_final_board);
                } else if (hqInfo.getPinfo().getCurrentQuestionStage() == 0) {
                    mBinding.tvForPresenter.setBackgroundResource(R.drawable.bg_btn_presenter_green);
                    mBinding.tvForPresenter.setText(R.string.hq_release_answer);
                } else if (hqInfo.getPinfo().getCurrentQuestionStage() == 1) {
                    mBinding.tvForPresenter.setBackgroundResource(R.drawable.bg_btn_presenter_blue);
                    mBinding.tvForPresenter.setText(R.string.hq_next);
                }
            }
            // Shows the resurrection dialog whenever the update reports a used resurrection.
            if (hqInfo.getUsedResurrection()) {
                ResurrectionDialog resurrectionDialog = (ResurrectionDialog) new ResurrectionDialog
                        .ResurrectionDialogBuilder()
                        .setContext(_mActivity).build();
                resurrectionDialog.show();
            }
        }
    }

    /**
     * Quiz views: the card, plus the cover and two waiting containers from the layout inflated in
     * initHQStuff, replaced each time it rebuilds.
     */
    AnswerLayout answerLayout;
    ImageView hqCover;
    View previewContainer1;
    View previewContainer2;
    /**
     * Answer token from the latest quiz message that carried one.
     */
    String mAnswerToken;
    /**
     * Player for the quiz sounds; countdown ends and onDestroyView stop it.
     */
    MediaPlayer mMediaPlayer;

    /**
     * Builds the quiz area. For non-creators it first starts a countdown to showTime when that is
     * still ahead and schedules HQInitConsumer when less than 4 s remain. It then replaces the
     * area's content with the quiz layout and fills it for NOTICE, or hands PROCESSING to
     * updateHQInfo.
     */
    private void initHQStuff(Impb.MsgRoomMediaInfo mediaInfo1, boolean resurrection) {
        Impb.MsgHQ hqInfo;
        if (mRoomInfo != null && UserSession.getInstance().getUserId() != mRoomInfo.getCreator()) {
            long time = System.currentTimeMillis();
            long second = time / 1000;
            // showTime is compared with the clock in seconds, so it is read as epoch seconds.
            if (second < mediaInfo1.getHqInfo().getShowTime()) {
                // Only a build with resurrection true starts the looping cd_ten_mins sound.
                if (resurrection) {
                    mMediaPlayer = MediaPlayer.create(_mActivity, R.raw.cd_ten_mins);
                    mMediaPlayer.setLooping(true);
                    mMediaPlayer.start();
                }

                CountDownView countDownView = new CountDownView(_mActivity);

                mBinding.flCountDownTen.addView(countDownView);
                countDownView.startCountDown(mediaInfo1.getHqInfo().getShowTime());
                // At zero the countdown calls receiveBaseEvent directly with
                // CHATROOM_HQ_SHOW_COUNTVIDEO to start the countdown video, and stops the sound.
                countDownView.setOnCountDownListener(new CountDownView.OnCountDownListener() {
                    @Override
                    public void onCountDownEnd() {
                        receiveBaseEvent(new BaseEvent<String>("CHATROOM_HQ_SHOW_COUNTVIDEO"));
                        if (mMediaPlayer != null) {
                            mMediaPlayer.stop();
                        }
                    }
                });
            }

            // time1 is the seconds left until showTime; below 4 the consumer runs after 10 - time1
            // seconds, so 2 left gives 8 s and -5 (already past) gives 15 s.
            int time1 = (int) (mediaInfo1.getHqInfo().getShowTime() - System.currentTimeMillis() / 1000);
            if (time1 < 4) {
                int countDownTime = 10 - time1;
                Observable.timer(countDownTime, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(HQInitConsumer.create(this));
            }
        }

        mViewModel.mediaStatus.set(ChatRoomDetailViewModel.MediaStatus.WITH_QH);

        mBinding.flHq.removeAllViews();
        // The last quiz's answer card went with the views above; the next question builds a new one.
        if (answerLayout != null) {
            answerLayout.cancelCountDown();
            answerLayout = null;
        }
        mBinding.flHq.setVisibility(View.VISIBLE);
        if (mBinding.spaceTop.getVisibility() == View.VISIBLE) {
            mBinding.spaceTop.setVisibility(View.GONE);
        }
        mBinding.videoContainer.setVisibility(View.GONE);
        mBinding.videoContainer.invalidate();
        hqInfo = mediaInfo1.getHqInfo();
        // The presenter button is shown only to the creator.
        mBinding.tvForPresenter.setVisibility(UserSession.getInstance().getUserId() == mRoomInfo.getCreator() ? View.VISIBLE : View.GONE);
        View layout = LayoutInflater.from(_mActivity).inflate(R.layout.layout_room_hq, null);
        //候场容器
        previewContainer1 = layout.findViewById(R.id.container_waiting1);
        previewContainer2 = layout.findViewById(R.id.container_waiting2);

        hqCover = layout.findViewById(R.id.hq_cover);
        TextView tv_start_time = layout.findViewById(R.id.tv_start_time);
        TextView bonus = layout.findViewById(R.id.tv_bonus);
        TextView tv_resurrection_card_num = layout.findViewById(R.id.tv_resurrection_card_num);
        TextView tv_pinch_dollar = layout.findViewById(R.id.tv_pinch_dollar);

        layout.findViewById(R.id.hq_rules).setOnClickListener(this);
        mBinding.flHq.addView(layout);

        if (hqInfo != null) {
            // NOTICE fills the waiting view with start time, award, resurrection cards, dollar
            // value and background, and the creator's button reads begin.
            if (hqInfo.getStage() == Impb.MsgHQ.Stage.NOTICE) {
                previewContainer1.setVisibility(View.VISIBLE);
                previewContainer2.setVisibility(View.VISIBLE);
                hqCover.setVisibility(View.VISIBLE);

                SimpleDateFormat date = new SimpleDateFormat("");
                String timeStr = date.format(new Date(hqInfo.getShowTime() * 1000));
                tv_start_time.setText(timeStr);
                bonus.setText(getString(R.string.hq_bonus, hqInfo.getAward()));
                tv_resurrection_card_num.setText(hqInfo.getResurrectionCard() + "");
                tv_pinch_dollar.setText(hqInfo.getPinchDollar() + "");
                ImageLoader.bindImage(hqCover, hqInfo.getBackgroudUrl());
                if (UserSession.getInstance().getUserId() == mRoomInfo.getCreator()) {
                    mBinding.tvForPresenter.setText(R.string.begin_hq);
                }
            } else if (hqInfo.getStage() == Impb.MsgHQ.Stage.PROCESSING) {
                updateHQInfo(hqInfo);
            }
        }
    }


    /**
     * Removes the quiz layout, hides its area and restores the video container and collapse
     * button.
     */
    private void removeHq() {
        mBinding.videoContainer.setVisibility(View.VISIBLE);
        mBinding.flHq.removeAllViews();
        mBinding.flHq.setVisibility(View.GONE);
        mBinding.collapse.setVisibility(View.VISIBLE);
    }

    //屏幕共享
    private void initScreenShare(Impb.MsgRoomMediaInfo mediaInfo1) {

        // Shows the master's shared screen: with an engine available it enables audio and video,
        // swaps the video container for the share area and renders the remote stream whose uid is
        // the negative media id.
        RtcEngine rtcEngine = RtcEngine4Room.getInstance().getRtcEngine(_mActivity);
        if (rtcEngine != null) {
            mViewModel.mediaStatus.set(ChatRoomDetailViewModel.MediaStatus.WITH_SCREEN_SHARE);
            rtcEngine.enableAudio();
            rtcEngine.enableVideo();
            // The share area is emptied first, so the build block below runs on every call.
            mBinding.flScreenShare.removeAllViews();
            mBinding.flScreenShare.setVisibility(View.VISIBLE);
            if (mBinding.spaceTop.getVisibility() == View.VISIBLE) {
                mBinding.spaceTop.setVisibility(View.GONE);
            }
            mBinding.videoContainer.setVisibility(View.GONE);
            mBinding.videoContainer.invalidate();
            //创建屏幕分享视频
            if (mBinding.flScreenShare.getChildCount() < 1) {
                boolean isMaster = false;
                //房主可以移除屏幕共享
                isMaster = UserSession.getInstance().getUserId() == mRoomInfo.getMaster();
                View inflate = LayoutInflater.from(_mActivity).inflate(R.layout.layout_screen_share, null);
                FrameLayout flScreen = inflate.findViewById(R.id.fl_screen);
                TextView textView = inflate.findViewById(R.id.tv_remove_screen_share);
                textView.setVisibility(isMaster ? View.VISIBLE : View.GONE);
                // Only the master gets the remove label and a tap handler on the screen area built
                // from that label.
                if (isMaster) {
                    textView.setOnClickListener(ScreenShareClickListener.create(this));
                    flScreen.setOnClickListener(ScreenShareLabelClickListener.create(textView));
                }
                SurfaceView surfaceView = RtcEngine.CreateRendererView(_mActivity.getApplicationContext());
                mBinding.flScreenShare.addView(inflate);
                flScreen.addView(surfaceView);
                RtcEngine4Room.getInstance().setParameters(false);
                // The remote uid is the media id itself, for example -1234, the same negative uid
                // clearOfflineUser treats as the end of the share; the surface is also tagged with
                // it.
                rtcEngine.setupRemoteVideo(new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_ADAPTIVE, mediaInfo1.getMediaId()));
                //辅助绑定
                surfaceView.setTag(mediaInfo1.getMediaId());
            }
        }
    }

    /**
     * Plays a stream URL in the share area with IjkVideoView, hiding the video, quiz and spacer
     * areas; the creator also gets a centered remove button, and taps on the area go to a listener
     * built from that button.
     */
    private void showTencentStream(String url) {
        //显示直播流
        mBinding.flScreenShare.setVisibility(View.VISIBLE);
        mBinding.spaceTop.setVisibility(View.GONE);
        mBinding.flHq.setVisibility(View.GONE);
        mBinding.videoContainer.setVisibility(View.GONE);
        mViewModel.mediaStatus.set(ChatRoomDetailViewModel.MediaStatus.WITH_SCREEN_SHARE);
        IjkVideoView ijkVideoView = new IjkVideoView(_mActivity);
        mBinding.flScreenShare.removeAllViews();
        mBinding.flScreenShare.setForegroundGravity(Gravity.CENTER);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mBinding.flScreenShare.addView(ijkVideoView, params);
        // Platform id 3 turns on the player's rotation.
        ijkVideoView.isRotation(mTencentScreeningPlatfromid == 3);
        ijkVideoView.setVideoPath(url);
        ijkVideoView.start();

        // On error the player hides itself and returns false, leaving the error unhandled.
        ijkVideoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                ijkVideoView.setVisibility(View.GONE);
                return false;
            }
        });

        if (UserSession.getInstance().getUserId()==mRoomInfo.getCreator()){
            TextView removeButton = new TextView(_mActivity);
            removeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            removeButton.setTextColor(Color.WHITE);
            removeButton.setText(R.string.remove_video);

            removeButton.setGravity(Gravity.CENTER);
            removeButton.setBackgroundResource(R.drawable.shape_btn_modify_video);

            // Button padding is 12 dp horizontal and 4 dp vertical, converted to pixels for the
            // screen density.
            int horizontal = DisplayUtil.dp2px(_mActivity, 12);
            int vertical = DisplayUtil.dp2px(_mActivity, 4);

            removeButton.setPadding(horizontal, vertical, horizontal, vertical);
            removeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_shipin_move, 0, 0, 0);
            removeButton.setCompoundDrawablePadding(DisplayUtil.dp2px(_mActivity, 4));
            FrameLayout.LayoutParams removeParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            removeParams.gravity = Gravity.CENTER;
            removeButton.setLayoutParams(removeParams);

            removeButton.setOnClickListener(ShowTencentStreamClickListener.create(this));

            mBinding.flScreenShare.setForegroundGravity(Gravity.CENTER);
            mBinding.flScreenShare.setOnClickListener(ShowTencentStreamLabelClickListener.create(removeButton));

            mBinding.flScreenShare.addView(removeButton);
        }
    }

    /**
     * Flips the button between VISIBLE and GONE; an INVISIBLE button becomes VISIBLE.
     */
    static void toggleRemoveButton(TextView removeButton) {
        if (removeButton.getVisibility()==View.VISIBLE){
            removeButton.setVisibility(View.GONE);
        }else {
            removeButton.setVisibility(View.VISIBLE);
        }
    }

    // 隐藏媒体区域
    void hiddenMedia() {
        // Collapses the top area: all media containers hidden, spacer shown, and the arrow set to
        // 180 so the next collapse tap reaches 360 and resets to 0.
        mBinding.blankSpace.setVisibility(View.GONE);
        mBinding.collapse.setRotation(180);
        mBinding.spaceTop.setVisibility(View.VISIBLE);
        mBinding.videoContainer.setVisibility(View.GONE);
        mBinding.flScreenShare.setVisibility(View.GONE);
        mBinding.flHq.setVisibility(View.GONE);
    }
    //退出屏幕共享
    void exitScreenShare() {
        // Acts only when the share area is visible and holds content: marks no media, clears and
        // hides the area, restores the video container if it was hidden and turns the arrow back
        // by 180 when rotated.
        if (mBinding.flScreenShare.getVisibility() != View.GONE && mBinding.flScreenShare.getChildCount() != 0) {
            mViewModel.mediaStatus.set(ChatRoomDetailViewModel.MediaStatus.WITHOUT_MEDIA);
            if (mBinding.flScreenShare.getChildCount() > 0) {
                mBinding.flScreenShare.removeAllViews();
            }
            mBinding.flScreenShare.setVisibility(View.GONE);
            if (mBinding.videoContainer.getVisibility() == View.GONE) {
                mBinding.videoContainer.setVisibility(View.VISIBLE);
                mBinding.spaceTop.setVisibility(View.GONE);
            }
            if (mBinding.collapse.getRotation() > 0) {
                mBinding.collapse.animate().rotationBy(180).setDuration(350).start();
            }
        }
    }

    /**
     * The input button's selected state set here is what the iv_input_msg click checks before
     * opening the box.
     */
    private void switchPublicScreenStatus(boolean show) {
        mBinding.ivInputMsg.setSelected(show);
        mBinding.publicScreenLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }


    /**
     * Toggles one top container and puts the spacer in the opposite state.
     */
    private void switchTopVideoTypeVisivility(ViewGroup viewGroup) {
        if (viewGroup.getVisibility() == View.VISIBLE) {
            viewGroup.setVisibility(View.GONE);
            mBinding.spaceTop.setVisibility(View.VISIBLE);
        } else {
            viewGroup.setVisibility(View.VISIBLE);
            mBinding.spaceTop.setVisibility(View.GONE);
        }
    }

}
