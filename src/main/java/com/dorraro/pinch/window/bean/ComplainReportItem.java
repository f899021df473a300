/*
 * Data holder for one selectable report reason: the impeachee value it applies to, its
 * classification text, a free-text detail and a selection flag.
 */
package com.dorraro.pinch.window.bean;

import com.google.gson.annotations.Expose;

/**
 * 举报条目
 */
public class ComplainReportItem
{

    private long   impeachee;

    @Expose
    private boolean isSelected;

    private String classification;

    private String detail; //详情

    public ComplainReportItem(long impeachee, String classification)
    {
        this.impeachee = impeachee;
        this.classification = classification;
        // Detail starts as an empty string rather than null, so getDetail is non-null until
        // setDetail is given null.
        this.detail = "";
    }

    public String getClassification()
    {
        return classification;
    }

    public String getDetail()
    {
        return detail;
    }

    public long getImpeachee()
    {
        return impeachee;
    }

    public boolean isSelected()
    {
        return isSelected;
    }

    public void setClassification(String classification)
    {
        this.classification = classification;
    }

    public void setDetail(String detail)
    {
        this.detail = detail;
    }

    public void setImpeachee(long impeachee)
    {
        this.impeachee = impeachee;
    }

    public void setSelected(boolean selected)
    {
        isSelected = selected;
    }
}
