/*
 * Holds the start-up response as three strings that fastjson reads through the JSONField-annotated
 * setters; any key left out stays null.
 */
package com.calsalor.yiyoushuo.data.api.meta;

import com.alibaba.fastjson.annotation.JSONField;
import java.io.Serializable;

/**
 * Start-up data: the refreshed token (data) and the start page image.
 */
public class StartPageData implements Serializable {
    /**
     * The JSON key is named data even though it holds the refreshed token, so the key must stay
     * data for decoding to keep working.
     */
    private String data;
    private String cover;
    /**
     * The link that goes with the start image, kept as a string with no parsing here.
     */
    private String url;

    @JSONField(name = "data")
    public String getData() {
        return data;
    }

    @JSONField(name = "data")
    public void setData(String data) {
        this.data = data;
    }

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
