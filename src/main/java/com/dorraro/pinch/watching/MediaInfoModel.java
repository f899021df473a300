/*
 * Holds a response whose body, typed through BaseJsonBean, is a list of media entries, each a
 * plain record of id, media type, name, cover image, mark and watching count with getters, setters
 * and a toString that prints every field.
 */
package com.dorraro.pinch.watching;

import com.dorraro.pinch.base.BaseJsonBean;

import java.util.List;

//  "id": 112,
//        "media_type": 0,
//        "name": "马大帅",
//        "mark": null,
//        "watching_num": 1

public class MediaInfoModel extends BaseJsonBean<List<MediaInfoModel.MediaInfo>> {

    /**
     * One entry in that list; its field names keep the snake_case keys of the sample record above,
     * so renaming a field breaks that match.
     */
    public static class MediaInfo{
        private int id;
        private int media_type;
        private String name;
        /**
         * The sample record has no cover_img key.
         */
        private String cover_img;
        /**
         * May be null, as in the sample; toString then prints mark='null', since string
         * concatenation turns null into that text.
         */
        private String mark;
        private int watching_num;

        public String getCover_img() {
            return cover_img;
        }

        public int getId() {
            return id;
        }

        public String getMark() {
            return mark;
        }

        public int getMedia_type() {
            return media_type;
        }

        public String getName() {
            return name;
        }

        public int getWatching_num() {
            return watching_num;
        }

        public void setCover_img(String cover_img) {
            this.cover_img = cover_img;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        public void setMedia_type(int media_type) {
            this.media_type = media_type;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setWatching_num(int watching_num) {
            this.watching_num = watching_num;
        }

        @Override
        public String toString() {
            return "MediaInfo{" +
                    "id=" + id +
                    ", media_type=" + media_type +
                    ", name='" + name + '\'' +
                    ", cover_img='" + cover_img + '\'' +
                    ", mark='" + mark + '\'' +
                    ", watching_num=" + watching_num +
                    '}';
        }
    }
}
