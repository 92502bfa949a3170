package com.calsalor.yiyoushuo.component.imageload;

/**
 * Older entry to the request builders: ImageRequest.create(url) and the nested
 * ImageRequest.ImageBuilder / UrlImageBuilder are the builders of the request package.
 */
public class ImageRequest {

    /**
     * Returns the request package's builder, not the nested ImageBuilder below.
     */
    public static com.calsalor.yiyoushuo.component.imageload.request.ImageBuilder create(String url) {
        return com.calsalor.yiyoushuo.component.imageload.request.ImageBuilder.create(url);
    }

    public static class ImageBuilder extends com.calsalor.yiyoushuo.component.imageload.request.ImageBuilder {
        /**
         * The nested classes only re-export the request builders under this class's name.
         */
        protected ImageBuilder(String url) {
            super(url);
        }
    }

    public static class UrlImageBuilder extends com.calsalor.yiyoushuo.component.imageload.request.UrlImageBuilder {
        protected UrlImageBuilder(String url) {
            super(url);
        }
    }
}
