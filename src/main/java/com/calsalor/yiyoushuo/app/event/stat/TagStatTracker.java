package com.calsalor.yiyoushuo.app.event.stat;

/**
 * Time spent on a game tag list, from creation to stop.
 */
public class TagStatTracker extends StatRecord {

    /**
     * Timing starts at construction, so create the tracker when the list is shown.
     */
    public TagStatTracker(String tagName) {
        put("tagname", tagName);
        setStartTime(System.currentTimeMillis());
    }

    public void stop() {
        setEndTime(System.currentTimeMillis());
        send("page_stay", "gametag");
    }
}
