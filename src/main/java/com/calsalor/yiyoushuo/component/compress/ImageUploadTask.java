/*
 * Uploads every primary item's compressed file to an OSS bucket under the key set by
 * ImageCompressTask, so that task must run earlier in the chain. Temporary credentials are fetched
 * first. Their success callback starts a new thread because each putObject call blocks until its
 * upload ends, so items go up one at a time in list order. A failed item reports onItemError and
 * stops the chain; runNext is reached only when every upload succeeds.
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

public class ImageUploadTask extends CompressTask {

    /**
     * Built once per task instance by getClientConfig and reused on later runs.
     */
    private ClientConfiguration clientConfig;
    @Override
    public void start(final List<MediaItem> primary, final List<MediaItem> secondary) {
        super.start(primary, secondary);
        if (CollectionUtils.isEmpty(primaryItems)) {
            runNext();
            return;
        }
        // Sends the item count through onPercent, as ImageCompressTask does.
        postPercent(getPrimaryCount());
        OssSecurityService.getInstance().getOssCredentials()
                .subscribe(new Consumer<OSSCredentialsResult>() {
                    @Override
                    public void accept(final OSSCredentialsResult result) throws Exception {
                        // Keeps the blocking uploads off the thread that delivers the credentials
                        // result.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                uploadImages(result);
                            }
                        }).start();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        // A credential failure ends the chain here, and nothing is uploaded.
                        postError(throwable.getMessage());
                    }
                });
    }

    private void uploadImages(OSSCredentialsResult result) {
        if (result == null) {
            postError("网络异常，请重试");
            return;
        }
        String bucket = result.getBucket();
        String endpoint = result.getEndpoint();
        OSSStsTokenCredentialProvider credentialProvider = new
                OSSStsTokenCredentialProvider(result.getAccessKeyId(), result.getAccessKeySecret(), result.getSecurityToken());
        // A new client is built on each run from the credentials just fetched.
        OSS oss = new OSSClient(AppGlobals.application, endpoint, credentialProvider, getClientConfig());
        for (int i = 0; i < getPrimaryCount(); i++) {
            MediaItem item = primaryItems.get(i);
            // 上传文件到阿里云OSS
            try {
                final int position = i;
                PutObjectRequest putObject = new PutObjectRequest(bucket, item.getRemoteKey(), item.getCompressedPath());
                putObject.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                    @Override
                    public void onProgress(PutObjectRequest putObjectRequest, long currentSize, long totalSize) {
                        // Percent of this file only: currentSize 512 of totalSize 2048 gives 51200
                        // / 2048 = 25. The long product keeps large files from overflowing an int.
                        int progress = (int) (currentSize * 100L / totalSize);
                        postProgress(progress, position, getPrimaryCount());
                    }
                });
                oss.putObject(putObject);
            } catch (ClientException e) {
                postItemError(item.getPath(), e.getMessage());
                // Returns without calling runNext, so later items are not uploaded.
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
            // Sets 15-second connect and socket timeouts, up to 3 concurrent requests and 2
            // retries per failed request.
            clientConfig.setConnectionTimeout(15 * 1000);
            clientConfig.setSocketTimeout(15 * 1000);
            clientConfig.setMaxConcurrentRequest(3);
            clientConfig.setMaxErrorRetry(2);
        }
        return clientConfig;
    }
}
