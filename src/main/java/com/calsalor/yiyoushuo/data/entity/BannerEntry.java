/*
 * Describes one banner as fastjson reads it: id, title, cover, target url and a numeric type, each
 * bound through the JSONField on its getter and setter. It implements IEntry, and BannerEntity
 * extends it with a desc field.
 */
package com.calsalor.yiyoushuo.data.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A banner of the discover home page; type says what the click opens.
 */
public class BannerEntry implements IEntry {
    private long id;
    private String title;
    private String cover;
    /**
     * The target link as sent; whether it is used depends on type, which this class does not
     * check.
     */
    private String url;
    /**
     * An integer code for the click target; the class holds it and gives its values no meaning.
     */
    private int type;

    @JSONField(name = "id")
    public long getId() {
        return id;
    }

    @JSONField(name = "id")
    public void setId(long id) {
        this.id = id;
    }

    @JSONField(name = "title")
    public String getTitle() {
        return title;
    }

    @JSONField(name = "title")
    public void setTitle(String title) {
        this.title = title;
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

    @JSONField(name = "type")
    public int getType() {
        return type;
    }

    @JSONField(name = "type")
    public void setType(int type) {
        this.type = type;
    }
}
