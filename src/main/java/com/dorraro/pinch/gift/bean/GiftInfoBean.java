package com.dorraro.pinch.gift.bean;

/**
 * A gift on its way across the screen: which gift, how many, from whom to whom.
 */
public class GiftInfoBean {
    private GiftBean giftBean;
    private int giftNum;
    private ReceiverInfo receiverInfo;
    private SenderInfo senderInfo;

    public GiftBean getGiftBean() {
        return giftBean;
    }

    public void setGiftBean(GiftBean giftBean) {
        this.giftBean = giftBean;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public ReceiverInfo getReceiverInfo() {
        return receiverInfo;
    }

    public void setReceiverInfo(ReceiverInfo receiverInfo) {
        this.receiverInfo = receiverInfo;
    }

    public SenderInfo getSenderInfo() {
        return senderInfo;
    }

    public void setSenderInfo(SenderInfo senderInfo) {
        this.senderInfo = senderInfo;
    }

    public static class ReceiverInfo {
        private final long id;
        private final String name;
        private final String iconUrl;

        public ReceiverInfo(long id, String name, String iconUrl) {
            this.id = id;
            this.name = name;
            this.iconUrl = iconUrl;
        }

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class SenderInfo {
        private final long id;
        private final String name;
        private final String iconUrl;

        public SenderInfo(long id, String name, String iconUrl) {
            this.id = id;
            this.name = name;
            this.iconUrl = iconUrl;
        }

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIconUrl() {
            return iconUrl;
        }
    }
}
