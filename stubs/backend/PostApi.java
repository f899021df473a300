// Stand-in for the app's HTTP API server (not available): its posts, topics, comments, likes and notifications.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import impb.Impb;

import static backend.HttpApi.Fail;
import static backend.HttpApi.Req;
import static backend.HttpApi.m;
import static backend.HttpApi.num;
import static backend.HttpApi.str;

/**
 * Posts ("tweets") with pictures and a voice clip, their topics, likes and comments (a comment may answer another), and
 * the notifications a comment (type 1) or a reply (type 3) leaves for the one it is addressed to.
 */
class PostApi {
    private final HttpApi api;
    private final State state;
    private int nextTid = 1;
    private int nextCid = 1;
    private int nextNotice = 1;
    private final Map<Integer, Tweet> tweets = new LinkedHashMap<>();
    /** The topics: {tsid, name, type}. */
    final List<Map<String, Object>> topics = new ArrayList<>();
    /** uid -> notifications not yet fetched by that user, oldest first (GET notifications hands each out once). */
    private final Map<Long, List<Map<String, Object>>> notices = new HashMap<>();

    private static class Tweet {
        int tid;
        long uid;
        int type;
        String content;
        String audioUrl;
        int audioLength;
        final List<String> images = new ArrayList<>();
        final List<Integer> subjects = new ArrayList<>();
        String location;
        int time;
        final Set<Long> likes = new HashSet<>();
        final Map<Integer, Comment> comments = new LinkedHashMap<>();
    }

    private static class Comment {
        int cid;
        long uid;
        int parentId;
        String text;
        int time;
        String audioUrl;
        int audioLength;
    }

    PostApi(HttpApi api) {
        this.api = api;
        this.state = api.state;
        api.on("GET user/tweets", true, r -> page(r, r.l("target_id"), 0, 1));
        api.on("GET tweet", true, r -> model(tweet(r.i("tid")), r.uid));
        api.on("DELETE tweet", true, this::deleteTweet);
        api.on("POST tweet/like", true, r -> like(r, true));
        api.on("DELETE tweet/like", true, r -> like(r, false));
        api.on("POST tweet", true, this::postTweet);
        api.on("POST tweet/comment", true, this::postComment);
        api.on("DELETE tweet/comment", true, this::deleteComment);
        api.on("GET tweet/recommend", true, r -> page(r, 0, 0, 1));
        api.on("GET tweet/subject", true, r -> page(r, 0, r.i("tsid"), r.i("scene")));
        api.on("GET notifications", true, r -> {
            List<Object> items = new ArrayList<>(notices.getOrDefault(r.uid, new ArrayList<>()));
            notices.remove(r.uid);
            Collections.reverse(items);
            return m("items", items);
        });
        seed();
    }

    int tweetCount(long uid) {
        int n = 0;
        for (Tweet t : tweets.values()) {
            n += t.uid == uid ? 1 : 0;
        }
        return n;
    }

    private Tweet tweet(int tid) {
        Tweet t = tweets.get(tid);
        if (t == null) {
            throw new Fail(404, "post deleted");
        }
        return t;
    }

    private Map<String, Object> topic(int tsid) {
        for (Map<String, Object> topic : topics) {
            if ((Integer) topic.get("tsid") == tsid) {
                return topic;
            }
        }
        return null;
    }

    private Map<String, Object> userInfo(long uid) {
        State.User u = state.users.get(uid);
        return u == null ? api.brief(uid) : api.userJson(u, false);
    }

    private Map<String, Object> commentModel(Tweet t, Comment c) {
        Comment parent = t.comments.get(c.parentId);
        return m("comment", m("cid", c.cid, "uid", c.uid, "parent_id", c.parentId, "text", c.text, "time", c.time,
                "audio_url", c.audioUrl, "audio_length", c.audioLength),
                "parent", parent == null ? null : commentModel(t, parent), "user_info", userInfo(c.uid));
    }

    /** A post as DiscoveryModel reads it, seen by viewer (whether they liked it). */
    private Map<String, Object> model(Tweet t, long viewer) {
        List<Object> subjects = new ArrayList<>();
        for (int tsid : t.subjects) {
            Map<String, Object> topic = topic(tsid);
            if (topic != null) {
                subjects.add(topic);
            }
        }
        List<Object> comments = new ArrayList<>();
        for (Comment c : t.comments.values()) {
            comments.add(commentModel(t, c));
        }
        return m("tweet", m("tid", t.tid, "uid", t.uid, "type", t.type, "content", t.content, "audio_url", t.audioUrl,
                "audio_length", t.audioLength, "images", t.images, "subjects", subjects, "time", t.time, "location", t.location),
                "user_info", userInfo(t.uid), "like", m("like_num", t.likes.size(), "liked", t.likes.contains(viewer)),
                "comment", m("comments", comments, "total_comment_num", t.comments.size()));
    }

