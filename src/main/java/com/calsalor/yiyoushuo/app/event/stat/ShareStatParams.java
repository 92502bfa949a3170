/*
 * Sends a sharesuces event carrying only the url. Call setUrl before report(), or the url
 * parameter is given null.
 */
package com.calsalor.yiyoushuo.app.event.stat;

import com.galrifen.commom.ladder.LadderManager;
import com.galrifen.commom.ladder.event.EventBuilder;

/**
 * Share statistics of a picture article: reported once the share succeeded.
 */
public class ShareStatParams {

    private String url;

    public void setUrl(String url) {
        this.url = url;
    }

    public void report() {
        LadderManager.getInstance().sendEvent(EventBuilder.create("sharesuces")
                .addParam("url", url));
    }
}
