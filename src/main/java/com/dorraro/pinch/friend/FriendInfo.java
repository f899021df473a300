/*
 * Holds one friend's display data for data-bound list rows: id, nick and icon as observable
 * fields, and age, sex and constellation as plain fields. A nested click handler turns a tapped
 * row into a private chat with that friend.
 */
package com.dorraro.pinch.friend;

import android.databinding.ObservableField;
import android.view.View;

import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.util.ChatUtil;

public class FriendInfo {
    //用户id
    public ObservableField<Integer> userId = new ObservableField<>();
    //昵称
    public ObservableField<String> nick = new ObservableField<>();
    //头像
    public ObservableField<String> icon = new ObservableField<>();

    /**
     * Plain ints, so changing them does not notify bound views; they stay 0 until a setter runs.
     */
    private int age;
    private int sex;

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    //和好友私聊
    public static class ChatClickHandler {
        //聊天
        public void goChat(View v, FriendInfo info) {
            // Passes the session user's id first and then this friend's id and profile fields; the
            // view is used only for its context.
            ChatUtil.go2Chat(UserSession.getInstance().getUserId(), info.userId.get(), v.getContext(), info.nick.get(), info.icon.get(), info.getAge(), info.getConstellation(), info.getSex());
        }
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getConstellation() {
        return constellation;
    }

    private String constellation;

    @Override
    public boolean equals(Object obj) {
        FriendInfo frd = (FriendInfo) obj;
        return this.userId == frd.userId;
    }
}
