/*
 * Resolves the build flavor and backend environment. getEnvType picks an integer environment from
 * the build checks and a stored "env_select" flag, and getEnvName maps that integer to one of the
 * server name strings, which ThirdPartyInitializer uses as a push tag. The class also holds the
 * package name, version and file provider authority as statics.
 */
package com.calsalor.yiyoushuo.app.prefs;

import com.calsalor.yiyoushuo.component.storage.FlagStore;

public final class AppEnv {

    public static final String SERVER_DEV = "dev";
    public static final String SERVER_BOX = "box";
    public static final String SERVER_RELEASE = "prod";
    public static final String SERVER_CUSTOM = "custom";

    private static final int ENV_DEV = 1;
    private static final int ENV_BOX = 2;
    private static final int ENV_RELEASE = 3;
    private static final int ENV_CUSTOM = 4;

    public static String appVersion = "2.1.10.52";
    public static int appVersionCode = 52;

    public static String packageName = "com.calsalor.yiyoushuo";
    public static final String fileProviderAuthority = packageName + ".fileProvider";

    /**
     * Release builds ignore the stored selection. When "env_select" is unset, preview builds fall
     * back to box and all other builds to dev.
     */
    public static int getEnvType() {
        if (isReleaseBuild()) {
            return ENV_RELEASE;
        } else if (isPreviewBuild()) {
            return FlagStore.getIntOr("env_select", ENV_BOX);
        } else {
            return FlagStore.getIntOr("env_select", ENV_DEV);
        }
    }

    public static String getEnvName() {
        String env;
        // Custom is tested first, and any value outside 1 to 4 falls through to prod.
        if (isCustomEnv()) {
            env = SERVER_CUSTOM;
        } else if (isDevEnv()) {
            env = SERVER_DEV;
        } else if (isBoxEnv()) {
            env = SERVER_BOX;
        } else {
            env = SERVER_RELEASE;
        }
        return env;
    }

    public static boolean isDebugMode() {
        return false;
    }

    public static boolean isDebugBuild() {
        return "debug".equals("release");
    }

    public static boolean isPreviewBuild() {
        return "preview".equals("release");
    }

    /**
     * This compares two equal literals, so it returns true. As a result getEnvType always yields
     * ENV_RELEASE and getEnvName returns "prod".
     */
    public static boolean isReleaseBuild() {
        return "release".equals("release");
    }

    public static boolean isCustomEnv() {
        return getEnvType() == ENV_CUSTOM;
    }

    public static boolean isDevEnv() {
        return getEnvType() == ENV_DEV;
    }

    public static boolean isBoxEnv() {
        return getEnvType() == ENV_BOX;
    }

    public static boolean isReleaseEnv() {
        return getEnvType() == ENV_RELEASE;
    }
}
