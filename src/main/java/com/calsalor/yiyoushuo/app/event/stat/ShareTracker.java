/*
 * Holds no state: each report() sends one sharesuces event with the page set to subject and no
 * parameters.
 */
package com.calsalor.yiyoushuo.app.event.stat;

import com.galrifen.commom.ladder.LadderManager;
import com.galrifen.commom.ladder.event.EventBuilder;

/**
 * Share statistics of a subject page: reported once the share succeeded.
 */
public class ShareTracker {

    public void report() {
        LadderManager.getInstance().sendEvent(EventBuilder.create("sharesuces").setPage("subject"));
    }
}
