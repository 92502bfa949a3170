/*
 * Paragraph element: the older PElement, also typed as util.html.IHtmlElement.
 */
package com.calsalor.yiyoushuo.util.html;

public class PElement extends com.calsalor.yiyoushuo.utils.html.PElement implements IHtmlElement {

    public PElement(CharSequence text) {
        super(text);
    }
}
