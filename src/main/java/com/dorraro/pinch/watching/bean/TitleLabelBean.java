/*
 * Stores three strings, type, title and rightMsg, set together by the full constructor or one at a
 * time by the setters; the empty constructor leaves all three null.
 */
package com.dorraro.pinch.watching.bean;

/**
 * 观看端 观众列表 消息栏 标题 实体类
 */
public class TitleLabelBean {
	private String type;
	private String title;
	private String rightMsg;
	
	public TitleLabelBean() { }
	
	public TitleLabelBean(String type, String title, String rightMsg) {
		this.type = type;
		this.title = title;
		this.rightMsg = rightMsg;
	}
	
	public String getRightMsg() {
		return rightMsg;
	}
	
	public String getTitle() {
		return title;
	}
	
	public String getType() {
		return type;
	}
	
	public void setRightMsg(String rightMsg) {
		this.rightMsg = rightMsg;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setType(String type) {
		this.type = type;
	}
}
