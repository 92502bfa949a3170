// Analytics event sent when a tribe is joined from a tribe list: the tribe's name and the list
// (source page) it was joined from.
package com.calsalor.yiyoushuo.app.share.builder;

import com.galrifen.commom.ladder.LadderManager;
import com.galrifen.commom.ladder.event.EventBuilder;

public class ShareBuilder {

    private String name;
    private String source;

    public void setName(String name) {
        this.name = name;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * The source becomes the event's page rather than a parameter, and the name goes out as
     * tribename. Set both before send, or null values are passed on.
     */
    public void send() {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_booktribe")
                .setPage(source).addParam("tribename", name));
    }
}
