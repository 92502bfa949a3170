/*
 * Holds one redeem code, and an optional password for it, as fastjson reads them from the gift
 * response. Both are plain strings bound to their JSON keys by the JSONField annotations.
 */
package com.calsalor.yiyoushuo.data.api.meta;

import com.alibaba.fastjson.annotation.JSONField;
import java.io.Serializable;

/**
 * One redeem code of a gift, with its password when the gift has one.
 */
public class Redeem implements Serializable {
    private String redeemCode;
    /**
     * Null when the JSON omits redeemPsw, because fastjson then never calls the setter.
     */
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
