/*
 * Drives a chat room screen: it holds data-binding fields for the room header and media state,
 * sends authenticated requests through ApiRetrofit using the current user's id and token from
 * UserSession, and builds the room's bottom sheets and dialogs. Most results are not returned to
 * the caller. Static helpers and consumer objects turn each response into a BaseEvent posted on
 * RxBus under a string key, and the screen listens for those keys. Requests subscribe on the io
 * scheduler, and most deliver on the main thread. Dialogs are kept in fields and built only when
 * absent, so later calls reuse and update the same instance.
 */
package com.dorraro.pinch.watching;

import android.app.Activity;
import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.torvinor.im.IMService;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorraro.pinch.R;
import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.base.BaseJsonBean;
import com.dorraro.pinch.base.BaseObserver;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.gift.GiftManager;
import com.dorraro.pinch.gift.bean.AccountInfoModel;
import com.dorraro.pinch.login_reg.AgoraChannelKeyResult;
import com.dorraro.pinch.login_reg.UserInfoBean;
import com.dorraro.pinch.login_reg.UserRelationShipModel;
import com.dorraro.pinch.network.ApiRetrofit;
import com.dorraro.pinch.userhome.UserOssHelper;
import com.dorraro.pinch.userhome.model.OssUploadBean;
import com.dorraro.pinch.util.BitmapUtils;
import com.dorraro.pinch.util.H5UrlManager;
import com.dorraro.pinch.util.Json2Proto;
import com.dorraro.pinch.util.ToastUtils;
import com.dorraro.pinch.util.rxbus2.RxBus;
import com.dorraro.pinch.view.datepicker.Utils.TextUtil;
import com.dorraro.pinch.watching.chatroom.AudienceBean;
import com.dorraro.pinch.watching.chatroom.AudienceInfoModel;
import com.dorraro.pinch.watching.chatroom.ChatRoomService;
import com.dorraro.pinch.watching.bean.TencentRtmpBean;
import com.dorraro.pinch.watching.chatroom.ChatRoomTitleBean;
import com.dorraro.pinch.web.WebActivity;
import com.dorraro.pinch.window.dialog.BaseDialog;
import com.dorraro.pinch.window.dialog.ChatRoomBottomDialog;
import com.dorraro.pinch.window.dialog.ComplainReportDialog;
import com.dorraro.pinch.window.dialog.ConsumeTicketDialog;
import com.dorraro.pinch.window.dialog.RoomConfigDialog;
import com.dorraro.pinch.window.dialog.TextListDialog;
import com.dorraro.pinch.window.dialog.UserInfoDialog;
import com.dorraro.pinch.window.dialog.WinnerDialog;

