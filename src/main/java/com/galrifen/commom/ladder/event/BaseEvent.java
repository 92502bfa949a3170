/*
 * Holds an event name and a Params store; both putParam overloads add an entry and return this so
 * calls can chain, and a null string value is stored as empty.
 */
package com.galrifen.commom.ladder.event;

import com.galrifen.commom.ladder.Params;

import java.util.Map;

public class BaseEvent {

    private String name;
    private Params params;

    public BaseEvent(String name) {
        this.name = name;
        params = new Params();
    }

    public String getName() {
        return this.name;
    }

    public Map<String, Object> getParams() {
        return params.getValues();
    }

    public BaseEvent putParam(String key, Number value) { this.params.put(key, value); return this; }

    public BaseEvent putParam(String key, String value) { this.params.putString(key, value == null ? "" : value); return this; }
}
