package com.calsalor.yiyoushuo.app.event.stat;

/**
 * Time spent on the community (talk) page, from start to stop.
 */
public class StayTimer extends StatRecord {

    public void start(long startTime) {
        setStartTime(startTime);
    }

    /**
     * The end time is now; without an earlier start() no duration is sent.
     */
    public void stop() {
        setEndTime(System.currentTimeMillis());
        send("page_stay", "talk");
    }
}
