/*
 * Collects a name and title through the setters and sends them in one sharesuces ladder event when
 * report() is called. A field never set is passed to addParam as null.
 */
package com.calsalor.yiyoushuo.app.event.stat;

import com.galrifen.commom.ladder.LadderManager;
import com.galrifen.commom.ladder.event.EventBuilder;

/**
 * Share statistics of a game or video page: reported once the share succeeded.
 */
public class ShareParams {

    private String name;
    private String title;

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void report() {
        LadderManager.getInstance().sendEvent(EventBuilder.create("sharesuces")
                .addParam("name", name).addParam("title", title));
    }
}
