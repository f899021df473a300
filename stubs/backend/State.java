// Stand-in for the app's backend data (not available): the in-memory state that the HTTP API and the IM server share.
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import impb.Impb;

/**
 * Backend stand-in (the app's HTTP API and IM server can't be had): the in-memory state that its HTTP side and its
 * IM side share. Both sides lock this object while they read or change it.
 */
public class State {
    /** uid -> the access token the HTTP side issued last (the IM login checks it). */
    public final Map<Long, String> tokens = new HashMap<>();
    /** room id -> uids of the room's members (the IM side relays room messages to them). */
    public final Map<Integer, Set<Long>> roomMembers = new HashMap<>();
    /** uid -> uids of that user's friends. */
    public final Map<Long, Set<Long>> friends = new HashMap<>();
    /** uid -> uids that asked that user to be friends and wait for a reply. */
    public final Map<Long, Set<Long>> friendApplies = new HashMap<>();
    /** uid -> the user's account and profile (the HTTP side keeps them; nick and icon name a member in IM lines). */
    public final Map<Long, User> users = new HashMap<>();
    /** uid -> diamond balance (gifts and paid seats spend it: a seat costs broadcaster_ticket_num * 20). */
    public final Map<Long, Integer> diamonds = new HashMap<>();
    /** uid -> energy left for random matches. */
    public final Map<Long, Integer> energy = new HashMap<>();
    /** room id -> the room as the app reads it ("room_info"); its members and audience count follow roomMembers. */
    public final Map<Integer, Impb.MsgRoomInfo.Builder> rooms = new LinkedHashMap<>();
    /** room id -> what the room shows ("room_media_info"); media_id -1 = nothing. */
    public final Map<Integer, Impb.MsgRoomMediaInfo.Builder> roomMedia = new HashMap<>();
    /** uid -> uids that user liked ("user/like"). */
    public final Map<Long, Set<Long>> likes = new HashMap<>();
    /** Reports received ("support/impeach_user" bodies, with the reporter's uid). */
    public final List<Map<String, Object>> reports = new ArrayList<>();
    /** Uploaded objects (the OSS stand-in's bytes), by object key. */
    public final Map<String, byte[]> objects = new HashMap<>();

    /** A user's account and profile. */
    public static class User {
        public long uid;
        public String nick = "", icon = "", birth_date = "", phone = "", invite_code = "";
        public int sex;
        public String weixin_openid = "", qq_openid = "", weibo_openid = "";
        public String signature = "", audio_url = "";
        public int audio_length;
        public int zima_certified;
        public int pinch_dollar;
        /** Screen-share app mode (auth_type 5) switched on. */
        public boolean screenMode;
        /** A banned account gets HTTP 494 at sign-in. */
        public boolean banned;
        /** Who invited the user (the owner of the invite code entered); 0 = none yet. */
        public long inviter;
        /** The invite-code page was offered once. */
        public boolean inviteAsked;
        /** Worth of the gifts received, in diamonds. */
        public int gift_worth;
        /** Last PATCH user/location body (longitude, latitude, province, country, city, district). */
        public Map<String, Object> location = new HashMap<>();
        /** Profile pictures added on the profile page. */
        public List<String> images = new ArrayList<>();
        /** When the user last made a request (ms). */
        public long lastActive;
    }

    public synchronized boolean tokenValid(long uid, String token) {
        return token != null && token.equals(tokens.get(uid));
    }

    public synchronized Set<Long> members(int roomId) {
        return new HashSet<>(roomMembers.getOrDefault(roomId, new HashSet<>()));
    }
}
