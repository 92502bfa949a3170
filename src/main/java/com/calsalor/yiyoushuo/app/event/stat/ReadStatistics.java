/*
 * Records reading an image-text article. Its keys ("pagepath", "type", "source") are the ones
 * PageStatTracker uses, and report sends under the same names, page_info with info.
 */
package com.calsalor.yiyoushuo.app.event.stat;

import com.calsalor.yiyoushuo.data.entity.home.TagEntity;

import java.util.List;

/**
 * Time spent reading an image-text article.
 */
public class ReadStatistics extends StatRecord {

    public void setPagePath(int pagePath) {
        put("pagepath", pagePath);
    }

    public void setContentType(String contentType) {
        put("type", contentType);
    }

    public void setSource(String source) {
        put("source", source);
    }

    public void setTags(List<TagEntity> tags) {
        putTags(tags);
    }

    public void report() {
        send("page_info", "info");
    }
}
