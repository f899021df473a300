/*
 * Response bean whose BaseJsonBean payload holds a list of suggested audio entries and a list of
 * suggested texts. Each audio entry carries an integer length, a poster icon string and a url
 * string. All fields are plain holders reached through getter and setter pairs, with no validation
 * or defaults beyond Java's.
 */
package com.dorraro.pinch.login_reg;

import com.dorraro.pinch.base.BaseJsonBean;

import java.util.List;

public class AudioSuggesModel extends BaseJsonBean<AudioSuggesModel.AudioSuggesBean> {

    public static class AudioSuggesBean {

        /**
         * Neither list is initialized here, so getAudios and getTexts return null until a value is
         * set. Callers must check for null as well as for empty.
         */
        private List<AudiosBean> audios;
        private List<String> texts;

        public List<AudiosBean> getAudios() {
            return audios;
        }

        public void setAudios(List<AudiosBean> audios) {
            this.audios = audios;
        }

        public List<String> getTexts() {
            return texts;
        }

        public void setTexts(List<String> texts) {
            this.texts = texts;
        }

        public static class AudiosBean {

            /**
             * Defaults to 0 when never set, which cannot be told apart from a real zero length.
             */
            private int length;
            private String poster_icon;
            private String url;

            public int getLength() {
                return length;
            }

            public void setLength(int length) {
                this.length = length;
            }

            public String getPoster_icon() {
                return poster_icon;
            }

            public void setPoster_icon(String poster_icon) {
                this.poster_icon = poster_icon;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }

}
