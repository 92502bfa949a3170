package com.calsalor.yiyoushuo.app.event;

/**
 * Event payload for a user's follow state: timestamp holds the user id, flag whether it is followed.
 */
public class TimestampFlagAlt {

    public final long timestamp;
    public final boolean flag;

    /**
     * timestamp carries a user id, not a time; true means followed.
     */
    public TimestampFlagAlt(long timestamp, boolean flag) {
        this.timestamp = timestamp;
        this.flag = flag;
    }
}
