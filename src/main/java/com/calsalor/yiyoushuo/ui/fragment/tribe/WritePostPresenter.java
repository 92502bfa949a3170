/*
 * Publishing runs as one worker task: the images are uploaded in order, the post is created only
 * if every upload succeeded, and the outcome is posted back to the main thread. trackPublish is
 * separate and only records a statistics event with the tribe name and the title.
 */
package com.calsalor.yiyoushuo.ui.fragment.tribe;

import com.alibaba.fastjson.JSON;
import com.calsalor.yiyoushuo.app.event.stat.PostStatistics;
import com.calsalor.yiyoushuo.app.utils.ImageUploadEngine;
import com.calsalor.yiyoushuo.data.entity.tribe.TribePostEntry;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.source.TribeApi;
import com.calsalor.yiyoushuo.framework.scheduler.ThreadDispatcher;
import com.calsalor.yiyoushuo.ui.fragment.base.BaseFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Publishes a tribe post: on a worker thread each picked image is uploaded, then the post goes to
 * publishPost with the image urls; the result is handed to the view on the main thread.
 */
public class WritePostPresenter implements WritePostContract.Presenter {

    private final TribeApi tribeApi;
    private final WritePostContract.PostView view;

    public WritePostPresenter(TribeApi tribeApi, WritePostContract.PostView view) {
        this.tribeApi = tribeApi;
        this.view = view;
    }

    @Override
    public void publishPost(final String tribeId, final String title, final String content, final File[] images) {
        ThreadDispatcher.getInstance().postToWorker(() -> {
            ApiResponse response = null;
            // Remains the message when an upload fails, because in that case no post request is
            // made.
            String error = "图片上传失败";
            List<String> urls = new ArrayList<>();
            ImageUploadEngine uploader = new ImageUploadEngine();
            boolean uploaded = true;
            if (images != null) {
                for (File image : images) {
                    String url = uploader.uploadImage(image.getPath());
                    // A null url stops the loop at the first failed image. For example, with three
                    // images and the second failing, one url is collected and nothing is
                    // published.
                    if (url == null) {
                        uploaded = false;
                        break;
                    }
                    urls.add(url);
                }
            }
            if (uploaded) {
                // The uploaded urls are sent as one JSON array string; with no images, null is
                // sent instead of an empty array.
                response = tribeApi.createPost(false, tribeId, title, content,
                        urls.isEmpty() ? null : JSON.toJSONString(urls), null);
                // Once the request has been made, msg carries the server's error text even when
                // the request succeeded.
                error = response == null ? "发布失败" : response.getErrorMsg();
            }
            final boolean ok = response != null && response.isOk();
            // The data is cast only when ok is true, so a failed response never reaches the cast.
            final TribePostEntry post = ok ? (TribePostEntry) response.getData() : null;
            final String msg = error;
            ThreadDispatcher.getInstance().postToMain(() -> {
                // The view is called only if its fragment is still alive, since the uploads may
                // outlast the screen.
                if (BaseFragment.isFragmentAlive(view.asFragment())) {
                    view.onPublishResult(ok, post, msg);
                }
            });
        });
    }

    @Override
    public void trackPublish(String tribeName, String title) {
        PostStatistics statistics = new PostStatistics();
        statistics.setTitle(title);
        statistics.setTribeName(tribeName);
        statistics.track();
    }
}
