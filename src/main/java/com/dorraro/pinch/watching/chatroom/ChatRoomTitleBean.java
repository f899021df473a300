/*
 * Maps the category list returned by the server: the JSON result is a list of ChatRoomTitle, and
 * each entry may nest subcategories of the same type. Gson matches fields by their names, so
 * cate_type keeps its underscore to match the JSON key. The entries are Serializable so the list
 * can be stored and passed as an object.
 */
package com.dorraro.pinch.watching.chatroom;

import com.dorraro.pinch.base.BaseJsonBean;

import java.io.Serializable;
import java.util.List;

public class ChatRoomTitleBean extends BaseJsonBean<List<ChatRoomTitleBean.ChatRoomTitle>> {

    public static class ChatRoomTitle implements Serializable {
        private String cate_type;
        private String name;
        private boolean selectable;
        private List<ChatRoomTitle> subcategory;

        public String getCate_type() {
            return cate_type;
        }

        public void setCate_type(String cate_type) {
            this.cate_type = cate_type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelectable() {
            return selectable;
        }

        public void setSelectable(boolean selectable) {
            this.selectable = selectable;
        }

        public List<ChatRoomTitle> getSubcategory() {
            return subcategory;
        }

        public void setSubcategory(List<ChatRoomTitle> subcategory) {
            this.subcategory = subcategory;
        }

        /**
         * selectable is left out of this string.
         */
        @Override
        public String toString() {
            return "ChatRoomTitle{" +
                    "cate_type='" + cate_type + '\'' +
                    ", name='" + name + '\'' +
                    ", subcategory=" + subcategory +
                    '}';
        }
    }

}
