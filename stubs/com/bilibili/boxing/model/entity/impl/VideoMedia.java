// Stand-in for Boxing (com.bilibili.boxing.model.entity.impl.VideoMedia): a picked video: getSize() in bytes,
// getDuration() in ms (a number in the app's version of the library), getMimeType().
package com.bilibili.boxing.model.entity.impl;

import com.bilibili.boxing.model.entity.BaseMedia;

public class VideoMedia extends BaseMedia {

    private final long size;
    private final long duration;
    private final String mimeType;

    public VideoMedia(String id, String path, long size, long duration, String mimeType) {
        super(id, path);
        this.size = size;
        this.duration = duration;
        this.mimeType = mimeType;
    }

    @Override
    public TYPE getType() {
        return TYPE.VIDEO;
    }

    public long getSize() {
        return size;
    }

    public long getDuration() {
        return duration;
    }

    public String getMimeType() {
        return mimeType;
    }
}
