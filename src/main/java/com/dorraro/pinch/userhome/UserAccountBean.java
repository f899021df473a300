/*
 * Plain data holder for one user's account record: counters, the user's own info, location,
 * profile, relationship flags and currency balances, with each nested record held as a static
 * inner bean. Every field has a matching getter and setter that keep the field's snake_case name,
 * e.g. getFriend_num, and no method checks or transforms a value. Unset object fields stay null,
 * and unset numbers stay 0 or false. UserCentralFragment receives it through a "user_account"
 * event and reads accounts, user, the profile's audio signature, friend_num and tweet_num from it.
 */
package com.dorraro.pinch.userhome;

import com.dorraro.pinch.login_reg.UserInfoBean;

import java.util.List;

public class UserAccountBean {

    /**
     * Kept as raw text; nothing here parses it into a time.
     */
    private String last_active;
    private RelationshipBean relationship;
    /**
     * Shared UserInfoBean type from the login package; when it is present, the fragment copies its
     * icon, nick and invite code into UserSession.
     */
    private UserInfoBean user;
    /**
     * subscriber_num, friend_num and tweet_num are ints that default to 0 when never set;
     * friend_num and tweet_num are the two the user centre displays.
     */
    private int subscriber_num;
    private LocationBean location;
    private ProfileBean profile;
    private int friend_num;
    private int tweet_num;
    /**
     * Holds the two balances; UserCentralFragment dereferences it without a null check, so any
     * "user_account" event must carry it set.
     */
    private AccountsBean accounts;

    public String getLast_active() {
        return last_active;
    }

    public RelationshipBean getRelationship() {
        return relationship;
    }

    public UserInfoBean getUser() {
        return user;
    }

    public int getSubscriber_num() {
        return subscriber_num;
    }

    public LocationBean getLocation() {
        return location;
    }

    public ProfileBean getProfile() {
        return profile;
    }

    public int getFriend_num() {
        return friend_num;
    }

    public int getTweet_num() {
        return tweet_num;
    }

    public AccountsBean getAccounts() {
        return accounts;
    }

    public void setLast_active(String last_active) {
        this.last_active = last_active;
    }

    public void setRelationship(RelationshipBean relationship) {
        this.relationship = relationship;
    }

    public void setUser(UserInfoBean user) {
        this.user = user;
    }

    public void setSubscriber_num(int subscriber_num) {
        this.subscriber_num = subscriber_num;
    }

    public void setLocation(LocationBean location) {
        this.location = location;
    }

    public void setProfile(ProfileBean profile) {
        this.profile = profile;
    }

    public void setFriend_num(int friend_num) {
        this.friend_num = friend_num;
    }

    public void setTweet_num(int tweet_num) {
        this.tweet_num = tweet_num;
    }

    public void setAccounts(AccountsBean accounts) {
        this.accounts = accounts;
    }

    /**
     * Relationship flags plus a distance; the booleans default to false and distance to 0, which
     * matches the sample values noted on the fields.
     */
    public static class RelationshipBean {
        /**
         * subscribed : false
         * be_subscribed : false
         * distance : 0
         * is_friend : false
         */

        private boolean subscribed;
        private boolean be_subscribed;
        private int distance;
        /**
         * Its getter is isIs_friend because the boolean getter prefix is added in front of the
         * field name is_friend.
         */
        private boolean is_friend;

        public boolean isSubscribed() {
            return subscribed;
        }

        public boolean isBe_subscribed() {
            return be_subscribed;
        }

        public int getDistance() {
            return distance;
        }

        public boolean isIs_friend() {
            return is_friend;
        }

        public void setSubscribed(boolean subscribed) {
            this.subscribed = subscribed;
        }

        public void setBe_subscribed(boolean be_subscribed) {
            this.be_subscribed = be_subscribed;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public void setIs_friend(boolean is_friend) {
            this.is_friend = is_friend;
        }
    }

    /**
     * Location record with coordinates as doubles and place names as strings; no range is enforced
     * on longitude or latitude.
     */
    public static class LocationBean {

        /**
         * Coordinates default to 0.0 when unset, so these fields alone cannot tell a missing
         * location from one at 0,0.
         */
        private double longitude;
        private double latitude;
        private String province;
        private String country;
        private String city;
        private String district;

        public double getLongitude() {
            return longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public String getProvince() {
            return province;
        }

        public String getCountry() {
            return country;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setDistrict(String district) {
            this.district = district;
        }
    }

    /**
     * Profile details; the user centre reads only audio_signature from it and needs that to be
     * non-null when it handles an account event.
     */
    public static class ProfileBean {

        private String signature;
        private AudioSignatureBean audio_signature;
        private String relationship_status;
        private String industry;
        private String occupation;
        private String hometown;
        private String background_image;
        /**
         * This uid is an int kept separately from the nested user's id; nothing here ties the two
         * together.
         */
        private int uid;
        /**
         * The three lists use wildcard element types, so callers get Object elements and must cast
         * them to use them; each stays null if never set.
         */
        private List<?> tags;
        private List<?> frequent_visit_place;
        private List<?> images;

        public String getSignature() {
            return signature;
        }

        public AudioSignatureBean getAudio_signature() {
            return audio_signature;
        }

        public String getRelationship_status() {
            return relationship_status;
        }

        public String getIndustry() {
            return industry;
        }

        public String getOccupation() {
            return occupation;
        }

        public String getHometown() {
            return hometown;
        }

        public String getBackground_image() {
            return background_image;
        }

        public int getUid() {
            return uid;
        }

        public List<?> getTags() {
            return tags;
        }

        public List<?> getFrequent_visit_place() {
            return frequent_visit_place;
        }

        public List<?> getImages() {
            return images;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public void setAudio_signature(AudioSignatureBean audio_signature) {
            this.audio_signature = audio_signature;
        }

        public void setRelationship_status(String relationship_status) {
            this.relationship_status = relationship_status;
        }

        public void setIndustry(String industry) {
            this.industry = industry;
        }

        public void setOccupation(String occupation) {
            this.occupation = occupation;
        }

        public void setHometown(String hometown) {
            this.hometown = hometown;
        }

        public void setBackground_image(String background_image) {
            this.background_image = background_image;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setTags(List<?> tags) {
            this.tags = tags;
        }

        public void setFrequent_visit_place(List<?> frequent_visit_place) {
            this.frequent_visit_place = frequent_visit_place;
        }

        public void setImages(List<?> images) {
            this.images = images;
        }
    }

    /**
     * Audio signature reference; UserCentralFragment passes url and length unchanged to
     * UserSession.saveAudioSetting.
     */
    public static class AudioSignatureBean {
        /**
         * url :
         * length : 0
         */

        private String url;
        /**
         * length is an int that stays 0 when unset, as the noted sample shows.
         */
        private int length;

        public String getUrl() {
            return url;
        }

        public int getLength() {
            return length;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setLength(int length) {
            this.length = length;
        }
    }

    /**
     * Currency balances as ints; through String.valueOf, the fragment writes diamond into
     * tvDiamond and pinch_dollar into tvPengbi.
     */
    public static class AccountsBean {
        /**
         * pinch_dollar : 0
         * diamond : 0
         */

        private int pinch_dollar;
        private int diamond;

        public int getPinch_dollar() {
            return pinch_dollar;
        }

        public int getDiamond() {
            return diamond;
        }

        public void setPinch_dollar(int pinch_dollar) {
            this.pinch_dollar = pinch_dollar;
        }

        public void setDiamond(int diamond) {
            this.diamond = diamond;
        }
    }
}
