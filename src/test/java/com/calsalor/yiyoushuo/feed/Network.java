package com.calsalor.yiyoushuo.feed;

import java.io.IOException;
import java.net.ServerSocket;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import org.robolectric.util.ReflectionHelpers;

import com.calsalor.yiyoushuo.data.api.service.RetrofitServiceManager;

/**
 * Takes the network away from the app's API client, as a lost connection would: its requests go
 * through a proxy address that refuses connections, and the connections it keeps open are closed.
 */
final class Network {

    private Network() {
    }

    static void off() {
        int port;
        // Port 0 binds any free port. Try-with-resources closes the socket again, so nothing
        // listens there and connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Both schemes are covered. The JVM's default ProxySelector reads these properties, and
        // OkHttp uses it when no proxy is set.
        System.setProperty("https.proxyHost", "localhost");
        System.setProperty("https.proxyPort", String.valueOf(port));
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(port));
        // Connections already pooled would not go through the proxy, so they are evicted and the
        // next request has to connect anew.
        Retrofit retrofit = ReflectionHelpers.getField(RetrofitServiceManager.getInstance(), "retrofit");
        ((OkHttpClient) retrofit.callFactory()).connectionPool().evictAll();
    }

    /**
     * Only clears the properties. Requests made afterwards connect directly again.
     */
    static void on() {
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }
}
