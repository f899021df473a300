/*
 * Sends the discovery requests (detail, tweets page, post, comment, delete, like, unlike) through
 * ApiRetrofit, authenticated with UserSession's user id and access token, with the network work on
 * the io scheduler and results on the Android main thread. The results come back in two ways.
 * loadTweets reports through the optional DiscoveryCallback, while the other requests post RxBus
 * events from the consumer classes they subscribe. The gson and callback fields are
 * package-visible because those consumers read them. Two helpers, toPersonDiscoveryBean and
 * convertComments, flatten a DiscoveryModel into view beans.
 */
package com.dorraro.pinch.discovery;

import android.content.Context;

import com.google.gson.Gson;
import com.dorraro.pinch.network.ApiRetrofit;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.util.DateUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscoveryPresenter {

    public Context context;
    /**
     * Stays null when the one-argument constructor is used; TweetsLoadConsumer and
     * LoadTweetsErrorConsumer check for null before calling it.
     */
    DiscoveryCallback callback;
    final String className = this.getClass().getSimpleName();

    /**
     * Shared with DetailLoadConsumer and TweetsLoadConsumer, which use it to convert untyped
     * results into DiscoveryModel.
     */
    Gson gson = new Gson();

    public DiscoveryPresenter(Context context) {
        this.context = context;
    }

    public DiscoveryPresenter(Context context, DiscoveryCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Copies one tweet's fields into a list bean in a fixed order. If a nested part is null, the
     * exception is caught and the bean comes back partly filled: when like is null, fields through
     * audioLength are set and likeNum onward keep their defaults.
     */
    public PersonDiscoveryBean toPersonDiscoveryBean(DiscoveryModel discoveryModel){
        PersonDiscoveryBean pdb = new PersonDiscoveryBean(1);
        try {
            pdb.tid = discoveryModel.tweet.tid;
            pdb.uid = discoveryModel.tweet.uid;
            pdb.nickname = discoveryModel.user_info.nick;
            pdb.avatarUrl = discoveryModel.user_info.icon;
            pdb.time = discoveryModel.tweet.time;
            pdb.content = discoveryModel.tweet.content;
            // Only the first image is kept. A missing or empty list leaves image unset.
            if (discoveryModel.tweet.images != null && discoveryModel.tweet.images.size() > 0) {
                pdb.imageUrl = discoveryModel.tweet.images.get(0);
            }
            pdb.audioUrl = discoveryModel.tweet.audio_url;
            pdb.audioLength = discoveryModel.tweet.audio_length;
            pdb.likeNum = discoveryModel.like.like_num;
            pdb.liked = discoveryModel.like.liked;
            pdb.commentNum = discoveryModel.comment.total_comment_num;
            // Unlike images, subjects has no null check; a null list throws, the catch below takes
            // it, and subjectName and subjectId stay unset.
            if (discoveryModel.tweet.subjects.size() > 0) {
                pdb.subjectName = discoveryModel.tweet.subjects.get(0).name;
                pdb.subjectId = discoveryModel.tweet.subjects.get(0).tsid;
            }
        } catch (Exception e) {
            if (e != null) {
                e.printStackTrace();
            }
        }
        return pdb;
    }

    /**
     * The outcome arrives as a DISCOVERY_DETAIL, discovery_detail_error or discovery_detail_delete
     * RxBus event, not through the callback.
     */
    public void loadDetail(int tid) {
        ApiRetrofit.getInstance().create(DiscoveryApi.class)
                .getTweet(
                        UserSession.getInstance().getUserId(),
                        UserSession.getInstance().getAccessToken(),
                        tid
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(DetailLoadConsumer.create(this), DetailErrorConsumer.getInstance());
    }

    /**
     * Success and failure are reported only as bare RxBus events, with no result payload.
     */
    public void deleteComment(int tid, int cid) {
        ApiRetrofit.getInstance().create(DiscoveryApi.class)
                .deleteComment(
                        UserSession.getInstance().getUserId(),
                        UserSession.getInstance().getAccessToken(),
                        tid,
                        cid
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(DeleteCommentConsumer.getInstance(), DeleteCommentErrorConsumer.getInstance());
    }

    /**
     * Success posts DISCOVERY_POST_NEW_COMMENT; a failure is only printed by logError, so no
     * listener hears about it.
     */
    public void postComment(int tid, int cid, String text, String audioUrl, int audioLength) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("text", text);
        data.put("audio_url", audioUrl);
        data.put("audio_length", audioLength);

        ApiRetrofit.getInstance().create(DiscoveryApi.class)
                .postComment(
                        UserSession.getInstance().getUserId(),
                        UserSession.getInstance().getAccessToken(),
                        tid,
                        cid,
                        data
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PostCommentConsumer.getInstance(), logError());
    }

    /**
     * The page size is fixed at 20. The loaded beans reach the caller through callback.onLoaded,
     * and failures through callback.onError.
     */
    public void loadTweets(long uid, int page) {
        ApiRetrofit.getInstance().create(DiscoveryApi.class)
                .getUserTweets(
                        UserSession.getInstance().getUserId(),
                        UserSession.getInstance().getAccessToken(),
                        uid,
                        20,
                        page
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(TweetsLoadConsumer.create(this), LoadTweetsErrorConsumer.create(this));
    }

    /**
     * Builds the tweet body as a map. A failed post is only printed by logError; success posts
     * DISCOVERY_POST_NEW.
     */
    public void postDiscovery(String text, String audioUrl, int audioLength, String imageUrl, int subjectId, String coordinates) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("type", 0);
        data.put("content", text);
        data.put("audio_url", audioUrl);
        data.put("audio_length", audioLength);
        // images is always a one-element array, even when imageUrl is null.
        data.put("images", new String[]{imageUrl});
        Object[] os = null;
        // a subject is only attached when a positive id is given
        if (subjectId > 0) {
            Map<String, Object> subject = new HashMap<>();
            subject.put("tsid", subjectId);
            os = new Object[]{subject};
            data.put("subjects", os);
        } else {
            os = new Object[]{};
            data.put("subjects", os);
        }
        data.put("location", coordinates);

        ApiRetrofit.getInstance().create(DiscoveryApi.class)
                .postTweet(
                        UserSession.getInstance().getUserId(),
                        UserSession.getInstance().getAccessToken(),
                        data
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PostNewConsumer.getInstance(), logError());
    }

    /**
     * Flattens the model's comments into beans in server order. A null comment list returns an
     * empty list. An exception partway through keeps the comments already converted: if the third
     * one throws, the result holds the first two.
     */
    public List<PersonDiscoveryCommentBean> convertComments(DiscoveryModel discoveryModel){
        List<PersonDiscoveryCommentBean> result = new ArrayList<>();

        try {
            List<DiscoveryModel.CommentModel> comments = discoveryModel.comment.comments;
            if (comments != null) {
                for (int i = 0; i < comments.size(); i++) {
                    DiscoveryModel.CommentModel temp = comments.get(i);
                    PersonDiscoveryCommentBean commentBean = new PersonDiscoveryCommentBean(1);
                    commentBean.commentId = temp.comment.cid;
                    commentBean.content = temp.comment.text;
                    commentBean.audioUrl = temp.comment.audio_url;
                    commentBean.audioLength = temp.comment.audio_length;
                    // DateUtil turns the raw comment time into the form the bean stores.
                    commentBean.time = DateUtil.getTime(temp.comment.time);
                    commentBean.uid = temp.user_info.uid;
                    commentBean.nickname = temp.user_info.nick;
                    commentBean.avatarUrl = temp.user_info.icon;
                    // replyNick is set only for replies; top-level comments leave it unset.
                    if (temp.parent != null) {
                        commentBean.replyNick = temp.parent.user_info.nick;
                    }
                    result.add(commentBean);
                }
            }
        } catch (Exception e) {
            if (e != null) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Results arrive as DISCOVERY_DELETE (with the result payload) or DISCOVERY_DELETE_ERROR on
     * RxBus.
     */
    public void deleteDiscovery(int tid) {
        ApiRetrofit.getInstance().create(DiscoveryApi.class)
                .deleteTweet(
                        UserSession.getInstance().getUserId(),
                        UserSession.getInstance().getAccessToken(),
                        tid
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(DeleteSuccessConsumer.getInstance(), DeleteErrorConsumer.getInstance());
    }

    /**
     * Success posts DISCOVERY_LIKE with the result payload; failure posts DISCOVERY_LIKE_ERROR.
     */
    public void likeDiscovery(int tid){
        ApiRetrofit.getInstance().create(DiscoveryApi.class)
                .likeTweet(
                        UserSession.getInstance().getUserId(),
                        UserSession.getInstance().getAccessToken(),
                        tid
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LikeSuccessConsumer.getInstance(), LikeFailureConsumer.getInstance());
    }

    /**
     * Uses different consumer classes than likeDiscovery but posts the same DISCOVERY_LIKE and
     * DISCOVERY_LIKE_ERROR events, so listeners must use the payload or their own state to tell a
     * like from an unlike.
     */
    public void unlikeDiscovery(int tid) {
        ApiRetrofit.getInstance().create(DiscoveryApi.class)
                .unlikeTweet(
                        UserSession.getInstance().getUserId(),
                        UserSession.getInstance().getAccessToken(),
                        tid
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LikeEventConsumer.getInstance(), LikeErrorEventConsumer.getInstance());
    }

    /**
     * Builds a new consumer on each call; it only prints the stack trace, so requests using it
     * report no failure to the UI.
     */
    private Consumer<Throwable> logError() {
        return new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        };
    }
}
