/*
 * Puts info page fields into the inherited record and sends them one of two ways: report sends
 * them named page_info with info, and the no-argument send names them page_stay with infoflow.
 * setType and setContentType both write "type", and setSourceName and setSource both write
 * "source", so either of a pair fills the same field.
 */
package com.calsalor.yiyoushuo.app.event.stat;

import com.calsalor.yiyoushuo.data.entity.home.TagEntity;

import java.util.List;

/**
 * Time spent on an info page or an info-flow tab, with what it showed.
 */
public class PageStatTracker extends StatRecord {

    public void setPagePath(int pagePath) {
        put("pagepath", pagePath);
    }

    public void setTags(List<TagEntity> tags) {
        putTags(tags);
    }

    public void setType(String type) {
        put("type", type);
    }

    public void setContentType(String contentType) {
        put("type", contentType);
    }

    public void setSourceName(String sourceName) {
        put("source", sourceName);
    }

    public void setSource(String source) {
        put("source", source);
    }

    /**
     * Takes an Integer, unlike setPlayProgress, so a caller can pass null.
     */
    public void setVideoDuration(Integer videoDuration) {
        put("videoduration", videoDuration);
    }

    public void setPlayProgress(int progress) {
        put("progress", progress);
    }

    public void setCount(int count) {
        put("count", count);
    }

    public void setTagName(String tagName) {
        put("tagname", tagName);
    }

    public void report() {
        send("page_info", "info");
    }

    /**
     * Stay on an info-flow tab.
     */
    public void send() {
        // Calls the inherited two-argument send; this no-argument overload only picks the names.
        send("page_stay", "infoflow");
    }
}
