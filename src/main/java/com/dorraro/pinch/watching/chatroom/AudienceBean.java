/*
 * Gives each chat-room audience member observable fields for data binding, plus a Handle whose
 * click callbacks post BaseEvent objects to RxBus. Each event carries a string key and the bean
 * itself, and the response is left to whatever subscribes on RxBus.
 */
package com.dorraro.pinch.watching.chatroom;

import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.view.View;

import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.login_reg.UserInfoBean;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.util.rxbus2.RxBus;

/**
 * 聊天室观众ViewModel
 */
public class AudienceBean {

    public ObservableField<Long> uid = new ObservableField<>(); // 用户uid
    public ObservableInt role = new ObservableInt(); // 用户的角色
    public ObservableInt seat = new ObservableInt(); // 用户的座位情况
    public ObservableField<String> name = new ObservableField<>();
    public ObservableField<String> birthDate = new ObservableField<>();
    public ObservableField<String> avatar = new ObservableField<>();
    public ObservableInt sex = new ObservableInt();
    /**
     * Starts as false rather than null, unlike the other ObservableField members, which hold null
     * until set.
     */
    public ObservableField<Boolean> isLast = new ObservableField<>(false);

    private UserInfoBean.Appendix appendix;
    public UserInfoBean.Appendix getAppendix() {
            return appendix;
        }

    public void setAppendix(UserInfoBean.Appendix appendix) {
            this.appendix = appendix;
        }

    public static class Handle {
        /**
         * 头像点击事件（点击自己的头像不处理）
         */
        public void iconClick(View view, AudienceBean bean){
            // Compares the session user id with this bean's uid, so tapping one's own avatar posts
            // nothing while any other uid posts CHAT_ROOM_SHOW_AUDIENCE_UINFO.
            if (UserSession.getInstance().getUserId() != bean.uid.get())
                RxBus.getDefault().post(new BaseEvent<>("CHAT_ROOM_SHOW_AUDIENCE_UINFO", bean));
        }

        /**
         * 踢用户出聊天室
         */
        public void kickOutRoom(View view, AudienceBean bean){
            // Posts without checking the bean's uid or role.
            RxBus.getDefault().post(new BaseEvent<>("CHAT_ROOM_KICKOUT_MEMBER", bean));
        }

        public void itemClick(View view, AudienceBean bean){
            return;
        }
    }
}
