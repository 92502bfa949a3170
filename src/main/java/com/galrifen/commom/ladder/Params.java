/*
 * Collects named parameter values in a map; putString stores an empty string for null, and
 * getValues returns the map itself.
 */
package com.galrifen.commom.ladder;

import java.util.HashMap;
import java.util.Map;

public class Params {
    private Map<String, Object> values = new HashMap();

    public void put(String param, Number value) {
        values.put(param, value);
    }

    public void putString(String param, String value) {
        values.put(param, value == null ? "" : value);
    }

    public Map<String, Object> getValues() {
        return values;
    }
}
