/*
 * Executes HTTP GET, form POST and multipart requests synchronously on a shared OkHttp client and
 * turns each successful reply into a NetResponse. Every public execute method builds a Request
 * through newRequestBuilder and runs it through executeCall. executeCall records the Call under
 * the caller's tag in activeCalls so cancel can find it, and toResponse converts the result. I/O
 * errors, malformed URLs and non-2xx statuses all leave as NetException. The client, with its
 * timeouts and interceptors, is built once in the constructor.
 */
package com.calsalor.yiyoushuo.data.remote.request.okhttp;

import com.calsalor.yiyoushuo.app.prefs.AppEnv;
import com.calsalor.yiyoushuo.app.utils.LogPrinter;
import com.calsalor.yiyoushuo.data.api.service.ApiMonitorInterceptor;
import com.calsalor.yiyoushuo.data.api.service.BodyLoggingInterceptor;
import com.calsalor.yiyoushuo.data.api.service.RetryInterceptor;
import com.calsalor.yiyoushuo.data.remote.exception.HttpException;
import com.calsalor.yiyoushuo.data.remote.exception.NetException;
import com.calsalor.yiyoushuo.data.remote.request.FileUpload;
import com.calsalor.yiyoushuo.data.remote.request.HttpExecutor;
import com.calsalor.yiyoushuo.data.remote.request.NetResponse;
import com.calsalor.yiyoushuo.data.remote.request.RequestHeader;
import com.calsalor.yiyoushuo.data.remote.request.RequestInfo;
import com.calsalor.yiyoushuo.data.remote.request.RequestMethod;
import com.calsalor.yiyoushuo.data.remote.request.RequestParam;
import com.calsalor.yiyoushuo.util.IoUtils;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.galrifen.commom.ladder.HttpLoggingInterceptor;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpRequester implements HttpExecutor<NetResponse> {

    private final String baseUrl;
    private final LogPrinter logger;
    private final OkHttpClient client;
    private final InetSocketAddress proxyAddress;
    private static final MediaType octetStreamType = MediaType.parse("application/octet-stream");
    private long maxSize = 10 * 1024 * 1024; // 10m

    /**
     * Keys are the request tags. Entries are not removed when a call finishes, so the weak keys
     * let an entry drop once its tag is no longer referenced elsewhere. The synchronized wrapper
     * lets cancel run on a different thread from the one executing the call.
     */
    private final Map<Object, Call> activeCalls = Collections.synchronizedMap(new WeakHashMap<Object, Call>());

    public OkHttpRequester(LogPrinter logger, String baseUrl) {
        // The default limit is 10 * 1024 * 1024 = 10,485,760 bytes.
        this(logger, baseUrl, 10 * 1024 * 1024L);
    }

    public OkHttpRequester(LogPrinter logger, String baseUrl, long maxSize) {
        // Because long cannot be null, this null binds to the InetSocketAddress constructor, so
        // this path has no proxy; maxSize is set only after the client exists.
        this(logger, baseUrl, null);
        this.maxSize = maxSize;
    }

    public OkHttpRequester(LogPrinter logger, String baseUrl, InetSocketAddress proxyAddress) {
        this.baseUrl = baseUrl;
        this.logger = logger;
        this.proxyAddress = proxyAddress;
        this.client = createClient();
    }

    @Override
    public NetResponse executeGet(Object tag, String url, RequestHeader[] headers, RequestParam[] params)
            throws NetException {
        // Query parameters go into the URL itself; the headers and params are passed on so the
        // NetResponse can describe the request.
        String requestUrl = appendQuery(url, params);
        logger.debug("OKHTTP", "GET : " + requestUrl);
        Request.Builder builder = newRequestBuilder(tag, requestUrl, headers);
        Request request = builder.build();
        Response response = executeCall(request);
        return toResponse(response, headers, params);
    }

    @Override
    public NetResponse executePost(Object tag, String url, RequestHeader[] headers, RequestParam[] params)
            throws NetException {
        Request.Builder builder = newRequestBuilder(tag, url, headers);
        FormBody body = buildFormBody(params);
        // OkHttp refuses POST without a body, so with no params an empty form is sent.
        builder.post(body != null ? body : new FormBody.Builder().build());
        Request request = builder.build();
        Response response = executeCall(request);
        return toResponse(response, headers, params);
    }

    @Override
    public NetResponse executeMultipart(Object tag, String url, RequestHeader[] headers, RequestParam[] params,
            FileUpload fileUpload) throws NetException {
        // OkHttp streams the file from disk when writing, unlike executeWithBody(RequestMethod),
        // which reads its whole stream into memory first.
        RequestBody body = buildBody(fileUpload);
        return executeWithBody(tag, url, headers, params, fileUpload.getFieldName(), fileUpload.getFileName(), body);
    }

    @Override
    public NetResponse executeWithBody(Object tag, String url, RequestHeader[] headers, RequestParam[] params,
            RequestMethod streams) throws NetException {
        // With no stream source nothing is sent and the caller gets null rather than an exception.
        if (streams == null) {
            return null;
        }
        // buildStreamBody can return null when the stream is missing or unreadable; the multipart
        // request is then sent without a file part.
        RequestBody body = buildStreamBody(streams);
        String fieldName = streams.getFieldName();
        String filename = streams.getFileName();
        return executeWithBody(tag, url, headers, params, fieldName, filename, body);
    }

    @Override
    public void cancel(Object tag) {
        if (tag == null) {
            return;
        }
        // Only the most recent Call registered under a tag is known here, since executeCall
        // overwrites the map entry when a tag is reused.
        Call call = activeCalls.get(tag);
        if (call != null) {
            activeCalls.remove(tag);
            call.cancel();
        }
    }

    private NetResponse executeWithBody(Object tag, String url, RequestHeader[] headers, RequestParam[] params,
            String fieldName, String filename, RequestBody body) throws NetException {
        Request.Builder req = newRequestBuilder(tag, url, headers);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // Unlike GET and form POST, a null value is sent as an empty string instead of dropping
        // the field.
        if (params != null && params.length != 0) {
            for (RequestParam param : params) {
                Object value = param.getValue();
                String val = value == null ? "" : value.toString();
                builder.addFormDataPart(param.getName(), val);
            }
        }
        if (body != null) {
            builder.addFormDataPart(fieldName, filename, body);
        }
        req.post(builder.build());
        Request request = req.build();
        Response response = executeCall(request);
        return toResponse(response, headers, params);
    }

    private Response executeCall(Request request) throws NetException {
        try {
            Call call = client.newCall(request);
            // The tag comes from newRequestBuilder; registering it before execute lets another
            // thread cancel the call while this one blocks.
            Object tag = request.tag();
            if (tag != null) {
                activeCalls.put(tag, call);
            }
            // execute blocks the calling thread until the response headers arrive, or until a
            // timeout or cancellation raises IOException.
            return call.execute();
        } catch (IOException e) {
            e.printStackTrace();
            throw new NetException(e);
        }
    }

    private NetResponse toResponse(Response resp, RequestHeader[] headers, RequestParam[] params) throws NetException {
        if (resp == null) {
            return null;
        }
        try {
            // isSuccessful covers only codes 200 to 299. The catches below make every failure
            // leave as a NetException, passing NetException subtypes through unchanged.
            if (!resp.isSuccessful()) {
                throw new HttpException(resp);
            }

            Request request = resp.request();
            // resp.request() is the request that produced this response, so after redirects this
            // is the final URL, not the one passed in.
            String requestUrl = request.url().url().toString();
            ResponseBody body = resp.body();
            NetResponse response = new NetResponse();
            // string() reads the whole body into memory and closes it, so the body cannot be read
            // again later.
            response.setResponseBody(body.string());
            response.setFinalUrl(requestUrl);
            response.setRequest(new RequestInfo(requestUrl, request.method(), headers, params));
            copyHeaders(resp, response);

            return response;

        } catch (NetException e) {
            throw e;
        } catch (Exception e) {
            throw new NetException(e);
        }
    }

    private void copyHeaders(Response resp, NetResponse response) {
        Headers headers = resp.headers();
        if (headers != null) {
            int size = headers.size();
            for (int i = 0; i < size; i++) {
                response.addHeader(headers.name(i), headers.value(i));
            }
        }
    }

    private OkHttpClient createClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Each timeout is 10 seconds. Interceptors run in the order added, so in debug mode the
        // body logger is outermost and wraps the monitor and retry interceptors.
        builder.connectTimeout(10, TimeUnit.SECONDS).writeTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS);
        if (AppEnv.isDebugMode()) {
            BodyLoggingInterceptor interceptor = new BodyLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(interceptor);
        }
        builder.addInterceptor(new ApiMonitorInterceptor());
        builder.addInterceptor(new RetryInterceptor());
        return builder.build();
    }

    private Request.Builder newRequestBuilder(Object tag, String url, RequestHeader[] headers) throws NetException {
        Request.Builder builder = new Request.Builder();
        builder.tag(tag);
        try {
            // OkHttp rejects malformed or non-HTTP URLs with IllegalArgumentException, which is
            // rewrapped to keep the NetException contract.
            builder.url(url);
        } catch (IllegalArgumentException e) {
            throw new NetException(e);
        }
        if (headers != null && headers.length != 0) {
            for (RequestHeader header : headers) {
                String headerName = header.getName();
                Object headerValue = header.getValue();
                // Headers with an empty name are skipped and null values become empty strings;
                // addHeader keeps duplicates instead of replacing them.
                if (!StringUtil.isEmpty((CharSequence) headerName)) {
                    String val = headerValue == null ? "" : headerValue.toString();
                    builder.addHeader(headerName, val);
                }
            }
        }
        return builder;
    }

    private String appendQuery(String url, RequestParam[] params) {
        // With no params the URL is returned unparsed, so a bad URL is first reported by
        // newRequestBuilder.
        if (params == null || params.length == 0) {
            return url;
        }
        HttpUrl u = HttpUrl.parse(url);
        HttpUrl.Builder builder = u.newBuilder();
        for (RequestParam param : params) {
            String name = param.getName();
            Object value = param.getValue();
            if (StringUtil.isNotEmpty((CharSequence) name) && value != null
                    && StringUtil.isNotEmpty((CharSequence) value.toString())) {
                builder.addQueryParameter(name, value.toString());
            }
        }
        return builder.build().toString();
    }

    private FormBody buildFormBody(RequestParam[] params) {
        // Returns null for no params, but an empty FormBody when every param is filtered out by
        // the same rule as appendQuery.
        if (params == null || params.length == 0) {
            return null;
        }
        FormBody.Builder builder = new FormBody.Builder();
        for (RequestParam param : params) {
            String name = param.getName();
            Object value = param.getValue();
            if (StringUtil.isNotEmpty((CharSequence) name) && value != null
                    && StringUtil.isNotEmpty((CharSequence) value.toString())) {
                builder.add(name, value.toString());
            }
        }
        return builder.build();
    }

    private RequestBody buildBody(FileUpload fileUpload) {
        String mimeType = fileUpload.getMimeType();
        // A missing MIME type falls back to application/octet-stream.
        MediaType type = mimeType == null ? octetStreamType : MediaType.parse(mimeType);
        File file = fileUpload.getFile();
        return RequestBody.create(type, file);
    }

    private RequestBody buildStreamBody(RequestMethod streams) {
        String mimeType = streams.getMimeType();
        MediaType type = mimeType == null ? octetStreamType : MediaType.parse(mimeType);
        InputStream is = streams.getInputStream();
        if (is == null) {
            return null;
        }
        ByteArrayOutputStream out = null;
        try {
            byte[] buffer = new byte[8192];
            // available() only presizes the buffer; the loop reads 8192 bytes at a time until end
            // of stream regardless.
            int available = is.available();
            out = new ByteArrayOutputStream(available);
            int count = -1;
            while ((count = is.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            byte[] bytes = out.toByteArray();
            return RequestBody.create(type, bytes);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed here whether or not reading succeeded, so the caller's
            // InputStream is consumed and unusable afterwards.
            IoUtils.closeQuietly(out);
            IoUtils.closeQuietly((Closeable) is);
        }
        return null;
    }
}
