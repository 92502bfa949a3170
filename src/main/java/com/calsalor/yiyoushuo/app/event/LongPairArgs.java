package com.calsalor.yiyoushuo.app.event;

/**
 * Event payload of a code and two ids, e.g. a deletion: code 1 post, 2 comment, 3 game comment,
 * then the parent id and the id of the deleted item.
 */
public class LongPairArgs {

    private final int code;
    private final long first;
    private final long second;

    /**
     * For code 2, first=10 and second=55 means comment 55 was removed from parent 10.
     */
    public LongPairArgs(int code, long first, long second) {
        this.code = code;
        this.first = first;
        this.second = second;
    }

    public int getCode() {
        return code;
    }

    /**
     * getType and getSource return the same code as getCode.
     */
    public int getType() {
        return code;
    }

    public int getSource() {
        return code;
    }

    public long getFirst() {
        return first;
    }

    public long getSecondValue() {
        return second;
    }
}
