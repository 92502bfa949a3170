/*
 * Turns the array of wrapped log records into the JSON upload body.
 */
package com.galrifen.commom.ladder;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public interface PayloadBuilder {
    JSONObject build(JSONArray records);
}
