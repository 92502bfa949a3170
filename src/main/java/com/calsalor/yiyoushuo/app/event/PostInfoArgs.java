/*
 * Immutable event payload that carries one PostInfoData, set in the constructor and returned as is
 * by getData.
 */
package com.calsalor.yiyoushuo.app.event;

import com.calsalor.yiyoushuo.data.api.meta.PostInfoData;

/**
 * Event payload of a published post.
 */
public class PostInfoArgs {

    private final PostInfoData data;

    public PostInfoArgs(PostInfoData data) {
        this.data = data;
    }

    public PostInfoData getData() {
        return data;
    }
}
