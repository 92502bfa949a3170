package com.calsalor.yiyoushuo.util.html;

/**
 * An element of parsed rich content (a paragraph or an image).
 */
public interface IHtmlElement extends com.calsalor.yiyoushuo.utils.html.IHtmlElement {
}
