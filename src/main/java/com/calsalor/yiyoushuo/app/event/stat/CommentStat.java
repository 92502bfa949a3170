package com.calsalor.yiyoushuo.app.event.stat;

import com.calsalor.yiyoushuo.data.entity.home.TagEntity;

import java.util.List;

/**
 * A comment published on an article, post or video page.
 */
public class CommentStat extends StatRecord {

    public void setCpName(String cpName) {
        put("cpname", cpName);
    }

    /**
     * The tags are sent as one comma-joined string.
     */
    public void setTags(List<TagEntity> tags) {
        putTags(tags);
    }

    /**
     * 0 = image-text article, 1 = video.
     */
    public void setType(int type) {
        put("type", type);
    }

    /**
     * Reported on page "info" whatever the type is.
     */
    public void report() {
        send("commentsuces", "info");
    }
}
