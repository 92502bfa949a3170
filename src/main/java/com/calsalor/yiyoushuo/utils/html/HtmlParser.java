package com.calsalor.yiyoushuo.utils.html;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits rich content into paragraphs and images, in document order.
 */
public class HtmlParser {

    /**
     * Returns a copy the caller may change. Null gives an empty list.
     */
    public static List<IHtmlElement> parse(String html) {
        return new ArrayList<IHtmlElement>(com.calsalor.yiyoushuo.util.html.HtmlParser.parseHtml(html));
    }
}
