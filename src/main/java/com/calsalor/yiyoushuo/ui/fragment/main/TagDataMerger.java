package com.calsalor.yiyoushuo.ui.fragment.main;

import com.calsalor.yiyoushuo.data.entity.home.TagEntity;
import com.calsalor.yiyoushuo.data.entity.home.Tags;
import com.calsalor.yiyoushuo.data.local.LocalKeyValueStore;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts the tags the user arranged before (saved under "LocalGetTagsKey", selected ones first) over
 * the tags from the server: stored tags keep their order and selection, tags the server no longer
 * lists are dropped, new server tags follow. With no usable server answer the stored tags are the
 * result.
 */
class TagDataMerger {

    static ApiResponse merge(LocalKeyValueStore store, ApiResponse<Tags> response) {
        List<TagEntity> local = store.getList("LocalGetTagsKey", TagEntity.class);
        boolean remoteOk = response != null && response.isOk() && response.getData() != null
                && response.getData().getTags() != null;
        if (!remoteOk) {
            if (local == null || local.isEmpty()) {
                // Nothing stored and no usable answer: the original response, which may be null or
                // failed, is returned.
                return response;
            }
            // A success response built from the stored tags alone.
            ApiResponse<Tags> cached = new ApiResponse<>();
            cached.setOk(true);
            Tags tags = new Tags();
            tags.setTags(local);
            cached.setData(tags);
            return cached;
        }
        if (local == null || local.isEmpty()) {
            return response;
        }
        List<TagEntity> remote = response.getData().getTags();
        List<TagEntity> merged = new ArrayList<>();
        // Stored order wins, and the stored selection is copied onto the server's tag object.
        // Stored [3, 1] and server [1, 2, 3] give [3, 1, 2].
        for (TagEntity stored : local) {
            for (TagEntity tag : remote) {
                if (tag.getTagId() == stored.getTagId()) {
                    tag.setSelected(stored.isSelected());
                    merged.add(tag);
                    break;
                }
            }
        }
        for (TagEntity tag : remote) {
            // merged holds only objects taken from remote, so contains finds them by equals even
            // without an override.
            if (!merged.contains(tag)) {
                merged.add(tag);
            }
        }
        response.getData().setTags(merged);
        return response;
    }
}
