/*
 * Process-wide singleton that keeps user profile records in a memory LRU cache keyed by numeric
 * uid and fetches records it lacks from the login/registration service's getUserInfo call, sending
 * the current session's user id and access token with each request. Most requests run on the io
 * scheduler and deliver on the main thread; syncLoadUserInfos adds no schedulers. Accepted
 * responses are written into the cache through saveOrUpdateUserInfo, so later getUserInfo and
 * batch lookups can be served from it. Results reach callers through listener callbacks or RxBus
 * events. Batch loads first split a comma-separated uid string against the cache with GetCacheInfo
 * and request only the misses.
 */
package com.dorraro.pinch.util;

import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvinor.im.GlobalContext;
import com.dorraro.pinch.R;
import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.login_reg.UserInfoBean;
import com.dorraro.pinch.network.ApiRetrofit;
import com.dorraro.pinch.util.rxbus2.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

/**
 * 网络请求用户信息工具
 */

public class UserInfoLoader {
    public static final String TAG = "UserInfoLoader";

    /**
     * Double-checked locking: the unsynchronized null check keeps the common path lock-free, and
     * the second check inside the lock stops two threads that both saw null from creating two
     * instances; it relies on the field being volatile.
     */
    public static UserInfoLoader getInstance() {

        if (instance == null) {
            synchronized (UserInfoLoader.class) {
                if (instance == null) {
                    instance = new UserInfoLoader();
                }
            }
        }
        return instance;
    }

    /**
     * LruCache is not given a sizeOf override here, so each entry counts as 1 and the limit is an
     * entry count. For example, a current heap of 64 MB gives 65536 KB and 65536 / 16 = 4096
     * entries. totalMemory is the heap size now, not the maximum it may grow to.
     */
    protected UserInfoLoader() {
        // Current VM heap size, in kilobytes.
        int maxMemory = (int) (Runtime.getRuntime().totalMemory() / 1024);

        // Use 1/16th of it for this memory cache.
        int cacheSize = maxMemory / 16;

        mUserInfoCache = new LruCache<>(cacheSize);
    }

    /**
     * 用户个人信息同步网络访问缓存,使用时只读模式
     */
    private final LruCache<Long, UserInfoBean> mUserInfoCache;

    /**
     * volatile so a thread reading it outside the lock in getInstance sees a fully constructed
     * loader.
     */
    private static volatile UserInfoLoader instance = null;

    /**
     * The uid string goes to the request unchanged, so it may hold one id or several. The response
     * only fills the cache. Failures are only logged and reach no caller.
     */
    private void loadUserInfoFromNet(final String uid) {
        ApiRetrofit.getLoginRegService().getUserInfo(UserSession.getInstance().getUserId(), uid, UserSession.getInstance().getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserInfoBean.UserInfoListModel>() {
                    @Override
                    public void accept(UserInfoBean.UserInfoListModel user) throws Exception {
                        saveOrUpdateUserInfo(user);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e(TAG, " get userinfo fail : uid : " + uid + " exception : " + throwable.getMessage());

                    }
                });
    }

    /**
     * Stores every returned record under its own uid cast to long, so a record already cached for
     * that uid is replaced. A null model or a null or empty result list leaves the cache
     * unchanged.
     */
    private void saveOrUpdateUserInfo(UserInfoBean.UserInfoListModel userInfoModel) {
        if (userInfoModel != null) {
            List<UserInfoBean> userInfoList = userInfoModel.getResult();
            if (userInfoList != null && userInfoList.size() != 0) {
                for (int i = 0; i < userInfoList.size(); i++) {
                    UserInfoBean user = userInfoList.get(i);
                    mUserInfoCache.put((long) user.getUid(), user);
                }
            }
        }
    }

