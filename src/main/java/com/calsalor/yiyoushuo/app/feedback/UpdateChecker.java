package com.calsalor.yiyoushuo.app.feedback;

import com.tencent.bugly.beta.Beta;

/**
 * Whether the upgrade service (Bugly Beta) has found a newer version of the app.
 */
public final class UpdateChecker {

    private UpdateChecker() {
    }

    /**
     * True whenever Beta has any upgrade info; no version numbers are compared here.
     */
    public static boolean hasNewVersion() {
        return Beta.getUpgradeInfo() != null;
    }
}
