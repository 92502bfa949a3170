package com.calsalor.yiyoushuo.app.event.stat;

/**
 * A like (or other action) on an article or video.
 */
public class PraiseStat extends StatRecord {

    public void setType(String type) {
        put("type", type);
    }

    /**
     * action is free text; no list of allowed values is checked.
     */
    public void setAction(String action) {
        put("action", action);
    }

    public void report() {
        send("btn_praise", "info");
    }
}
