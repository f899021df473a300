/*
 * Specializes BaseJsonBean with a list of AudienceItem, each holding a public uid, role and seat.
 */
package com.dorraro.pinch.watching.chatroom;

import com.dorraro.pinch.base.BaseJsonBean;

import java.util.List;

public class AudienceInfoModel extends BaseJsonBean<List<AudienceInfoModel.AudienceItem>> {
    public static class AudienceItem{
        public long uid;
        public int role;
        public int seat;
    }
}
