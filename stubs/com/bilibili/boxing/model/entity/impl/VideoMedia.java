// Stand-in for Boxing (com.bilibili.boxing.model.entity.impl.VideoMedia): a picked video. Obfuscated
// names the app uses: d() = size in bytes, f() = duration in ms, i() = mime type.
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
    public TYPE b() {
        return TYPE.VIDEO;
    }

    public long d() {
        return size;
    }

    public long f() {
        return duration;
    }

    public String i() {
        return mimeType;
    }
}
