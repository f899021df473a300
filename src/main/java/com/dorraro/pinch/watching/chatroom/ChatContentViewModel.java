/*
 * Declares an empty class with no fields or methods.
 */
package com.dorraro.pinch.watching.chatroom;

public class ChatContentViewModel {

}
