/*
 * Holds the result of a redeem request as two strings that fastjson binds to the JSON keys
 * "redeemCode" and "redeemPsw". Either one stays null when its key is missing.
 */
package com.calsalor.yiyoushuo.data.api.meta;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class GiftResult implements Serializable{

    private String redeemCode;
    private String redeemPsw;

    @JSONField(name = "redeemCode")
    public String getRedeemCode() {
        return redeemCode;
    }

    @JSONField(name = "redeemCode")
    public void setRedeemCode(String redeemCode) {
        this.redeemCode = redeemCode;
    }

    @JSONField(name = "redeemPsw")
    public String getRedeemPsw() {
        return redeemPsw;
    }

    @JSONField(name = "redeemPsw")
    public void setRedeemPsw(String redeemPsw) {
        this.redeemPsw = redeemPsw;
    }
}
