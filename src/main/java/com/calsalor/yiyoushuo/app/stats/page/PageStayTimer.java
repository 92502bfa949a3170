package com.calsalor.yiyoushuo.app.stats.page;

import com.calsalor.yiyoushuo.app.event.stat.StatRecord;

/**
 * Time spent on the main discover page, from start to stop.
 */
public class PageStayTimer extends StatRecord {

    public void start(long startTime) {
        setStartTime(startTime);
    }

    /**
     * start takes the caller's timestamp and stop the current clock, so start must be given
     * milliseconds too.
     */
    public void stop() {
        setEndTime(System.currentTimeMillis());
        send("page_stay", "discover");
    }
}
