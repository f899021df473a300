/*
 * Response model for P2pService.getConfigAll: a BaseJsonBean typed with ConfigAll, which groups
 * game and invite display values, a list of filter options and toast text. It holds plain fields
 * with getters and setters and no logic. GameBean and InviteBean expose their display value as a
 * public field without accessors.
 */
package com.dorraro.pinch.video.openlive.bean;

import com.dorraro.pinch.base.BaseJsonBean;

import java.util.List;

public class ConfigAllModel extends BaseJsonBean<ConfigAllModel.ConfigAll> {

  /**
   * Any of the four fields stays null when it is not set.
   */
  public static class ConfigAll {
    private GameBean game;
    private List<FilterBean> filter;
    private InviteBean invite;
    private ToastBean toast;

    public List<FilterBean> getFilter() {
      return filter;
    }

    public GameBean getGame() {
      return game;
    }

    public InviteBean getInvite() {
      return invite;
    }

    public ToastBean getToast() {
      return toast;
    }

    public void setFilter(List<FilterBean> filter) {
      this.filter = filter;
    }

    public void setGame(GameBean game) {
      this.game = game;
    }

    public void setInvite(InviteBean invite) {
      this.invite = invite;
    }

    public void setToast(ToastBean toast) {
      this.toast = toast;
    }

    /**
     * ERR_CLOSED_TIME is held as a String, not a number.
     */
    public static class ToastBean {
      private String ERR_CLOSED_TIME;

      public String getERR_CLOSED_TIME() {
        return ERR_CLOSED_TIME;
      }

      public void setERR_CLOSED_TIME(String ERR_CLOSED_TIME) {
        this.ERR_CLOSED_TIME = ERR_CLOSED_TIME;
      }
    }

    /**
     * One filter option with a title, description, integer cost and filter_gender value. selected
     * is a mutable flag on the same object, so toggling it changes the instance held in the list
     * that getFilter returns.
     */
    public static class FilterBean {
      private String desc;
      private String title;
      private int cost;
      private int filter_gender;
      private boolean selected;

      public int getCost() {
        return cost;
      }

      public String getDesc() {
        return desc;
      }

      public int getFilter_gender() {
        return filter_gender;
      }

      public String getTitle() {
        return title;
      }

      public boolean isSelected() {
        return selected;
      }

      public void setCost(int cost) {
        this.cost = cost;
      }

      public void setDesc(String desc) {
        this.desc = desc;
      }

      public void setFilter_gender(int filter_gender) {
        this.filter_gender = filter_gender;
      }

      public void setSelected(boolean selected) {
        this.selected = selected;
      }

      public void setTitle(String title) {
        this.title = title;
      }
    }

    public static class GameBean {
      public int display;
    }

    public static class InviteBean {
      public int display;
    }

  }
}
