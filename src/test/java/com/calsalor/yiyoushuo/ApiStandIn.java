package com.calsalor.yiyoushuo;

import java.lang.reflect.Method;

/**
 * Starts the API stand-in (stubs/apiserver) once per test JVM and reaches it from any test.
 * The server's classes are always loaded through the system class loader, so a Robolectric test
 * (whose own classes live in a sandbox class loader) and the runner share one server.
 * The JVM reaches it through the surefire/exec settings in pom.xml: -Djdk.net.hosts.file maps the
 * app's hosts to it and -Djavax.net.ssl.trustStore trusts its certificate.
 */
public final class ApiStandIn {

    private ApiStandIn() {
    }

    /** Starts the server unless it runs already; it stops when the JVM exits. */
    public static void start() {
        call("start");
    }

    public static void stop() {
        call("stop");
    }

    /** Puts the server's data back to its seed (stubs/apiserver/seed.json). */
    public static void reset() {
        Object api = api();
        invoke(api, "reset");
    }

    /** The verification code the server last issued for a phone (it sends no SMS). */
    public static String lastCode(String phone) {
        Object api = api();
        try {
            return (String) api.getClass().getMethod("lastCode", String.class).invoke(api, phone);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object api() {
        // Going through start first means reset and lastCode work even when nothing has started
        // the server yet.
        Object server = call("start");
        try {
            return server.getClass().getField("api").get(server);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object call(String method) {
        try {
            // Looked up by name on each call rather than imported, so code in a sandbox class
            // loader and the runner both get the same class and its static state.
            Class<?> cls = ClassLoader.getSystemClassLoader().loadClass("apiserver.ApiServer");
            // Only static, no-argument methods can be called here: the invoke target is null.
            return cls.getMethod(method).invoke(null);
        } catch (ReflectiveOperationException e) {
            // Reflection failures become unchecked, so callers need no throws clause.
            throw new IllegalStateException("API stand-in: " + method + " failed", e);
        }
    }

    private static void invoke(Object target, String method) {
        try {
            target.getClass().getMethod(method).invoke(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
