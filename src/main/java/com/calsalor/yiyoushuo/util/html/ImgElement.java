/*
 * Keeps the older utils.html.ImgElement and also types it as the util.html element, passing the
 * URL and size through unchanged.
 */
package com.calsalor.yiyoushuo.util.html;

public class ImgElement extends com.calsalor.yiyoushuo.utils.html.ImgElement implements IHtmlElement {

    public ImgElement(String imgUrl, int width, int height) {
        super(imgUrl, width, height);
    }
}
