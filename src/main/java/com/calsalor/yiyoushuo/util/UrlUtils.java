/*
 * Helpers for URL text: UTF-8 encoding and decoding, splitting off and parsing the query, merging
 * new parameters into it, and hashing a parameter map. appendParams runs through parseQuery and
 * stripQuery, so values are decoded on reading and encoded again on writing.
 */
package com.calsalor.yiyoushuo.util;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

public class UrlUtils {
    public UrlUtils() {
    }

    /**
     * Any exception returns the input as given, so a null input comes back as null.
     */
    public static String encode(String input) {
        try {
            return URLEncoder.encode(input, "UTF-8");
        } catch (Exception e) {
            return input;
        }
    }

    public static String decode(String input) {
        try {
            return URLDecoder.decode(input, "UTF-8");
        } catch (Exception e) {
            return input;
        }
    }

    public static String stripQuery(String url) {
        if (url.contains("?")) {
            url = url.substring(0, url.indexOf("?"));
        }

        return url;
    }

    public static String getQuery(String url) {
        return StringUtil.isNotEmpty(url) && url.contains("?")?url.substring(url.indexOf("?") + 1):null;
    }

    public static Map<String, String> parseQuery(String url) {
        HashMap map = new HashMap();
        String query = getQuery(url);
        if (StringUtil.isNotEmpty(query)) {
            // Pieces without "=" are dropped, keys are kept undecoded and a repeated key keeps its
            // last value; "?a=1&b=%20&c" gives a as "1" and b as a space.
            String[] param = query.split("&");
            String[] keyValues = param;
            int count = param.length;

            for (int i = 0; i < count; ++i) {
                String key = keyValues[i];
                if (StringUtil.isNotEmpty(key) && key.contains("=")) {
                    // Splits at the first "=" only, so values may hold "="; "a=" maps to "".
                    String[] parts = key.split("=", 2);
                    if (parts.length == 1) {
                        map.put(parts[0], "");
                    } else if (parts.length == 2) {
                        map.put(parts[0], decode(parts[1]));
                    }
                }
            }
        }

        return map;
    }

    public static String appendParams(String url, Map<String, String> newParams) {
        Map params = parseQuery(url);
        String urlWithoutQuery = stripQuery(url);
        // New parameters replace existing ones with the same key, and the output order follows the
        // HashMap rather than the original URL.
        params.putAll(newParams);
        StringBuilder query = new StringBuilder(urlWithoutQuery);
        query.append("?");

        Iterator iterator = params.entrySet().iterator();

        while (iterator.hasNext()) {
            Entry entry = (Entry) iterator.next();
            query.append(entry.getKey());
            query.append("=");
            query.append(encode((String) entry.getValue()));
            query.append("&");
        }

        // Removes the trailing "&"; with no parameters at all, the result ends in a bare "?".
        if (query.lastIndexOf("&") == query.length() - 1) {
            query.deleteCharAt(query.length() - 1);
        }

        return query.toString();
    }

    public static String sign(Map<String, String> params) {
        StringBuilder keyValueSb = new StringBuilder();
        // Only a null or empty map hashes the empty string.
        if (params != null && params.size() > 0) {
            // Keys are sorted before joining, so {b=2, a=1} is hashed as "a=1,b=2," with the
            // trailing comma included, whatever order the map holds.
            TreeMap sortedMap = new TreeMap(params);
            Set keySet = sortedMap.keySet();
            Iterator iterator = keySet.iterator();

            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                String value = (String) sortedMap.get(key);
                keyValueSb.append(key);
                keyValueSb.append("=");
                keyValueSb.append(value);
                keyValueSb.append(",");
            }
        }

        return Md5Utils.md5(keyValueSb.toString());
    }

    /**
     * Every whitespace character, including tabs and newlines, becomes %20.
     */
    public static String encodeSpaces(String url) {
        return StringUtil.isNotEmpty(url)?url.replaceAll("\\s", "%20"):url;
    }
}