import impb.Impb;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ChatRoomDetailViewModel {

    /**
     * Event key posted by postChannelKey with the channel's dynamic key when the key request
     * returns status 0.
     */
    public final static String MSG_JOIN_CHANNEL = "MSG_JOIN_CHANNEL";
    /**
     * Event key posted with no payload when the channel key response has a nonzero status.
     */
    public static final String MSG_JOIN_CHANNEL_ERROR = "MSG_JOIN_CHANNEL_ERROR";
    /**
     * Diamonds per broadcaster ticket. showConsumeTicketDialog multiplies the room's ticket count
     * by this value, so 3 tickets need 60 diamonds.
     */
    public static final int TICKET_PRICE = 20;
    /**
     * Used for string resources, toasts, dialog builders and starting activities for the whole
     * life of this object.
     */
    Context mContext;
    /**
     * Starts as WITHOUT_MEDIA and takes its values from the MediaStatus enum at the bottom of the
     * class.
     */
    public ObservableField<MediaStatus> mediaStatus = new ObservableField<>(MediaStatus.WITHOUT_MEDIA);
    public ObservableField<String> roomName = new ObservableField<>();
    public ObservableField<String> numberOnline = new ObservableField<>();
    public ObservableInt roomType = new ObservableInt();

    public ObservableBoolean isStudio = new ObservableBoolean();
    /**
     * Read by shareLife when it builds the share page address, so it must be set before that call.
     */
    public ObservableInt media_id = new ObservableInt();

    public enum RoomStatus {
        JUSU_CREATED,
        MUTI_PERSON
    }


    /**
     * Cached complaint dialog. It is rebuilt whenever the reported id differs from
     * mComplainReportedId.
     */
    private ComplainReportDialog mComplainReportDialog;
    /**
     * Id the cached complaint dialog was built for. showComplainReportDialong compares against it
     * to decide whether to rebuild.
     */
    private long mComplainReportedId;

    /**
     * showUserInfoDialog replaces this only when it is null or not currently showing, so at most
     * one user card is open at a time.
     */
    UserInfoDialog dialogUserInfoUpdate;

    public ChatRoomDetailViewModel(Context context) {
        mContext = context;
    }

    /**
     * Two chained requests: the audience list is mapped to beans, and flatMap then issues a second
     * request for those users' profiles. The profiles reach UserInfoMapConsumer. There is no
     * observeOn here, so the consumers run on the thread that emitted rather than the main thread.
     */
    public void getAudienceList(int roomId) {
        ApiRetrofit.getWatchingService().audienceList(
                UserSession.getInstance().getUserId(),
                UserSession.getInstance().getAccessToken(),
                roomId)
                .subscribeOn(Schedulers.io())
                .map(AudienceBeansMapper.get()).flatMap(AudienceUserInfoMapper.get())
                .subscribe(UserInfoMapConsumer.get(), AudienceListErrorConsumer.get());
    }

    /**
     * Builds one AudienceBean per item with a positive uid and copies uid, role and seat. For uids
     * [5, 0, 7], only 5 and 7 produce beans. The list is also posted as CHATROOM_AUDIENCE_LIST
     * before it is returned, so listeners get seats before the profile lookup finishes.
     */
    static List<AudienceBean> toAudienceBeans(AudienceInfoModel audienceInfoModel) {
        List<AudienceInfoModel.AudienceItem> items = audienceInfoModel.getResult();
        List<AudienceBean> audienceBeans = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            AudienceInfoModel.AudienceItem item = items.get(i);
            AudienceBean audienceBean = new AudienceBean();
            // Items with uid 0 or below are dropped. The bean created just above is then
            // discarded.
            if (item.uid <= 0)
                continue;
            audienceBean.uid.set(item.uid);
            audienceBean.role.set(item.role);
            audienceBean.seat.set(item.seat);
            audienceBeans.add(audienceBean);

        }

        // Posted on every call, including when no items pass the uid check and the list is empty.
        RxBus.getDefault().post(new BaseEvent<>("CHATROOM_AUDIENCE_LIST", audienceBeans));
        return audienceBeans;
    }

    /**
     * Joins the uids into a comma-separated query and strips the trailing comma. Uids 5 and 7
     * become "5,7," and then "5,7".
     */
    static ObservableSource<UserInfoBean.UserInfoListModel> getAudienceUserInfo(List<AudienceBean> audienceBeans) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < audienceBeans.size(); i++) {
            stringBuffer.append(audienceBeans.get(i).uid.get()).append(",");
        }
        return ApiRetrofit.getLoginRegService().getUserInfo(
                UserSession.getInstance().getUserId(),
                stringBuffer.toString().substring(0, stringBuffer.length() - 1),
                UserSession.getInstance().getAccessToken());
    }

    /**
     * Indexes the returned profiles by uid, widened to long for the map key, and posts the map as
     * USER_INFO_MAP. If a uid appears twice, the later bean replaces the earlier one.
     */
    static void postUserInfoMap(UserInfoBean.UserInfoListModel userInfoModel) {
        List<UserInfoBean> userInfoBeans = userInfoModel.getResult();
        HashMap<Long, UserInfoBean> userInfoMap = new HashMap<>();
        for (UserInfoBean bean : userInfoBeans) {
            userInfoMap.put((long) bean.getUid(), bean); //存放集合
        }

        RxBus.getDefault().post(new BaseEvent<>("USER_INFO_MAP", userInfoMap));
    }


    /**
     * Handle of the one running show-time countdown. judgeShowTime disposes it before replacing
     * it, so ticks never come from two timers.
     */
    Disposable mCountDownDispose;

    /**
     * Works in whole seconds since the epoch. A null message or a show time already in the past
     * does nothing and leaves any running timer alone. Otherwise a 1-second interval starts, its
     * ticks are skipped while the CountdownWaitPredicate built from both times holds, and the
     * remaining ticks go to a CountdownVideoConsumer bound to this object.
     */
    public void judgeShowTime(Impb.MsgHQ msgHQ) {

        if (msgHQ != null) {
            final int showTime = msgHQ.getShowTime();
            // Milliseconds are divided down to seconds so they match getShowTime. The cast to int
            // keeps both values in the same type for comparison.
            final int currentTime = (int) (System.currentTimeMillis() / 1000);

            // Equal times still start a timer. With showTime 1000 and currentTime 990, this logs
            // 10 and schedules the countdown.
            if (currentTime <= showTime) {
                Log.d("judgeShowTime", "" + (showTime - currentTime));
                // Cancels any earlier countdown first, so a new HQ message restarts timing instead
                // of adding a second timer.
                if (mCountDownDispose != null) {
                    mCountDownDispose.dispose();
                }
                mCountDownDispose = Observable.interval(1, TimeUnit.SECONDS)
                        .skipWhile(CountdownWaitPredicate.create(showTime, currentTime)).subscribe(CountdownVideoConsumer.create(this, showTime, currentTime));
            }
        }
    }

    /**
     * Needs mCountDownDispose to be non-null, because it disposes that field after posting. It is
     * only meaningful while a timer set up by judgeShowTime is running.
     */
    void showCountdownVideo(int showTime, int currentTime, Long aLong) {
        Log.d("judgeShowTime", aLong + " / " + (currentTime - showTime));
        RxBus.getDefault().post(new BaseEvent<>("CHATROOM_HQ_SHOW_COUNTVIDEO")); //显示倒计时
        // Disposing from inside the consumer stops further ticks, so the
        // event is posted only once. A new call to judgeShowTime
        // disposes the previous timer before starting a new one.
        mCountDownDispose.dispose(); //直接取消Rxjava
    }


    /**
     * Looks up the relationship between the current user and userInfoBean's user. It posts the
     * result together with the bean, so the receiver knows which user the answer is for. Errors
     * are logged and otherwise ignored.
     */
    public void getRelationShip(UserInfoBean userInfoBean) {
        ApiRetrofit.getP2pService().getRelationship(
                UserSession.getInstance().getUserId(),
                userInfoBean.getUid(),
                UserSession.getInstance().getAccessToken()
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(RelationShipMapper.get())
                .subscribe(RelationShipConsumer.create(userInfoBean), new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.e("getRelationShip", "request failed", throwable);
                    }
                });

    }


    /**
     * Finds the first seat whose uid matches the current user and returns that seat's occupied
     * flag. A match on an unoccupied seat returns false without checking later seats. A null room,
     * a null seat list or an empty seat list returns false.
     */
    public boolean ifOnTable(Impb.MsgRoomInfo roomInfo) {
        if (roomInfo == null || roomInfo.getSeatsList() == null || roomInfo.getSeatsList().size() == 0) {
            return false;
        }

        //拿到self uid
        int selfUid = UserSession.getInstance().getUserId();
        for (int i = 0; i < roomInfo.getSeatsList().size(); i++) {
            if (selfUid == roomInfo.getSeats(i).getUid()) {
                return roomInfo.getSeats(i).getOccupied();
            }
        }
        return false;
    }

    /**
     * Returns the index of the first seat whose uid matches the current user, or -1 when there is
     * none. Unlike ifOnTable, it ignores the occupied flag and does not accept a null roomInfo.
     */
    public int getMyPostion(Impb.MsgRoomInfo roomInfo) {
        for (int i = 0; i < roomInfo.getSeatsCount(); i++) {
            if (UserSession.getInstance().getUserId() == roomInfo.getSeats(i).getUid()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Asks ChatRoomService for the room's stream addresses. Success goes to TencentStreamConsumer,
     * and failure goes to an error consumer tied to this view model.
     */
    public void getTencentStream(int roomId) {
        ApiRetrofit.getInstance().create(ChatRoomService.class).getTencentStream(
                UserSession.getInstance().getUserId(),
                UserSession.getInstance().getAccessToken(),
                roomId
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(TencentStreamConsumer.get(), TencentStreamErrorConsumer.create(this));
    }

    /**
     * Posts the pull RTMP address only when the status is 0. Any other status posts nothing, so
     * listeners see no event at all.
     */
    static void postTencentAddress(TencentRtmpBean tencentRtmpBeanResultBean) {
        if (tencentRtmpBeanResultBean.getStatus() == 0) {
            RxBus.getDefault().post(new BaseEvent<>("chatroom_detail_tencent_address", tencentRtmpBeanResultBean.getResult().getPullRtmp()));
        }
    }


    /**
     * Each patch helper builds a map holding only the fields to change and passes it to patchRoom.
     * The server receives just those keys.
     */
    public void patchRoomLockStatus(String event, int roomId, boolean isLocked) {
        HashMap<String, Object> signature = new HashMap<>();
        signature.put("locked", isLocked);
        patchRoom(event, roomId, signature);
    }

    public void patchRoomCategory(String event, int roomId, String pid, String id) {
        HashMap<String, Object> signature = new HashMap<>();
        signature.put("category", pid);
        signature.put("subcategory", id);
        patchRoom(event, roomId, signature);
    }

    /**
     * Open maps to 0 and closed maps to 1, the reverse of the boolean's usual sense.
     */
    public void switchPublicScreenStatus(String event, int roomId, boolean isOpen) {
        HashMap<String, Object> signature = new HashMap<>();
        signature.put("chat_board_status", isOpen ? 0 : 1);
        patchRoom(event, roomId, signature);
    }

    /**
     * Sends the whole seat list, in list order, with five fields per seat. A seat's position in
     * the request matches its index in roomSeatInfos.
     */
    public void patchRoomSeatStatus(String event, int roomId, List<Impb.MsgRoomInfo.RoomSeatInfo> roomSeatInfos) {
        HashMap<String, Object> signature = new HashMap<>();
        List<HashMap<String, Object>> seats = new ArrayList<>();
        for (int i = 0; i < roomSeatInfos.size(); i++) {
            Impb.MsgRoomInfo.RoomSeatInfo roomSeatInfo = roomSeatInfos.get(i);
            HashMap<String, Object> seatItem = new HashMap<>();
            seatItem.put("closed", roomSeatInfo.getClosed());
            seatItem.put("audio_closed", roomSeatInfo.getAudioClosed());
            seatItem.put("video_closed", roomSeatInfo.getVideoClosed());
            seatItem.put("occupied", roomSeatInfo.getOccupied());
            seatItem.put("uid", roomSeatInfo.getUid());
            seats.add(seatItem);
        }

        signature.put("seats", seats);
        patchRoom(event, roomId, signature);
    }


    /**
     * Leaves out the name when TextUtil.isEmpty reports it empty, and leaves out the ticket count
     * when num is -1 or lower. For ("", 2), only broadcaster_ticket_num=2 is sent. If both are
     * left out, an empty patch is still sent.
     */
    public void reCreateRoomInfo(String event, int roomId, String roomName, int num) {
        HashMap<String, Object> signature = new HashMap<>();
        if (!TextUtil.isEmpty(roomName)) {
            signature.put("name", roomName);
        }
        if (num > -1) {
            signature.put("broadcaster_ticket_num", num);
        }
        patchRoom(event, roomId, signature);
    }


    /**
     * Shared path for every room patch. The caller's event string is handed to both the result and
     * error consumers, so each caller chooses the RxBus key its answer arrives under.
     */
    private void patchRoom(String event, int roomId, HashMap<String, Object> signature) {

        ApiRetrofit.getWatchingService().patchRoom(
                roomId,
                UserSession.getInstance().getUserId(),
                UserSession.getInstance().getAccessToken(),
                signature)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PatchRoomResultConsumer.create(event), PatchRoomErrorConsumer.create(event));
    }

    /**
     * On status 0, converts the response into a container holding the room_info and
     * room_media_info protos and posts it under the caller's key. The default instances passed in
     * tell Json2Proto which message types to build. A nonzero status posts nothing.
     */
    static void postPatchedRoom(String event, BaseJsonBean res) {
        if (res.getStatus() == 0) {
            Json2Proto.PbContainer2 container = Json2Proto.webRes2Bean(res, Impb.MsgRoomInfo.newBuilder().build(), "room_info", Impb.MsgRoomMediaInfo.newBuilder().build(), "room_media_info");
            RxBus.getDefault().post(new BaseEvent<>(event, container));
        }
    }


    /**
     * Sends only the category key, with no subcategory, unlike patchRoomCategory.
     */
    public void customRoomCategory(String event, int roomId, String category) {
        HashMap<String, Object> signature = new HashMap<>();
        signature.put("category", category);
        patchRoom(event, roomId, signature);
    }


    /**
     * Requests a channel key for the given channel name. ChannelKeyConsumer and
     * ChannelKeyErrorConsumer handle the two outcomes.
     */
    public void joinChannel(String channel) {
        ApiRetrofit.getLoginRegService().getAgoraChannelKey(
                UserSession.getInstance().getUserId(),
                UserSession.getInstance().getAccessToken(),
                channel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ChannelKeyConsumer.get(), ChannelKeyErrorConsumer.get());
    }

    /**
     * Status 0 posts MSG_JOIN_CHANNEL with the dynamic key. Any other status posts
     * MSG_JOIN_CHANNEL_ERROR with no payload.
     */
    static void postChannelKey(AgoraChannelKeyResult agoraChannelKeyResult) {
        if (agoraChannelKeyResult.getStatus() == 0) {
            RxBus.getDefault().post(new BaseEvent<>(MSG_JOIN_CHANNEL, agoraChannelKeyResult.getResult().getDynamic_key()));
        } else {
            RxBus.getDefault().post(new BaseEvent<>(MSG_JOIN_CHANNEL_ERROR));
        }
    }

    /**
     * Keeps one dialog per seat number in seatMap. The first call for a seat builds it with the
     * given controls, and later calls only update those controls. The context argument is used
     * only on that first build.
     */
    public void showSeatDialog(Context context, int seatNum, long prenticeUid, boolean isSeatLocked, boolean seatMuted, boolean seatDisableVideo) {
        ChatRoomBottomDialog seatDialog;

        // Assigns and null-checks in one expression. seatDialog holds the cached dialog when there
        // is one.
        if ((seatDialog = seatMap.get(seatNum)) == null) {
            ChatRoomBottomDialog.ChatRoomBottomBuilder builder = (ChatRoomBottomDialog.ChatRoomBottomBuilder) new ChatRoomBottomDialog.ChatRoomBottomBuilder().withRoomControls(prenticeUid, isSeatLocked, seatMuted, seatDisableVideo).setContext(context);
            seatDialog = builder.newChatRoomBottomDialog();
            seatMap.put(seatNum, seatDialog);
        } else {
            ((ChatRoomBottomDialog.ChatRoomBottomBuilder) seatDialog.getBuilder()).updateRoomControls(prenticeUid, isSeatLocked, seatMuted, seatDisableVideo);
        }

        seatDialog.show();
    }

    /**
     * Built once with camera and mic items and never updated afterwards. Later contexts are
     * ignored.
     */
    public void showSelfDialogMaster(Context context) {
        if (mSelfDialogMaster == null) {
            ChatRoomBottomDialog.ChatRoomBottomBuilder builder = (ChatRoomBottomDialog.ChatRoomBottomBuilder)
                    new ChatRoomBottomDialog.ChatRoomBottomBuilder()
                            .withCameraAndMicItems()
                            .setContext(context);
            mSelfDialogMaster = builder.newChatRoomBottomDialog();
        }
        mSelfDialogMaster.show();
    }

    /**
     * The dialog is built once, but the disabled state of its last two items is refreshed on every
     * call from isMuted and disableVideo.
     */
    public void showSelfDialogAudience(Context context, boolean isMuted, boolean disableVideo) {
        if (mSelfDialogAudience == null) {
            ChatRoomBottomDialog.ChatRoomBottomBuilder builder = (ChatRoomBottomDialog.ChatRoomBottomBuilder) new ChatRoomBottomDialog.ChatRoomBottomBuilder()
                    .withSeatItems()
                    .setContext(context);
            mSelfDialogAudience = builder.newChatRoomBottomDialog();
        }
        ((ChatRoomBottomDialog.ChatRoomBottomBuilder) mSelfDialogAudience.getBuilder())
                .updateLastTwoDisabled(isMuted, disableVideo);

        mSelfDialogAudience.show();
    }

    ChatRoomBottomDialog mSelfDialogMaster;
    ChatRoomBottomDialog mSelfDialogAudience;
    /**
     * Seat number to dialog. dismissDialog walks it, and showSeatDialog fills it.
     */
    SparseArray<ChatRoomBottomDialog> seatMap = new SparseArray<>();

    RoomConfigDialog mRoomConfigDialog;


    /**
     * Does nothing until showRoomConfigDialog has built the dialog at least once.
     */
    public void updateRoomConfigDialog(Impb.MsgRoomInfo info) {
        if (mRoomConfigDialog != null) {
            mRoomConfigDialog.updateRoomInfo(info);
        }
    }

    /**
     * isStudio and the context apply only when the dialog is first built. Later calls only refresh
     * its room info before showing it.
     */
    public void showRoomConfigDialog(Context context, Impb.MsgRoomInfo proto, boolean isStudio) {
        if (mRoomConfigDialog == null) {
            RoomConfigDialog.RoomConfigBuilder builder = (RoomConfigDialog.RoomConfigBuilder) new
                    RoomConfigDialog.RoomConfigBuilder()
                    .setContext(context);
            builder.setStudioMode(isStudio);
            mRoomConfigDialog = builder.newRoomConfigDialog();
        }
        mRoomConfigDialog.updateRoomInfo(proto);
        mRoomConfigDialog.show();
    }

    ChatRoomBottomDialog mMenuDialogMaster;

    /**
     * Built once with the board and locker items. Mic and camera disabled flags are pushed to it
     * on every call before it is shown.
     */
    public void showMenuDialogMaster(Context context, boolean isMicDisabled, boolean isCameraDisabled) {
        if (mMenuDialogMaster == null) {
            ChatRoomBottomDialog.ChatRoomBottomBuilder builder = (ChatRoomBottomDialog.ChatRoomBottomBuilder) new ChatRoomBottomDialog.ChatRoomBottomBuilder()
                    .withBoardLockerItems()
                    .setContext(context);
            mMenuDialogMaster = builder.newChatRoomBottomDialog();
        }

        ((ChatRoomBottomDialog.ChatRoomBottomBuilder) mMenuDialogMaster.getBuilder()).updateMicCameraDisabled(isMicDisabled, isCameraDisabled);
        mMenuDialogMaster.show();
    }

    ChatRoomBottomDialog mMenuDialogAudience;

    /**
     * Built once with the mute-all item and then reused unchanged.
     */
    public void showMenuDialogAudience(Context context) {
        if (mMenuDialogAudience == null) {
            ChatRoomBottomDialog.ChatRoomBottomBuilder builder = (ChatRoomBottomDialog.ChatRoomBottomBuilder) new ChatRoomBottomDialog.ChatRoomBottomBuilder()
                    .withMuteAllItem()
                    .setContext(context);
            mMenuDialogAudience = builder.newChatRoomBottomDialog();
        }

        mMenuDialogAudience.show();
    }

    ChatRoomBottomDialog mOtherAudienceDialog;

    /**
     * Built once with the profile item and then reused unchanged.
     */
    public void showOtherAudienceDialog(Context context) {
        if (mOtherAudienceDialog == null) {
            ChatRoomBottomDialog.ChatRoomBottomBuilder builder = (ChatRoomBottomDialog.ChatRoomBottomBuilder) new ChatRoomBottomDialog.ChatRoomBottomBuilder()
                    .withProfileItem()
                    .setContext(context);

            mOtherAudienceDialog = builder.newChatRoomBottomDialog();
        }

        mOtherAudienceDialog.show();

    }

    ChatRoomBottomDialog mAddMediaDialog;

    /**
     * Built once with the media items and a fixed accent color, then reused.
     */
    public void showAddMediaDialog(Context context) {
        if (mAddMediaDialog == null) {
            ChatRoomBottomDialog.ChatRoomBottomBuilder builder = (ChatRoomBottomDialog.ChatRoomBottomBuilder) new ChatRoomBottomDialog.ChatRoomBottomBuilder()
                    .withMediaItems()
                    .setContext(context)
                    .setColor(Color.parseColor("#0076FF"));
            mAddMediaDialog = builder.newChatRoomBottomDialog();
        }
        mAddMediaDialog.show();
    }

    ConsumeTicketDialog mConsumeTicketDialog;

    /**
     * The content text and click listener are set only when the dialog is first built, so that
     * text reflects the first ticket count seen. totalPrice is recomputed on every call and passed
     * to the balance check. The dialog is shown before the balance arrives.
     */
    public void showConsumeTicketDialog(Impb.MsgRoomInfo roomInfo) {
        // For example, a broadcaster ticket count of 3 gives 3 * 20 = 60.
        int totalPrice = roomInfo.getBroadcasterTicketNum() * TICKET_PRICE;
        if (mConsumeTicketDialog == null) {
            mConsumeTicketDialog = ((ConsumeTicketDialog.ConsumeTicketDialogBuilder) new ConsumeTicketDialog.ConsumeTicketDialogBuilder().setContext(mContext)
                    .setContent(mContext.getString(R.string.hint_ticket_needed, roomInfo.getBroadcasterTicketNum(), roomInfo.getBroadcasterTicketNum() * TICKET_PRICE))).build();
            mConsumeTicketDialog.setListener(new BaseDialog.DialogClickListener() {
                @Override
                public void leftClick() {
                    //点击固定取消
                    mConsumeTicketDialog.dismiss();
                }

                // The right button's label decides the action. If it equals the confirm string,
                // CHATROOM_BOARD_SEAT is posted, and any other label posts TO_CHARGE.
                // updateTicketButton sets that label from the balance.
                @Override
                public void rightClick(String s) {
                    mConsumeTicketDialog.dismiss();
                    if (s.equals(mContext.getString(R.string.confirm))) {
                        RxBus.getDefault().post(new BaseEvent<>("CHATROOM_BOARD_SEAT"));
                    } else {
                        RxBus.getDefault().post(new BaseEvent<>("TO_CHARGE"));
                    }


                }
            });
        }

        // Fetches the account balance on every show, so the right button's label can change after
        // the dialog is already visible.
        ApiRetrofit.getGiftReqService().getAccountSummary(UserSession.getInstance().getUserId(), UserSession.getInstance().getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(TicketBalanceConsumer.create(this, totalPrice), TicketBalanceErrorConsumer.create(this));

        mConsumeTicketDialog.show();
    }

    /**
     * Labels the button go_recharge when diamonds are below the total, and confirm otherwise.
     * Exactly enough diamonds counts as enough: 60 diamonds against a total of 60 shows confirm.
     */
    void updateTicketButton(int totalPrice, AccountInfoModel balanceResultBeanUserInfoModel3) {
        if (balanceResultBeanUserInfoModel3.getResult().getDiamond() < totalPrice) {
            mConsumeTicketDialog.setRightText(mContext.getString(R.string.go_recharge));
        } else {
            mConsumeTicketDialog.setRightText(mContext.getString(R.string.confirm));
        }
    }

    /**
     * Removes the first entry named "全部" from the caller's list in place, then shows it in a
     * TextListDialog. With isShowArrow set, each row shows an arrow and a click opens the next
     * level.
     */
    public void showCategoryDialog(boolean isShowArrow, String title, List<ChatRoomTitleBean.ChatRoomTitle> chatRoomTitles) {

        if (chatRoomTitles != null && chatRoomTitles.size() > 0) {
            // Uses the iterator's remove so the list can change during the loop. It stops after
            // the first match, so later duplicates stay.
            for (Iterator<ChatRoomTitleBean.ChatRoomTitle> it = chatRoomTitles.iterator(); it.hasNext(); ) {
                ChatRoomTitleBean.ChatRoomTitle chatRoomTitle = it.next();
                if (TextUtils.equals(chatRoomTitle.getName(), "全部")) {
                    it.remove();
                    break;
                }
            }
        }

        BaseDialog.BaseDialogBuilder b = new TextListDialog.Builder()
                .setContext(mContext)
                .setTitle(title)
                .setList(chatRoomTitles)
                .setShowArrow(isShowArrow);

        BaseQuickAdapter quickAdapter = new BaseQuickAdapter<ChatRoomTitleBean.ChatRoomTitle, BaseViewHolder>(R.layout.dialog_layout_item_str, chatRoomTitles) {
            @Override
            protected void convert(BaseViewHolder helper, ChatRoomTitleBean.ChatRoomTitle item) {
                helper.setText(R.id.dialog_item_tv_type, item.getName());
                // isShowArrow is captured by the anonymous adapter, so it has to stay effectively
                // final.
                helper.setVisible(R.id.dialog_item_iv_right, isShowArrow);
            }
        };

        TextListDialog textDialog = (TextListDialog) b.setAdapter(quickAdapter).build();
        if (quickAdapter != null) {
            // Clicks go to a listener bound to this view model, the dialog, the same list the
            // adapter shows, and the arrow flag.
            quickAdapter.setOnItemClickListener(CategoryItemClickListener.create(this, textDialog, chatRoomTitles, isShowArrow));
        }
        textDialog.show();
    }

    /**
     * Closes the current list first. With the arrow set, it opens the chosen entry's subcategories
     * as a second list without arrows. A null subcategory list shows a toast instead. Without the
     * arrow, the entry is the final choice and is posted as CHAT_ROOM_SELECTED_CATEGORY.
     */
    void selectCategory(TextListDialog textDialog, List<ChatRoomTitleBean.ChatRoomTitle> chatRoomTitles, boolean isShowArrow, int position) {
        textDialog.dismiss();
        ChatRoomTitleBean.ChatRoomTitle entity = chatRoomTitles.get(position);
        if (isShowArrow) {
            String title1 = entity.getName();
            if (entity.getSubcategory() != null) {
                showCategoryDialog(false, title1, entity.getSubcategory());
            } else {
                ToastUtils.showShort(mContext, "暂时无法选择该标签");
            }
        } else {//最后一级是发送消息通知选择好了
            RxBus.getDefault().post(new BaseEvent<>("CHAT_ROOM_SELECTED_CATEGORY", entity));
        }
    }

    /**
     * Compresses the image at path s, then hands the result to a consumer bound to this object and
     * roomId for upload.
     */
    public void uploadImage(int roomId, String s) {
        BitmapUtils.compressImage(s, CompressedImageConsumer.create(this, roomId));
    }

    /**
     * Uploads the compressed file for the current user. Success goes to UploadedImageConsumer with
     * roomId, and failure to an error consumer tied to this view model.
     */
    void uploadCompressedImage(int roomId, String path) {
        UserOssHelper.uploadFileByUid(
                mContext,
                UserSession.getInstance().getAccessToken(),
                UserSession.getInstance().getUserId(),
                path,
                0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UploadedImageConsumer.create(this, roomId), UploadImageErrorConsumer.create(this));
    }

    /**
     * Wraps the uploaded icon URL in a one-element list and adds it to the room as media type 4.
     */
    void addUploadedImage(int roomId, OssUploadBean ossUploadBean) {
        String imageUrl = ossUploadBean.getIconUrl();
        List<String> images = new ArrayList<>();
        images.add(imageUrl);
        addMedia(roomId, images, 4);
    }

    /**
     * media_type 0 sends only the first element as media_id, so the list must be non-empty for
     * that type. Type 4 sends the whole list as image_list. Any other type sends media_type alone.
     */
    public <T> void addMedia(int roomId, List<T> media_id, int media_type) {
        HashMap<String, Object> signature = new HashMap<>();
        signature.put("media_type", media_type);

        if (media_type == 0) {
            signature.put("media_id", media_id.get(0));
        } else if (media_type == 4) {
            signature.put("image_list", media_id);
        }

        ApiRetrofit.getInstance().create(ChatRoomService.class).addMedia(
                UserSession.getInstance().getUserId(),
                UserSession.getInstance().getAccessToken(),
                roomId,
                signature
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AddMediaResultConsumer.get(), AddMediaErrorConsumer.create(media_type));
    }

    /**
     * Builds a new winner dialog on every call. The share callback receives this view model and
     * the given id.
     */
    public void showGetLiftDialog(Impb.MsgHQWinner winner, int id) {
        WinnerDialog winnerDialog = (WinnerDialog) new WinnerDialog.WinnerDialogBuilder()
                .setResult(winner)
                .setContext(mContext)
                .build();
        winnerDialog.setCallback(new WinnerShareListener(this, id));
        winnerDialog.show();
    }

    /**
     * Does nothing while an earlier user card is still showing. The add-friend button is offered
     * when mIsFriend is false, the gift flag is passed mIsBlacklist, and kick-out is passed
     * isBroadcaster.
     */
    public void showUserInfoDialog(Activity activity, boolean isBroadcaster, final int roomId, boolean mIsFriend, boolean mIsBlacklist, UserInfoBean userInfoBean) {
        if (dialogUserInfoUpdate == null || !dialogUserInfoUpdate.isShowing()) {
            dialogUserInfoUpdate = (UserInfoDialog) new UserInfoDialog.UserInfoBuilder()
                    .setUserInfo(userInfoBean)
                    .setAddFriend(!mIsFriend)
                    .setSendGift(mIsBlacklist)
                    .setKickout(isBroadcaster)
                    .setContext(activity)
                    .build();

            // Captured once so the click handlers use the uid of the user this card was built for.
            final int uid = userInfoBean.getUid();
            dialogUserInfoUpdate.setCallback(new UserInfoDialog.UserInfoClickListener() {


                @Override
                public void onClick(int btnId, UserInfoBean bean) {
                    // Each handled button id runs its action and dismisses the card. 21 kicks the
                    // user out of the room over IM, 19 opens the gift dialog, 22 opens the user's
                    // web page, 20 sends a friend request, and 17 opens the complaint dialog. Any
                    // other id does nothing and leaves the card open.
                    switch (btnId) {
                        case 21: {
                            IMService.getInstance().sendRoomMemberKickOut(UserSession.getInstance().getUserId(), uid, roomId, "good bye");
                            dialogUserInfoUpdate.dismiss();
                            break;
                        }
                        case 19: {
                            GiftManager.getInstance(activity).openGiftDialog(activity, uid, userInfoBean.getIcon(), userInfoBean.getNick(), 273);
                            dialogUserInfoUpdate.dismiss();
                            break;
                        }
                        case 22: {
                            StringBuilder urlItem = new StringBuilder(H5UrlManager.USERINFO_H5_URL).append(uid);
                            WebActivity.startAction(mContext, mContext.getResources().getString(R.string.user_central), urlItem.toString());
                            dialogUserInfoUpdate.dismiss();
                            break;
                        }
                        case 20: {
                            IMService.getInstance().sendFriendApply(UserSession.getInstance().getUserId(), userInfoBean.getUid(), "");
                            dialogUserInfoUpdate.dismiss();
                            ToastUtils.showShort(activity, "已发送");
                            break;
                        }
                        case 17: {
                            // The complaint dialog is shown before the user card is dismissed.
                            showComplainReportDialong(activity, uid);
                            dialogUserInfoUpdate.dismiss();
                            break;
                        }
                    }
                }
            });

            dialogUserInfoUpdate.show();
        }
    }

    /**
     * Closes the four self, audience and media bottom sheets plus every cached seat dialog. The
     * menu, room config, ticket and user info dialogs are not touched.
     */
    public void dismissDialog() {
        if (mSelfDialogMaster != null)
            mSelfDialogMaster.dismiss();
        if (mSelfDialogAudience != null)
            mSelfDialogAudience.dismiss();
        if (mOtherAudienceDialog != null)
            mOtherAudienceDialog.dismiss();
        if (mAddMediaDialog != null)
            mAddMediaDialog.dismiss();
        // Walks by index and looks each dialog up through keyAt, because seat numbers in the
        // SparseArray need not be contiguous.
        for (int i = 0; i < seatMap.size(); i++) {
            ChatRoomBottomDialog dialog = seatMap.get(seatMap.keyAt(i));
            dialog.dismiss();
        }
    }

    /**
     * Asks the server to begin an HQ round for the given uid and room, as the current user. The
     * outcome goes to the StartHq consumers.
     */
    public void startHq(int uid, int roomId) {
        long currentUid = UserSession.getInstance().getUserId();
        String currentToken = UserSession.getInstance().getAccessToken();
        ApiRetrofit.getInstance().create(ChatRoomService.class).hqBegin(currentUid, currentToken, uid, roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        StartHqResultConsumer.get(), StartHqErrorConsumer.get());
    }

    /**
     * Status 0 converts the body to a MsgRoomMediaInfo and posts it as CHATROOM_HQ_UPDATE. Any
     * other status posts CHATROOM_HQ_MASTER_ERR with no payload.
     */
    static void postHqUpdate(BaseJsonBean baseJsonBean) {
        if (baseJsonBean.getStatus() == 0) {
            Impb.MsgRoomMediaInfo proto = Json2Proto.webRes2Bean(baseJsonBean, Impb.MsgRoomMediaInfo.newBuilder().build());
            RxBus.getDefault().post(new BaseEvent<>("CHATROOM_HQ_UPDATE", proto));
        } else {
            RxBus.getDefault().post(new BaseEvent<>("CHATROOM_HQ_MASTER_ERR"));
        }
    }

    /**
     * Unlike the other HQ calls, this builds its client from a base URL read from Settings under
     * SETTING_API_URL, with a built-in fallback.
     */
    public void doAnswerHq(String uid, int winner, int round, int questionId, int answer) {
        final long currentUid = UserSession.getInstance().getUserId();
        String currentToken = UserSession.getInstance().getAccessToken();
        ApiRetrofit.getInstance(com.dorraro.pinch.util.Settings.getString("SETTING_API_URL", "https://api.chatroom.example")).create(ChatRoomService.class).hqDoAnswer(currentUid, currentToken, winner, round, questionId, answer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        AnswerHqResultConsumer.get(), AnswerHqErrorConsumer.get());
    }

    /**
     * Requests the next HQ question with the given winner, round and question id. The outcome goes
     * to the NextHq consumers.
     */
    public void nextHq(int uid, int winner, int round, int questionId) {
        final long currentUid = UserSession.getInstance().getUserId();
        String currentToken = UserSession.getInstance().getAccessToken();
        ApiRetrofit.getInstance().create(ChatRoomService.class).hqNext(currentUid, currentToken, uid, winner, round, questionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        NextHqResultConsumer.get(), NextHqErrorConsumer.get());
    }


    /**
     * Asks the server to end the HQ round for the given uid and room. The outcome goes to the
     * EndHq consumers.
     */
    public void endHq(int uid, int roomId) {
        final long currentUid = UserSession.getInstance().getUserId();
        String currentToken = UserSession.getInstance().getAccessToken();
        ApiRetrofit.getInstance().create(ChatRoomService.class).hqEnd(currentUid, currentToken, uid, roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        EndHqResultConsumer.get(), EndHqErrorConsumer.get());
    }


    /**
     * On success, converts the response into room_info and room_media_info protos and opens
     * ChatRoomDetailActivity with them. Status 480 means the room was destroyed, 482 that it is
     * full or its free seats are closed, and 483 that it is locked. Each of these shows a toast,
     * and other codes show nothing here.
     */
    public void joinRoom(long channelId) {
        ApiRetrofit.getInstance().create(ChatRoomService.class).joinRoom(
                UserSession.getInstance().getUserId(),
                UserSession.getInstance().getAccessToken(),
                channelId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseJsonBean>(true) {
                    @Override
                    public void onNext(@NonNull BaseJsonBean baseJsonBean) {
                        Json2Proto.PbContainer2 pbContainer2
                                = Json2Proto.webRes2Bean(
                                baseJsonBean,
                                Impb.MsgRoomInfo.newBuilder().build(),
                                "room_info",
                                Impb.MsgRoomMediaInfo.newBuilder().build(),
                                "room_media_info"
                        );
                        ChatRoomDetailActivity.startAction(mContext, pbContainer2);
                    }

                    @Override
                    public void onError(int statusCode, Throwable e) {
                        if (480 == statusCode) {
                            ToastUtils.showShort(mContext, "该房间已销毁，无法加入");
                        } else if (482 == statusCode) {
                            ToastUtils.showShort(mContext, "房间人数已满，或剩余位置已关闭");
                        } else if (483 == statusCode) {
                            ToastUtils.showShort(mContext, "该房间已锁定，无法加入");
                        }
                    }
                });

    }

    /**
     * Fire-and-forget rejoin with no result handling. Errors are logged and otherwise ignored.
     */
    public void reJoinRoom(long channelId) {
        ApiRetrofit.getInstance().create(ChatRoomService.class).joinRoom(
                UserSession.getInstance().getUserId(),
                UserSession.getInstance().getAccessToken(),
                channelId)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.e("reJoinRoom", "request failed", throwable);
                    }
                });
    }

    /**
     * Tells the server the current user left the room. The outcome goes to the LeaveRoom
     * consumers.
     */
    public void leaveRoom(int roomId) {
        ApiRetrofit.getInstance().create(ChatRoomService.class).leaveRoom(
                UserSession.getInstance().getUserId(),
                UserSession.getInstance().getAccessToken(),
                roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LeaveRoomResultConsumer.get(), LeaveRoomErrorConsumer.get());
    }

    /**
     * Appends "media_id=" and the current media_id value to HQ_SHARE_RESURRECTION, so media_id 12
     * produces a URL ending in media_id=12.
     */
    public void shareLife() {
        WebActivity.startAction(mContext, "获取复活卡", H5UrlManager.HQ_SHARE_RESURRECTION + "media_id=" + media_id.get());
    }

    /**
     * Downloads the OSS bitmap for the current user. Success goes to DownloadBitmapConsumer, and
     * failure to an error consumer tied to this object.
     */
    public void downloadImage(String ossUrl) {
        UserOssHelper.downloadOssBitmap(mContext, UserSession.getInstance().getAccessToken(), UserSession.getInstance().getUserId(), ossUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(DownloadBitmapConsumer.get(), DownloadImageErrorConsumer.create(this));
    }

    /**
     * Cached after the first build and rebuilt when a different user is reported. Reports of the
     * same user reuse the same dialog.
     */
    private void showComplainReportDialong(Activity activity, long reportedId) {
        if (mComplainReportDialog == null || mComplainReportedId != reportedId) {
            mComplainReportedId = reportedId;
            ComplainReportDialog.ComplainReportBuilder batler = new ComplainReportDialog.ComplainReportBuilder();
            batler.setContext(activity);
            batler.setReportedId(reportedId);
            mComplainReportDialog = batler.newComplainReportDialog();
        }
        mComplainReportDialog.show();
    }

    /**
     * Values taken by the mediaStatus field, which starts at WITHOUT_MEDIA.
     */
    public enum MediaStatus {WITHOUT_MEDIA, WITH_MEDIA, FULLSCREEN, WITH_SCREEN_SHARE, WITH_QH}
}
