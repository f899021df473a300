/*
 * Plain data holder for one action entry in a popup list: a title for the normal state, an
 * optional title for the selected state, and either a plain Drawable or a StateListDrawable, with
 * no behaviour beyond constructors and accessors.
 */
package com.dorraro.pinch.window.bean;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class ActionItem
{
    private CharSequence  titleSelector;
    private CharSequence  titleNormal;
    /**
     * No constructor sets this, so getDrawable returns null until setDrawable is called.
     */
    private Drawable      drawable;
    private StateListDrawable stateListDrawable;

    /**
     * Creates a text-only item; titleSelector and both drawables stay null.
     */
    public ActionItem(CharSequence titleNormal)
    {
        this.titleNormal = titleNormal;
    }

    public ActionItem(CharSequence titleSelector, CharSequence titleNormal, StateListDrawable stateListDrawable)
    {
        this.titleSelector = titleSelector;
        this.titleNormal = titleNormal;
        this.stateListDrawable = stateListDrawable;
    }

    public Drawable getDrawable()
    {
        return drawable;
    }

    public StateListDrawable getStateListDrawable()
    {
        return stateListDrawable;
    }

    public CharSequence getTitleNormal()
    {
        return titleNormal;
    }

    public CharSequence getTitleSelector()
    {
        return titleSelector;
    }

    public void setDrawable(Drawable drawable)
    {
        this.drawable = drawable;
    }

    public void setStateListDrawable(StateListDrawable stateListDrawable)
    {
        this.stateListDrawable = stateListDrawable;
    }

    public void setTitleNormal(CharSequence titleNormal)
    {
        this.titleNormal = titleNormal;
    }

    public void setTitleSelector(CharSequence titleSelector)
    {
        this.titleSelector = titleSelector;
    }
}
