package com.dorraro.pinch.watching.bean;

/**
 * A banner of the room list (room/v2 "banner"): type 0 opens a room, 1 a web page.
 */
public class BannerBean {
    /**
     * There are no setters, so instances are only filled from the parsed room/v2 response.
     */
    private int type;
    private String image;
    private EntityBean entity;

    public int getType() {
        return type;
    }

    public String getImage() {
        return image;
    }

    public EntityBean getEntity() {
        return entity;
    }

    /**
     * Which field is meaningful depends on the banner's type: room_id for a room, link for a web
     * page.
     */
    public static class EntityBean {
        private long room_id;
        private String link;

        public long getRoom_id() {
            return room_id;
        }

        public String getLink() {
            return link;
        }
    }
}
