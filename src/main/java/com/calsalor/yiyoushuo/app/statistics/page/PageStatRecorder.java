package com.calsalor.yiyoushuo.app.statistics.page;

import com.calsalor.yiyoushuo.app.event.stat.StatRecord;

/**
 * Time spent on the older home page and how many items it showed.
 */
public class PageStatRecorder extends StatRecord {

    public void setItemCount(int itemCount) {
        put("count", itemCount);
    }

    public void setPageName(String pageName) {
        put("pagename", pageName);
    }

    /**
     * Sent as a page_stay event for home; count and pagename must be put before this.
     */
    public void report() {
        send("page_stay", "home");
    }
}
