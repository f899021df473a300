/*
 * Describes one gift entry: an id, a name, three icon strings, an effects flag with its effects
 * string, and an int price. It is a mutable holder, built either empty and filled through setters,
 * or with all eight values at once through the full constructor. Because it implements
 * Serializable, an instance can be put in an Intent or Bundle as a Serializable extra.
 */
package com.dorraro.pinch.gift.bean;

import java.io.Serializable;

public class GiftBean implements Serializable{
    
    private int id;
    private String name;
    private String icon_2x;
    private String icon_3x;
    private String icon_gif;
    private boolean has_effects;
    private String effects_addr;
    private int price;

    /**
     * Leaves every String field null, has_effects false, and id and price 0 until the setters run.
     */
    public GiftBean() {
    }

    /**
     * Stores each argument as given, in field order, with no null or range checks.
     */
    public GiftBean(int id, String name, String icon_2x, String icon_3x, String icon_gif, boolean has_effects, String effects_addr, int price) {
        this.id = id;
        this.name = name;
        this.icon_2x = icon_2x;
        this.icon_3x = icon_3x;
        this.icon_gif = icon_gif;
        this.has_effects = has_effects;
        this.effects_addr = effects_addr;
        this.price = price;
    }

    public String getEffects_addr() {
        return effects_addr;
    }

    public String getIcon_2x() {
        return icon_2x;
    }

    public String getIcon_3x() {
        return icon_3x;
    }

    public String getIcon_gif() {
        return icon_gif;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public boolean isHas_effects() {
        return has_effects;
    }

    public void setEffects_addr(String effects_addr) {
        this.effects_addr = effects_addr;
    }

    public void setHas_effects(boolean has_effects) {
        this.has_effects = has_effects;
    }

    public void setIcon_2x(String icon_2x) {
        this.icon_2x = icon_2x;
    }

    public void setIcon_3x(String icon_3x) {
        this.icon_3x = icon_3x;
    }

    public void setIcon_gif(String icon_gif) {
        this.icon_gif = icon_gif;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    @Override
    public String toString() {
        // Wraps each String value in single quotes, so a null field prints as 'null' and an empty
        // one as ''; the int and boolean values print bare.
        return "GiftBean{" + "id=" + id + ", name=" + "'" + name + "'" + ", icon_2x=" + "'" + icon_2x + "'" + ", icon_3x=" + "'" + icon_3x + "'" + ", icon_gif=" + "'" + icon_gif + "'" + ", has_effects=" + has_effects + ", effects_addr=" + "'" + effects_addr + "'" + ", price=" + price + '}';
    }
}
