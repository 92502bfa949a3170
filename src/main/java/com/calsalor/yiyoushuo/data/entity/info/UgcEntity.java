/*
 * Holds one article or video card parsed by fastjson, each field bound to its JSON key through
 * @JSONField on its getter and setter. Absent keys leave numbers at 0, booleans false and strings
 * null.
 */
package com.calsalor.yiyoushuo.data.entity.info;

import com.alibaba.fastjson.annotation.JSONField;
import com.calsalor.yiyoushuo.data.entity.IEntry;

/**
 * An article or video card; style 2 is a video.
 */
public class UgcEntity implements IEntry {
    /**
     * A long id; 0 when absent.
     */
    private long id;
    private String title;
    private String cover;
    private String time;
    /**
     * Stored as sent; null when absent.
     */
    private String ugcSource;
    /**
     * Text, not a number; nothing here parses it.
     */
    private String videoLength;
    /**
     * 0 when the key is absent, so a card with no style key reads as style 0 rather than any other
     * style.
     */
    private int style;
    /**
     * Stored as sent; nothing here increments it.
     */
    private int viewCount;
    /**
     * top and hasScan are false when their keys are absent, the same as a sent false.
     */
    private boolean top;
    private boolean hasScan;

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

    @JSONField(name = "time")
    public String getTime() {
        return time;
    }

    @JSONField(name = "time")
    public void setTime(String time) {
        this.time = time;
    }

    @JSONField(name = "ugcSource")
    public String getUgcSource() {
        return ugcSource;
    }

    @JSONField(name = "ugcSource")
    public void setUgcSource(String ugcSource) {
        this.ugcSource = ugcSource;
    }

    @JSONField(name = "videoLength")
    public String getVideoLength() {
        return videoLength;
    }

    @JSONField(name = "videoLength")
    public void setVideoLength(String videoLength) {
        this.videoLength = videoLength;
    }

    @JSONField(name = "style")
    public int getStyle() {
        return style;
    }

    @JSONField(name = "style")
    public void setStyle(int style) {
        this.style = style;
    }

    @JSONField(name = "viewCount")
    public int getViewCount() {
        return viewCount;
    }

    @JSONField(name = "viewCount")
    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    @JSONField(name = "top")
    public boolean isTop() {
        return top;
    }

    @JSONField(name = "top")
    public void setTop(boolean top) {
        this.top = top;
    }

    /**
     * The getter keeps the field name after "is", so the key stays "hasScan" in both directions.
     */
    @JSONField(name = "hasScan")
    public boolean isHasScan() {
        return hasScan;
    }

    @JSONField(name = "hasScan")
    public void setHasScan(boolean hasScan) {
        this.hasScan = hasScan;
    }
}
