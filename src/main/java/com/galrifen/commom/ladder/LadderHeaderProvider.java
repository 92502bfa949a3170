/*
 * Abstract only in name: it declares no abstract method, so a subclass may override any of the
 * four getters and inherit the rest unchanged.
 */
package com.galrifen.commom.ladder;

/**
 * Supplies the channel fields that every event carries ("c", "sc", "extc", "fc"); each defaults to
 * an empty string and the app overrides what it knows.
 */
public abstract class LadderHeaderProvider {
    public String getChannel() {
        return "";
    }
    public String getSubChannel() {
        return "";
    }
    public String getExtChannel() {
        return "";
    }
    public String getFc() {
        return "";
    }
}
