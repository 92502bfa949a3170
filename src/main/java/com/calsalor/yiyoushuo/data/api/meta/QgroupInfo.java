/*
 * Holds a QQ group's name and number as fastjson reads them from JSON. Each JSONField on a getter
 * and setter names the JSON key, and a key missing from the response leaves its field null.
 */
package com.calsalor.yiyoushuo.data.api.meta;

import com.alibaba.fastjson.annotation.JSONField;
import java.io.Serializable;

/**
 * A game's QQ group: name and number.
 */
public class QgroupInfo implements Serializable {
    private String qqGroupName;
    /**
     * The number is kept as text, so it arrives and is shown exactly as the server sends it, with
     * no numeric parsing.
     */
    private String qqGroupNumber;

    @JSONField(name = "qqGroupName")
    public String getQqGroupName() {
        return qqGroupName;
    }

    @JSONField(name = "qqGroupName")
    public void setQqGroupName(String qqGroupName) {
        this.qqGroupName = qqGroupName;
    }

    @JSONField(name = "qqGroupNumber")
    public String getQqGroupNumber() {
        return qqGroupNumber;
    }

    @JSONField(name = "qqGroupNumber")
    public void setQqGroupNumber(String qqGroupNumber) {
        this.qqGroupNumber = qqGroupNumber;
    }
}
