/*
 * Ordered parameter map for one request, with an optional file upload and an optional request
 * body, converted to an array before sending.
 */
package com.calsalor.yiyoushuo.data.remote.request;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {

    private FileUpload fileUpload;
    private RequestMethod body;
    /**
     * LinkedHashMap keeps insertion order, which toRequestArray preserves.
     */
    private Map<String, Object> params;

    public RequestParams() {
        this.params = new LinkedHashMap<>();
    }

    public RequestParams(int capacity) {
        this.params = new LinkedHashMap<>(capacity);
    }

    /**
     * Sized for one entry, a shortcut for single-parameter requests.
     */
    public static RequestParams of(String key, Object value) {
        RequestParams requestParams = new RequestParams(1);
        requestParams.put(key, value);
        return requestParams;
    }


    public FileUpload getFileUpload() {
        return fileUpload;
    }

    /**
     * Returns the live map, so changes through it affect this object.
     */
    public Map<String, Object> getParams() {
        return params;
    }

    public void setFileUpload(FileUpload upload) {
        this.fileUpload = upload;
    }

    public RequestMethod getBody() {
        return body;
    }

    /**
     * Putting an existing key replaces its value but keeps its original position in the order.
     */
    public void put(String key, Object value) {
        params.put(key, value);
    }

    /**
     * A null map is ignored rather than failing.
     */
    public void putAll(Map<String, Object> valueMap) {
        if (valueMap != null) {
            params.putAll(valueMap);
        }
    }

    /**
     * Returns null, not an empty array, when there are no entries. Otherwise the entries come out
     * in insertion order, e.g. a=1 then b=2 gives [a=1, b=2].
     */
    public RequestParam[] toRequestArray() {
        int len = params.size();
        if (len == 0) {
            return null;
        }

        RequestParam[] result = new RequestParam[len];

        Iterator<Map.Entry<String, Object>> iterator = params.entrySet().iterator();
        for (int i = 0; i < len; i++) {
            Map.Entry<String, Object> entry = iterator.next();
            result[i] = new RequestParam(entry.getKey(), entry.getValue());
        }

        return result;
    }
}
