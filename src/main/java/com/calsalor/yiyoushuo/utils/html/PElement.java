/*
 * Holds one text block of a paragraph as a CharSequence, along with a width that callers set
 * separately; the constructor leaves the width at 0.
 */
package com.calsalor.yiyoushuo.utils.html;

/**
 * 段落中单独的一个文本块，同属于一个结点
 *
 */
public class PElement implements IHtmlElement {
    private int width;
    private CharSequence text;
    public PElement(CharSequence text) {
        this.text = text;
    }

    public CharSequence getText() {
        return text;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setText(CharSequence text) {
        this.text = text;
    }
}
