/*
 * Backs the friend-request screen. The constructor registers with IMService as its
 * NewFriendListHandler and asks for pending requests. IMService delivers them through friendList.
 * Their sender ids are resolved to profiles with one HTTP request and posted on RxBus as a list of
 * NewFriendBean. searchUser uses the same profile endpoint for a typed query. It posts either the
 * first match or an empty-result event.
 */
package com.dorraro.pinch.friend;

import android.content.Context;
import android.util.SparseArray;

import com.torvinor.im.IMService;
import com.torvinor.im.NewFriendListHandler;
import com.dorraro.pinch.R;
import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.base.BaseViewModel;
import com.dorraro.pinch.login_reg.LoginRegService;
import com.dorraro.pinch.login_reg.UserInfoBean;
import com.dorraro.pinch.network.ApiRetrofit;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.util.ToastUtils;
import com.dorraro.pinch.util.rxbus2.RxBus;

import impb.Impb;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NewFriendListViewModel extends BaseViewModel implements NewFriendListHandler {

    public NewFriendListViewModel(Context context) {
        super(context);
        // The handler is set before the sync request so the reply can reach friendList.
        IMService.getInstance().setNewFriendListHandler(this);
        IMService.getInstance().sendSyncFriendRequest();
    }

    public void searchUser(String searchStr) {
        // The typed text is sent as-is in the same parameter that friendList fills with
        // comma-joined ids.
        ApiRetrofit.getInstance().create(LoginRegService.class).getUserInfo(UserSession.getInstance().getUserId(), searchStr, UserSession.getInstance().getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserInfoBean.UserInfoListModel>() {
                    public void handleUserInfo(@NonNull UserInfoBean.UserInfoListModel model) {
                        // A null or empty result posts "EVENT_SEARCH_RES_EMPTY", which the
                        // activity shows as a dialog.
                        if (model.getResult() == null || model.getResult().size() <= 0) {
                            RxBus.getDefault().post(new BaseEvent("EVENT_SEARCH_RES_EMPTY"));
                            return;
                        }
                        // Only the first returned profile is used; any further matches are
                        // ignored.
                        UserInfoBean infoBean = model.getResult().get(0);
                        NewFriendBean result = new NewFriendBean();
                        result.userId.set(infoBean.getUid());
                        result.icon.set(infoBean.icon);
                        result.nick.set(infoBean.getNick());
                        // The search result has no request message, so a fixed placeholder fills
                        // that field, and status keeps its UNHANDLE default.
                        result.message.set("无");
                        RxBus.getDefault().post(new BaseEvent("EVENT_SEARCH_RES", result));
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull UserInfoBean.UserInfoListModel model) {
                        handleUserInfo(model);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Only shows a toast; the search result list is left unchanged.
                        ToastUtils.showShort(mContext, R.string.error_hint);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void friendList(List<Impb.MsgFriend> msgFriendList) {
        Iterator<Impb.MsgFriend> iterator = msgFriendList.iterator();
        StringBuffer strBuf = new StringBuffer();
        while (iterator.hasNext()) {
            // Builds the same comma-terminated id string as the friend list, from each request's
            // sender; two requests from 5 and 9 give "5,9,".
            strBuf.append(iterator.next().getSender()).append(",");
        }
        ApiRetrofit.getInstance().create(LoginRegService.class).getUserInfo(UserSession.getInstance().getUserId(), strBuf.toString(), UserSession.getInstance().getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserInfoBean.UserInfoListModel>() {
                    public void handleUserInfo(@NonNull UserInfoBean.UserInfoListModel model) {
                        SparseArray<UserInfoBean> userInfoBeanList = new SparseArray<UserInfoBean>();
                        List<UserInfoBean> beanList = model.getResult();
                        // If the server returns no result list, no event is posted at all, and the
                        // request list stays as it was.
                        if (beanList != null) {
                            for (UserInfoBean infoBean : beanList) {
                                userInfoBeanList.put(infoBean.getUid(), infoBean);
                            }
                            Iterator<Impb.MsgFriend> iterator1 = msgFriendList.iterator();
                            List<NewFriendBean> reqList = new ArrayList<>();
                            // Follows the order of the IMService requests, not the order of the
                            // server's profiles.
                            while (iterator1.hasNext()) {
                                Impb.MsgFriend friendReq = iterator1.next();
                                // Senders are cast to int to match the uid keys; a sender with no
                                // returned profile is left out of the list.
                                if (userInfoBeanList.get((int) friendReq.getSender()) == null) {
                                    continue;
                                }
                                NewFriendBean newFrdReq = new NewFriendBean();
                                // Same cast to int as the keys; a sender missing from the reply
                                // is skipped above.
                                newFrdReq.userId.set(userInfoBeanList.get(((int) friendReq.getSender())).getUid());
                                newFrdReq.nick.set(userInfoBeanList.get(((int) friendReq.getSender())).getNick());
                                newFrdReq.message.set(friendReq.getContent());
                                // The timestamp and message come from the IM request itself, not
                                // from the profile reply.
                                newFrdReq.timestamp = friendReq.getTimestamp();
                                newFrdReq.icon.set(userInfoBeanList.get(((int) friendReq.getSender())).getIcon());
                                // Each synced request starts unhandled, so the row offers accept
                                // and remove.
                                newFrdReq.status = NewFriendBean.FrdReq.UNHANDLE;
                                reqList.add(newFrdReq);
                            }
                            RxBus.getDefault().post(new BaseEvent("EVENT_UPDATE_RRD_LIST", reqList));
                        }
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull UserInfoBean.UserInfoListModel model) {
                        handleUserInfo(model);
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
