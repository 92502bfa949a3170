package com.calsalor.yiyoushuo.app.event;

/**
 * Event payload holding one int (the tab index to switch to).
 */
public class IntArgs {

    private final int value;

    /**
     * value is not range-checked here.
     */
    public IntArgs(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
