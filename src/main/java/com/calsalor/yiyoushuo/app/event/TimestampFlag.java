package com.calsalor.yiyoushuo.app.event;

/**
 * Event payload for a game's follow state: timestamp holds the game id, flag whether it is followed.
 */
public class TimestampFlag {

    public final long timestamp;
    public final boolean flag;

    /**
     * timestamp carries a game id, not a time; true means followed.
     */
    public TimestampFlag(long timestamp, boolean flag) {
        this.timestamp = timestamp;
        this.flag = flag;
    }
}
