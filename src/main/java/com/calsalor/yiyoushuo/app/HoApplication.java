/*
 * Starts the app's shared singletons on every process and, in the main process only, wires up
 * logging upload, the download client, a package-change receiver, the crash handler and an
 * event-bus subscription. Its other job is managing silent pre-downloads. At startup and on
 * refresh it scans stored download tasks, removes tasks whose package is already installed at the
 * same or a newer version, and resumes or offers to install the rest. It also asks the server for
 * a new pre-download package. The flag "PreDownloadTips_Progress_Start" in PreferenceStore is
 * reset at startup and set when a prompt is shown, so both prompt paths show at most one prompt
 * per process.
 */
package com.calsalor.yiyoushuo.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalor.yiyoushuo.app.event.TimestampFlag;
import com.calsalor.yiyoushuo.app.event.TimestampFlagLite;
import com.calsalor.yiyoushuo.app.prefs.AppActivityLifecycle;
import com.calsalor.yiyoushuo.app.prefs.AppEnv;
import com.calsalor.yiyoushuo.app.prefs.AppGlobals;
import com.calsalor.yiyoushuo.app.prefs.PreferenceStore;
import com.calsalor.yiyoushuo.app.prefs.UserManager;
import com.calsalor.yiyoushuo.app.stats.EventReporter;
import com.calsalor.yiyoushuo.business.download.DownloadHelper;
import com.calsalor.yiyoushuo.business.download.DownloadPaths;
import com.calsalor.yiyoushuo.business.login.PopWinActivity;
import com.calsalor.yiyoushuo.component.storage.CacheStore;
import com.calsalor.yiyoushuo.component.storage.FlagStore;
import com.calsalor.yiyoushuo.component.crash.CrashHandler;
import com.calsalor.yiyoushuo.component.install.PackageDetectRegister;
import com.calsalor.yiyoushuo.component.webview.WebViewInitializer;
import com.calsalor.yiyoushuo.component.webviewRes.WebViewResUpdater;
import com.calsalor.yiyoushuo.data.api.meta.GameBaseResult;
import com.calsalor.yiyoushuo.data.api.meta.GameDetailResult;
import com.calsalor.yiyoushuo.data.api.service.GameService;
import com.calsalor.yiyoushuo.data.api.service.ReportService2;
import com.calsalor.yiyoushuo.data.remote.api.ApiUrls;
import com.calsalor.yiyoushuo.framework.base.EventCodes;
import com.calsalor.yiyoushuo.framework.base.event.EventBus;
import com.calsalor.yiyoushuo.framework.base.event.MessageHandler;
import com.calsalor.yiyoushuo.framework.scheduler.ChannelLoader;
import com.calsalor.yiyoushuo.framework.scheduler.DeviceIdHelper;
import com.calsalor.yiyoushuo.framework.scheduler.ThreadDispatcher;
import com.calsalor.yiyoushuo.framework.scheduler.VersionTracker;
import com.calsalor.yiyoushuo.util.NetworkUtils;
import com.calsalor.yiyoushuo.util.PackageUtils;
import com.calsalor.yiyoushuo.util.ResourceUtils;
import com.calsalor.yiyoushuo.util.ScreenUtils;
import com.galrifen.commom.downloader.DownloadClient;
import com.galrifen.commom.downloader.DownloadLogger;
import com.galrifen.commom.downloader.DownloadNotifyData;
import com.galrifen.commom.downloader.StorageUtils;
import com.galrifen.commom.ladder.DeviceInfoProvider;
import com.galrifen.commom.ladder.LadderHeaderProvider;
import com.galrifen.commom.ladder.LadderLogger;
import com.galrifen.commom.ladder.LadderManager;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HoApplication extends Application implements MessageHandler {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here rather than in onCreate, because classes from secondary
        // dex files may be loaded as soon as onCreate runs.
        androidx.multidex.MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // These utilities receive the application context before initServices and its callbacks
        // use NetworkUtils, AppGlobals.downloadDir and similar state.
        FlagStore.init(this);
        CacheStore.init(this);
        ResourceUtils.init(this);
        ScreenUtils.init(this);
        NetworkUtils.init(this);
        AppGlobals.init(this);
        VersionTracker.load();

        //下载log
        DownloadLogger.enabled = AppEnv.isDebugMode();


        // Secondary processes stop after the base initialisation above; only the main process
        // registers handlers, starts downloads or shows prompts.
        if (AppGlobals.isMainProcess) {
            initServices();
            if (AppEnv.isDevEnv()) {
                initPlugin();
            }
            if (AppEnv.isDebugBuild()) {
                initModules();
            }
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Undoes the bus registrations made in initServices; Android calls onTerminate only in
        // emulated environments, so on devices this is not relied on.
        EventBus.getInstance().unregister(this);
    }

    private void initServices() {
        // handleMessage branches on exactly these five codes, so a new branch there needs a
        // matching register call here.
        EventBus.getInstance().register(EventCodes.TIMESTAMP_LITE, this);
        EventBus.getInstance().register(EventCodes.TIMESTAMP_FLAG, this);
        EventBus.getInstance().register(EventCodes.DOWNLOAD_STATUS, this);
        EventBus.getInstance().register(EventCodes.REFRESH_DATA, this);
        EventBus.getInstance().register(EventCodes.LOGOUT, this);

        //下载dir
        DownloadPaths.ensureDirExists();

        //初始化WebView
        WebViewInitializer.init(this);

        LadderLogger.debug = AppEnv.isDebugMode();
        //上报日志
        LadderManager.getInstance().init("yiyoushuo", this)
                .setHeaderProvider(new LadderHeaderProvider() {
                    @Override
                    public String getChannel() {
                        return ChannelLoader.getChannel();
                    }

                    @Override
                    public String getExtChannel() {
                        return "";
                    }
                })
                .setDeviceInfo(new DeviceInfoProvider() {
                    @Override
                    public String getDeviceId() {
                        return DeviceIdHelper.getDeviceId();
                    }

                    @Override
                    public String getUid() {
                        // When no user is logged in, it yields whatever getUserId gives for that
                        // case.
                        return UserManager.getInstance().getUserId()+"";
                    }
                })
                .setUploadUrl(ApiUrls.getLogUploadUrl())
                .start();

        //初始化DownloadClient
        DownloadClient.getInstance()
                .init(this, AppGlobals.downloadDir.getPath())
                .setPoolSizes(4, 3);

        //包名工具类
        PackageUtils.getInstance().init(this);

        //监听app安装的监听器
        IntentFilter intent = new IntentFilter();
        // Adding the "package" data scheme is required because these broadcasts carry a package:
        // URI, and a filter without a scheme would not match them.
        intent.addAction(Intent.ACTION_PACKAGE_ADDED);
        intent.addAction(Intent.ACTION_PACKAGE_REMOVED);
        intent.addAction(Intent.ACTION_PACKAGE_REPLACED);
        intent.addDataScheme("package");
        PackageDetectRegister recver = new PackageDetectRegister();
        registerReceiver(recver, intent);

        //crash handler
        CrashHandler.install(this);

        //部分activity交由APP统一管理
        registerActivityCallbacks();

        //预下载
        PreferenceStore.getInstance().putBoolean("PreDownloadTips_Progress_Start", false);
        // The prompt flag must be reset before these two scans start, because their callbacks read
        // it to decide whether a prompt may still be shown.
        listenSilentDownloads();
        fetchPreDownloadConfig();

        //检查网页资源更新
        WebViewResUpdater.getInstance().checkUpdate();

        //fragmentation
        me.yokeyword.fragmentation.Fragmentation.builder()
                .stackViewMode(2)
                .debug(false)
                .install();
    }

    /**
     * 监听静默下载回调
     */
    private void listenSilentDownloads() {
        // Logged-out users skip the scan; a later REFRESH_DATA event runs it again.
        if (!UserManager.getInstance().isLoggedIn()) {
            return;
        }
        // The status list is moved to a worker thread because installCompletedSilentDownloads
        // sleeps between tasks.
        DownloadClient.getInstance().queryAllStatus(statuses -> processDownloadsAsync(statuses));
    }

    private void processDownloadsAsync(List<DownloadNotifyData> statuses) {
        ThreadDispatcher.getInstance().postToWorker(() -> installCompletedSilentDownloads(statuses));
    }

    private void installCompletedSilentDownloads(List<DownloadNotifyData> statuses) {
        for (DownloadNotifyData data : statuses) {
            // extend is the JSON map stored with each task, written by enqueuePreDownload; tasks
            // with no parsable map are skipped.
            Map<String, String> extend = JSON.parseObject(data.extend, HashMap.class);
            if (extend == null) {
                continue;
            }
            // Only silent tasks (the string "true" under arg_download_silent) with status 4 are
            // handled here; statuses 1 to 3 go through processSilentDownloads instead.
            if (data.status == 4 && String.valueOf(true).equals(extend.get("arg_download_silent"))) {
                String packageName = extend.get("arg_package_name");
                String packageCode = extend.get("arg_download_version_code");
                // A missing or empty version code counts as 0, so any installed copy counts as
                // current: for "" and installed version 12, 0 <= 12 and the task is removed. A
                // non-numeric string makes Integer.valueOf throw NumberFormatException.
                int versionCode = Integer.valueOf(TextUtils.isEmpty(packageCode) ? "0" : packageCode);
                // An installed copy at the same or a newer version makes the task redundant.
                // Otherwise the game detail is fetched so the prompt can be limited to subscribed
                // games.
                if (com.calsalor.yiyoushuo.app.utils.PackageUtils.isInstalled(packageName)
                        && versionCode <= com.calsalor.yiyoushuo.app.utils.PackageUtils.getVersionCode(packageName)) {

                    //已安装，移除下载信息
                    DownloadClient.getInstance().removeTask(data.taskId);
                } else {
                    //没安装，提示安装
                    GameService.getInstance().getGameDetail(data.taskId)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(result -> {
                                // The callback runs on the main thread, where showSubscribedTip
                                // reads and writes the prompt flags.
                                showSubscribedTip(packageName, packageCode, data, result);
                            });
                    // The 1.5 s pause comes after each detail request is issued, not after its
                    // result arrives. It spaces the requests for uninstalled tasks on the worker
                    // thread without blocking the main thread.
                    try {
                        //休眠1.5s
                        Thread.sleep(1500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    /**
     * The prompt is shown only for games whose getIsSubscribe() is 1, and only if neither the
     * per-process flag nor today's per-package key is already set.
     */
    private void showSubscribedTip(String packageName, String packageCode, DownloadNotifyData data, GameDetailResult result) throws Exception{
        if (result.getGame().getIsSubscribe() == 1) {


            //预约的游戏，提示是否直接安装
            Calendar c = Calendar.getInstance();
            // The key has the form PreDownloadTips_<year>_<dayOfYear>_<package>_<versionCode>,
            // using the raw version string. Including the year keeps day-of-year keys from
            // different years apart, and a new version gets its own key.
            String todayFlag = "PreDownloadTips_" + c.get(Calendar.YEAR) + "_" + c.get(Calendar.DAY_OF_YEAR)
                    + "_" + packageName + "_" + packageCode;
            boolean preDownloadTipsShowed = false;
            // The flag is set by showPreDownloadDialog and cleared in initServices, so after one
            // prompt further ones are skipped until the next process start.
            if (PreferenceStore.getInstance().getBoolean("PreDownloadTips_Progress_Start", false)) {
                //进程内已经弹过窗
                preDownloadTipsShowed = true;
            }
            if (!preDownloadTipsShowed && PreferenceStore.getInstance().getBoolean(todayFlag, false)) {
                //同一天已经弹过相同版本的游戏
                preDownloadTipsShowed = true;
            }
            // The day key is stored before the dialog opens, so the same package and version is
            // not offered again today, even in a later process.
            if (!preDownloadTipsShowed) {
                //储存本次游戏
                PreferenceStore.getInstance().putBoolean(todayFlag, true);
                showPreDownloadDialog(data);
            }
        }
    }

    /**
     * 查询预下载的游戏
     */
    private void fetchPreDownloadConfig() {
        // Runs only on Wi-Fi while logged in. It starts two independent async jobs: re-checking
        // existing silent tasks and fetching a new pre-download from the server.
        if (NetworkUtils.isWifi() && UserManager.getInstance().isLoggedIn()) {

            DownloadClient.getInstance().queryAllStatus(statuses -> {
                processSilentDownloads(statuses);
            });

            //预约结束的游戏
            GameService.getInstance().getPreDownloadGame()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        checkPreDownload(result);
                    });
        }
    }

    private static void processSilentDownloads(List<DownloadNotifyData> statuses) {
        for (DownloadNotifyData data : statuses) {
            Map<String, String> extend = JSON.parseObject(data.extend, HashMap.class);
            if (extend == null) {
                continue;
            }
            // Only silent tasks with status 1, 2 or 3 are checked here, so they do not overlap
            // with the status-4 handling in installCompletedSilentDownloads.
            if ((data.status == 2 || data.status == 1
                    || data.status == 3)
                    && String.valueOf(true).equals(extend.get("arg_download_silent"))) {
                String packageName = extend.get("arg_package_name");
                String packageCode = extend.get("arg_download_version_code");
                if (TextUtils.isEmpty(packageCode)) {
                    packageCode = "0";
                }
                int versionCode = Integer.valueOf(packageCode);
                // This is the inverse of the completed-task check. For a task at version 15 with
                // version 12 installed, 15 > 12, so the detail is fetched and the task may be
                // resumed; with version 15 installed, the task is removed.
                if (!com.calsalor.yiyoushuo.app.utils.PackageUtils.isInstalled(packageName)
                        || versionCode > com.calsalor.yiyoushuo.app.utils.PackageUtils.getVersionCode(packageName)) {
                    GameService.getInstance().getGameDetail(data.taskId)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(result -> {
                                resumeSubscribedDownload(data, result);
                            });
                } else {
                    //已安装，移除下载信息
                    DownloadClient.getInstance().removeTask(data.taskId);
                }

            }
        }
    }

    /**
     * Tasks for games that are not subscribed are left in their current state.
     */
    private static void resumeSubscribedDownload(DownloadNotifyData data, GameDetailResult result) throws Exception{
        if (result.getGame().getIsSubscribe() == 1) {
            DownloadClient.getInstance().resumeTask(data.taskId);
        }
    }

    private void checkPreDownload(GameBaseResult result) throws Exception{
        // The result is dropped if it is null, lacks a package name or URL, or has a URL not
        // starting with "http" (https still passes).
        if (result == null || TextUtils.isEmpty(result.getAndroidPreDlPkgName())
                || TextUtils.isEmpty(result.getAndroidPreDlUrl()) || !result.getAndroidPreDlUrl().startsWith("http")) {
            return;
        }
        // Nothing is downloaded when the installed version already equals or exceeds the version
        // the server offers.
        if (com.calsalor.yiyoushuo.app.utils.PackageUtils.isInstalled(result.getAndroidPreDlPkgName())
                && result.getAndroidPreDlVerCode() <= com.calsalor.yiyoushuo.app.utils.PackageUtils.getVersionCode(result.getAndroidPreDlPkgName())) {
            //已安装，跳过
            return;
        }
        //存储空间不足，跳出
        if (StorageUtils.getSpareSpace(new File(AppGlobals.downloadDir.getPath(), "predownloads")) < result.getAndroidPreDlPkgSize()) {
            // When free space under downloadDir/predownloads is below the reported package size,
            // the method stops here and creates no task.
            return;
        }

        // startPreDownload skips the install and space checks above, so any other caller must make
        // its own checks.
        startPreDownload(result);
    }

    private void startPreDownload(GameBaseResult result) {
        DownloadClient.getInstance().queryAllStatus(statuses -> {
            enqueuePreDownload(result, statuses);
        });
    }

    /**
     * An existing task with the same id is kept only if it is for the same package at an equal or
     * higher version: task version 10 against server version 11 gives 11 <= 10 false, so the task
     * is removed and recreated. The early return skips both createTask and the report.
     */
    private static void enqueuePreDownload(GameBaseResult result, List<DownloadNotifyData> statuses) {

        //移除不用的预下载
        for (DownloadNotifyData data : statuses) {
            if (data.taskId == result.getId()) {
                Map<String, String> extend = JSON.parseObject(data.extend, HashMap.class);
                if (extend == null) {
                    // A task with this id but no parsable extend is neither removed nor counted,
                    // so creation below still proceeds.
                    continue;
                }
                String packageName = extend.get("arg_package_name");
                String packageCode = extend.get("arg_download_version_code");
                if (TextUtils.isEmpty(packageCode)) {
                    packageCode = "0";
                }
                int versionCode = Integer.valueOf(packageCode);
                if (result.getAndroidPreDlPkgName().equals(packageName)
                        && result.getAndroidPreDlVerCode() <= versionCode) {
                    //相同版本已存在，跳过
                    return;
                } else {
                    //不同版本，覆盖下载任务
                    DownloadClient.getInstance().removeTask(data.taskId);
                }

            }
        }

        //重新下载
        Map<String, String> extend = new HashMap<>();
        // handleMessage, installCompletedSilentDownloads and processSilentDownloads read these
        // keys back, so renaming a key or changing the "true" string breaks those checks.
        extend.put("arg_game_name", result.getName());
        extend.put("arg_package_name", result.getAndroidPreDlPkgName());
        extend.put("arg_apk_icon", result.getIcon());
        extend.put("arg_download_version_code", String.valueOf(result.getAndroidPreDlVerCode()));
        extend.put("arg_download_md5", result.getAndroidPreDlMd5());
        extend.put("arg_download_file_path", new File(AppGlobals.downloadDir.getPath(), "predownloads").getAbsolutePath());
        extend.put("arg_download_silent", String.valueOf(true));
        // The task's file path comes from the URL through DownloadHelper, while
        // arg_download_file_path records the predownloads directory used for the space check.
        DownloadClient.getInstance().createTask(result.getId(), result.getAndroidPreDlUrl(), DownloadHelper.getDownloadFilePath(result.getAndroidPreDlUrl()), extend);

        // Reported once for each task created here; skipped runs report nothing.
        EventReporter.reportDownTaskSuccessJmxz(result.getId());
    }

    private void showPreDownloadDialog(DownloadNotifyData data) {
        // The flag is set before the activity starts, so any check that runs later in this process
        // skips its prompt.
        PreferenceStore.getInstance().putBoolean("PreDownloadTips_Progress_Start", true);
        PopWinActivity.startPopWinWithSerializable(this, 6, data);
    }

    private void initPlugin() {
        // Runs only when AppEnv.isDevEnv() is true; the second call is made only when the first
        // returns false.
        boolean installed = com.c.a.a_2.a((Context) this);
        if (!installed) {
            com.c.a.a_2.a(this);
        }
    }

    private void initModules() {
        ModuleInitializer.init(this);
    }

    /**
     * 注册之后，activity便可以进行交由 {@link AppActivityLifecycle} 进行管理
     */
    private void registerActivityCallbacks() {
        registerActivityLifecycleCallbacks(new AppActivityLifecycle());
    }

    /**
     * 时间戳上报
     */
    private void reportMessageEvent(TimestampFlagLite event) {
        // Only events with flag set are reported. The returned stream is subscribed without
        // handlers, so its result is ignored.
        if (event.flag) {
            ReportService2.getInstance().report(2, event.timestamp, "").subscribe();
        }
    }

    /**
     * 时间戳上报
     */
    private void reportDownloadEvent(TimestampFlag event) {
        if (event.flag) {
            ReportService2.getInstance().report(3, event.timestamp, "").subscribe();
        }
    }

    @Override
    public void handleMessage(Message message) {
        // Each branch casts message.obj to the type posted under that code; a different payload
        // type would throw ClassCastException.
        if (message.what == EventCodes.TIMESTAMP_LITE) {
            reportMessageEvent((TimestampFlagLite) message.obj);
        } else if (message.what == EventCodes.TIMESTAMP_FLAG) {
            reportDownloadEvent((TimestampFlag) message.obj);
        } else if (message.what == EventCodes.DOWNLOAD_STATUS) {
            DownloadNotifyData data = (DownloadNotifyData) message.obj;
            Map<String, String> extend = JSON.parseObject(data.extend, HashMap.class);
            // Download events for non-silent tasks are ignored entirely.
            if (extend == null || !String.valueOf(true).equals(extend.get("arg_download_silent"))) {
                return;
            }
            // Unlike showSubscribedTip, this completion path does not fetch the game detail, so
            // the prompt is not limited to subscribed games. It still uses the same process flag
            // and day key.
            if (data.status == 4) {
                //完成后，弹窗提示用户安装
                String packageName = extend.get("arg_package_name");
                String packageCode = extend.get("arg_download_version_code");
                int versionCode = Integer.valueOf(TextUtils.isEmpty(packageCode) ? "0" : packageCode);
                // When the package is already current, the finished task is removed and the server
                // is asked again for another pre-download.
                if (com.calsalor.yiyoushuo.app.utils.PackageUtils.isInstalled(packageName) && versionCode <= com.calsalor.yiyoushuo.app.utils.PackageUtils.getVersionCode(packageName)) {
                    //已安装，移除下载任务
                    DownloadClient.getInstance().removeTask(data.taskId);
                    //尝试下载其他的预约完的游戏
                    fetchPreDownloadConfig();
                } else {
                    //没有安装，提示用户安装
                    Calendar c = Calendar.getInstance();
                    String todayFlag = "PreDownloadTips_" + c.get(Calendar.YEAR) + "_" + c.get(Calendar.DAY_OF_YEAR)
                            + "_" + packageName + "_" + packageCode;
                    boolean preDownloadTipsShowed = false;
                    if (PreferenceStore.getInstance().getBoolean("PreDownloadTips_Progress_Start", false)) {
                        //进程内已经弹过窗
                        preDownloadTipsShowed = true;
                    }
                    if (!preDownloadTipsShowed && PreferenceStore.getInstance().getBoolean(todayFlag, false)) {
                        //同一天已经弹过相同版本的游戏
                        preDownloadTipsShowed = true;
                    }
                    if (!preDownloadTipsShowed) {
                        //储存本次游戏
                        PreferenceStore.getInstance().putBoolean(todayFlag, true);
                        showPreDownloadDialog(data);
                    }
                }
            } else if (data.status == 3 && data.errorType == 31) {
                //错误码31，重新下载
                GameBaseResult result = DownloadHelper.getCachedResult(data.taskId);
                // With no stored result for this task id the event is dropped. Otherwise the task
                // is removed and recreated through startPreDownload, without the install and space
                // checks in checkPreDownload.
                if (result == null) {
                    return;
                }
                DownloadClient.getInstance().removeTask(data.taskId);
                startPreDownload(result);
            }
        } else if (message.what == EventCodes.REFRESH_DATA) {
            //重新查一次预下载数据
            DownloadClient.getInstance().pauseAll();
            // After pauseAll, only silent tasks re-checked by processSilentDownloads (on Wi-Fi,
            // for subscribed games) are resumed; other paused tasks stay paused.
            listenSilentDownloads();
            fetchPreDownloadConfig();
        } else if(message.what == EventCodes.LOGOUT){
            //退出登录，暂停下载
            DownloadClient.getInstance().pauseAll();
        }
    }
}
