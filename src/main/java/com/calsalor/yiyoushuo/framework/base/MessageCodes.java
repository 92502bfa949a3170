package com.calsalor.yiyoushuo.framework.base;

/**
 * Message codes of the launcher's {@link MessageDispatcher}; PageManager binds each to a module.
 * Where the binder and the handler name a code differently, the names share one value.
 */
public final class MessageCodes {

    /**
     * Module 1 uses 1, and each later module keeps a block of ten (module 2 at 10 to 13, module 3
     * at 20, and so on). A shared value makes two names one message.
     */
    private MessageCodes() {
    }

    // module 1, PermissionHandler: the permission request result
    public static final int PERMISSION = 1;
    public static final int PERMISSION_RESULT = PERMISSION;

    // module 2, CoreEnvInitHandler
    public static final int CORE_ENV_INIT = 10;
    public static final int INIT_CORE_ENV = CORE_ENV_INIT;
    public static final int CORE_ENV_SETUP = 11;
    /**
     * EXIT_APP is the same 11 as CORE_ENV_SETUP, so the handler cannot tell them apart.
     */
    public static final int EXIT_APP = CORE_ENV_SETUP;
    public static final int CORE_ENV_SYNC = 12;
    public static final int ENTER_FULL_SCREEN = CORE_ENV_SYNC;
    public static final int CORE_ENV_CHECK = 13;
    public static final int EXIT_FULL_SCREEN = CORE_ENV_CHECK;

    // module 3, SplashHandler
    public static final int SPLASH = 20;

    // module 4, GuideMessageHandler
    public static final int GUIDE_MAIN = 30;
    public static final int GUIDE_EXTRA = 31;

    // module 5, ProtocolHandler
    public static final int PROTOCOL_MAIN = 40;
    public static final int LAUNCH_HOME = PROTOCOL_MAIN;
    public static final int PROTOCOL_EXTRA = 41;
}
