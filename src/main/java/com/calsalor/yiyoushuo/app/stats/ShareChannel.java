package com.calsalor.yiyoushuo.app.stats;

/**
 * Maps a share platform name (SHARE_MEDIA.name()) to the channel id that share events carry;
 * an unknown platform gives 0.
 */
public class ShareChannel {

    /**
     * Exact, case-sensitive match. Example: "QQ" gives 3, "SINA" 5, "qq" or null 0.
     */
    public static int getChannelId(String platform) {
        if ("WEIXIN".equals(platform)) {
            return 1;
        } else if ("WEIXIN_CIRCLE".equals(platform)) {
            return 2;
        } else if ("QQ".equals(platform)) {
            return 3;
        } else if ("QZONE".equals(platform)) {
            return 4;
        } else if ("SINA".equals(platform)) {
            return 5;
        }
        return 0;
    }
}
