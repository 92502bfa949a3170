/*
 * Serializable holder for one recommend-page snapshot: an array of info-flow items plus one header
 * entity. fastjson reads and writes it through the getters and setters, and their @JSONField names
 * fix the JSON keys as "infoList" and "headerData".
 */
package com.calsalor.yiyoushuo.data.local.cache;

import com.alibaba.fastjson.annotation.JSONField;
import com.calsalor.yiyoushuo.data.entity.home.InfoFlowEntity;
import com.calsalor.yiyoushuo.data.entity.home.RecommendTopEntity;

import java.io.Serializable;

public class RecommendPageCache implements Serializable{
    private InfoFlowEntity[] infoList;
    private RecommendTopEntity headerData;

    /**
     * Lets fastjson build an empty instance and then fill it through the setters.
     */
    public RecommendPageCache() {
    }

    /**
     * Both arguments are stored by reference, so the caller's array and this cache share items.
     */
    public RecommendPageCache(InfoFlowEntity[] infoList, RecommendTopEntity headerData) {
        this.infoList = infoList;
        this.headerData = headerData;
    }

    @JSONField(name = "infoList")
    public InfoFlowEntity[] getInfoList() {
        return infoList;
    }

    @JSONField(name = "infoList")
    public void setInfoList(InfoFlowEntity[] infoList) {
        this.infoList = infoList;
    }

    @JSONField(name = "headerData")
    public RecommendTopEntity getHeaderData() {
        return headerData;
    }

    @JSONField(name = "headerData")
    public void setHeaderData(RecommendTopEntity headerData) {
        this.headerData = headerData;
    }
}
