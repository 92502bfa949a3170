package com.calsalor.yiyoushuo.app.event;

/**
 * The user joined or left a tribe.
 */
public class JoinTribeEvent {

    private final boolean joined;

    /**
     * false means the tribe was left, not that a join failed.
     */
    public JoinTribeEvent(boolean joined) {
        this.joined = joined;
    }

    public boolean isJoined() {
        return joined;
    }
}
