package com.calsalor.yiyoushuo.data.api.meta;

/**
 * Sort order of comment and post lists; getValue() is the value sent to the server.
 */
public enum SortType {
    /**
     * The numbers are what the server receives; reordering constants does not change them.
     */
    DEFAULT(1),
    NEWEST(2),
    HOTTEST(3);

    private final int value;

    SortType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
