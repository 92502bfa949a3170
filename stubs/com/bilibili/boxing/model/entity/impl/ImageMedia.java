// Stand-in for Boxing (com.bilibili.boxing.model.entity.impl.ImageMedia): a picked image.
package com.bilibili.boxing.model.entity.impl;

import com.bilibili.boxing.model.entity.BaseMedia;

public class ImageMedia extends BaseMedia {

    public ImageMedia(String id, String path) {
        super(id, path);
    }

    @Override
    public TYPE getType() {
        return TYPE.IMAGE;
    }
}
