package com.dorraro.pinch.login_reg;

import android.text.TextUtils;

import com.dorraro.pinch.base.BaseJsonBean;

/**
 * Reply of user/relationship: how the user stands to a peer, and the peer's age, star sign and
 * city for the match and call pages.
 */
public class UserRelationShipModel extends BaseJsonBean<UserRelationShipModel.RelationShip> {

    public static class RelationShip {
        private boolean is_friend;
        /** The user likes the peer. */
        private boolean subscribed;
        /** The peer likes the user. */
        private boolean be_subscribed;
        /** Kilometres between the two, 0 when either location is unknown. */
        private int distance;
        private String city;
        private int age;
        private String constellation;

        public boolean isIs_friend() {
            return is_friend;
        }

        /**
         * E.g. "23岁 天秤座"; empty when the age is unknown.
         */
        public String ageStr() {
            // Age 23 with no sign gives "23岁".
            if (age <= 0) return "";
            return TextUtils.isEmpty(constellation) ? age + "岁" : age + "岁 " + constellation;
        }

        /**
         * What the two already share: friendship or a like.
         */
        public String tipsStr() {
            // Friendship outranks likes, and the peer's like is shown before the user's own.
            if (is_friend) return "你们已经是好友";
            if (be_subscribed) return "TA喜欢了你";
            if (subscribed) return "你喜欢了TA";
            return "";
        }

        /**
         * E.g. "3km 北京"; without the distance when it is unknown.
         */
        public String distanceCityStr() {
            // A null city counts as empty.
            String cityStr = city == null ? "" : city;
            // Distance 3 with a null city gives "3km"; distance 0 gives the city alone.
            if (distance <= 0) return cityStr;
            return TextUtils.isEmpty(cityStr) ? distance + "km" : distance + "km " + cityStr;
        }
    }
}
