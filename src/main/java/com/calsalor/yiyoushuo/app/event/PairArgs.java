package com.calsalor.yiyoushuo.app.event;

/**
 * Event payload of a code and up to two objects, e.g. an added comment: code 1 game comment with
 * the game id, 2 comment, 3 reply.
 */
public class PairArgs {

    private final int code;
    private final Object first;
    private final Object second;

    /**
     * second is null with this constructor; readers cast first and second according to code.
     */
    public PairArgs(int code, Object first) {
        this(code, first, null);
    }

    public PairArgs(int code, Object first, Object second) {
        this.code = code;
        this.first = first;
        this.second = second;
    }

    public int getCode() {
        return code;
    }

    public Object getFirst() {
        return first;
    }

    public Object getSecond() {
        return second;
    }
}
