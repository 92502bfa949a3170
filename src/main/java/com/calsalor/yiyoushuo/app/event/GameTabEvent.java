package com.calsalor.yiyoushuo.app.event;

/**
 * Asks the game detail page to switch to a tab.
 */
public class GameTabEvent {

    private final int index;

    /**
     * index is passed on as given; it is not checked against the page's tabs here.
     */
    public GameTabEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
