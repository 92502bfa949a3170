package com.calsalor.yiyoushuo.app.event;

import com.calsalor.yiyoushuo.data.entity.home.TagEntity;

import java.util.List;

/**
 * The user's home tags changed; position is the tag to show.
 */
public class TagChangedEvent {

    public final List<TagEntity> tags;
    /**
     * position stays 0 until setPosition runs, and because it is public it can also be written
     * directly.
     */
    public int position;

    public TagChangedEvent(List<TagEntity> tags) {
        this.tags = tags;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
