// Stand-in for the Aliyun OSS SDK's client: putObject stores the file with the app's API stand-in
// (POST of the file to /oss/upload?bucket=..&key=..), so the object's URL then serves it. Progress goes
// to the request's callback as the body is written; a network failure is retried up to the
// configured count and then thrown as ClientException, a refusal as ServiceException.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class OSSClient implements OSS {

    static final String UPLOAD_URL = "https://api.gamesite.example/oss/upload";

    private final ClientConfiguration config;

    /**
     * The real SDK client sends each request to the given endpoint and signs it with the
     * credential provider. This stub ignores the context, endpoint and credentials and posts every
     * upload unsigned to the fixed UPLOAD_URL.
     */
    public OSSClient(Context context, String endpoint, OSSStsTokenCredentialProvider credentialProvider,
                     ClientConfiguration config) {
        this.config = config == null ? new ClientConfiguration() : config;
    }

    @Override
    public void putObject(PutObjectRequest request) throws ClientException, ServiceException {
        File file = new File(request.getUploadFilePath());
        if (!file.isFile()) {
            throw new ClientException("file not found: " + file, null);
        }
        IOException last = null;
        for (int attempt = 0; attempt <= config.maxErrorRetry; attempt++) {
            try {
                upload(request, file);
                return;
            } catch (IOException e) {
                last = e;
            }
        }
        throw new ClientException(last.getMessage(), last);
    }

    private void upload(PutObjectRequest request, File file) throws IOException, ServiceException {
        String url = UPLOAD_URL + "?bucket=" + URLEncoder.encode(request.getBucketName(), "UTF-8")
                + "&key=" + URLEncoder.encode(request.getObjectKey(), "UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(config.connectionTimeout);
            connection.setReadTimeout(config.socketTimeout);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            long total = file.length();
            connection.setFixedLengthStreamingMode(total);
            try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                byte[] buffer = new byte[8192];
                long sent = 0;
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    sent += n;
                    if (request.getProgressCallback() != null) {
                        request.getProgressCallback().onProgress(request, sent, total);
                    }
                }
            }
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new ServiceException(status, readBody(connection.getErrorStream()));
            }
        } finally {
            connection.disconnect();
        }
    }

    private static String readBody(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream body = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = body.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        }
    }
}
