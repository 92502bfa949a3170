/*
 * Describes one file for a multipart upload: the file, its form field name, the name to send and
 * its MIME type.
 */
package com.calsalor.yiyoushuo.data.remote.request;

import java.io.File;

public class FileUpload {

    private String mimeType;

    private String fileName;

    private String fieldName;

    private File file;

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    /**
     * Falls back to the file's own name when no name was set. If both the name and the file are
     * null, this throws NullPointerException.
     */
    public String getFileName() {
        return fileName == null ? file.getName() : fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
