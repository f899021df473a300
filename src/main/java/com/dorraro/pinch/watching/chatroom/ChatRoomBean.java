package com.dorraro.pinch.watching.chatroom;

import java.io.Serializable;

/**
 * 聊天室消息类
 */
@Deprecated
public class ChatRoomBean implements Serializable {
}
