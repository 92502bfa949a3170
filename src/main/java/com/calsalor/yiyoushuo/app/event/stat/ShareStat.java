/*
 * Collects the shared page's url and title and sends both in one sharesuces event when report() is
 * called. The sibling share classes send the same event name with different parameters.
 */
package com.calsalor.yiyoushuo.app.event.stat;

import com.galrifen.commom.ladder.LadderManager;
import com.galrifen.commom.ladder.event.EventBuilder;

/**
 * Share statistics of an article or post page: reported once the share succeeded.
 */
public class ShareStat {

    private String url;
    private String title;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void report() {
        LadderManager.getInstance().sendEvent(EventBuilder.create("sharesuces")
                .addParam("url", url).addParam("title", title));
    }
}
