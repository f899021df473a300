/*
 * Loads the friend list. The constructor registers with IMService as its FriendListHandler and
 * asks it to sync friends. IMService answers through friendList with bare ids. Those ids are sent
 * in one HTTP profile request, and the replies are turned into FriendInfo objects in the order of
 * the ids. The result is posted on RxBus as "EVENT_UPDATE_RRD_LIST", which FriendListActivity
 * consumes.
 */
package com.dorraro.pinch.friend;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import com.torvinor.im.FriendListHandler;
import com.torvinor.im.IMService;
import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.base.BaseViewModel;
import com.dorraro.pinch.login_reg.LoginRegService;
import com.dorraro.pinch.login_reg.UserInfoBean;
import com.dorraro.pinch.network.ApiRetrofit;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.util.DateUtil;
import com.dorraro.pinch.util.ToastUtils;
import com.dorraro.pinch.util.rxbus2.RxBus;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FriendListViewModel extends BaseViewModel implements FriendListHandler {
    public FriendListViewModel(Context context) {
        super(context);
        // The handler is set before the sync request so the reply can reach friendList.
        IMService.getInstance().setFriendListHandler(this);
        IMService.getInstance().sendSyncFriendList();
    }

    @Override
    public void friendList(List<Long> friendIds) {
        // A null or empty id list still posts an empty list, so the activity shows its no-friend
        // view instead of waiting.
        if (friendIds == null || friendIds.size() == 0) {
            RxBus.getDefault().post(new BaseEvent("EVENT_UPDATE_RRD_LIST", new ArrayList<>()));
            return;
        }
        Iterator<Long> iterator = friendIds.iterator();
        // Joins the ids into one string with a trailing comma; for ids 12 and 34 it sends "12,34,"
        // as a single request parameter.
        StringBuffer strBuf = new StringBuffer();
        while (iterator.hasNext()) {
            strBuf.append(iterator.next()).append(",");
        }
        // The request runs on the io scheduler, and results are delivered on the main thread,
        // where the RxBus post and the toast happen.
        ApiRetrofit.getInstance().create(LoginRegService.class).getUserInfo(UserSession.getInstance().getUserId(), strBuf.toString(), UserSession.getInstance().getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserInfoBean.UserInfoListModel>() {
                    public void handleUserInfo(@NonNull UserInfoBean.UserInfoListModel model) {
                        // Indexes the returned profiles by uid so each requested id can be matched
                        // in one lookup.
                        SparseArray<UserInfoBean> userInfoBeanList = new SparseArray<UserInfoBean>();
                        List<UserInfoBean> beanList = model.getResult();
                        List<FriendInfo> infos = new ArrayList<>();
                        if (beanList != null) {
                            for (UserInfoBean infoBean : beanList) {
                                userInfoBeanList.put(infoBean.getUid(), infoBean);
                            }
                            // Walks the requested ids rather than the server list, so the output
                            // follows the id order IMService gave, whatever order the profiles
                            // come back in.
                            for (Long sender : friendIds) {
                                // Narrowed to int to match the int uid keys of the SparseArray.
                                int sd = sender.intValue();
                                FriendInfo friendInfo = new FriendInfo();
                                // If the server omits a profile for an id, this is null and the
                                // id is skipped.
                                UserInfoBean userInfoBean = userInfoBeanList.get(sd);
                                if (userInfoBean == null) {
                                    continue;
                                }
                                friendInfo.userId.set(userInfoBean.getUid());
                                friendInfo.nick.set(userInfoBean.getNick());
                                friendInfo.icon.set(userInfoBean.getIcon());
                                friendInfo.setSex(userInfoBean.getSex());
                                String birthDateStr = userInfoBean.getBirth_date();
                                // If the birth date cannot be parsed, the friend is still added;
                                // getAge failing leaves age 0 and constellation null, and
                                // getConstellation failing leaves only constellation null.
                                try {
                                    friendInfo.setAge(DateUtil.getAge(birthDateStr));
                                    friendInfo.setConstellation(DateUtil.getConstellation(birthDateStr));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                infos.add(friendInfo);
                            }
                        }
                        // Posted even when the result list was null, in which case an empty list
                        // reaches the activity.
                        RxBus.getDefault().post(new BaseEvent("EVENT_UPDATE_RRD_LIST", infos));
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
                        // Only shows a toast and logs the parsed error; no event is posted, so the
                        // activity keeps whatever rows it had.
                        ToastUtils.showShort(mContext, "网络异常");
                        Log.e("debug_FriendListViewMod", "onError:=" + ApiRetrofit.paresingThrowable(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
