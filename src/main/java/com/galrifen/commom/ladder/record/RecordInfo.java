package com.galrifen.commom.ladder.record;

/**
 * Plain holder for a row id, key and value, with a timestamp that can be set but has no getter
 * here.
 */
public class RecordInfo {

    /**
     * Starts at 0, with key and value null until set.
     */
    private int id = 0;
    private String key = null;
    private String value = null;
    private long timestamp;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

}
