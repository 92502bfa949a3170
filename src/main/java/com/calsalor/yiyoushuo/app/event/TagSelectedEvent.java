package com.calsalor.yiyoushuo.app.event;

import com.calsalor.yiyoushuo.data.entity.home.TagEntity;

import java.util.List;

/**
 * The user selected home tags; currentIndex is the tag to show.
 */
public class TagSelectedEvent {

    public final List<TagEntity> tags;
    public int currentIndex;

    /**
     * currentIndex stays 0 until setCurrentIndex runs, and because it is public it can also be
     * written directly.
     */
    public TagSelectedEvent(List<TagEntity> tags) {
        this.tags = tags;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }
}
