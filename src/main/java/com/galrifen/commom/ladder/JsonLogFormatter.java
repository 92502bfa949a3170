/*
 * Wraps a batch of logs as a JSON object with type "1", the array under content, and the local
 * time of the build call under date.
 */
package com.galrifen.commom.ladder;

import android.text.format.DateFormat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Date;

public class JsonLogFormatter implements PayloadBuilder {
    @Override
    public JSONObject build(JSONArray logs) {
        JSONObject result = new JSONObject();
        result.put("type", "1");
        result.put("content", logs);
        result.put("date", DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date()));
        return result;
    }
}
