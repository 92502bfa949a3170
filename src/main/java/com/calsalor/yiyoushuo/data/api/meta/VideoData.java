/*
 * Describes a video as JSON-mapped data: a url, a cover image with its width and height, a length
 * and a numeric id. The no-argument constructor lets fastjson create an instance before calling
 * the annotated setters, while the five-argument constructor builds one in code.
 */
package com.calsalor.yiyoushuo.data.api.meta;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class VideoData implements Serializable{

    private String url;
    private int coverWidth;
    private int coverHeight;
    private String cover;
    private long id;
    /**
     * Kept as text rather than a number, so whatever format the server sends is stored unparsed.
     */
    private String length;

    public VideoData(){

    }

    /**
     * Sets every field except id, which stays 0 until setId is called; width and height go into
     * coverWidth and coverHeight.
     */
    public VideoData(String url, int width, int height, String cover, String length) {
        this.url = url;
        this.coverWidth = width;
        this.coverHeight = height;
        this.length = length;
        this.cover = cover;
    }

    @JSONField(name = "coverWidth")
    public int getCoverWidth() {
        return coverWidth;
    }

    @JSONField(name = "coverWidth")
    public void setCoverWidth(int width) {
        this.coverWidth = width;
    }

    @JSONField(name = "coverHeight")
    public int getCoverHeight() {
        return coverHeight;
    }

    @JSONField(name = "coverHeight")
    public void setCoverHeight(int height) {
        this.coverHeight = height;
    }

    @JSONField(name = "id")
    public long getId() {
        return id;
    }

    @JSONField(name = "id")
    public void setId(long id) {
        this.id = id;
    }

    @JSONField(name = "cover")
    public String getCover() {
        return cover;
    }

    @JSONField(name = "cover")
    public void setCover(String cover) {
        this.cover = cover;
    }

    @JSONField(name = "length")
    public String getLength() {
        return length;
    }

    @JSONField(name = "length")
    public void setLength(String length) {
        this.length = length;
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
