/*
 * Wraps a URL as a value object: equals and hashCode look only at the URL, so two models with the
 * same URL, or both with a null URL, are equal.
 */
package com.calsalor.yiyoushuo.app.utils.imageload;

/**
 * Glide model of a network image given by its URL.
 */
public class ImageModel {

    private final String url;

    public ImageModel(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageModel && (url == null ? ((ImageModel) o).url == null : url.equals(((ImageModel) o).url));
    }

    @Override
    public int hashCode() {
        return url == null ? 0 : url.hashCode();
    }
}
