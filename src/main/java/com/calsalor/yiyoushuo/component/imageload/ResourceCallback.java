package com.calsalor.yiyoushuo.component.imageload;

/**
 * Outcome of a view load started from a BaseImageBuilder; the model is the one the builder loaded.
 */
public interface ResourceCallback {

    void onSuccess(Object model);

    /**
     * onFailure gets that same model along with the exception of the failed load.
     */
    void onFailure(Object model, Exception e);
}
