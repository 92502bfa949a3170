/*
 * Downloads an apk into a file named after the URL's last path segment, minus any query. start
 * resumes from the file's current length with a Range header and appends while the pause, stop and
 * cancel flags stay unset. It then reports one outcome, checked in this order: cancel, stop,
 * pause, complete. Other threads set the volatile flags through pause, stop and cancel. The flags
 * are never reset, so after any of them a new ApkDownloader must be used.
 */
package com.calsalor.yiyoushuo.app.apk.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one apk into a folder, resuming a partial file with an HTTP Range request. start runs
 * on the caller's thread until the file is complete, paused, stopped or failed.
 */
public class ApkDownloader {
    private final File dir;
    private final String url;
    private volatile String pauseReason;
    private volatile boolean stopped;
    private volatile boolean cancelled;

    public ApkDownloader(File dir, String url) {
        this.dir = dir;
        this.url = url;
    }

    private File getFile() {
        // For example, ".../files/game.apk?v=2" gives "game.apk". A URL with no '/' keeps the
        // whole string.
        String name = url.substring(url.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        return new File(dir, query >= 0 ? name.substring(0, query) : name);
    }

    public void start(DownloadListener2 listener) {
        File file = getFile();
        dir.mkdirs();
        listener.onStart();
        HttpURLConnection conn = null;
        // The existing length is the resume point, and 0 sends no Range header.
        long received = file.exists() ? file.length() : 0;
        long total = 0;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (received > 0) {
                conn.setRequestProperty("Range", "bytes=" + received + "-");
            }
            int code = conn.getResponseCode();
            if (code == 416) {
                // The partial file is already whole.
                listener.onComplete(file.getPath());
                return;
            }
            if (code != 200 && code != 206) {
                throw new IOException("http code " + code);
            }
            // A 200 means the server ignored the Range, so the count restarts at 0 and the file is
            // overwritten, not appended.
            if (code == 200) {
                received = 0;
            }
            // Resuming at 1000 bytes with a 206 of 4000 gives a total of 5000. An unknown length
            // returns -1, so the total becomes received - 1.
            total = received + conn.getContentLength();
            listener.onSizeKnown(total);
            InputStream in = conn.getInputStream();
            // The stream appends only when resuming from a nonzero length.
            FileOutputStream out = new FileOutputStream(file, received > 0);
            try {
                byte[] buffer = new byte[8192];
                int len;
                // The flags are checked before each read, so a request takes effect after at most
                // one more buffer of up to 8192 bytes.
                while (pauseReason == null && !stopped && !cancelled && (len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    received += len;
                    listener.onProgress(received, total);
                }
            } finally {
                out.close();
                in.close();
            }
            if (cancelled) {
                file.delete();
            } else if (stopped) {
                file.delete();
                listener.onDelete();
            } else if (pauseReason != null) {
                // The partial file is kept, so a later start resumes it through the Range request.
                listener.onPause(received, total, pauseReason);
            } else {
                listener.onComplete(file.getPath());
            }
        } catch (IOException e) {
            // Connect errors, non-2xx codes and read or write errors all end here, after onStart,
            // and any partial file is kept.
            listener.onFail(e, e.getMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public void pause(String reason) {
        pauseReason = reason;
    }

    /**
     * Stops the download, deletes the file and reports onDelete.
     */
    public void stop() {
        stopped = true;
    }

    /**
     * Stops the download and deletes the file without a callback.
     */
    public void cancel() {
        cancelled = true;
    }

    /**
     * Deletes the file by the same derived name; it does not stop a running start.
     */
    public void delete() {
        getFile().delete();
    }
}
