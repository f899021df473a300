package com.torvinor.im;

/**
 * IMService calls this on the main thread for each MSG_GIFT frame.
 */
public interface GiftMsgHandler {
    /**
     * A gift was sent; the values come as plain numbers, not as a message object.
     */
    public void handleGiftMessage(long sender, long receiver, int giftID, String giftName);
}
