/*
 * Models a paged response of gift packs that fastjson maps from JSON into Java objects. The outer
 * class carries one page of items and its paging counters, and the nested GiftData carries each
 * gift's details and its redeem entries. Each property is bound to its JSON key by a @JSONField on
 * both the getter and the setter, so the key, not the field name, decides what is read and
 * written. Both classes are Serializable, so instances can go through Java serialization as long
 * as every nested object supports it. GiftData also holds one value, position, that has no JSON
 * annotation.
 */
package com.calsalor.yiyoushuo.data.api.meta;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class GiftList implements Serializable{

    /**
     * Read and written under the JSON key "giftList", not "gifts". It stays null when that key is
     * absent, so callers check it before iterating.
     */
    private GiftData[] gifts;
    private int page;
    /**
     * Kept as the raw int from the response rather than a boolean, so callers compare its value
     * themselves.
     */
    private int hasMore;
    private int totalPage;
    /**
     * A long, unlike the int page counters, so a count above Integer.MAX_VALUE still fits.
     */
    private long totalCount;

    /**
     * The getter and setter carry the same key, so parsing and re-serializing use one name.
     */
    @JSONField(name = "giftList")
    public GiftData[] getGiftList() {
        return gifts;
    }

    @JSONField(name = "giftList")
    public void setGiftList(GiftData[] gifts) {
        this.gifts = gifts;
    }

    @JSONField(name = "page")
    public int getPage() {
        return page;
    }

    @JSONField(name = "page")
    public void setPage(int page) {
        this.page = page;
    }

    @JSONField(name = "hasMore")
    public int getHasMore() {
        return hasMore;
    }

    @JSONField(name = "hasMore")
    public void setHasMore(int hasMore) {
        this.hasMore = hasMore;
    }

    @JSONField(name = "totalPage")
    public int getTotalPage() {
        return totalPage;
    }

    @JSONField(name = "totalPage")
    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    @JSONField(name = "totalCount")
    public long getTotalCount() {
        return totalCount;
    }

    @JSONField(name = "totalCount")
    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * One gift entry. Every field keeps its default (0, 0.0 or null) when its key is missing from
     * the JSON.
     */
    public static class GiftData implements Serializable {
        private long id;
        private String name;
        /**
         * Text form of the remaining amount, kept apart from the numeric remainingAmount field.
         * Nothing here keeps the two in step.
         */
        private String remainingAmountDesc;
        private float remainingAmount;
        /**
         * Both dates stay as strings, and nothing in this class parses or checks their format.
         */
        private String date;
        private String exchangeDate;
        private String content;
        private String usage;
        /**
         * Raw int codes whose meanings come from the server and are not checked here.
         */
        private int status;
        private int redeemType;

        private String redeemTypeDesc;

        @JSONField(name = "redeemTypeDesc")
        public String getRedeemTypeDesc() {
            return redeemTypeDesc;
        }

        @JSONField(name = "redeemTypeDesc")
        public void setRedeemTypeDesc(String redeemTypeDesc) {
            this.redeemTypeDesc = redeemTypeDesc;
        }

        /**
         * Bound to the JSON key "redeem" (singular) through getRedeem and setRedeem. It is null
         * when that key is absent.
         */
        private Redeem[] redeems;
        /**
         * Bound to the JSON key "getRepeat" through getGetRepeat and setGetRepeat, so the field
         * name is not the key.
         */
        private int getRepeatFlag;
        /**
         * Bound to the JSON key "isPre" through getIsPre and setIsPre.
         */
        private int preFlag;  // 是否为预约礼包
        /**
         * Bound to the JSON key "isReceive" through getIsReceive and setIsReceive.
         */
        private int receiveFlag;  // 预约礼包是否已经领取
        private int repeatCount;

        private String info;
        private String customRule;

        @JSONField(name = "customRule")
        public String getCustomRule() {
            return customRule;
        }

        @JSONField(name = "customRule")
        public void setCustomRule(String customRule) {
            this.customRule = customRule;
        }

        @JSONField(name = "repeatCount")
        public int getRepeatCount() {
            return repeatCount;
        }

        @JSONField(name = "repeatCount")
        public void setRepeatCount(int repeatCount) {
            this.repeatCount = repeatCount;
        }

        @JSONField(name = "id")
        public long getId() {
            return id;
        }

        @JSONField(name = "id")
        public void setId(long id) {
            this.id = id;
        }

        @JSONField(name = "name")
        public String getName() {
            return name;
        }

        @JSONField(name = "name")
        public void setName(String name) {
            this.name = name;
        }

        @JSONField(name = "remainingAmountDesc")
        public String getRemainingAmountDesc() {
            return remainingAmountDesc;
        }

        @JSONField(name = "remainingAmountDesc")
        public void setRemainingAmountDesc(String remainingAmountDesc) {
            this.remainingAmountDesc = remainingAmountDesc;
        }

        @JSONField(name = "remainingAmount")
        public float getRemainingAmount() {
            return remainingAmount;
        }

        @JSONField(name = "remainingAmount")
        public void setRemainingAmount(float remainingAmount) {
            this.remainingAmount = remainingAmount;
        }

        @JSONField(name = "date")
        public String getDate() {
            return date;
        }

        @JSONField(name = "date")
        public void setDate(String date) {
            this.date = date;
        }

        @JSONField(name = "exchangeDate")
        public String getExchangeDate() {
            return exchangeDate;
        }

        @JSONField(name = "exchangeDate")
        public void setExchangeDate(String exchangeDate) {
            this.exchangeDate = exchangeDate;
        }

        @JSONField(name = "content")
        public String getContent() {
            return content;
        }

        @JSONField(name = "content")
        public void setContent(String content) {
            this.content = content;
        }

        @JSONField(name = "usage")
        public String getUsage() {
            return usage;
        }

        @JSONField(name = "usage")
        public void setUsage(String usage) {
            this.usage = usage;
        }

        @JSONField(name = "status")
        public int getStatus() {
            return status;
        }

        @JSONField(name = "status")
        public void setStatus(int status) {
            this.status = status;
        }

        @JSONField(name = "redeemType")
        public int getRedeemType() {
            return redeemType;
        }

        @JSONField(name = "redeemType")
        public void setRedeemType(int redeemType) {
            this.redeemType = redeemType;
        }

        /**
         * The accessor pair is named after the key, not after the redeems field. It returns the
         * stored array itself, so edits by a caller show in this object.
         */
        @JSONField(name = "redeem")
        public Redeem[] getRedeem() {
            return redeems;
        }

        @JSONField(name = "redeem")
        public void setRedeem(Redeem[] redeems) {
            this.redeems = redeems;
        }

        @JSONField(name = "getRepeat")
        public int getGetRepeat() {
            return getRepeatFlag;
        }

        @JSONField(name = "getRepeat")
        public void setGetRepeat(int getRepeatFlag) {
            this.getRepeatFlag = getRepeatFlag;
        }

        @JSONField(name = "isPre")
        public int getIsPre() {
            return preFlag;
        }

        @JSONField(name = "isPre")
        public void setIsPre(int preFlag) {
            this.preFlag = preFlag;
        }

        @JSONField(name = "isReceive")
        public int getIsReceive() {
            return receiveFlag;
        }

        @JSONField(name = "isReceive")
        public void setIsReceive(int receiveFlag) {
            this.receiveFlag = receiveFlag;
        }

        @JSONField(name = "info")
        public String getInfo() {
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

        private int position = 0;

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        /**
         * Treats a missing array and an empty one alike. Null gives true, length 0 gives true, and
         * an array holding one Redeem gives false, so callers need no separate null check before
         * reading the entries.
         */
        public boolean isRedeemCodesEmpty() {
            if (redeems == null || redeems.length == 0) {
                return true;
            }
            return false;
        }


    }

}
