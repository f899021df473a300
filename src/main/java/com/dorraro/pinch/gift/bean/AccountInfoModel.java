/*
 * Ties the nested AccountInfo class to BaseJsonBean as its type argument, so an AccountInfo is
 * that bean's payload. AccountInfo is a mutable holder of seven int fields, each with one getter
 * and one setter, plus a toString that prints all seven in declaration order. Its fields match
 * SendGiftModel.SendGiftResult one for one, but the two are separate types, so a change to one is
 * not seen by the other.
 */
package com.dorraro.pinch.gift.bean;

import com.dorraro.pinch.base.BaseJsonBean;

public class AccountInfoModel extends BaseJsonBean<AccountInfoModel.AccountInfo> {

    /**
     * Static nested, so it can be created without an outer AccountInfoModel instance.
     */
    public static class AccountInfo {

        /**
         * Every field is a primitive int, so a field that is never set reads as 0 rather than
         * null.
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
            return "AccountInfo{" + "uid=" + uid + ", inviter=" + inviter + ", diamond=" + diamond + ", pinch_dollar="
                    + pinch_dollar + ", remain_gift_worth=" + remain_gift_worth + ", withdraw_total=" + withdraw_total
                    + ", withdraw_this_month=" + withdraw_this_month + '}';
        }
    }
}
