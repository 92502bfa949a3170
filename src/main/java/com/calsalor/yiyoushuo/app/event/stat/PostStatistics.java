package com.calsalor.yiyoushuo.app.event.stat;

/**
 * A post published in a tribe.
 */
public class PostStatistics extends StatRecord {

    public void setTribeName(String tribeName) {
        put("tribename", tribeName);
    }

    /**
     * Sent on page "tribe"; only tribename and title are collected.
     */
    public void track() {
        send("postsuces", "tribe");
    }
}
