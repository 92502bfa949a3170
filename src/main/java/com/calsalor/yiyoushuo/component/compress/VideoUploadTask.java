/*
 * Uploads each secondary video to an OSS bucket, preceded by its cover when it has one. It uses
 * keys and paths set by VideoCompressTask and CoverGenerateTask, so those must run first.
 * Credentials are fetched, then a new thread runs the blocking putObject calls in list order.
 * Progress is reported for the video file only. The first failed upload reports onItemError and
 * ends the chain; runNext runs only after every video has gone up.
 */
package com.calsalor.yiyoushuo.component.compress;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.calsalor.yiyoushuo.app.prefs.AppGlobals;
import com.calsalor.yiyoushuo.data.api.meta.OSSCredentialsResult;
import com.calsalor.yiyoushuo.data.api.service.OssSecurityService;
import com.calsalor.yiyoushuo.util.CollectionUtils;

import java.util.List;

import io.reactivex.functions.Consumer;

public class VideoUploadTask extends CompressTask {

    /**
     * Created once per instance on first use and kept for later runs.
     */
    private ClientConfiguration clientConfig;

    @Override
    public void start(final List<MediaItem> primary, final List<MediaItem> secondary) {
        super.start(primary, secondary);
        if (CollectionUtils.isEmpty(secondaryItems)) {
            runNext();
            return;
        }
        // Sends the video count through onPercent.
        postPercent(getSecondaryCount());
        OssSecurityService.getInstance().getOssCredentials()
                .subscribe(new Consumer<OSSCredentialsResult>() {
                    @Override
                    public void accept(final OSSCredentialsResult result) throws Exception {
                        // Uploads block, so they run on their own thread rather than on the one
                        // that delivers the credentials.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                uploadVideos(result);
                            }
                        }).start();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        // A credential failure ends the chain before any upload.
                        postError(throwable.getMessage());
                    }
                });
    }

    private void uploadVideos(OSSCredentialsResult result) {
        String bucket = result.getBucket();
        String endpoint = result.getEndpoint();
        OSSStsTokenCredentialProvider credentialProvider = new
                OSSStsTokenCredentialProvider(result.getAccessKeyId(), result.getAccessKeySecret(), result.getSecurityToken());
        // Built on each run from the temporary credentials just fetched.
        OSS oss = new OSSClient(AppGlobals.application, endpoint, credentialProvider, getClientConfig());
        for (int i = 0; i < getSecondaryCount(); i++) {
            MediaItem item = secondaryItems.get(i);
            // 上传文件到阿里云OSS
            try {
                // 上传视频封面; CoverGenerateTask leaves no cover when the frame cannot be decoded
                if (item.getCoverPath() != null) {
                    PutObjectRequest coverObject = new PutObjectRequest(bucket, item.getCoverKey(), item.getCoverPath());
                    // This request has no progress callback, so the listener hears nothing while a
                    // cover uploads.
                    oss.putObject(coverObject);
                }
                // 上传视频
                final int position = i;
                PutObjectRequest putObject = new PutObjectRequest(bucket, item.getRemoteKey(), item.getCompressedPath());
                putObject.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                    @Override
                    public void onProgress(PutObjectRequest putObjectRequest, long currentSize, long totalSize) {
                        // Percent of this file only: 300 of 1200 bytes gives 30000 / 1200 = 25.
                        // The long product avoids int overflow for large files.
                        int progress = (int) (currentSize * 100L / totalSize);
                        postProgress(progress, position, getSecondaryCount());
                    }
                });
                oss.putObject(putObject);
            } catch (ClientException e) {
                postItemError(item.getPath(), e.getMessage());
                // Later videos and covers are skipped, and runNext is not reached.
                return;
            } catch (ServiceException e) {
                postItemError(item.getPath(), e.getMessage());
                return;
            }
        }
        runNext();
    }

    private ClientConfiguration getClientConfig() {
        if (clientConfig == null) {
            clientConfig = new ClientConfiguration();
            // Same settings as the image upload: 15-second timeouts, 3 concurrent requests and 2
            // retries.
            clientConfig.setConnectionTimeout(15 * 1000);
            clientConfig.setSocketTimeout(15 * 1000);
            clientConfig.setMaxConcurrentRequest(3);
            clientConfig.setMaxErrorRetry(2);
        }
        return clientConfig;
    }
}
