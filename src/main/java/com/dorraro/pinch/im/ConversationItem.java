package com.dorraro.pinch.im;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * One conversation as a row shows it (ConversationView, the conversation list): the peer's name
 * and avatar, the last message and the unread count. Each change is told to the listening row as a
 * property change of that name ("name", "avatar", "detail", "unreadCount").
 */
public class ConversationItem {
    /** 1 = a contact (a person); anything else is shown as a group. */
    public int type;

    private String name;
    private String avatar;
    private String detail;
    private int unreadCount;
    private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public String getName() {
        return name;
    }

    public void setName(String name) {
        String old = this.name;
        this.name = name;
        changeSupport.firePropertyChange("name", old, name);
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        String old = this.avatar;
        this.avatar = avatar;
        changeSupport.firePropertyChange("avatar", old, avatar);
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        String old = this.detail;
        this.detail = detail;
        changeSupport.firePropertyChange("detail", old, detail);
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        int old = this.unreadCount;
        this.unreadCount = unreadCount;
        changeSupport.firePropertyChange("unreadCount", old, unreadCount);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }
}
