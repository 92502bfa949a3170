/*
 * Base name and value pair shared by request headers and parameters.
 */
package com.calsalor.yiyoushuo.data.remote.request;

public class NameValuePair {
    private String name;
    private Object value;

    /**
     * Leaves name and value null; only subclasses in this package can use it.
     */
    NameValuePair() {
        super();
    }

    public NameValuePair(String name, Object value) {
        super();
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return this.name;
    }

    public Object getValue() {
        return this.value;
    }

    /**
     * Prints "name=value" with no escaping, so a null shows as "null".
     */
    public String toString() {
        return name + "=" + value;
    }

}
