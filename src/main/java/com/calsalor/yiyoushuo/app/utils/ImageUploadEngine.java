package com.calsalor.yiyoushuo.app.utils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.calsalor.yiyoushuo.app.prefs.AppGlobals;
import com.calsalor.yiyoushuo.component.compress.MediaItem;
import com.calsalor.yiyoushuo.data.api.meta.OSSCredentialsResult;
import com.calsalor.yiyoushuo.data.api.service.OssSecurityService;
import com.calsalor.yiyoushuo.data.remote.api.ApiUrls;
import com.github.yedaxia.richeditor.UploadEngine;

/**
 * Uploads an image inserted in the rich editor to OSS, the same way ImageUploadTask does: temporary
 * credentials from the backend, then one putObject under the image's remote key. Runs on the
 * editor's worker thread; returns the image's url, or null when the upload failed.
 */
public class ImageUploadEngine implements UploadEngine {

    @Override
    public String uploadImage(String localPath) {
        try {
            // blockingFirst holds the calling thread until the backend answers, so this must stay
            // off the main thread. Any error from the credentials call ends up in the catch below.
            OSSCredentialsResult result = OssSecurityService.getInstance().getOssCredentials().blockingFirst();
            OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                    result.getAccessKeyId(), result.getAccessKeySecret(), result.getSecurityToken());
            OSS oss = new OSSClient(AppGlobals.application, result.getEndpoint(), credentialProvider, new ClientConfiguration());
            String remoteKey = MediaItem.buildRemoteKey(1, localPath, localPath);
            // putObject is the synchronous SDK call. It throws on a client or service failure, and
            // the catch turns that into null.
            oss.putObject(new PutObjectRequest(result.getBucket(), remoteKey, localPath));
            return ApiUrls.resolveUrl(remoteKey);
        } catch (Exception e) {
            e.printStackTrace();
            // A null return is the editor's only sign of failure. The exception is only printed.
            return null;
        }
    }
}
