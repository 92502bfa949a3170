package com.calsalor.yiyoushuo.component.imageload;

import com.bumptech.glide.request.RequestOptions;
import com.calsalor.yiyoushuo.component.imageload.request.ImageBuilder;

/**
 * Glide model for a network image: SizeUrlLoader turns it into a URL sized for the target.
 */
public class ImageSource {

    private final String url;
    private String suffix;
    private int maxSide;
    private boolean skipAnimation;
    private boolean useWebp;
    private final RequestOptions options = new RequestOptions();
    private ImageBuilder builder;

    private ImageSource(String url) {
        this.url = url;
    }

    public static ImageSource forUrl(String url) {
        return new ImageSource(url);
    }

    public String getUrl() {
        return url;
    }

    /**
     * The URL of the variant whose longest side is at most the given size; a size of 0 or less
     * means the original image.
     */
    public String buildUrl(String url, int width, int height) {
        // The url argument is used, not the field. The URL comes back unchanged when it is null or
        // both sides are 0 or less.
        if (url == null || (width <= 0 && height <= 0)) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        // For example, "a.jpg" with 360×360 gives "a.jpg?w=360&h=360", and "a.jpg?v=2" gives
        // "a.jpg?v=2&w=360&h=360". One side may be 0 and is still written.
        sb.append(url.contains("?") ? '&' : '?').append("w=").append(width).append("&h=").append(height);
        if (useWebp) {
            // With webp on, "&format=webp" is appended after the size.
            sb.append("&format=webp");
        }
        return sb.toString();
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public int getMaxSide() {
        return maxSide;
    }

    public void setMaxSide(int maxSide) {
        this.maxSide = maxSide;
    }

    public boolean isSkipAnimation() {
        return skipAnimation;
    }

    public void setSkipAnimation(boolean skipAnimation) {
        this.skipAnimation = skipAnimation;
    }

    public void setUseWebp(boolean useWebp) {
        this.useWebp = useWebp;
    }

    /**
     * The builder that made this source; its placeholder and transformations apply when the
     * source itself is loaded into a view.
     */
    public ImageBuilder getBuilder() {
        return builder;
    }

    public void setBuilder(ImageBuilder builder) {
        this.builder = builder;
    }

    public RequestOptions getOptions() {
        // The same mutable instance is returned on every call.
        return options;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ImageSource)) {
            return false;
        }
        ImageSource other = (ImageSource) o;
        return url == null ? other.url == null : url.equals(other.url) && skipAnimation == other.skipAnimation;
    }

    @Override
    public int hashCode() {
        // Only url and skipAnimation go into the hash.
        return (url == null ? 0 : url.hashCode()) * 31 + (skipAnimation ? 1 : 0);
    }
}
