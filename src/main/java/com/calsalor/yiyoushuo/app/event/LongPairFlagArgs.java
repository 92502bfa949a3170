package com.calsalor.yiyoushuo.app.event;

/**
 * Event payload of a like change: a code (content type), the target id, the new count and
 * whether it is liked.
 */
public class LongPairFlagArgs {

    private final int code;
    private final long firstValue;
    private final int secondValue;
    private final boolean flag;

    /**
     * secondValue is the count after the change, e.g. a like that takes 4 to 5 passes 5 with flag
     * true.
     */
    public LongPairFlagArgs(int code, long firstValue, int secondValue, boolean flag) {
        this.code = code;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.flag = flag;
    }

    public int getCode() {
        return code;
    }

    /**
     * Aliases: getType and getSource return code, getTargetId equals getFirstValue, getCount
     * equals getSecondValue, and isLike equals getFlag.
     */
    public int getType() {
        return code;
    }

    public int getSource() {
        return code;
    }

    public long getFirstValue() {
        return firstValue;
    }

    public long getTargetId() {
        return firstValue;
    }

    public int getSecondValue() {
        return secondValue;
    }

    public int getCount() {
        return secondValue;
    }

    public boolean getFlag() {
        return flag;
    }

    public boolean isLike() {
        return flag;
    }
}
