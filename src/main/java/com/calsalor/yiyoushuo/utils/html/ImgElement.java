package com.calsalor.yiyoushuo.utils.html;

/**
 * An image of rich content: its URL and the size given in the img tag (0 when not given).
 */
public class ImgElement implements IHtmlElement {

    private final String imgUrl;
    private final int width;
    private final int height;

    /**
     * Nothing is checked; the URL and the sizes are stored exactly as passed.
     */
    public ImgElement(String imgUrl, int width, int height) {
        this.imgUrl = imgUrl;
        this.width = width;
        this.height = height;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
