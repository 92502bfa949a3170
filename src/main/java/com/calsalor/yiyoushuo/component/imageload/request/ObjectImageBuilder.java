package com.calsalor.yiyoushuo.component.imageload.request;

/**
 * Builder for any model object, passed through as-is and reported to callbacks unchanged.
 */
public class ObjectImageBuilder extends BaseImageBuilder<ObjectImageBuilder> {

    private Object model;

    private ObjectImageBuilder(Object model) {
        this.model = model;
    }

    public static ObjectImageBuilder create(Object model) {
        return new ObjectImageBuilder(model);
    }

    public Object getObject() {
        return model;
    }

    @Override
    protected Object getModel() {
        return model;
    }
}
