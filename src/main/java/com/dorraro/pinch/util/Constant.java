/*
 * Shared constants: intent and preference keys, cache labels, page-size and peer limits, PRP
 * lightness and smoothness settings and video profile values. MEDIA_SDK_VERSION is read once, at
 * class load.
 */
package com.dorraro.pinch.util;

import io.agora.rtc.RtcEngine;

public class Constant {
    public static final String LABEL_UNCATEGORIZED = "uncategorized";

    public static final String BUGLY_APPID = "YOUR_BUGLY_APP_ID";

    public static final String url = "";

    public static final String MEDIA_SDK_VERSION;

    public static final int LIMIT = 20;

    public static final String CACHE_HTTP_GET = "pinch_cache_http_get";

    public static final String CACHE_HTTP_GET_AGE_SHORT = "cache_short";
    public static final String CACHE_HTTP_GET_AGE_LONG = "cache_long";
    /**
     * Holds the same string as CACHE_HTTP_GET_AGE_SHORT, so the two labels are interchangeable.
     */
    public static final String CACHE_HTTP_GET_AGE_AMOMENT = "cache_short";

    public static final String MEDIA_TYPE = "media_type";

    public static final String CHANNEL_ID = "channel_id";
    public static final String ROOM_ID = "room_id";
    public static final String MEDIA_ID = "media_id";

    public static final String TARGET_FILTER_INDEX = "target_filter_index";

    public static final String ACTION_KEY_CROLE = "C_Role";
    public static final String ACTION_KEY_ROOM_NAME = "ecHANEL";


    public static final String VIDEO_VCID="video_vcid";
    public static final String VIDEO_IS_CALL_OUT="video_is_call_out";
    public static final String VIDEO_REMOTE_UID="video_remote_uid";

    /********************************** P2P效果 **********************************************/
    public static final String P2P_VIDEO_MODE="p2p_video_mode";

    public static final String HOME_SELECT_CAMERA_PAGE = "home_select_camera_page";

    /**
     * PRP_ENABLED and the two PRP_DEFAULT values are mutable statics, so a change made anywhere
     * applies to the whole process; the PRP_MAX values stay fixed.
     */
    public static boolean PRP_ENABLED = true;

    public static final float PRP_MAX_LIGHTNESS = 1.0f;
    public static final float PRP_MAX_SMOOTHNESS = 1.0f;

    public static float PRP_DEFAULT_LIGHTNESS = 0.65f;
    public static float PRP_DEFAULT_SMOOTHNESS = 1.0f;

    public static final String PREF_PROPERTY_UID = "pOCXx_uid";

    public static final int MAX_PEER_COUNT = 3;

    //////////////////////////////////////////////
    //channel name & ID
    public static final String CHANNEL_NAME = "channel_name";
    // Friend Id
    public static final String FRIEND_ID = "channel_id";

    /**
     * Not final, and the array's entries can be rewritten, so any change is shared process-wide.
     */
    public static int[] VIDEO_PROFILES = new int[]{
            0,
            10,
            23,
            100,
            40,
            50,
            62
    };


    static {
        String str;
        // Catching Throwable, not just Exception, also covers Errors from the SDK call, so class
        // loading still succeeds and the final field gets "undefined" instead.
        try {
            str = RtcEngine.getSdkVersion();
        } catch (Throwable e) {
            str = "undefined";
        }
        MEDIA_SDK_VERSION = str;
    }

}
