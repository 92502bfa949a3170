// Stand-in for the rich editor fork (com.github.yedaxia.richeditor): how the editor uploads an inserted
// image. It is called on a worker thread and returns the image's url, or null when the upload failed.
package com.github.yedaxia.richeditor;

public interface UploadEngine {

    String uploadImage(String localPath);
}
