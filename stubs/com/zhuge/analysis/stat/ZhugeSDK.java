// Stand-in for the Zhuge analytics SDK: keeps the app key and channel. No analytics service can be
// reached here, so nothing is sent.
package com.zhuge.analysis.stat;

import android.content.Context;

public class ZhugeSDK {

    private static final ZhugeSDK INSTANCE = new ZhugeSDK();

    private String appKey;
    private String channel;

    public static ZhugeSDK getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appKey, String channel) {
        this.appKey = appKey;
        this.channel = channel;
    }
}
