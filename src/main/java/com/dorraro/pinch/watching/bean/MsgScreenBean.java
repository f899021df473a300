/*
 * Holds one scrolling live-room message as a nickname, its text and an Impb.MsgRoomIm.Type. The
 * full constructor fills all three at once, while the empty one leaves them null for the setters
 * to fill.
 */
package com.dorraro.pinch.watching.bean;

import impb.Impb;

/**
 * 直播间实时滚动消息类
 */
public class MsgScreenBean {
	private String nick;// 发消息的用户昵称
	private String msgContent; // 消息内容
	private Impb.MsgRoomIm.Type msgType; // 消息类型
	
	
	public MsgScreenBean() { }
	
	public MsgScreenBean(String nick, String msgContent, Impb.MsgRoomIm.Type msgType) {
		this.nick = nick;
		this.msgContent = msgContent;
		this.msgType = msgType;
	}
	
	public String getMsgContent() {
		return msgContent;
	}
	
	public Impb.MsgRoomIm.Type getMsgType() {
		return msgType;
	}
	
	public String getNick() {
		return nick;
	}
	
	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}
	
	public void setMsgType(Impb.MsgRoomIm.Type msgType) {
		this.msgType = msgType;
	}
	
	public void setNick(String nick) {
		this.nick = nick;
	}
}
