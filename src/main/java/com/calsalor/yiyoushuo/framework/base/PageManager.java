/*
 * Global registry that binds message codes and event codes to numeric module ids and lazily builds
 * one handler per id from the shared WindowConfig. setConfig must run before any dispatch, because
 * binding reads config.getDispatcher() and every handler is constructed with that config. Handlers
 * are cached until clearPages, and releaseConfig empties the config's fields.
 */
package com.calsalor.yiyoushuo.framework.base;

import android.util.SparseArray;

import com.calsalor.yiyoushuo.business.CoreEnvInitHandler;
import com.calsalor.yiyoushuo.business.download.DownloadMessageHandler;
import com.calsalor.yiyoushuo.business.guide.GuideMessageHandler;
import com.calsalor.yiyoushuo.business.guide.PermissionHandler;
import com.calsalor.yiyoushuo.business.guide.SplashHandler;
import com.calsalor.yiyoushuo.business.home.ProtocolHandler;
import com.calsalor.yiyoushuo.framework.base.event.EventBus;

// global page caches
public class PageManager {

    private WindowConfig config;
    /**
     * Module id to handler instance; entries appear on the first getPage call for that id.
     */
    private SparseArray<BaseModule> pages = new SparseArray<>();

    private PageManager() {
    }

    public static PageManager getInstance() {
        return InstanceHolder.instance;
    }

    private void onInit() {

    }

    private static class InstanceHolder {
        static PageManager instance = new PageManager();
    }

    /**
     * Binding happens here, so calling setConfig again rebinds every code into the new config's
     * dispatcher.
     */
    public void setConfig(WindowConfig config) {
        this.config = config;
        registerAll();
    }

    public void clearPages() {
        this.pages.clear();
    }

    /**
     * Clears the fields on the shared config object itself; handlers already built keep the
     * references they copied in their constructors, and clearPages is needed for them to be
     * rebuilt.
     */
    public void releaseConfig() {
        if (this.config != null) {
            this.config.setActivity(null);
            this.config.setDispatcher(null);
            this.config.setNavigator(null);
            this.config = null;
        }
    }

    /**
     * Ids used: permission 1, core env 2, splash 3, guide 4, protocol 5. Splash (3) binds
     * EventCodes.GUIDE_SPLASH before guide (4) binds the same code, so this order decides what
     * EventBus.bindModule sees last for that code.
     */
    public void registerAll() {
        onInit();
        registerPermissionMessages();
        registerCoreEnvMessages();
        registerSplashMessages();
        registerGuideMessages();
        registerProtocolMessages();
    }

    private void registerProtocolMessages() {
        int[] mcodes = new int[]{
                MessageCodes.PROTOCOL_MAIN,
                MessageCodes.PROTOCOL_EXTRA,
        };
        int[] ecodes = new int[]{
                EventCodes.PROTOCOL,
        };
        for (int code : mcodes) {
            config.getDispatcher().bindModule(code, 5);
        }
        for (int code : ecodes) {
            EventBus.getInstance().bindModule(code, 5);
        }
    }

    private void registerPermissionMessages() {
        int[] mcodes = new int[]{
                MessageCodes.PERMISSION,
        };
        int[] ecodes = new int[]{
                EventCodes.PERMISSION,
                EventCodes.PERMISSION_EXTRA,
        };
        for (int code : mcodes) {
            config.getDispatcher().bindModule(code, 1);
        }
        for (int code : ecodes) {
            EventBus.getInstance().bindModule(code, 1);
        }
    }

    private void registerGuideMessages() {
        int[] mcodes = new int[]{MessageCodes.GUIDE_MAIN,
                MessageCodes.GUIDE_EXTRA
        };
        int[] ecodes = new int[]{
                EventCodes.GUIDE_SPLASH,
        };
        for (int code : mcodes) {
            config.getDispatcher().bindModule(code, 4);
        }
        for (int code : ecodes) {
            EventBus.getInstance().bindModule(code, 4);
        }
    }

    private void registerSplashMessages() {
        int[] mcodes = new int[]{MessageCodes.SPLASH};
        int[] ecodes = new int[]{
                EventCodes.GUIDE_SPLASH,
        };
        for (int code : mcodes) {
            config.getDispatcher().bindModule(code, 3);
        }
        for (int code : ecodes) {
            EventBus.getInstance().bindModule(code, 3);
        }
    }

    private void registerCoreEnvMessages() {
        int[] mcodes = new int[]{MessageCodes.CORE_ENV_INIT,
                MessageCodes.CORE_ENV_SETUP,
                MessageCodes.CORE_ENV_SYNC,
                MessageCodes.CORE_ENV_CHECK,
        };
        int[] ecodes = new int[]{

        };
        for (int code : mcodes) {
            config.getDispatcher().bindModule(code, 2);
        }
        for (int code : ecodes) {
            EventBus.getInstance().bindModule(code, 2);
        }
    }

    /**
     * Ids 1 to 6 each map to one handler class. Id 6 has no codes bound in registerAll, so it is
     * reached only by calling getPage directly. The result is cached, so later calls with the same
     * id return the same instance until clearPages runs.
     */
    public BaseModule getPage(int mId) {
        BaseModule ctl = pages.get(mId);
        if (ctl != null) return ctl;
        switch (mId) {
            case 1:
                ctl = new PermissionHandler(config);
                break;
            case 2:
                ctl = new CoreEnvInitHandler(config);
                break;
            case 3:
                ctl = new SplashHandler(config);
                break;
            case 4:
                ctl = new GuideMessageHandler(config);
                break;
            case 5:
                ctl = new ProtocolHandler(config);
                break;
            case 6:
                ctl = new DownloadMessageHandler(config);
                break;
        }
        // An id outside 1 to 6 leaves ctl null; null is then cached and returned.
        pages.put(mId, ctl);
        return ctl;
    }

}
