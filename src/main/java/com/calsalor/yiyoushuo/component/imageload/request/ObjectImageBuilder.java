/*
 * Builder that passes any model object unchanged to the loader while offering the shared
 * transformation and placeholder options; build returns the builder itself, and the callback
 * receives this same object.
 */
package com.calsalor.yiyoushuo.component.imageload.request;

public class ObjectImageBuilder extends BaseImageBuilder<ObjectImageBuilder> {

    private Object model;

    private ObjectImageBuilder(Object model) {
        this.model = model;
    }

    public static ObjectImageBuilder create(Object model) {
        return new ObjectImageBuilder(model);
    }

    public static ObjectImageBuilder from(Object model) {
        return create(model);
    }

    /**
     * The builder itself, as the request ImageLoader.load takes.
     */
    public ObjectImageBuilder build() {
        return this;
    }

    public Object getObject() {
        return model;
    }

    @Override
    protected Object getModel() {
        return model;
    }
}
