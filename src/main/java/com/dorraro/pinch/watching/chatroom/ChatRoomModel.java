/*
 * Typed JSON response model whose payload is a list of chat-room beans.
 */
package com.dorraro.pinch.watching.chatroom;

import com.dorraro.pinch.base.BaseJsonBean;

import java.util.List;

public class ChatRoomModel extends BaseJsonBean<List<ChatRoomBean>> {
}
