/*
 * Puts the fields of a video page visit into the inherited StatRecord, each under its own key,
 * then report sends them named page_info with info.
 */
package com.calsalor.yiyoushuo.app.event.stat;

import com.calsalor.yiyoushuo.data.entity.home.TagEntity;

import java.util.List;

/**
 * Time spent on a video article page, with how far the video was played.
 */
public class InfoViewStat extends StatRecord {

    public void setFromWhere(int fromWhere) {
        put("from", fromWhere);
    }

    public void setTags(List<TagEntity> tags) {
        putTags(tags);
    }

    public void setType(String type) {
        put("type", type);
    }

    public void setSourceName(String sourceName) {
        put("source", sourceName);
    }

    /**
     * "videoduration" and "progress" are the same keys PageStatTracker uses for the same page.
     */
    public void setDuration(int duration) {
        put("videoduration", duration);
    }

    public void setProgress(int progress) {
        put("progress", progress);
    }

    public void report() {
        send("page_info", "info");
    }
}