    /**
     * {tweets:[...]} of one user's posts (author), of a topic (tsid), or all; newest first, or most liked first for
     * scene 0 of a topic; offset counts posts.
     */
    private Object page(Req r, long author, int tsid, int scene) {
        List<Tweet> all = new ArrayList<>();
        for (Tweet t : tweets.values()) {
            if ((author == 0 || t.uid == author) && (tsid == 0 || t.subjects.contains(tsid))) {
                all.add(0, t);
            }
        }
        if (scene == 0) {
            all.sort((a, b) -> b.likes.size() - a.likes.size());
        }
        int limit = r.i("limit") <= 0 ? 20 : r.i("limit");
        List<Object> out = new ArrayList<>();
        for (int i = Math.max(0, r.i("offset")); i < all.size() && out.size() < limit; i++) {
            out.add(model(all.get(i), r.uid));
        }
        return m("tweets", out);
    }

    private Object deleteTweet(Req r) {
        Tweet t = tweet(r.i("tid"));
        if (t.uid != r.uid) {
            throw new Fail(403, "not your post");
        }
        tweets.remove(t.tid);
        return m("tid", t.tid);
    }

    private Object like(Req r, boolean like) {
        Tweet t = tweet(r.i("tid"));
        if (like) {
            t.likes.add(r.uid);
        } else {
            t.likes.remove(r.uid);
        }
        return m("tid", t.tid, "like_num", t.likes.size(), "liked", like);
    }

    private static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    /** POST tweet: {type, content, audio_url, audio_length, images:[url], subjects:[{tsid}], location}. */
    private Object postTweet(Req r) {
        JsonObject b = r.json();
        Tweet t = new Tweet();
        t.tid = nextTid++;
        t.uid = r.uid;
        t.type = num(b, "type", 0);
        t.content = str(b, "content", "");
        t.audioUrl = str(b, "audio_url", "");
        t.audioLength = num(b, "audio_length", 0);
        t.location = str(b, "location", "");
        t.time = now();
        if (b.has("images") && b.get("images").isJsonArray()) {
            for (JsonElement e : b.getAsJsonArray("images")) {
                t.images.add(e.getAsString());
            }
        }
        if (b.has("subjects") && b.get("subjects").isJsonArray()) {
            for (JsonElement e : b.getAsJsonArray("subjects")) {
                int tsid = e.isJsonObject() ? num(e.getAsJsonObject(), "tsid", 0) : e.getAsInt();
                if (topic(tsid) != null) {
                    t.subjects.add(tsid);
                }
            }
        }
        tweets.put(t.tid, t);
        return model(t, r.uid);
    }

    /** POST tweet/comment: {text, audio_url, audio_length} on post tid, answering comment cid (0 = the post itself). */
    private Object postComment(Req r) {
        Tweet t = tweet(r.i("tid"));
        JsonObject b = r.json();
        Comment parent = t.comments.get(r.i("cid"));
        Comment c = new Comment();
        c.cid = nextCid++;
        c.uid = r.uid;
        c.parentId = parent == null ? 0 : parent.cid;
        c.text = str(b, "text", "");
        c.audioUrl = str(b, "audio_url", "");
        c.audioLength = num(b, "audio_length", 0);
        c.time = now();
        t.comments.put(c.cid, c);
        if (parent != null && parent.uid != r.uid) {
            notify(parent.uid, 3, r.uid, t, c);
        }
        if (t.uid != r.uid && (parent == null || parent.uid != t.uid)) {
            notify(t.uid, 1, r.uid, t, c);
        }
        return commentModel(t, c);
    }

    /** A notification as NotificationResponse reads it: comment.id is the post, author the comment (id, text). */
    private void notify(long to, int type, long from, Tweet t, Comment c) {
        notices.computeIfAbsent(to, k -> new ArrayList<>()).add(m("id", nextNotice++, "time", (long) c.time, "type", type,
                "user", api.brief(from), "comment", m("id", t.tid, "content", t.images.isEmpty() ? "" : t.images.get(0),
                        "author", m("id", c.cid, "name", c.text))));
        api.push(to, Impb.MsgSystemNotify.newBuilder().setNotiType(type).build());
    }

    /** DELETE tweet/comment: by its writer or the post's author. */
    private Object deleteComment(Req r) {
        Tweet t = tweet(r.i("tid"));
        Comment c = t.comments.get(r.i("cid"));
        if (c == null) {
            throw new Fail(404, "comment deleted");
        }
        if (c.uid != r.uid && t.uid != r.uid) {
            throw new Fail(403, "not your comment");
        }
        t.comments.remove(c.cid);
        return null;
    }

    /** Three topics and a post each from Ada and Ben. */
    private void seed() {
        String[] names = {"今日份快乐", "周末去哪儿", "晒晒我的宠物"};
        for (int i = 0; i < names.length; i++) {
            topics.add(m("tsid", i + 1, "name", names[i], "type", 0));
        }
        for (long uid = 10001; uid <= 10002; uid++) {
            Tweet t = new Tweet();
            t.tid = nextTid++;
            t.uid = uid;
            t.content = uid == 10001 ? "今天的晚霞真好看" : "周末有人一起打游戏吗";
            t.audioUrl = "";
            t.location = "";
            t.images.add(api.file("img/post_" + t.tid + ".png"));
            t.subjects.add(t.tid);
            t.time = now() - 3600;
            tweets.put(t.tid, t);
        }
    }
}
