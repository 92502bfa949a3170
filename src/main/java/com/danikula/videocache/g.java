package com.danikula.videocache;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.danikula.videocache.file.FileCache;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Per-url holder that builds its cache lazily, counts active requests, and shuts the cache down
 * after the last request.
 */
final class g {

    private final String b;
    private final c_2 f;
    private final CacheListener e;
    private volatile HttpProxyCache c;
    private final AtomicInteger a = new AtomicInteger(0);

    private final List<CacheListener> d = new CopyOnWriteArrayList<>();

    public g(String url, c_2 config) {
        this.b = Preconditions.checkNotNull(url);
        this.f = Preconditions.checkNotNull(config);
        // A single listener instance is reused across cache rebuilds, so registered listeners keep
        // getting progress.
        this.e = new a_2(url, d);
    }

    public void a(GetRequest request, Socket socket) throws ProxyCacheException, IOException {
        // If creation throws, the count is untouched and no shutdown runs.
        b();
        try {
            c.processRequest(request, socket);
        } finally {
            c();
        }
    }

    private synchronized void b() throws ProxyCacheException {
        // Synchronized so concurrent first requests build only one instance. The count goes up
        // under the same lock, so a request finishing meanwhile cannot shut this cache down; the
        // decrement in a's finally pairs with it.
        c = c == null ? d() : c;
        a.incrementAndGet();
    }

    // Shuts the cache down once the last client is done.
    private synchronized void c() {
        // Nulling the field makes the next request build a fresh cache.
        if (a.decrementAndGet() <= 0) {
            c.shutdown();
            c = null;
        }
    }

    /**
     * Number of requests currently being processed.
     */
    public int a() {
        return a.get();
    }


    /**
     * Each call opens a new source and file cache for this url.
     */
    private HttpProxyCache d() throws ProxyCacheException {
        HttpUrlSource source = new HttpUrlSource(b, f.d, f.e);
        FileCache cache = new FileCache(f.a(b), f.c);
        HttpProxyCache processor = new HttpProxyCache(source, cache);
        processor.registerCacheListener(e);
        return processor;
    }

    // Forwards cache progress to the registered listeners on the main thread.
    private static final class a_2 extends Handler implements CacheListener {

        private final String a;
        private final List<CacheListener> b;

        public a_2(String url, List<CacheListener> listeners) {
            super(Looper.getMainLooper());
            this.a = url;
            this.b = listeners;
        }

        @Override
        public void onCacheAvailable(File file, String url, int percentsAvailable) {
            // The percent goes in arg1 and the file in obj. The url is fixed at construction.
            Message message = obtainMessage();
            message.arg1 = percentsAvailable;
            message.obj = file;
            sendMessage(message);
        }

        @Override
        public void handleMessage(Message message) {
            // Iterates a copy-on-write snapshot, so listeners added during dispatch are not called
            // this round.
            for (CacheListener listener : b) {
                listener.onCacheAvailable((File) message.obj, a, message.arg1);
            }
        }
    }

}
