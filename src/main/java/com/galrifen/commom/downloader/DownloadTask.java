/*
 * Downloads one file in byte ranges on a static thread pool shared by all tasks. start runs on the
 * pool: a new task asks the server for the length, splits the file into parts and reports them,
 * while a resumed task sorts its saved parts by subId. It then creates the file, copies each
 * part's position into currentIdxs, and runParts queues one job per part. Each job requests its
 * range from its current position, writes at that offset and advances the position under the
 * task's lock, reporting progress after each write. The stopped and failed flags end every loop;
 * onComplete follows the last finished part only when neither flag is set.
 */
package com.galrifen.commom.downloader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Downloads one file in ranged parts: the file is split into taskThreadSize byte ranges, each
 * fetched with an HTTP Range request on the shared pool of httpPoolSize threads and written at its
 * offset; a server that answers the length request with 200 (no ranges) gets one part. Progress,
 * completion and errors go to the callback.
 */
public class DownloadTask {
    /**
     * Read only when the pool is first created, so later changes do not resize it. The pool gets
     * httpPoolSize + 1 threads; with 5 that is 6.
     */
    public static int httpPoolSize = 5;
    /**
     * Number of parts for a new file; split caps it at the file length.
     */
    public static int taskThreadSize = 3;

    private static ExecutorService pool;

    private final DownloadRequest request;
    private final DownloadCallback callback;
    /**
     * Set by pause or delete. It ends the read loops and suppresses both onComplete and later
     * errors.
     */
    private volatile boolean stopped = false;
    private volatile boolean failed = false;
    /**
     * Only fetchLength sets this, and only for a new task; a resumed task keeps false.
     */
    private boolean singlePart = false;

    /**
     * subProcesses and currentIdxs share one index per part. Each currentIdxs entry is the next
     * byte offset to write, and every update to it is made under this object's lock.
     */
    private volatile List<DownloadSubProcess> subProcesses;
    private volatile long[] currentIdxs;

