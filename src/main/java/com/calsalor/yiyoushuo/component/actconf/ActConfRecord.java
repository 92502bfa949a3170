/*
 * One stored config row: key, description, server timestamp, and data as a JSON string.
 */
package com.calsalor.yiyoushuo.component.actconf;

public class ActConfRecord {
    public String key;
    public String desc;
    public long lastUpdate;
    public String data;
}
