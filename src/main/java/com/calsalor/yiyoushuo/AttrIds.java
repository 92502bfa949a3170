package com.calsalor.yiyoushuo;

/**
 * Styleable array of the game tag container (attr tagGravity in res/values/attrs.xml).
 */
public final class AttrIds {

    /**
     * Indices into this array follow TagFlowLayout's attr order in attrs.xml.
     */
    public static final class TagFlowLayoutStyleable {
        public static final int[] TagFlowLayout = R.styleable.TagFlowLayout;
    }
}
