/*
 * Routes Messages by their what code on the main thread, either to a weakly held MessageReceiver
 * or to a module fetched lazily from PageManager through a code-to-id binding. The send methods
 * queue on a main-looper Handler. sendForResult instead calls the target synchronously on the
 * caller's thread and returns its value.
 */
package com.calsalor.yiyoushuo.framework.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.calsalor.yiyoushuo.util.MessageFactory;

import java.lang.ref.WeakReference;

public class MessageDispatcher {

    /**
     * Runs on the main looper. A live raw receiver and a bound module both see the same message; a
     * dead receiver entry is removed before the module lookup.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {

            int msgCode = msg.what;
            WeakReference rawRef = receivers.get(msgCode);
            if (rawRef != null && rawRef.get() != null) {
                ((MessageReceiver) rawRef.get()).handleMessage(msg); // use raw receiver if available
            } else {
                receivers.delete(msgCode); // clear weak reference
            }
            // SparseIntArray.get returns 0 for an unbound code, so module id 0 means no module.
            int mId = moduleIds.get(msg.what); // dispatch to page controller by default
            if (mId != 0) {
                BaseModule controller = PageManager.getInstance().getPage(mId);
                controller.handleMessage(msg);
            }
        }
    };
    /**
     * Receivers are held weakly by message code, so a receiver that is collected is dropped the
     * next time its code is dispatched.
     */
    private SparseArray<WeakReference> receivers = new SparseArray<>();
    private SparseIntArray moduleIds = new SparseIntArray();

    public void bindModule(int msgCode, int moduleId) {
        moduleIds.put(msgCode, moduleId);
    }

    public void sendEmptyMessage(int msgCode) {
        Message message = MessageFactory.createEmptyMessage(msgCode);
        handler.sendMessage(message);
    }

    public void sendEmptyMessageDelayed(int msgCode, long delayMillis) {
        Message message = MessageFactory.createEmptyMessage(msgCode);
        handler.sendMessageDelayed(message, delayMillis);
    }

    public void sendMessage(Message message) {
        handler.sendMessage(message);
    }

    public Object sendEmptyForResult(int msgCode) {
        return sendForResult(MessageFactory.createEmptyMessage(msgCode));
    }

    /**
     * Unlike the queued path, the module is consulted only when no live receiver exists. The
     * method returns null when neither the receiver nor a module binding is present.
     */
    public Object sendForResult(Message message) {
        int msgCode = message.what;
        WeakReference rawRef = this.receivers.get(msgCode);
        if (rawRef != null && rawRef.get() != null) {
            return ((MessageReceiver) rawRef.get()).handleMessageForResult(message);
        } else {
            this.receivers.delete(msgCode);
            int mId = this.moduleIds.get(message.what);
            if (mId != 0) {
                BaseModule controller = PageManager.getInstance().getPage(mId);
                return controller.handleMessageForResult(message);
            } else {
                return null;
            }
        }
    }

}
