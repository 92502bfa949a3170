package com.calsalor.yiyoushuo.app.event;

/**
 * Event payload for a game's subscription: timestamp holds the game id, flag whether it is subscribed.
 */
public class TimestampFlagLite {

    public final long timestamp;
    public final boolean flag;

    /**
     * timestamp carries a game id, not a time; true means subscribed.
     */
    public TimestampFlagLite(long timestamp, boolean flag) {
        this.timestamp = timestamp;
        this.flag = flag;
    }
}
