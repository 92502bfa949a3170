package com.calsalor.yiyoushuo.component.imageload.request;

/**
 * A load whose drawable is handed to the listener only (e.g. an icon set on a menu entry).
 */
public class DrawableImageBuilder extends UrlImageBuilder {

    protected DrawableImageBuilder(String url) {
        super(url);
    }

    /**
     * This class only adds a static factory to UrlImageBuilder.
     */
    public static DrawableImageBuilder create(String url) {
        return new DrawableImageBuilder(url);
    }
}
