package com.calsalor.yiyoushuo.app.event.stat;

/**
 * View of a subject (topic) page.
 */
public class StatisticsPage extends StatRecord {

    public void setType(String type) {
        put("type", type);
    }

    /**
     * Sent on page "subject" with type and any title.
     */
    public void report() {
        send("page_topicsub", "subject");
    }
}
