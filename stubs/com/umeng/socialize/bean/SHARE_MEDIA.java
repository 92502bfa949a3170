// Stand-in for the Umeng share SDK: the share / sign-in platforms the app uses, with the client
// app each one needs.
package com.umeng.socialize.bean;

/**
 * The real enum also has QZONE and others.
 */
public enum SHARE_MEDIA {
    WEIXIN("微信", "com.tencent.mm"),
    QQ("QQ", "com.tencent.mobileqq"),
    SINA("微博", "com.sina.weibo");

    private final String label;
    private final String clientPackage;

    SHARE_MEDIA(String label, String clientPackage) {
        this.label = label;
        this.clientPackage = clientPackage;
    }

    public String getLabel() {
        return label;
    }

    public String getClientPackage() {
        return clientPackage;
    }
}
