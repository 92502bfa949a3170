/*
 * Holds the start page's cover and url, bound to the "cover" and "url" JSON keys through
 * @JSONField on getter and setter; each is null when its key is absent.
 */
package com.calsalor.yiyoushuo.data.entity.home;

import com.alibaba.fastjson.annotation.JSONField;
import com.calsalor.yiyoushuo.data.entity.IEntry;

/**
 * The start page image.
 */
public class LaunchEntity implements IEntry {
    private String cover;
    private String url;

    @JSONField(name = "cover")
    public String getCover() {
        return cover;
    }

    @JSONField(name = "cover")
    public void setCover(String cover) {
        this.cover = cover;
    }

    @JSONField(name = "url")
    public String getUrl() {
        return url;
    }

    @JSONField(name = "url")
    public void setUrl(String url) {
        this.url = url;
    }
}
