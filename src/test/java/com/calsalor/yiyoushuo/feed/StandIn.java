package com.calsalor.yiyoushuo.feed;

import java.lang.reflect.Field;
import java.util.Map;

import com.calsalor.yiyoushuo.ApiStandIn;

/**
 * Changes one of the API stand-in's static answers (the "static" block of stubs/apiserver/seed.json,
 * e.g. adWindow or actConf) for the rest of a test; ApiStandIn.reset() puts the seed back.
 * Values are plain maps and lists: the server's classes live in another class loader.
 */
final class StandIn {

    private StandIn() {
    }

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
