/*
 * Runs the app's core start-up and window actions in response to handler messages. handleMessage
 * routes each recognised message code to one private method. Init runs third-party setup, channel
 * and device-id checks, listener registration and several server requests in a fixed order, then
 * posts a core-ready event on the shared event bus. The exit and full-screen paths act on the
 * activity this module holds from its base class.
 */
package com.calsalor.yiyoushuo.business;

import android.os.Message;
import android.view.WindowManager;

import com.calsalor.yiyoushuo.activity.ActivityStack;
import com.calsalor.yiyoushuo.app.prefs.ThirdPartyInitializer;
import com.calsalor.yiyoushuo.app.prefs.UserManager;
import com.calsalor.yiyoushuo.app.stats.EventReporter;
import com.calsalor.yiyoushuo.app.utils.Logger;
import com.calsalor.yiyoushuo.business.download.DownloadNotifyHandler;
import com.calsalor.yiyoushuo.component.storage.FlagStore;
import com.calsalor.yiyoushuo.data.api.meta.StartPageData;
import com.calsalor.yiyoushuo.data.api.service.DownloadButtonService;
import com.calsalor.yiyoushuo.data.api.service.StartPageService;
import com.calsalor.yiyoushuo.data.entity.user.UserEntity;
import com.calsalor.yiyoushuo.data.remote.api2.UserAccountApiImpl;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;
import com.calsalor.yiyoushuo.framework.base.BaseModule;
import com.calsalor.yiyoushuo.framework.base.EventCodes;
import com.calsalor.yiyoushuo.framework.base.MessageCodes;
import com.calsalor.yiyoushuo.framework.base.WindowConfig;
import com.calsalor.yiyoushuo.framework.base.event.EventBus;
import com.calsalor.yiyoushuo.framework.scheduler.ChannelLoader;
import com.calsalor.yiyoushuo.framework.scheduler.DeviceIdHelper;
import com.calsalor.yiyoushuo.framework.scheduler.ThreadDispatcher;
import com.calsalor.yiyoushuo.framework.scheduler.VersionTracker;
import com.calsalor.yiyoushuo.util.ScreenUtils;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.galrifen.commom.downloader.DownloadClient;
import com.galrifen.commom.ladder.LadderManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * Handles the core environment messages: initialization, exiting the app and toggling full screen.
 */
public class CoreEnvInitHandler extends BaseModule {

    public CoreEnvInitHandler(WindowConfig config) {
        super(config);
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes other than the four tested below are ignored. The first test reads msg.what again,
        // which holds the same value as what.
        int what = msg.what;
        if (msg.what == MessageCodes.INIT_CORE_ENV) {
            Logger.info("lol", "init core env");
            initCoreEnv();
        } else if (what == MessageCodes.EXIT_APP) {
            Logger.info("lol", "exit yiyoushuo");
            exitApp();
        } else if (what == MessageCodes.EXIT_FULL_SCREEN) {
            Logger.info("lol", "exit exit full screen");
            exitFullScreen();
        } else if (what == MessageCodes.ENTER_FULL_SCREEN) {
            Logger.info("lol", "enter exit full screen");
            enterFullScreen();
        }
    }

    private void initCoreEnv() {
        ThirdPartyInitializer.initAll(activity);
        // Channel data is reloaded only when the version differs from the stored one.
        // VersionTracker.save() at the end records the current version, so it must stay after this
        // check or the check would see no change on this run.
        if (VersionTracker.isVersionChanged()) {
            ChannelLoader.init();
        }
        // A device id is generated and stored only when none is stored yet, so an existing id is
        // kept across launches.
        if (StringUtil.isEmpty(DeviceIdHelper.getDeviceId())) {
            DeviceIdHelper.saveDeviceId();
        }
        initDownloader();
        loadStartPage();
        initLadderSdk();
        refreshUserToken();
        loadDownloadModuleConfig();
        // The ready event below is posted once the calls above return. The start-page, token and
        // download-config requests report through their own callbacks, which may arrive after it.
        VersionTracker.save();

        //notify that the core environment is ready
        EventBus.getInstance().post(EventCodes.CORE_ENV_READY);
        Logger.debug("tobin", "initCoreEnv");
    }

    private void loadStartPage() {
        // The current screen size is sent with the start-page request. Each emission is passed to
        // onStartPage, which records a startup report.
        int width = ScreenUtils.getScreenWidth();
        int height = ScreenUtils.getScreenHeight();

        StartPageService.getInstance()
                .getStartPage(width, height)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onStartPage((StartPageData) o);
                    }

                    public void onStartPage(StartPageData data) throws Exception {
                        EventReporter.reportStartup();
                    }
                });
    }

    private void initLadderSdk() {
        LadderManager.getInstance()
                .sendStartupEvent();
    }

    private void refreshUserToken() {
        // The token is refreshed only for a logged-in user. On success the token from the returned
        // user is stored, and on failure nothing is changed.
        if (UserManager.getInstance()
                .isLoggedIn()) {
            new UserAccountApiImpl().getCurrentUser(true, new AsyncCallback<UserEntity>(this.activity) {
                @Override
                public void onSuccess(ApiResponse<UserEntity> data) {
                    UserManager.getInstance()
                            .setToken(data.getData()
                                    .getToken());
                }

                @Override
                public void onFailure(ApiResponse<UserEntity> data) {
                }
            });
        }

    }

    private void loadDownloadModuleConfig() {
        // The emitted value is handled on the main thread and must be an Integer. It is stored as
        // an int under config_show_download_module.
        DownloadButtonService.getInstance()
                .getDownloadButton()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        FlagStore.putInt("config_show_download_module", (Integer) o);
                    }
                });
    }

    private void exitApp() {
        // All activities tracked by the stack are finished, then this module's own activity as
        // well.
        ActivityStack.getInstance()
                .finishAll();
        activity.finish();
        //posts a no-op task after a short delay
        ThreadDispatcher.getInstance()
                .postToMainDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 200);
    }

    private void exitFullScreen() {
        // The two window flags are opposites, so each direction clears the other one before adding
        // its own. A window with FLAG_FORCE_NOT_FULLSCREEN still set would stay out of full
        // screen.
        activity.getWindow()
                .clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow()
                .addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    private void enterFullScreen() {
        activity.getWindow()
                .clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        activity.getWindow()
                .addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void initDownloader() {
        // Registers a DownloadNotifyHandler as the download client's listener. Init calls this
        // before any of the server requests are started.
        DownloadClient.getInstance()
                .setListener(new DownloadNotifyHandler());
    }
}
