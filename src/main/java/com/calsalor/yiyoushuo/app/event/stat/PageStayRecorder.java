package com.calsalor.yiyoushuo.app.event.stat;

/**
 * Time spent on an info-flow tab and how many items it showed.
 */
public class PageStayRecorder extends StatRecord {

    /**
     * The count is sent as a number under "count".
     */
    public void setItemCount(int itemCount) {
        put("count", itemCount);
    }

    public void setTagName(String tagName) {
        put("tagname", tagName);
    }

    public void report() {
        send("page_stay", "infoflow");
    }
}
