/*
 * Ties the nested SendGiftResult class to BaseJsonBean as its type argument, so a SendGiftResult
 * is that bean's payload. SendGiftResult has the same seven int fields, accessors and toString
 * layout as AccountInfoModel.AccountInfo. Only the class name printed by toString differs, and the
 * two share no type, so neither can be passed where the other is expected.
 */
package com.dorraro.pinch.gift.bean;

import com.dorraro.pinch.base.BaseJsonBean;

public class SendGiftModel extends BaseJsonBean<SendGiftModel.SendGiftResult> {

    /**
     * Static nested, so it needs no outer SendGiftModel instance to be created.
     */
    public static class SendGiftResult {

        /**
         * Primitive ints: a field that is never set reads as 0.
         */
        private int uid;
        private int inviter;
        private int diamond;
        private int pinch_dollar;
        private int remain_gift_worth;
        private int withdraw_total;
        private int withdraw_this_month;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public int getInviter() {
            return inviter;
        }

        public void setInviter(int inviter) {
            this.inviter = inviter;
        }

        public int getDiamond() {
            return diamond;
        }

        public void setDiamond(int diamond) {
            this.diamond = diamond;
        }

        public int getPinch_dollar() {
            return pinch_dollar;
        }

        public void setPinch_dollar(int pinch_dollar) {
            this.pinch_dollar = pinch_dollar;
        }

        public int getRemain_gift_worth() {
            return remain_gift_worth;
        }

        public void setRemain_gift_worth(int remain_gift_worth) {
            this.remain_gift_worth = remain_gift_worth;
        }

        public int getWithdraw_total() {
            return withdraw_total;
        }

        public void setWithdraw_total(int withdraw_total) {
            this.withdraw_total = withdraw_total;
        }

        public int getWithdraw_this_month() {
            return withdraw_this_month;
        }

        public void setWithdraw_this_month(int withdraw_this_month) {
            this.withdraw_this_month = withdraw_this_month;
        }

        @Override
        public String toString() {
            // Prints the fields in declaration order; a fresh instance gives SendGiftResult{uid=0,
            // inviter=0, diamond=0, pinch_dollar=0, remain_gift_worth=0, withdraw_total=0,
            // withdraw_this_month=0}.
            return "SendGiftResult{" + "uid=" + uid + ", inviter=" + inviter + ", diamond=" + diamond
                    + ", pinch_dollar=" + pinch_dollar + ", remain_gift_worth=" + remain_gift_worth
                    + ", withdraw_total=" + withdraw_total + ", withdraw_this_month=" + withdraw_this_month + '}';
        }
    }
}
