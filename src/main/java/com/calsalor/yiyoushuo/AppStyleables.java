package com.calsalor.yiyoushuo;

/**
 * Styleable arrays read by index by the layout and comment views (attrs in res/values/attrs.xml).
 */
public final class AppStyleables {

    /**
     * The fields are the R.styleable arrays; indices follow the attr order in attrs.xml.
     */
    public static final class Styleable {
        public static final int[] ImageGrid = R.styleable.ImageGrid;
        public static final int[] LineLayout = R.styleable.LineLayout;
        public static final int[] ReplyLinearLayout = R.styleable.ReplyLinearLayout;
    }
}
