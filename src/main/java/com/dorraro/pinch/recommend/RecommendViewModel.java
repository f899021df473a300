/*
 * Fetches posts from RecommendApi on an IO thread, converts each DiscoveryModel into a
 * PersonDiscoveryBean and passes the list to the RecommendView on the main thread. The envelope's
 * result is cast to a raw Map. Its "tweets" entry is serialised back to JSON with Gson and parsed
 * as a typed list. Both loaders read the user id and access token from UserSession at the moment
 * of the call.
 */
package com.dorraro.pinch.recommend;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorraro.pinch.base.BaseViewModel;
import com.dorraro.pinch.discovery.DiscoveryModel;
import com.dorraro.pinch.discovery.DiscoveryPlaceholder;
import com.dorraro.pinch.discovery.PersonDiscoveryBean;
import com.dorraro.pinch.network.ApiRetrofit;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.util.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecommendViewModel extends BaseViewModel {
    Gson gson = new Gson();
    RecommendView view;

    public RecommendViewModel(Context ctx, RecommendView view) {
        super(ctx);
        this.view = view;
    }

    /**
     * Always returns a bean built with 1. If a nested part of the model is null, the exception is
     * caught: fields copied before the failure stay set and later ones keep their defaults. For
     * example, a null like object keeps tid through the audio fields but leaves likeNum, liked,
     * commentNum and the subject unset.
     */
    final PersonDiscoveryBean toPersonBean(DiscoveryModel d1) {
        PersonDiscoveryBean bean;
        bean = new PersonDiscoveryBean(1);
        try {
            bean.tid = d1.tweet.tid;
            bean.uid = d1.tweet.uid;
            bean.nickname = d1.user_info.nick;

            bean.avatarUrl = d1.user_info.icon;
            bean.time = d1.tweet.time;
            bean.content = d1.tweet.content;
            // Only the first image is kept; a missing or empty list leaves imageUrl unset.
            if (d1.tweet.images != null && d1.tweet.images.size() > 0) {
                bean.imageUrl = d1.tweet.images.get(0);
            }

            // The audio URL and its length go into the generic text and count fields.
            bean.text = d1.tweet.audio_url;
            bean.count = d1.tweet.audio_length;
            bean.likeNum = d1.like.like_num;
            bean.liked = d1.like.liked;
            bean.commentNum = d1.comment.total_comment_num;
            // first subject only
            if (d1.tweet.subjects.size() > 0) {
                bean.subjectName = d1.tweet.subjects.get(0).name;
                bean.subjectId = d1.tweet.subjects.get(0).tsid;
            }
        } catch (Exception ignored) {
            if (ignored != null) {
                ignored.printStackTrace();
            }
        }
        return bean;
    }

    public void loadRecommend() {
        ApiRetrofit.getInstance()
                .create(RecommendApi.class)
                .getRecommendTweets(
                        UserSession.getInstance().getUserId(),
                        UserSession.getInstance().getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseJsonBean -> {
                    // Any non-zero status goes to showError with a fixed message meaning "data is
                    // empty".
                    if (baseJsonBean.getStatus() != 0) {
                        view.showError("数据为空");
                    } else {
                        //正常
                        List<DiscoveryModel> discoveryList = gson.fromJson(gson.toJson(((Map) baseJsonBean.getResult()).get("tweets")), new TypeToken<List<DiscoveryModel>>() {
                        }.getType());
                        List<PersonDiscoveryBean> list = new ArrayList<>();
                        // One bean per model, in the order the server sent them.
                        for (int i = 0; i < discoveryList.size(); i++) {
                            PersonDiscoveryBean bean = toPersonBean(discoveryList.get(i));
                            list.add(bean);
                        }
                        if (view != null) view.showTweets(list);
                    }
                }, throwable -> {
                    // Network and parse failures, as well as exceptions thrown inside the success
                    // handler, arrive here and are reported with the throwable's message.
                    if (view != null) view.showError(throwable.getMessage());
                });
    }

    /**
     * One page of a subject's posts, shown through RecommendView as the feed is.
     */
    public void loadSubject(int tsid, int scene, int loadedCount) {
        // Requests 20 posts starting at loadedCount, so the fragment's running count serves as the
        // offset.
        ApiRetrofit.getInstance()
                .create(RecommendApi.class)
                .getSubjectTweets(
                        UserSession.getInstance().getUserId(),
                        UserSession.getInstance().getAccessToken(),
                        tsid,
                        scene,
                        20,
                        loadedCount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseJsonBean -> {
                    // Only status 0 reaches the view; other statuses and errors produce no
                    // callback.
                    if (baseJsonBean.getStatus() == 0) {
                        List<DiscoveryModel> discoveryList = gson.fromJson(gson.toJson(((Map) baseJsonBean.getResult()).get("tweets")), new TypeToken<List<DiscoveryModel>>() {
                        }.getType());
                        List<PersonDiscoveryBean> list = new ArrayList<>();
                        for (int i = 0; i < discoveryList.size(); i++) {
                            list.add(toPersonBean(discoveryList.get(i)));
                        }
                        if (view != null) view.showTweets(list);
                    }
                }, throwable -> {
                });
    }
}
