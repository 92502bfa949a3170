/*
 * Process-wide singleton that holds one MessageDispatcher, set through setDispatcher and otherwise
 * null.
 */
package com.calsalor.yiyoushuo.framework.base;

public class DispatcherRegistry {

    private MessageDispatcher dispatcher;

    private DispatcherRegistry() {
    }

    public static DispatcherRegistry getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Holder idiom: the instance is built on the first getInstance call, and JVM class
     * initialization makes that creation happen exactly once across threads.
     */
    private static class InstanceHolder {
        static DispatcherRegistry instance = new DispatcherRegistry();
    }

    public void setDispatcher(MessageDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

}
