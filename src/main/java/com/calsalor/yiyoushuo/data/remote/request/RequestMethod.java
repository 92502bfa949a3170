package com.calsalor.yiyoushuo.data.remote.request;

import java.io.InputStream;

/**
 * A request body sent from a stream as one multipart part (field and file name, mime type).
 * Its body name and value, when both are set, are signed like a parameter.
 */
public interface RequestMethod {

    /**
     * The field and file name name the multipart part that the stream is sent as.
     */
    String getFieldName();

    String getFileName();

    String getMimeType();

    InputStream getInputStream();

    String getBodyName();

    String getBodyValue();
}
