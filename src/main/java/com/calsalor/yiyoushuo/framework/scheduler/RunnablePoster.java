/*
 * Posts Runnables to a Handler after wrapping each in a RunnableWrapper token tracked in a linked
 * list, so that cancel can find the token for the caller's Runnable and remove it from the queue.
 * A node leaves the list either when its wrapper runs or when it is cancelled. One ReentrantLock
 * shared by every node guards all list changes.
 */
package com.calsalor.yiyoushuo.framework.scheduler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Description: runnable poster
 * <p>
 *
 */
public class RunnablePoster {

    private final CallbackHandler handler;
    private final Handler.Callback callback;
    private Lock lock = new ReentrantLock();
    /**
     * List anchor: new nodes are linked into its prev chain, newest nearest. Its runnable is null,
     * and the search starts at sentinel.prev, so it is never matched.
     */
    private final QueueNode sentinel = new QueueNode(lock, null);

    public RunnablePoster() {
        this.callback = null;
        this.handler = new CallbackHandler();
    }

    public RunnablePoster(Looper looper) {
        this.callback = null;
        this.handler = new CallbackHandler(looper);
    }

    /**
     * The handler queues the wrapper, not the caller's Runnable, so only cancel (which maps back
     * to the wrapper) can remove it.
     */
    public final boolean post(Runnable runnable) {
        return this.handler.post(this.wrapRunnable(runnable));
    }

    public final boolean postDelayed(Runnable runnable, long delayMillis) {
        return this.handler.postDelayed(this.wrapRunnable(runnable), delayMillis);
    }

    /**
     * Removes at most one pending posting: if the same Runnable was posted twice, only the newest
     * is cancelled and the other still runs.
     */
    public final void cancel(Runnable runnable) {
        RunnableWrapper token = this.sentinel.findToken(runnable);
        if (token != null)
            this.handler.removeCallbacks(token);
    }

    /**
     * While its node is linked, the strong QueueNode.runnable field keeps the Runnable reachable
     * despite the wrapper's weak references.
     */
    private RunnableWrapper wrapRunnable(Runnable runnable) {
        if (runnable == null) {
            throw new NullPointerException("Runnable can't be null");
        } else {
            QueueNode node = new QueueNode(lock, runnable);
            this.sentinel.insertAfter(node);
            return node.token;
        }
    }

    private static class CallbackHandler extends Handler {

        private final WeakReference<Handler.Callback> callbackRef = null;

        CallbackHandler() {
        }

        CallbackHandler(Looper looper) {
            super(looper);
        }

        /**
         * Posted wrappers travel as message callbacks, which Handler runs without calling
         * handleMessage; this path only sees plain messages.
         */
        @Override
        public void handleMessage(Message msg) {
            if (this.callbackRef == null) {
                return;
            }

            Handler.Callback callback = this.callbackRef.get();
            if (callback == null) {
                return;
            }
            callback.handleMessage(msg);
        }
    }

    /**
     * Doubly linked list node that owns the caller's Runnable and its unique wrapper token; the
     * token refers back to the node weakly.
     */
    static class QueueNode {
        final Runnable runnable;
        final RunnableWrapper token;
        Lock lock;
        QueueNode next;
        QueueNode prev;

        public QueueNode(Lock lock, Runnable r) {
            this.runnable = r;
            this.lock = lock;
            this.token = new RunnableWrapper(new WeakReference<Runnable>(r), new WeakReference<QueueNode>(this));
        }

        public RunnableWrapper unlink() {
            lock.lock();
            try {
                if (this.next != null)
                    this.next.prev = this.prev;
                if (this.prev != null)
                    this.prev.next = this.next;
                this.next = null;
                this.prev = null;
            } finally {
                lock.unlock();
            }
            return token;
        }

        /**
         * Despite the name, newNode lands between this node and its old prev. After posting A then
         * B: sentinel.prev = B and B.prev = A.
         */
        public void insertAfter(QueueNode newNode) {
            lock.lock();
            try {
                if (this.prev != null)
                    this.prev.next = newNode;
                newNode.prev = this.prev;
                this.prev = newNode;
                newNode.next = this;
            } finally {
                lock.unlock();
            }
        }

        /**
         * Walks backwards from newest to oldest by identity. It calls unlink while already holding
         * the lock, which works only because the lock is reentrant.
         */
        public RunnableWrapper findToken(Runnable runnable) {
            lock.lock();
            try {
                QueueNode node = this.prev;
                while (node != null) {
                    if (node.runnable == runnable) {
                        return node.unlink();
                    }
                    node = node.prev;
                }
            } finally {
                lock.unlock();
            }
            return null;
        }
    }

    static class RunnableWrapper implements Runnable {
        private final WeakReference<Runnable> runnableRef;
        private final WeakReference<QueueNode> nodeRef;

        RunnableWrapper(WeakReference<Runnable> runnableRef, WeakReference<QueueNode> nodeRef) {
            this.runnableRef = runnableRef;
            this.nodeRef = nodeRef;
        }

        /**
         * Unlinks before running, so a cancel issued from inside the Runnable finds nothing and
         * cannot disturb the list.
         */
        @Override
        public void run() {
            Runnable r = this.runnableRef.get();
            QueueNode node = nodeRef.get();
            if (node != null) {
                node.unlink();
            }
            if (r != null) r.run();
        }
    }

}
