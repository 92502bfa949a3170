package com.calsalor.yiyoushuo.feed;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import com.calsalor.yiyoushuo.ApiStandIn;

/**
 * Changes one of the API stand-in's static answers (the "static" block of stubs/apiserver/seed.json,
 * e.g. adWindow or actConf) or adds to its stored data for the rest of a test; ApiStandIn.reset() puts the seed back.
 * Values are plain maps and lists: the server's classes live in another class loader.
 */
final class StandIn {

    private StandIn() {
    }

    /**
     * Adds rows to one of the stand-in's stored collections (e.g. games): copies of the row with this id, each with
     * the next id and one of the names.
     */
    @SuppressWarnings("unchecked")
    static void addCopies(String collection, long id, String... names) {
        try {
            // Loaded through the system class loader, since the server's classes are not in the
            // test's loader. start() is called to obtain the server object whose "api" field is
            // read.
            Class<?> server = ClassLoader.getSystemClassLoader().loadClass("apiserver.ApiServer");
            Object api = server.getField("api").get(server.getMethod("start").invoke(null));
            Field db = api.getClass().getDeclaredField("db");
            db.setAccessible(true);
            // The stored data is changed only while holding the api object's monitor.
            synchronized (api) {
                List<Object> rows = (List<Object>) ((Map<String, Object>) db.get(api)).get(collection);
                Map<String, Object> row = null;
                // last ends as the highest id, and copies are numbered after it. With a highest id
                // of 110, five names get ids 111 to 115.
                long last = 0;
                for (Object o : rows) {
                    long rowId = ((Number) ((Map<String, Object>) o).get("id")).longValue();
                    // If no row has this id, row stays null and the first copy throws a
                    // NullPointerException, which the catch does not turn into an
                    // IllegalStateException. With no names, nothing is added.
                    if (rowId == id) row = (Map<String, Object>) o;
                    last = Math.max(last, rowId);
                }
                for (String name : names) {
                    // Map declares no clone(), so the row's own public clone() is found by
                    // reflection on its runtime class.
                    Map<String, Object> copy = (Map<String, Object>) row.getClass().getMethod("clone").invoke(row);
                    copy.put("id", ++last);
                    copy.put("name", name);
                    rows.add(copy);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Replaces one key of the conf map for the rest of the test; ApiStandIn.reset() puts the seed
     * back.
     */
    @SuppressWarnings("unchecked")
    static void putStatic(String key, Object value) {
        try {
            Class<?> server = ClassLoader.getSystemClassLoader().loadClass("apiserver.ApiServer");
            Object api = server.getField("api").get(server.getMethod("start").invoke(null));
            Field conf = api.getClass().getDeclaredField("conf");
            conf.setAccessible(true);
            synchronized (api) {
                ((Map<String, Object>) conf.get(api)).put(key, value);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
