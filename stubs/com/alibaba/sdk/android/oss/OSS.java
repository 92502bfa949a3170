// Stand-in for the Aliyun OSS SDK's client interface: the upload the app makes.
package com.alibaba.sdk.android.oss;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;

public interface OSS {

    void putObject(PutObjectRequest request) throws ClientException, ServiceException;
}
