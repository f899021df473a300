/*
 * Plain public-field holders that mirror one tweet entry: the tweet itself, its author's info, its
 * like state and its comments. The four top-level parts are built eagerly, so they are non-null on
 * a new instance. The list fields inside those parts start as null.
 */
package com.dorraro.pinch.discovery;

import com.dorraro.pinch.login_reg.UserInfoBean;

import java.util.List;

public class DiscoveryModel {
    public Tweet tweet = new Tweet();
    public UserInfoBean user_info = new UserInfoBean();
    public DiscyLike like = new DiscyLike();
    public CommentModelContainer comment = new CommentModelContainer();

    public static class Tweet {
        public int tid;
        public long uid;
        public int type;
        public String content;
        public String audio_url;
        public int audio_length;
        public List<String> images;
        public List<DiscoveryModel.Subject> subjects;
        public int time;
    }

    public static class Subject {
        public int tsid;
        public String name;
        /**
         * Package-private, so only code in this package can read it. The constructor sets it to 0,
         * which is also the int default.
         */
        int type;

        public Subject() {
            type = 0;
        }
    }

    public static class DiscyLike {
        public int like_num;
        public boolean liked;
    }

    public static class CommentModelContainer {
        public List<DiscoveryModel.CommentModel> comments;
        public int total_comment_num;
    }

    public static class CommentModel {
        public DiscoveryModel.Comment comment;
        /**
         * Points to another CommentModel, so a reply carries the comment it answers and can nest
         * further.
         */
        public CommentModel parent;
        public UserInfoBean user_info;
    }

    public static class Comment {
        public int cid;
        public long uid;
        public long parent_id;
        public String text;
        public int time;
        public String audio_url;
        public int audio_length;
    }
}