    public DownloadTask(DownloadRequest request, DownloadCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    /**
     * synchronized so that two first calls at once create only one pool.
     */
    private static synchronized ExecutorService pool() {
        if (pool == null) {
            pool = Executors.newFixedThreadPool(Math.max(1, httpPoolSize + 1));
        }
        return pool;
    }

    /**
     * Starts from the saved ranges, or, when there are none, asks the server for the length and
     * splits the file into new ranges.
     */
    public void start(final List<DownloadSubProcess> saved, final long knownLength) {
        pool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null or empty saved list means a fresh task.
                    boolean newTask = saved == null || saved.isEmpty();
                    long fileLength = knownLength;
                    List<DownloadSubProcess> subs;
                    if (newTask) {
                        fileLength = fetchLength();
                        // A pause or delete during the length request ends the job here, with
                        // nothing reported.
                        if (stopped) {
                            return;
                        }
                        callback.onFileLength(request.getTaskId(), fileLength);
                        subs = split(fileLength);
                        callback.saveSubProcesses(request.getTaskId(), subs);
                    } else {
                        subs = new ArrayList<>(saved);
                        // Sorting by subId makes part i line up with idxs[i] here and with
                        // currentIdxs[i] in pause and in the part jobs.
                        Collections.sort(subs, new Comparator<DownloadSubProcess>() {
                            @Override
                            public int compare(DownloadSubProcess a, DownloadSubProcess b) {
                                return a.subId - b.subId;
                            }
                        });
                    }
                    File file = new File(request.getFilePath());
                    File dir = file.getParentFile();
                    // If the directories can't be created, opening the file below throws and the
                    // error is reported as a storage error.
                    if (dir != null && !dir.exists()) {
                        dir.mkdirs();
                    }
                    // Opening in "rw" creates the file if it is missing. It is closed at once
                    // because each part opens its own handle.
                    RandomAccessFile raf = new RandomAccessFile(file, "rw");
                    raf.close();
                    long[] idxs = new long[subs.size()];
                    for (int i = 0; i < subs.size(); i++) {
                        idxs[i] = subs.get(i).currentIdx;
                    }
                    // The parts and positions are set only now; until then pause finds currentIdxs
                    // null and saves nothing.
                    subProcesses = subs;
                    currentIdxs = idxs;
                    callback.onNewTask(request.getTaskId(), newTask);
                    // runParts only queues the part jobs, so this job ends without waiting for
                    // them.
                    runParts();
                } catch (TaskException e) {
                    fail(e.type, e.getMessage());
                } catch (IOException e) {
                    // An IOException here comes from creating the file, so it counts as STORAGE
                    // unless its message points to a full disk.
                    fail(errorTypeOf(e, DownloadErrors.STORAGE), String.valueOf(e));
                }
            }
        });
    }

    /** Stops the parts and saves the positions they reached (progress reports are only sent now and then). */
    public void pause() {
        // Set first so that running loops leave at their next check; the snapshot below may still
        // miss a write in progress.
        stopped = true;
        if (currentIdxs != null) {
            long[] idxs;
            synchronized (this) {
                // The clone is taken under the lock to get one consistent set of positions while
                // parts may still be writing.
                idxs = currentIdxs.clone();
            }
            long savedSize = 0;
            // Saved size is the sum of the bytes past each part's start. Parts starting at 0 and
            // 500, now at 200 and 650, give 200 + 150 = 350.
            for (int i = 0; i < idxs.length; i++) {
                savedSize += idxs[i] - subProcesses.get(i).startIdx;
            }
            callback.saveProgress(request.getTaskId(), idxs, savedSize);
        }
    }

    public void delete() {
        stopped = true;
    }

    private long fetchLength() throws TaskException {
        HttpURLConnection conn = null;
        try {
            conn = open(request.getUrl());
            // Requesting from byte 0 probes range support: 206 means the server honours ranges.
            conn.setRequestProperty("Range", "bytes=0-");
            int code = conn.getResponseCode();
            if (code != 200 && code != 206) {
                throw new TaskException(DownloadErrors.HTTP, "http code " + code);
            }
            // Only 200 reaches here as the other case, and it means the server sends the whole
            // file, so the task uses one part.
            singlePart = code != 206;
            String range = conn.getHeaderField("Content-Range");
            long length = -1;
            if (code == 206 && range != null && range.contains("/")) {
                // The total length follows the slash: "bytes 0-999/1000" gives 1000.
                length = Long.parseLong(range.substring(range.lastIndexOf('/') + 1).trim());
            } else {
                // getContentLength returns -1 when the length is unknown, and the check below
                // rejects that.
                length = conn.getContentLength();
            }
            if (length <= 0) {
                throw new TaskException(DownloadErrors.HTTP, "unknown file length");
            }
            return length;
        } catch (IOException e) {
            // A TaskException thrown inside the try is not an IOException, so it passes through;
            // only connection and read failures become NETWORK.
            throw new TaskException(DownloadErrors.NETWORK, String.valueOf(e));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private List<DownloadSubProcess> split(long fileLength) {
        // The part count is taskThreadSize capped by the file length, so every part has at least
        // one byte. A 2-byte file with 3 threads gets 2 parts.
        int count = singlePart ? 1 : (int) Math.max(1, Math.min(taskThreadSize, fileLength));
        long block = fileLength / count;
        List<DownloadSubProcess> subs = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            DownloadSubProcess sub = new DownloadSubProcess();
            sub.taskId = request.getTaskId();
            sub.subId = i;
            sub.startIdx = i * block;
            sub.currentIdx = sub.startIdx;
            // The last part also takes the remainder. 10 bytes in 3 parts gives a block of 3 and
            // the ranges 0-2, 3-5 and 6-9.
            sub.endIdx = i == count - 1 ? fileLength - 1 : (i + 1) * block - 1;
            subs.add(sub);
        }
        return subs;
    }

    private void runParts() {
        // Counts the parts still running, so whichever part finishes last, in any order, is the
        // one that may report completion.
        final AtomicInteger remaining = new AtomicInteger(subProcesses.size());
        for (int i = 0; i < subProcesses.size(); i++) {
            final int index = i;
            pool().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        downloadPart(index);
                        // A part that returns after a stop also counts down, but stopped blocks
                        // onComplete. A part that throws never counts down, so the count cannot
                        // reach 0.
                        if (remaining.decrementAndGet() == 0 && !stopped && !failed) {
                            callback.onComplete(request.getTaskId());
                        }
                    } catch (TaskException e) {
                        fail(e.type, e.getMessage());
                    }
                }
            });
        }
    }

    private void downloadPart(int index) throws TaskException {
        DownloadSubProcess sub = subProcesses.get(index);
        // A position past the end means the part finished in an earlier run.
        if (currentIdxs[index] > sub.endIdx) {
            return;
        }
        HttpURLConnection conn = null;
        RandomAccessFile raf = null;
        try {
            conn = open(request.getUrl());
            conn.setRequestProperty("Range", "bytes=" + currentIdxs[index] + "-" + sub.endIdx);
            int code = conn.getResponseCode();
            // A 200 answer to a part starting at 0 brings the file from byte 0, which is this
            // part's data, so the position goes back to 0.
            if (code == 200 && sub.startIdx == 0) {
                // The server ignored the range and sends the whole file: this part starts again at 0.
                synchronized (this) {
                    currentIdxs[index] = 0;
                }
            }
            // Accepts 206, or 200 only when writing from 0. Any other code, including 200 for a
            // later part, is an HTTP error.
            if (code != 206 && !(code == 200 && currentIdxs[index] == 0)) {
                throw new TaskException(DownloadErrors.HTTP, "http code " + code);
            }
            InputStream in = conn.getInputStream();
            raf = new RandomAccessFile(request.getFilePath(), "rw");
            raf.seek(currentIdxs[index]);
            byte[] buffer = new byte[8192];
            int len;
            // The flags and the part end are checked before each read, so a stop or another part's
            // failure ends this loop after at most one more buffer.
            while (!stopped && !failed && currentIdxs[index] <= sub.endIdx && (len = in.read(buffer)) != -1) {
                // Trims the last chunk to the part's end, so a response longer than the range
                // writes no further than endIdx. With endIdx 9, position 6 and 8192 bytes read,
                // only 4 are written.
                len = (int) Math.min(len, sub.endIdx + 1 - currentIdxs[index]);
                try {
                    raf.write(buffer, 0, len);
                } catch (IOException e) {
                    // A failed write is a storage error, unlike the network errors of the outer
                    // catch.
                    throw new TaskException(errorTypeOf(e, DownloadErrors.STORAGE), String.valueOf(e));
                }
                synchronized (this) {
                    currentIdxs[index] += len;
                }
                reportProgress();
            }
            // The stream ended before the part's end while the task was still running.
            if (!stopped && !failed && currentIdxs[index] <= sub.endIdx) {
                throw new TaskException(DownloadErrors.NETWORK, "connection closed early");
            }
        } catch (IOException e) {
            // Any other IOException, including one from opening the file, counts as a network
            // error.
            throw new TaskException(DownloadErrors.NETWORK, String.valueOf(e));
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Reported after every buffer write. subProcesses is read without the lock because its list is
     * not changed after start sets it.
     */
    private void reportProgress() {
        long[] idxs;
        long savedSize = 0;
        synchronized (this) {
            idxs = currentIdxs.clone();
        }
        for (int i = 0; i < idxs.length; i++) {
            savedSize += idxs[i] - subProcesses.get(i).startIdx;
        }
        callback.onProgress(request.getTaskId(), idxs, savedSize);
    }

    /**
     * The check and the flag change happen together under the lock, so only the first error is
     * reported and none after a pause or delete. The callback itself runs outside the lock.
     */
    private void fail(int type, String message) {
        synchronized (this) {
            if (stopped || failed) {
                return;
            }
            failed = true;
        }
        callback.onError(request.getTaskId(), type, message);
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // A connect beyond 15 s or a silent read beyond 30 s throws an IOException, which is
        // reported as a network error.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        conn.setInstanceFollowRedirects(true);
        return conn;
    }

    private static int errorTypeOf(IOException e, int fallback) {
        String msg = String.valueOf(e.getMessage());
        // A full disk is told apart only by the exception message containing ENOSPC or "No space";
        // anything else keeps the fallback type.
        return msg.contains("ENOSPC") || msg.contains("No space") ? DownloadErrors.NO_SPACE : fallback;
    }

    /**
     * Carries an error type from deep in a part job up to fail.
     */
    private static class TaskException extends Exception {
        final int type;

        TaskException(int type, String message) {
            super(message);
            this.type = type;
        }
    }
}
