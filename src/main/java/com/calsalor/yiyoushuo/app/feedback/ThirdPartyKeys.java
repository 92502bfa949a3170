package com.calsalor.yiyoushuo.app.feedback;

/**
 * Keys of the third-party SDKs (share and sign-in platforms, Umeng, Bugly). The release keys are
 * kept out of the source; these are the values of this build.
 */
public final class ThirdPartyKeys {

    public static final String umengAppKey = "yiyoushuo-umeng";
    public static final String primaryAppId = "yiyoushuo-bugly";

    /**
     * Constructor order is appId, key, secret.
     */
    public static final Credentials weixinCredentials = new Credentials("yiyoushuo-weixin", "weixin-key", "weixin-secret");
    // used for the Weibo platform
    public static final Credentials qqCredentials = new Credentials("yiyoushuo-weibo", "weibo-key", "weibo-secret");
    public static final Credentials qzoneCredentials = new Credentials("yiyoushuo-qq", "qq-key", "qq-secret");

    /**
     * Constants only; never instantiated.
     */
    private ThirdPartyKeys() {
    }

    /**
     * Immutable holder. The constructor is package-private, so only this package can make new
     * sets.
     */
    public static final class Credentials {
        private final String appId;
        private final String key;
        private final String secret;

        Credentials(String appId, String key, String secret) {
            this.appId = appId;
            this.key = key;
            this.secret = secret;
        }

        public String getAppId() {
            return appId;
        }

        public String getKey() {
            return key;
        }

        public String getSecret() {
            return secret;
        }
    }
}