    /**
     * 正常使用的方法，会走缓存机制，保证cpu性能，也保证数据最优检索
     * 此方法次此用于推荐之类的检索需求最适合
     *
     * @param uid
     * @param listener
     */
    public void asyncLoadUserInfo(final long uid, final UserInfoListener listener) {
        // A cache hit is delivered synchronously on the caller's thread. With a null listener the
        // hit is ignored and the network branch runs, which only refreshes the cache.
        UserInfoBean user = mUserInfoCache.get(uid);
        if (user != null && listener != null) {
            //todo 优化成handler 返回不在同一个线程的callback
            listener.finish(user);
        } else {
            ApiRetrofit.getLoginRegService().getUserInfo(UserSession.getInstance().getUserId(), String.valueOf(uid), UserSession.getInstance().getAccessToken())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<UserInfoBean.UserInfoListModel>() {
                        @Override
                        public void accept(UserInfoBean.UserInfoListModel userInfoListModel) throws Exception {
                            saveOrUpdateUserInfo(userInfoListModel);
                            // Only the first record of the result is delivered, on the main
                            // thread, after the whole response has been cached.
                            if (listener != null)
                                listener.finish(userInfoListModel.getResult().get(0));
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            if (listener != null)
                                listener.error(throwable);
                            Log.e(TAG, " get userinfo fail : uid : " + uid + " exception : " + throwable.getMessage());
                        }
                    });
        }
    }

    /**
     * Reads the cache only and never starts a request; a miss returns null, so callers must load
     * first with one of the async methods.
     */
    public UserInfoBean getUserInfo(long uid) {
        UserInfoBean user = mUserInfoCache.get(uid);
        if (user == null) {
            return null;
        }
        return user;
    }

    public void populateUserInfo(long uid, TextView name, ImageView avatarImageView) {


    }

    /**
     * Uses "USER_INFO_LOADED" as the event code.
     */
    public void loadUserInfoForRes(String uids) {
        loadUserInfoForRes(uids, "USER_INFO_LOADED");
    }


    /**
     * The whole response is posted on RxBus under eventCode before it is cached. Any failure posts
     * the fixed code "USER_INFO_LOAD_ERR" whatever eventCode was given, so listeners cannot tell
     * which request failed.
     */
    public void loadUserInfoForRes(String uids, final String eventCode) {
        ApiRetrofit.getLoginRegService().getUserInfo(UserSession.getInstance().getUserId(), uids, UserSession.getInstance().getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserInfoBean.UserInfoListModel>() {
                    @Override
                    public void accept(UserInfoBean.UserInfoListModel userInfo) throws Exception {
                        RxBus.getDefault().post(new BaseEvent<UserInfoBean.UserInfoListModel>(eventCode, userInfo));
                        saveOrUpdateUserInfo(userInfo);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RxBus.getDefault().post(new BaseEvent<>("USER_INFO_LOAD_ERR"));
                    }
                });
    }

    public void loadAvatar(@Nonnull long uid, ImageView avatarImageView) {


    }

    /**
     * finish must be implemented. error has a default that only logs, so subclasses that don't
     * override it never see failures.
     */
    public abstract static class UserInfoListener {
        public abstract void finish(UserInfoBean user);

        public void error(Throwable throwable) {
            Log.d(TAG, String.valueOf(throwable.getMessage()));

        }
    }

    public interface OnLoadUserInfosListener {
        void onSuccess(@Nonnull List<UserInfoBean> userInfos);

        void onError(Throwable e);
    }

    /**
     * The result list holds cache hits first, then fetched records in response order, not in the
     * order of uids. For example, with "1,2,3" and only 2 cached, the request asks for "1,3" and
     * the list becomes [2, 1, 3] if the server returns them in that order.
     */
    public void loadUserInfos(@Nonnull String uids, @Nonnull final OnLoadUserInfosListener listener) {
        GetCacheInfo cacheInfo = new GetCacheInfo(uids).invoke();
        String missUids = cacheInfo.getMissingUids();//需要有网络请求的uid返回数据
        // When nothing is missing, onSuccess runs synchronously on the caller's thread. An empty
        // uids string with an empty cache also lands here, delivering an empty list.
        if (TextUtils.isEmpty(missUids)) {
            listener.onSuccess(cacheInfo.getUserInfoBeanList());

        } else {
            final List<UserInfoBean> userInfoList = cacheInfo.getUserInfoBeanList();
            ApiRetrofit.getLoginRegService().getUserInfo(UserSession.getInstance().getUserId(), missUids, UserSession.getInstance().getAccessToken())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<UserInfoBean.UserInfoListModel>() {
                        @Override
                        public void accept(UserInfoBean.UserInfoListModel userInfoListModel) throws Exception {

                            // Only status 0 is treated as success and cached. Otherwise, partial
                            // cached data still counts as success, and an error built from the
                            // string resource is raised only when nothing was cached.
                            if (userInfoListModel.getStatus() == 0) {
                                saveOrUpdateUserInfo(userInfoListModel);
                                userInfoList.addAll(userInfoListModel.getResult());
                                listener.onSuccess(userInfoList);
                            } else {
                                if (userInfoList.size() > 0) {
                                    listener.onSuccess(userInfoList);
                                } else {
                                    listener.onError(new Exception(GlobalContext.context.getString(R.string.error_hint)));
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            listener.onError(throwable);
                        }
                    });

        }
    }

    /**
     * Same flow as loadUserInfos without subscribeOn or observeOn, so callbacks run on whatever
     * thread the service observable emits on. Being synchronized on the loader, concurrent calls
     * wait for each other at least until subscribe returns.
     */
    public synchronized void syncLoadUserInfos(@Nonnull String uids, @Nonnull final OnLoadUserInfosListener listener) {
        GetCacheInfo cacheInfo = new GetCacheInfo(uids).invoke();
        String missUids = cacheInfo.getMissingUids();//需要有网络请求的uid返回数据
        if (TextUtils.isEmpty(missUids)) {
            listener.onSuccess(cacheInfo.getUserInfoBeanList());

        } else {
            final List<UserInfoBean> userInfoList = cacheInfo.getUserInfoBeanList();
            ApiRetrofit.getLoginRegService().getUserInfo(UserSession.getInstance().getUserId(), missUids, UserSession.getInstance().getAccessToken())
                    .subscribe(new Consumer<UserInfoBean.UserInfoListModel>() {
                        @Override
                        public void accept(UserInfoBean.UserInfoListModel userInfoListModel) throws Exception {
                            if (userInfoListModel.getStatus() == 0) {
                                saveOrUpdateUserInfo(userInfoListModel);
                                userInfoList.addAll(userInfoListModel.getResult());
                                listener.onSuccess(userInfoList);
                            } else {
                                if (userInfoList.size() > 0) {
                                    listener.onSuccess(userInfoList);
                                } else {
                                    listener.onError(new Exception(GlobalContext.context.getString(R.string.error_hint)));
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            listener.onError(throwable);
                        }
                    });

        }
    }

    /**
     * Callers must run invoke before either getter; until then missingUids and userInfoBeanList
     * are null.
     */
    private class GetCacheInfo {
        private String uids;
        private StringBuffer missingUids;
        private List<UserInfoBean> userInfoBeanList;

        public GetCacheInfo(String uids) {
            this.uids = uids;
        }

        public String getMissingUids() {
            return missingUids.toString();
        }

        public List<UserInfoBean> getUserInfoBeanList() {
            return userInfoBeanList;
        }

        public GetCacheInfo invoke() {
            // Tokens are not trimmed, so "1, 2" makes Long.valueOf throw NumberFormatException on
            // " 2".
            String[] uidArray = uids.split(",");
            missingUids = new StringBuffer();
            userInfoBeanList = new ArrayList<>();
            // With an empty cache the input string is forwarded unchanged as the missing set,
            // skipping parsing entirely.
            if (null != mUserInfoCache && mUserInfoCache.size() > 0) {
                int size = uidArray.length;
                for (int i = 0; i < size; i++) {
                    Long uid = Long.valueOf(uidArray[i]);
                    UserInfoBean userInfoBean = mUserInfoCache.get(uid);
                    if (null != userInfoBean) {
                        userInfoBeanList.add(userInfoBean);
                    } else {
                        missingUids.append(uid);
                        // A comma follows each missing uid that is not at the last array index. So
                        // with "1,2,3" and only 3 cached, the result is "1,2,", and with all of
                        // them missing it is "1,2,3".
                        if (i < size - 1) {
                            missingUids.append(",");
                        }
                    }
                }
            } else {
                missingUids.append(uids);
            }
            return this;
        }
    }
}
