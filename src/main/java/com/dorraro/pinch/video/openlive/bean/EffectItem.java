/*
 * Mutable list item pairing an integer resource id with a selected flag and an optional display
 * name.
 */
package com.dorraro.pinch.video.openlive.bean;

public class EffectItem {
  private String name;
  private int resId;
  private boolean selected;


  /**
   * The two-argument form leaves name null; use the three-argument constructor when a label is
   * needed.
   */
  public EffectItem(int resId,
                    boolean selected){
    super();
    this.resId=resId;
    this.selected=selected;

  }

  public EffectItem(int resId,
                    boolean selected,
                    String name) {
    super();
    this.resId = resId;
    this.selected = selected;
    this.name=name;
  }

  public String getName() {
    return name;
  }

  public int getResId() {
    return resId;
  }

  public boolean isSelected() {
    return selected;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setResId(int resId) {
    this.resId = resId;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }
}
