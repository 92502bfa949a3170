package com.calsalor.yiyoushuo.app.event.stat;

import com.calsalor.yiyoushuo.data.entity.home.TagEntity;

import java.util.List;

/**
 * The tags the user chose in the tag picker.
 */
public class TagSelectionTracker extends StatRecord {

    public void setTags(List<TagEntity> tags) {
        putTags(tags);
    }

    /**
     * Tags are sent as one comma-joined string on page "tag".
     */
    public void send() {
        send("selecttag", "tag");
    }
}
