/*
 * Holds the object-storage access values from one response: a security token, an access key id and
 * secret, an expiration, an endpoint and a bucket. fastjson binds every property to the JSON key
 * of the same name, on both the getter and the setter. All six are strings and are left null when
 * their key is missing.
 */
package com.calsalor.yiyoushuo.data.api.meta;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/******
 *
 *
 *    获取OSS凭证
 *
 *
 ******/
 public class OSSCredentialsResult implements Serializable {


    private String securityToken;
    private String accessKeySecret;
    private String accessKeyId;
    /**
     * Kept as an unparsed string. Nothing here compares it with the clock, so any check for stale
     * values is up to the caller.
     */
    private String expiration;
    /**
     * The endpoint and bucket arrive in the same object as the keys and are stored as given.
     */
    private String endpoint;
    private String bucket;

    @JSONField(name = "securityToken")
    public String getSecurityToken() {
        return securityToken;
    }

    @JSONField(name = "securityToken")
    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    @JSONField(name = "accessKeySecret")
    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    @JSONField(name = "accessKeySecret")
    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    @JSONField(name = "accessKeyId")
    public String getAccessKeyId() {
        return accessKeyId;
    }

    @JSONField(name = "accessKeyId")
    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    @JSONField(name = "expiration")
    public String getExpiration() {
        return expiration;
    }

    @JSONField(name = "expiration")
    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    @JSONField(name = "endpoint")
    public String getEndpoint() {
        return endpoint;
    }

    @JSONField(name = "endpoint")
    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    @JSONField(name = "bucket")
    public String getBucket() {
        return bucket;
    }

    @JSONField(name = "bucket")
    public void setBucket(String bucket) {
        this.bucket = bucket;
    }
}
