// Stand-in for Boxing (com.bilibili.boxing.model.config.BoxingConfig): what the picker picks: several
// images (up to a maximum count) or one video.
package com.bilibili.boxing.model.config;

import java.io.Serializable;

public class BoxingConfig implements Serializable {

    /**
     * There is no SINGLE_IMG here, unlike the library's Mode.
     */
    public enum Mode {
        MULTI_IMG, VIDEO
    }

    private final Mode mode;
    private int maxCount = 9;

    public BoxingConfig(Mode mode) {
        this.mode = mode;
    }

    public BoxingConfig withMaxCount(int count) {
        this.maxCount = count;
        return this;
    }

    public Mode getMode() {
        return mode;
    }

    public int getMaxCount() {
        return maxCount;
    }
}
