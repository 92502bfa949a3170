/*
 * OkHttp interceptor that writes request and response traffic to a Logger at the configured Level.
 * At NONE it passes the request straight on. BASIC logs the request line and the response status
 * line with the time taken, HEADERS adds both header blocks, and BODY also logs both bodies,
 * decoded with the Content-Type charset or UTF-8.
 */
package com.galrifen.commom.ladder;

import android.util.Log;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

/**
 * OkHttp interceptor that logs requests and responses (line, headers and, at BODY, the bodies).
 * Not final, so the app's BodyLoggingInterceptor can extend it.
 */
public class HttpLoggingInterceptor implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public enum Level {NONE, BASIC, HEADERS, BODY}

    public interface Logger {
        void log(String message);

        /**
         * The default logger writes at debug level to Logcat under the tag "OkHttp".
         */
        Logger DEFAULT = new Logger() {
            @Override
            public void log(String message) {
                Log.d("OkHttp", message);
            }
        };
    }

    private final Logger logger;
    /**
     * volatile so that a level set from another thread applies to later calls.
     */
    private volatile Level level = Level.NONE;

    public HttpLoggingInterceptor() {
        this(Logger.DEFAULT);
    }

    public HttpLoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    public HttpLoggingInterceptor setLevel(Level level) {
        this.level = level;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        logger.log("--> " + request.method() + " " + request.url());
        if (level != Level.BASIC) {
            logger.log(request.headers().toString());
        }
        RequestBody requestBody = request.body();
        if (level == Level.BODY && requestBody != null) {
            Buffer buffer = new Buffer();
            // Writes the request body into a memory buffer only to log it, before the request
            // proceeds.
            requestBody.writeTo(buffer);
            logger.log(buffer.readString(charset(requestBody.contentType())));
        }
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        // The time covers only chain.proceed, converted from nanoseconds to milliseconds.
        long tookMs = (System.nanoTime() - start) / 1000000L;
        logger.log("<-- " + response.code() + " " + response.message() + " " + response.request().url() + " (" + tookMs + "ms)");
        if (level != Level.BASIC) {
            logger.log(response.headers().toString());
        }
        ResponseBody responseBody = response.body();
        if (level == Level.BODY && responseBody != null) {
            BufferedSource source = responseBody.source();
            // Buffers the whole response body; logging a clone of the buffer leaves the original
            // bytes for the caller to read.
            source.request(Long.MAX_VALUE);
            logger.log(source.buffer().clone().readString(charset(responseBody.contentType())));
        }
        return response;
    }

    private static Charset charset(MediaType contentType) {
        // Uses the charset from Content-Type, falling back to UTF-8 when the type or its charset
        // is missing.
        Charset charset = contentType != null ? contentType.charset(UTF8) : null;
        return charset != null ? charset : UTF8;
    }
}
