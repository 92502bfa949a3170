package com.calsalor.yiyoushuo.app.event;

/**
 * Event payload of a share: a code (content type), the target id and the new share count.
 */
public class CodeTimeArgs {

    /**
     * code says which content type targetId belongs to, so the same id under two codes means two
     * items.
     */
    private final int code;
    private final long targetId;
    private final int count;

    /**
     * count is the share total after this share, not an increment.
     */
    public CodeTimeArgs(int code, long targetId, int count) {
        this.code = code;
        this.targetId = targetId;
        this.count = count;
    }

    public int getCode() {
        return code;
    }

    public long getTargetId() {
        return targetId;
    }

    public long getTimestamp() {
        return targetId;
    }

    public int getCount() {
        return count;
    }
}
