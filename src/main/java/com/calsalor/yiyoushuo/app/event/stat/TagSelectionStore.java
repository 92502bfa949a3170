package com.calsalor.yiyoushuo.app.event.stat;

import com.calsalor.yiyoushuo.data.entity.home.TagEntity;

import java.util.List;

/**
 * The tags the user chose in the tag picker (the newer picker).
 */
public class TagSelectionStore extends StatRecord {

    public void setSelected(List<TagEntity> tags) {
        putTags(tags);
    }

    /**
     * Same event name and page as TagSelectionTracker.send.
     */
    public void save() {
        send("selecttag", "tag");
    }
}
