/*
 * Gson shape of the notifications payload: a list of items, each with id, time, type, the acting
 * user and a comment whose author has an id and name. NotificationViewModel.parseItems maps these
 * into NotyItem rows.
 */
package com.dorraro.pinch.notificaition;

import com.dorraro.pinch.login_reg.UserInfoBean;

import java.util.List;

public class NotificationResponse {
  public List<NotificationItem> items;
  public static class NotificationItem {
    public int            id;
    public long           time;
    public int            type;
    public UserInfoBean  user;
    public Comment        comment;
  }

  public static class Comment {
    public Author author;
    public int id;
    public String    content;
  }

  public static class Author {
    public int id;
    public String  name;
  }
}
