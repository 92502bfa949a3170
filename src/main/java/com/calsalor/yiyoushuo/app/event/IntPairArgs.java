package com.calsalor.yiyoushuo.app.event;

/**
 * Event payload of a type and a value (search result type and its count).
 */
public class IntPairArgs {

    private final int type;
    private final int value;

    /**
     * type says which result list value counts; 0 is a valid count.
     */
    public IntPairArgs(int type, int value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public int getValue() {
        return value;
    }
}
