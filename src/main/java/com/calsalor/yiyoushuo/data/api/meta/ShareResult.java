/*
 * Holds the share card that fastjson reads from a share endpoint. The four strings map one to one
 * onto JSON keys of the same name, and ShareEntity reuses them by extending this class.
 */
package com.calsalor.yiyoushuo.data.api.meta;

import com.alibaba.fastjson.annotation.JSONField;
import java.io.Serializable;

/**
 * Share card returned by the share endpoints: link, title, text and icon.
 */
public class ShareResult implements Serializable {
    /**
     * The page the share opens; null when the key is missing.
     */
    private String url;
    private String title;
    private String content;
    /**
     * The icon address as text; the class loads nothing itself.
     */
    private String icon;

    @JSONField(name = "url")
    public String getUrl() {
        return url;
    }

    @JSONField(name = "url")
    public void setUrl(String url) {
        this.url = url;
    }

    @JSONField(name = "title")
    public String getTitle() {
        return title;
    }

    @JSONField(name = "title")
    public void setTitle(String title) {
        this.title = title;
    }

    @JSONField(name = "content")
    public String getContent() {
        return content;
    }

    @JSONField(name = "content")
    public void setContent(String content) {
        this.content = content;
    }

    @JSONField(name = "icon")
    public String getIcon() {
        return icon;
    }

    @JSONField(name = "icon")
    public void setIcon(String icon) {
        this.icon = icon;
    }
}
