package com.dorraro.pinch.util;

import com.dorraro.pinch.network.ApiRetrofit;

/**
 * Addresses of the app's web pages, served by the API host under "h5/". Prefixes that callers
 * extend with query parameters end in "?" (or "=" for a single value).
 */
public class H5UrlManager {
    /**
     * Built once when the class loads; a slash is added only when the base lacks one.
     */
    private static final String H5_BASE = (ApiRetrofit.BASE_URL.endsWith("/") ? ApiRetrofit.BASE_URL : ApiRetrofit.BASE_URL + "/") + "h5/";

    /** A user's profile page; append the uid. */
    public static final String USERINFO_H5_URL = H5_BASE + "userinfo?uid=";
    /** Entering (or skipping) an invite code after sign-up. */
    public static final String INVITE_CODE_URL = H5_BASE + "invite_code";
    /** A game's detail page; append the game type. */
    public static final String GAME_EDETAIL = H5_BASE + "game_detail?";
    /** The app's download page, also the target of share QR codes. */
    public static final String PENGPENG = H5_BASE + "download";
    /** Choosing a topic for a post. */
    public static final String TOPIC = H5_BASE + "topic";
    /**
     * Takes no parameters, since it ends in neither "?" nor "=".
     */
    public static final String USE_INSTRUCTION = H5_BASE + "instruction";
    /** The user's account: balance and recharge. */
    public static final String USE_ACCOUNT = H5_BASE + "account";
    /** Invite-code share page; append "code=...&nick=...". */
    public static final String SHARE_URL = H5_BASE + "share?";
    /** Quiz question share page; append "media_id=...&question_no=...". */
    public static final String HQ_SHARE_QUESTION = H5_BASE + "hq_question?";
    /**
     * These four pages also take no parameters.
     */
    public static final String SERVER_PROTOCOL = H5_BASE + "protocol";
    public static final String ABOUT = H5_BASE + "about";
    public static final String INVITE_FRIEND_URL = H5_BASE + "invite_friend";
    public static final String HQ_RULES = H5_BASE + "hq_rules";
    /** Searching videos to play in a room. */
    public static final String VIDEO_URL = H5_BASE + "video_search";
    /** Getting an extra life in the quiz; append "media_id=...". */
    public static final String HQ_SHARE_RESURRECTION = H5_BASE + "hq_resurrection?";
    /** Asking friends for help in the quiz; append "?uid=...&media_id=...". */
    public static final String HQ_SHARE_HELP_FRIEND = H5_BASE + "hq_help";
    /** A post's share page; append "tid=...&icon=...&nick=...". */
    public static final String SHARE_TWEET_URL = H5_BASE + "share_tweet?";
}
