/*
 * Adds recUgcId and cover to PostInfoData and overrides its share count accessors.
 */
package com.calsalor.yiyoushuo.data.api.meta;

import com.alibaba.fastjson.annotation.JSONField;

public class DynamicData extends PostInfoData {

    @JSONField(name = "recUgcId")
    private long recUgcId;

    @JSONField(name = "cover")
    private String cover;

    /**
     * getShareCount and setShareCount are overridden to use shareCount2. Any caller on a
     * DynamicData therefore reads and writes this field, not whatever the superclass keeps.
     */
    @JSONField(name = "shareCount")
    private int shareCount2;

    public long getRecUgcId() {
        return recUgcId;
    }

    public void setRecUgcId(long recUgcId) {
        this.recUgcId = recUgcId;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    @Override
    public int getShareCount() {
        return shareCount2;
    }

    @Override
    public void setShareCount(int s) {
        this.shareCount2 = s;
    }
}
