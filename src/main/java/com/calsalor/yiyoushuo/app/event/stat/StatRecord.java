/*
 * Subclasses fill an ordered parameter map through put, putTags and setTitle, then call send with
 * their event name and page. The map and both times live on the instance, so reusing one object
 * carries earlier values into the next event.
 */
package com.calsalor.yiyoushuo.app.event.stat;

import com.calsalor.yiyoushuo.data.entity.home.TagEntity;
import com.galrifen.commom.ladder.LadderManager;
import com.galrifen.commom.ladder.event.EventBuilder;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Common part of the older page statistics: the setters collect the values, report() builds one
 * ladder event from them. A start and end time give a "duration" in milliseconds.
 */
public abstract class StatRecord {

    /**
     * The LinkedHashMap keeps insertion order, so parameters reach the event in the order they
     * were put. Putting a key again replaces the value but keeps its first position.
     */
    private final Map<String, Object> params = new LinkedHashMap<>();
    private long startTime;
    private long endTime;

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setTitle(String title) {
        put("title", title);
    }

    protected void put(String key, Object value) {
        params.put(key, value);
    }

    /**
     * Joins tag names with commas, so tags a, b and c give "a,b,c". A null or empty list still
     * puts an empty string under tags.
     */
    protected void putTags(List<TagEntity> tags) {
        StringBuilder names = new StringBuilder();
        if (tags != null) {
            for (TagEntity tag : tags) {
                if (names.length() > 0) {
                    names.append(',');
                }
                names.append(tag.getTagName());
            }
        }
        put("tags", names.toString());
    }

    protected void send(String eventName, String page) {
        EventBuilder builder = EventBuilder.create(eventName).setPage(page);
        // The duration is added only when a start was set and the end is not before it. Start 1000
        // and end 1500 give 500; an unset end of 0 adds nothing.
        if (startTime > 0 && endTime >= startTime) {
            builder.addParam("duration", endTime - startTime);
        }
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            // Numbers keep their numeric type. Anything else is sent as its string form, and null
            // is sent as an empty string.
            if (value instanceof Number) {
                builder.addParam(entry.getKey(), (Number) value);
            } else {
                builder.addParam(entry.getKey(), value == null ? "" : String.valueOf(value));
            }
        }
        LadderManager.getInstance().sendEvent(builder);
    }
}
