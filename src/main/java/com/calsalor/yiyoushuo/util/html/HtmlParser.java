/*
 * Walks the content one img tag at a time. The text before each tag becomes a paragraph styled by
 * HtmlUtil.fromHtml, and the tag becomes an image element with its src and optional width and
 * height. The text after the last tag becomes the final paragraph. A paragraph that is empty once
 * trailing whitespace is cut is dropped, so adjacent images produce no empty paragraphs between
 * them.
 */
package com.calsalor.yiyoushuo.util.html;

import com.calsalor.yiyoushuo.util.HtmlUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Splits rich content into paragraphs (styled text between images) and images, in document order.
 */
public class HtmlParser {

    private static final Pattern IMG = Pattern.compile("<img[^>]*>", Pattern.CASE_INSENSITIVE);
    /**
     * Only a quoted src value is captured; the group stops at the first quote of either kind.
     */
    private static final Pattern SRC = Pattern.compile("src\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);
    /**
     * Width and height accept quoted or unquoted values but read only the leading digits, so
     * width="100px" gives 100.
     */
    private static final Pattern WIDTH = Pattern.compile("width\\s*=\\s*[\"']?(\\d+)", Pattern.CASE_INSENSITIVE);
    private static final Pattern HEIGHT = Pattern.compile("height\\s*=\\s*[\"']?(\\d+)", Pattern.CASE_INSENSITIVE);

    public static List<IHtmlElement> parseHtml(String html) {
        List<IHtmlElement> elements = new ArrayList<>();
        if (html == null) {
            return elements;
        }
        Matcher m = IMG.matcher(html);
        int last = 0;
        while (m.find()) {
            addParagraph(elements, html.substring(last, m.start()));
            String tag = m.group();
            Matcher src = SRC.matcher(tag);
            // An img tag with no quoted src adds no element, but the text on both sides of it is
            // still kept.
            if (src.find()) {
                elements.add(new ImgElement(src.group(1), intAttr(WIDTH, tag), intAttr(HEIGHT, tag)));
            }
            last = m.end();
        }
        // The remainder after the last image, or the whole input when there is no image, becomes
        // the last paragraph.
        addParagraph(elements, html.substring(last));
        return elements;
    }

    /**
     * The text of the content with every tag removed.
     */
    public static String stripTags(String html) {
        // Image tags are removed before conversion, and the converted text is trimmed at both
        // ends.
        return html == null ? "" : HtmlUtil.fromHtml(IMG.matcher(html).replaceAll("")).toString().trim();
    }

    private static void addParagraph(List<IHtmlElement> elements, String part) {
        CharSequence text = HtmlUtil.fromHtml(part);
        int end = text.length();
        // Only trailing whitespace is cut; leading whitespace stays in the paragraph.
        while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        if (end > 0) {
            elements.add(new PElement(text.subSequence(0, end)));
        }
    }

    private static int intAttr(Pattern pattern, String tag) {
        Matcher m = pattern.matcher(tag);
        // An attribute that is not present gives 0.
        return m.find() ? Integer.parseInt(m.group(1)) : 0;
    }
}
