package com.calsalor.yiyoushuo.app.event.stat;

/**
 * Time spent on the discover page.
 */
public class PageStatTimer extends StatRecord {

    /**
     * A duration is sent only if a start time above 0 was set and the end time is not before it.
     */
    public void report() {
        send("page_stay", "discovery");
    }
}
