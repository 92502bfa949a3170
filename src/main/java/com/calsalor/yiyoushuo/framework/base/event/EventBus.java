/*
 * Routes Android Message objects by their what code to two kinds of receivers. The first kind is
 * MessageHandler callbacks, held weakly in listeners. The second is page modules, bound by integer
 * id in receiverIds and looked up through PageManager at delivery. Every public entry point only
 * queues work through ThreadDispatcher.postToMain, and the private *Now methods and deliver do the
 * actual work when those tasks run. A send issued right after register reaches the new listener
 * only if the dispatcher runs tasks in posting order. One shared instance comes from getInstance.
 */
package com.calsalor.yiyoushuo.framework.base.event;

import android.os.Message;
import android.util.SparseArray;

import com.calsalor.yiyoushuo.framework.base.BaseModule;
import com.calsalor.yiyoushuo.framework.base.PageManager;
import com.calsalor.yiyoushuo.framework.scheduler.ThreadDispatcher;
import com.calsalor.yiyoushuo.util.CollectionUtils;
import com.calsalor.yiyoushuo.util.MessageFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {

    /**
     * Maps an event code to its handlers in registration order. Weak references keep a
     * registration from holding a handler alive, and entries whose referent is gone are pruned in
     * removeListenerNow and deliver.
     */
    private final SparseArray<List<WeakReference<MessageHandler>>> listeners;

    /**
     * Maps an event code to module ids; an id added twice is delivered to twice. Only
     * unregisterAll removes these entries.
     */
    private final SparseArray<List<Integer>> receiverIds;

    private EventBus() {
        this.listeners = new SparseArray<>();
        this.receiverIds = new SparseArray<>();
    }

    public static EventBus getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void unregisterAll() {
        // Clears handler registrations and module bindings for every event code at once.
        ThreadDispatcher.getInstance().postToMain(() -> clearNow());
    }

    private void clearNow() {
        listeners.clear();
        receiverIds.clear();
    }

    public void register(final int eventCode, final MessageHandler listener) {
        ThreadDispatcher.getInstance().postToMain(() -> addListenerNow(eventCode, listener));
    }

    private void addListenerNow(final int eventCode, final MessageHandler listener) {
        List<WeakReference<MessageHandler>> list = listeners.get(eventCode);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(eventCode, list);
        }
        // There is no duplicate check: registering one handler twice for a code makes deliver call
        // it twice per message.
        list.add(new WeakReference<>(listener));
    }

    public void unregister(final MessageHandler listener) {
        ThreadDispatcher.getInstance().postToMain(() -> removeListenerNow(listener));
    }

    private void removeListenerNow(final MessageHandler listener) {
        final int size = listeners.size();
        for (int index = 0; index < size; index++) {
            final List<WeakReference<MessageHandler>> list = listeners.valueAt(index);
            if (CollectionUtils.isNotEmpty(list)) {
                Iterator<WeakReference<MessageHandler>> iterator = list.iterator();
                while (iterator.hasNext()) {
                    WeakReference<MessageHandler> weakReference = iterator.next();
                    MessageHandler handler = weakReference.get();
                    // Compares by identity, not equals, so every copy of the listener is removed
                    // under every event code. Cleared references are dropped in the same pass, and
                    // lists left empty stay in the map.
                    if (handler == listener || handler == null) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    public void bindModule(int eventCode, int uuid) {
        ThreadDispatcher.getInstance().postToMain(() -> addReceiverNow(eventCode, uuid));
    }

    private void addReceiverNow(int eventCode, int uuid) {
        List<Integer> list = receiverIds.get(eventCode);
        if (list == null) {
            // CopyOnWriteArrayList iterators walk a snapshot, so the loop in deliver does not
            // throw if this list changes while it runs.
            list = new CopyOnWriteArrayList<>();
            receiverIds.put(eventCode, list);
        }
        list.add(uuid);
    }

    /**
     * Builds the Message through MessageFactory with eventCode as what. Delivery happens later
     * through dispatch, so this and the post overloads return before any handler runs.
     */
    public void send(final int eventCode) {
        dispatch(MessageFactory.obtain(eventCode));
    }

    public void send(final int eventCode, final Object args) {
        dispatch(MessageFactory.obtain(eventCode, args));
    }

    public void post(final int eventCode) {
        send(eventCode);
    }

    public void post(final int eventCode, final Object args) {
        send(eventCode, args);
    }

    public void post(final Message message) {
        dispatch(message);
    }

    public void dispatch(final Message message) {
        ThreadDispatcher.getInstance().postToMain(() -> dispatchNow(message));
    }

    private void dispatchNow(final Message message) {
        deliver(message);
    }

    private void deliver(final Message message) {
        // Handlers for this code are called first, in registration order, then bound modules. All
        // receive the same Message instance, and nothing here recycles it.
        final int eventCode = message.what;

        List<WeakReference<MessageHandler>> list = listeners.get(eventCode);
        if (CollectionUtils.isNotEmpty(list)) {
            Iterator<WeakReference<MessageHandler>> iterator = list.iterator();
            while (iterator.hasNext()) {
                WeakReference<MessageHandler> weakReference = iterator.next();
                MessageHandler handler = weakReference.get();
                if (handler != null) {
                    handler.handleMessage(message);
                } else {
                    // A collected handler is removed through the iterator, the only removal
                    // allowed while this loop runs.
                    iterator.remove();
                }
            }
        }

        List<Integer> receivers = receiverIds.get(eventCode);
        if (CollectionUtils.isNotEmpty(receivers)) {
            for (Integer id : receivers) {
                // An id with no live page is skipped but stays bound, so it is looked up again on
                // the next event.
                BaseModule module = PageManager.getInstance().getPage(id);
                if (module != null) {
                    module.onHandleMessage(message);
                }
            }
        }
    }

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and JVM class initialization
     * makes that creation happen once.
     */
    private static class SingletonHolder {
        private static final EventBus INSTANCE = new EventBus();
    }
}
