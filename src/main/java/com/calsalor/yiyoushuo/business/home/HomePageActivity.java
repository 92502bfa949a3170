/*
 * Hosts the app's main screen: a bottom radio-button tab bar whose four tabs swap fragments inside
 * one container, a title bar with search and message entry points, and a separate write button.
 * Lifecycle callbacks and event-bus messages drive the rest. onStart and onResume refresh the
 * mine-tab tip dot and the unread-message badge, while download, package and login/logout events
 * raise dialogs, toasts and tip flags. Tip state lives in the NotificationPrefs singleton and in
 * stored preference flags, so badge decisions read those flags each time. Some prompts are gated
 * by stored booleans, such as the trust-settings offer that is shown only once.
 */
package com.calsalor.yiyoushuo.business.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.ActivityStack;
import com.calsalor.yiyoushuo.activity.BaseTitleBarActivity;
import com.calsalor.yiyoushuo.activity.MyMessageActivity;
import com.calsalor.yiyoushuo.app.devcode.util.DeviceInfo;
import com.calsalor.yiyoushuo.app.event.EmptyArgs;
import com.calsalor.yiyoushuo.app.event.UserArgs;
import com.calsalor.yiyoushuo.app.prefs.AppEnv;
import com.calsalor.yiyoushuo.app.prefs.NotificationPrefs;
import com.calsalor.yiyoushuo.app.prefs.PreferenceStore;
import com.calsalor.yiyoushuo.app.prefs.UserManager;
import com.calsalor.yiyoushuo.app.stats.EventReporter;
import com.calsalor.yiyoushuo.app.utils.PackageUtils;
import com.calsalor.yiyoushuo.app.utils.whitelist.WhitelistIntentManager;
import com.calsalor.yiyoushuo.app.utils.whitelist.WhitelistItem;
import com.calsalor.yiyoushuo.business.download.DownloadHelper;
import com.calsalor.yiyoushuo.business.gamelist.SimpleGameData;
import com.calsalor.yiyoushuo.business.infoflow.DynamicTabFragment;
import com.calsalor.yiyoushuo.business.infoflow.RecommendTabFragment;
import com.calsalor.yiyoushuo.business.login.PopWinActivity;
import com.calsalor.yiyoushuo.business.post.PopWriteActivity;
import com.calsalor.yiyoushuo.business.post.WriteBuilder;
import com.calsalor.yiyoushuo.business.repo.GameRepoFragment;
import com.calsalor.yiyoushuo.business.search.SearchActivity;
import com.calsalor.yiyoushuo.business.search.SearchConfig;
import com.calsalor.yiyoushuo.component.storage.FlagStore;
import com.calsalor.yiyoushuo.data.api.meta.AvailableDownloadGamesResult;
import com.calsalor.yiyoushuo.data.api.service.GameService;
import com.calsalor.yiyoushuo.data.api.service.ReportModelService;
import com.calsalor.yiyoushuo.data.entity.user.CenterEntity;
import com.calsalor.yiyoushuo.data.remote.api2.UserAccountApiImpl;
import com.calsalor.yiyoushuo.data.remote.api2.UserApi;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;
import com.calsalor.yiyoushuo.framework.base.EventCodes;
import com.calsalor.yiyoushuo.framework.base.event.EventBus;
import com.calsalor.yiyoushuo.framework.base.event.MessageHandler;
import com.calsalor.yiyoushuo.framework.scheduler.ThreadDispatcher;
import com.calsalor.yiyoushuo.ui.fragment.launch.AdDialogManager;
import com.calsalor.yiyoushuo.ui.fragment.main.MineFragment;
import com.calsalor.yiyoushuo.ui.fragment.main.widget.HomeBottomTab;
import com.calsalor.yiyoushuo.util.DateFormatUtils;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.util.ToastUtils;
import com.calsalor.yiyoushuo.widget.CircleView;
import com.calsalor.yiyoushuo.widget.dialog.ConfirmDialog;
import com.tencent.bugly.beta.Beta;
import com.galrifen.commom.downloader.DownloadClient;
import com.galrifen.commom.downloader.DownloadErrors;
import com.galrifen.commom.downloader.DownloadNotifyData;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePageActivity extends BaseTitleBarActivity implements MessageHandler {

    private RadioGroup tabContainer;
    private ImageView messageIcon;
    private CircleView messageTip;
    private ImageView searchIcon;
    private View titleBarMenu;
    private HomeBottomTab homeTab;

    /**
     * Id of the last selected tab button, compared in selectTab before it is overwritten to detect
     * a repeated tap on the same tab. It starts at 0, so the first selection never counts as a
     * repeat.
     */
    private int currentTabId;

    /**
     * Refreshed by showTab from the fragment manager each time its tab is shown, so it points at
     * the attached instance; it stays null until that tab has been shown once.
     */
    private RecommendTabFragment recommendFragment;
    private DynamicTabFragment dynamicFragment;
    private MineFragment mineFragment;
    private String today;
    private int backPressCount;
    /**
     * Fetches the user center data whose unread count drives the message badge.
     */
    private UserApi centerApi = new UserAccountApiImpl();
    /**
     * Shared tip flags: bit 8 is set on download events and feeds the tab dot, and bit 1 tracks
     * unread messages.
     */
    private NotificationPrefs tipState;

    /**
     * Non-null only while the settings whitelist walkthrough runs. The trust dialog's positive
     * button creates it, and it is reset to null once its queue is empty or the activity is
     * destroyed.
     */
    private WhitelistIntentManager settingsPromptChecker;

    /**
     * Holds 0 to 3 in bottom-tab order. It is set in selectTab and sent with the message-icon
     * click report.
     */
    private int tabIndex; // 统计使用

    /**
     * All four bottom tabs share this listener, so every tap goes through selectTab, which relies
     * on the view being a RadioButton.
     */
    private View.OnClickListener tabClickListener = v -> onTabClick(v);

    private void onTabClick(View v) {
        selectTab((RadioButton) v);
    }

    /**
     * Starts the screen with no extras; nothing in the intent picks a tab, so initViews always
     * opens on the home tab.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, HomePageActivity.class));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tipState = NotificationPrefs.getInstance();
        initViews();
        // Registration has to follow initViews, because the handlers touch homeTab and messageTip,
        // which initViews assigns. A single unregister call in onDestroy drops all five codes.
        EventBus.getInstance().register(EventCodes.DOWNLOAD_NOTIFY, this);
        EventBus.getInstance().register(EventCodes.DOWNLOAD_UPDATE, this);
        EventBus.getInstance().register(EventCodes.PACKAGE_INFO, this);
        EventBus.getInstance().register(EventCodes.USER_LOGIN, this);
        EventBus.getInstance().register(EventCodes.USER_LOGOUT, this);

        // The pre-download popup and the upgrade check wait 5000 ms after creation and then run on
        // the main thread.
        ThreadDispatcher.getInstance().postToMainDelayed(() -> checkUpgrade(), 5000);
    }

    private void checkUpgrade() {
        showUpgradeLevelDialog();
        // Runs without waiting for the pre-download request, which completes asynchronously.
        Beta.checkUpgrade(false, false);
    }


    /**
     * Offers the trust-settings prompt. It is called on every USER_LOGIN event, and the stored
     * flag makes every call after the first return early.
     */
    private void initToolbar() {
        // 只显示一次
        if (PreferenceStore.getInstance().getBoolean("Setting_KeepAlive_Start", false)) {
            return;
        }

        // The flag is written before the dialog appears, so dismissing the dialog or choosing the
        // negative button still counts as the one showing.
        PreferenceStore.getInstance().putBoolean("Setting_KeepAlive_Start", true);
        new ConfirmDialog.ConfirmDialogBuilder(this).setContent("设置为信任App，可获取游戏一手信息")
                .setPositiveText("去设置").setPositiveClickListener(dialog -> openSettingsFromDialog(dialog)).setNegativeText("不了，谢谢")
                .build().show();
    }

    private void openSettingsFromDialog(Dialog dialog) {
        // A fresh manager starts the walkthrough; refreshSettingsPrompt then shows its first
        // queued item.
        settingsPromptChecker = new WhitelistIntentManager(this);
        this.refreshSettingsPrompt();
    }

    /**
     * Requests the games available for download and opens the popup window when the list is
     * non-empty. It is called after the startup delay and again on each login.
     */
    private void showUpgradeLevelDialog() {

        // Skipped for guests, while the ad dialog manager holds data, and once the stored
        // pre-download flag is true.
        if (!UserManager.getInstance().isLoggedIn() ||
                AdDialogManager.getInstance().hasAdData() ||
                PreferenceStore.getInstance().getBoolean("PreDownloadTips_Progress_Start", false)) {
            return;
        }

        // The map step runs on whatever thread the service emits on. Only the last step moves to
        // the main thread, because it starts an activity.
        GameService.getInstance().getAvailableDownloadGames()
                .map(data -> toSimpleGameData(data))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> showPreDownloadPopup(data));
    }

    /**
     * Copies only the list and the has-more flag into the object handed to the popup.
     */
    private static SimpleGameData toSimpleGameData(AvailableDownloadGamesResult result) throws Exception {
        SimpleGameData data = new SimpleGameData();
        data.setData(result.getList());
        data.setHasMore(result.isHasMore());
        return data;
    }

    private void showPreDownloadPopup(SimpleGameData data) throws Exception {
        // An empty list shows nothing.
        if (!data.getData().isEmpty()) {
            PopWinActivity.launchPopWinWithSerializable(this, 5, data);
        }
    }


    @Override
    public void handleMessage(Message msg) {
        // Events can arrive after the screen is gone; they are dropped then, so no dialogs are
        // built for a dead activity.
        if (!ActivityStack.isActivityAlive(this)) {
            return;
        }
        if (msg.what == EventCodes.DOWNLOAD_NOTIFY) {
            DownloadNotifyData data = (DownloadNotifyData) msg.obj;
            // Only notifications with notifyFrom 1 are handled; all others return here.
            if (data.notifyFrom != 1) {
                return;
            }
            // Status 4 raises the download tip flag and refreshes the dot. It then reports a
            // success event only when the task's JSON extras hold arg_download_silent equal to the
            // text "true".
            if (data.status == 4) {
                tipState.setFlagBit8(true);
                refreshTip();
                // 静默下载完成时上报
                Map<String, Object> extend = JSON.parseObject(data.extend, HashMap.class);
                if (extend != null && String.valueOf(true).equals(extend.get("arg_download_silent"))) {
                    EventReporter.reportDownSuccessJmxz(data.taskId);
                }
            }
            // Status 3 carries an error type and message; debug builds also toast them together
            // with the URL.
            if (data.status == 3) {
                if (AppEnv.isDebugMode()) {
                    ToastUtils.showLong(this, data.errorType + ":" + data.errorMsg + ", url=" + data.downloadUrl);
                }
                // Dialogs go on the topmost activity rather than this one, since the user may be
                // on another screen.
                Activity currentActivity = ActivityStack.getInstance().getTopActivity();
                if (currentActivity != null) {
                    // Storage errors get a sized dialog and network errors a toast. The generic
                    // error dialog below is still shown for these and for any other type, except
                    // when a storage error has no parseable extras, which returns early.
                    if (DownloadErrors.isStorageError(data.errorType)) {
                        Map<String, Object> extend = JSON.parseObject(data.extend, HashMap.class);
                        if (extend == null) {
                            return;
                        }
                        // Whole megabytes, rounded down: a total of 52,428,800 bytes gives 50, and
                        // anything under 1 MiB shows 0.
                        int sizeM = (int) (data.total / 1024 / 1024);
                        String name = (String) extend.get("arg_game_name");
                        new ConfirmDialog.ConfirmDialogBuilder(currentActivity)
                                .setTitle("存储空间不足")
                                .setContent("您的手机存储空间不足，无法下载\"" + name + "\"(" + sizeM + "M)，请释放足够的空间后重试。")
                                .setPositiveText("我知道了")
                                .build().show();
                    } else if (DownloadErrors.isNetworkError(data.errorType)) {
                        ToastUtils.showShort(currentActivity, "网络异常，无法下载游戏，请检查网络后重试");
                    }
                    // The action chosen in the error dialog is rebroadcast on the event bus as
                    // DOWNLOAD_ERROR_ACTION for other listeners.
                    DownloadHelper.showErrorDialog(currentActivity, data, actionMessage -> {
                        EventBus.getInstance().post(EventCodes.DOWNLOAD_ERROR_ACTION, actionMessage.obj);
                        return false;
                    });
                }
            }
        } else if (msg.what == EventCodes.DOWNLOAD_UPDATE) {
            // Any download update raises the same tip flag as a status-4 notification.
            this.tipState.setFlagBit8(true);
            refreshTip();
        } else if (msg.what == EventCodes.PACKAGE_INFO) {
            HashMap<String, String> args = (HashMap<String, String>) msg.obj;
            String packageName = args.get("packageName");
            String action = args.get("action");
            // Looks up a leftover APK for the package; when none is found the path is empty and no
            // prompt appears.
            String deletePath = PackageUtils.findApkFilePath(packageName, true);
            Activity currentActivity = ActivityStack.getInstance().getTopActivity();

            // The prompt appears for every action except package removal, and only while a top
            // activity exists.
            if (currentActivity != null && !"android.intent.action.PACKAGE_REMOVED".equals(action)
                    && StringUtil.isNotEmpty(deletePath)) {
                new ConfirmDialog.ConfirmDialogBuilder(currentActivity)
                        .setTitle("删除安装包")
                        .setContent("安装完成是否删除安装包?")
                        .setPositiveText("是").setNegativeText("否")
                        .setPositiveClickListener(dialog -> deleteApkFile(deletePath, dialog))
                        .build().show();
            }
        } else if (msg.what == EventCodes.USER_LOGIN) { // 加载用户信息
            // A login reloads the badge, retries the pre-download popup now that a user is logged
            // in, and may show the one-time trust prompt.
            UserArgs userArgs = (UserArgs) msg.obj;
            refreshUserInfo(userArgs);
            showUpgradeLevelDialog();
            initToolbar();
        } else if (msg.what == EventCodes.USER_LOGOUT) {
            EmptyArgs args = (EmptyArgs) msg.obj;
            handleLogout(args);
        }
    }

    /**
     * A file that no longer exists is skipped.
     */
    private static void deleteApkFile(String deletePath, Dialog dialog) {
        File apkFile = new File(deletePath);
        if (apkFile.exists()) {
            apkFile.delete();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs before onResume, whose refreshTip recomputes the same dot with more
        // conditions, so the onResume result is what stays visible.
        checkDailySign();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeated on every resume, so flags changed on other screens show up when the user comes
        // back.
        refreshTip();
        loadUserCenter();

        // Returning from a settings screen opened by the walkthrough lands here, and the next
        // queued item is shown.
        refreshSettingsPrompt();
    }

    /**
     * Each call shows one dialog for the next whitelist item. Cancel calls back in for the
     * following item, and a launched settings screen continues the walk through onResume, so the
     * items are shown in queue order. When the queue is empty, the feedback offer appears and the
     * walkthrough ends.
     */
    private void refreshSettingsPrompt() {
        if (settingsPromptChecker == null) {
            return;
        }

        final WhitelistItem item = settingsPromptChecker.pollIntent();
        if (item == null) {
            new ConfirmDialog.ConfirmDialogBuilder(this)
                    .setContent("如果未能完成设置，可以点击反馈，我们将尽快解决您的问题")
                    .setPositiveText("去反馈").setPositiveClickListener(dialog -> sendFeedback(dialog))
                    .setNegativeText("不了，谢谢").build().show();
            // Cleared so that later resumes stop prompting.
            settingsPromptChecker = null;
            return;
        }

        new ConfirmDialog.ConfirmDialogBuilder(this)
                .setTitle(item.title)
                .setContent(item.description)
                .setPositiveText("去设置")
                .setPositiveClickListener(dialog -> openSettingsIntent(item, dialog))
                .setNegativeText("取消")
                .setNegativeClickListener(dialog -> onSettingsPromptCancel(dialog))
                .build().show();
    }

    private void openSettingsIntent(WhitelistItem item, Dialog dialog) {
        // Any exception from the launch, such as no matching activity, is caught and printed so
        // the screen does not crash.
        try {
            startActivity(item.intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onSettingsPromptCancel(Dialog dialog) {
        this.refreshSettingsPrompt();
    }


    private void sendFeedback(Dialog dialog) {
        // Sends the user id and a "brand - model - OS version" string; the result only chooses
        // between a success toast and a failure toast.
        ReportModelService.getInstance().reportModel(UserManager.getInstance().getUserId() + "",
                DeviceInfo.getBrand() + " - " + DeviceInfo.getModel() + " - " + DeviceInfo.getOsVersion())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ret -> this.onFeedbackSuccess(ret),
                        throwable -> this.onFeedbackError(throwable));
    }

    private void onFeedbackSuccess(Object ret) throws Exception {
        ToastUtils.showShort(this, "反馈成功");
    }

    private void onFeedbackError(Throwable throwable) throws Exception {
        ToastUtils.showShort(this, "反馈失败");
    }

    private void initViews() {
        this.titleBarMenu = findViewById(R.id.main_titlebar_menu);
        searchIcon = (ImageView) findViewById(R.id.main_search_icon);
        searchIcon.setOnClickListener(v -> onSearchClick(v));
        messageIcon = (ImageView) findViewById(R.id.main_message_icon);
        messageIcon.setOnClickListener(v -> onMessageClick(v));
        messageTip = (CircleView) findViewById(R.id.main_message_tip);
        tabContainer = (RadioGroup) findViewById(R.id.rg_tab_bottom_container);

        // The four tab views are cast to HomeBottomTab. Only the mine tab is kept in a field,
        // because the tip dot is shown on it.
        RadioButton mainTabButton = (HomeBottomTab) findViewById(R.id.tb_tab_home);
        mainTabButton.setOnClickListener(tabClickListener);

        RadioButton categoryTabButton = (HomeBottomTab) findViewById(R.id.tb_tab_game);
        categoryTabButton.setOnClickListener(tabClickListener);

        RadioButton downloadButton = (HomeBottomTab) findViewById(R.id.tb_tab_dynamic);
        downloadButton.setOnClickListener(tabClickListener);

        homeTab = (HomeBottomTab) findViewById(R.id.tb_tab_mine);
        homeTab.setOnClickListener(tabClickListener);

        // Opens on the home tab, which also creates and attaches the recommend fragment.
        selectTab(mainTabButton);

        // 写文章
        View writeBtn = findViewById(R.id.tb_tab_write);
        writeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The write button does not go through selectTab. It reports navigation code 3 and
                // opens the composer without changing the current tab.
                EventReporter.reportNavigationClick(3);
                PopWriteActivity.start(HomePageActivity.this,
                        WriteBuilder.builder().setShowComment(true).setStatPage(""));
            }
        });
    }

    private void onSearchClick(View v) {
        openSearch();
    }

    private void onMessageClick(View v) {
        MyMessageActivity.launch(this);
        // tabIndex tells the report which tab the user was on.
        EventReporter.reportCheckNews(tabIndex);
    }

    /**
     * Bolds only the child whose id matches and clears bold on the rest; otherwise the paint flag
     * would stay set from the previous selection. Children that are not TextViews are skipped.
     */
    private void highlightTab(int tabId) {
        int childCount = tabContainer.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View v = tabContainer.getChildAt(i);
            if (v instanceof TextView) {
                ((TextView) v).getPaint().setFakeBoldText(v.getId() == tabId);
            }
        }
    }

    private void openSearch() {
        SearchActivity.start(this, new SearchConfig()
                .useHotSearchPage()
                .setSearchHint("搜索游戏、话题、圈子")
                .addSearchType(SearchConfig.TYPE_GAME)
                .addSearchType(SearchConfig.TYPE_TOPIC)
                .addSearchType(SearchConfig.TYPE_POST)
                .dontNeedReturn());
    }

    /**
     * Used for taps and for the initial selection. It checks the button, bolds it, shows its
     * fragment and sends the navigation report.
     */
    private void selectTab(RadioButton radioButton) {
        int id = radioButton.getId();
        radioButton.setChecked(true);
        highlightTab(id);
        switch (id) {
            case R.id.tb_tab_home:
                // The internal codes 256 to 259 map to the home, game, dynamic and mine fragments
                // in showTab. The report codes skip 3, which the write button uses.
                showTab(256, false);
                EventReporter.reportNavigationClick(1);
                tabIndex = 0;
                break;
            case R.id.tb_tab_game:
                showTab(257, false);
                EventReporter.reportNavigationClick(2);
                tabIndex = 1;
                break;
            case R.id.tb_tab_dynamic:
                showTab(258, false);
                EventReporter.reportNavigationClick(4);
                tabIndex = 2;
                break;
            case R.id.tb_tab_mine:
                showTab(259, false);
                EventReporter.reportNavigationClick(5);
                tabIndex = 3;
                break;
        }
        // On the mine tab the search and message bar is hidden but keeps its space.
        if (id == R.id.tb_tab_mine) {
            titleBarMenu.setVisibility(View.INVISIBLE);
        } else {
            titleBarMenu.setVisibility(View.VISIBLE);
        }

        // A tap on the already-selected dynamic or home tab scrolls that tab to the top and
        // refreshes it. This check has to come before currentTabId is updated, and the fragment
        // fields are already set because showTab ran first.
        if (id == R.id.tb_tab_dynamic && currentTabId == R.id.tb_tab_dynamic) {
            dynamicFragment.scrollToTopAndRefresh();
        } else if (id == R.id.tb_tab_home && currentTabId == R.id.tb_tab_home) {
            recommendFragment.scrollToTopAndRefresh();
        }

        this.currentTabId = id;
    }

    /**
     * The arguments are ignored; any login just reloads the center data.
     */
    private void refreshUserInfo(UserArgs userArgs) {
        loadUserCenter();
    }

    private void handleLogout(EmptyArgs args) {
        // Clears bits 4 and 1 before reloading, so the previous account's unread flag is gone even
        // if the reload fails.
        tipState.clearFlagBits4And1();
        loadUserCenter();
    }


    /**
     * The mine tab shows a dot when today_first_sign is set (true when absent), when bit 8 was
     * raised by a download event, or while Setting_KeepAlive_Tip is false or absent. Once the mine
     * fragment exists, it also updates its own download dot.
     */
    private void refreshTip() {
        homeTab.setHasTip(FlagStore.getBoolean("today_first_sign", true)
                || tipState.isFlagBit8Set()
                || !PreferenceStore.getInstance().getBoolean("Setting_KeepAlive_Tip", false));

        if (mineFragment != null) {
            mineFragment.updateDownloadDot();
        }
    }


    /**
     * Same as refreshTip, but without the keep-alive condition and without touching the mine
     * fragment.
     */
    private void refreshHomeTip() {
        homeTab.setHasTip(FlagStore.getBoolean("today_first_sign", true) || tipState.isFlagBit8Set());
    }

    /**
     * Compares the stored last day with today's formatted date. On a new day it sets
     * today_first_sign to true, and in every case it stores today, so a second call on the same
     * day changes nothing. This method never sets the flag to false.
     */
    private void checkDailySign() {
        String lastSign = FlagStore.getString("last_sign_day", "2017-04-08");
        today = DateFormatUtils.formatDate(new Date());
        if (!lastSign.equals(today)) {
            FlagStore.putBoolean("today_first_sign", true);
        }
        FlagStore.putString("last_sign_day", today);
        refreshHomeTip();
    }


    /**
     * With 3 unread messages bit 1 becomes true and the badge shows. With 0 unread the badge can
     * still show if another message bit keeps isAnyMsgEnabled true.
     */
    private void loadUserCenter() {
        centerApi.getCenter(true, new AsyncCallback<CenterEntity>(this) {
            @Override
            public void onSuccess(ApiResponse<CenterEntity> resp) {
                CenterEntity response = resp.getData();
                tipState.setFlagBit1(response.getUnReadMsgCount() > 0);
                if (tipState.isAnyMsgEnabled()) {
                    messageTip.setVisibility(View.VISIBLE);
                } else {
                    messageTip.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFailure(ApiResponse<CenterEntity> resp) {
                // A failure leaves the flags and the badge unchanged and uses the default callback
                // handling.
                super.onFailure(resp);
            }
        });
    }


    /**
     * Each fragment is looked up by tag first, so an instance the fragment manager already holds
     * is reused instead of a duplicate being added. An unknown code leaves fragment and tag null,
     * and switchFragment then does nothing.
     */
    private void showTab(int tabId, boolean addToBackStack) {
        String tag = null;
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        Fragment fragment = null;
        switch (tabId) {
            case 256:
                tag = "InfoFlowFragment";
                recommendFragment = (RecommendTabFragment) fragmentManager.findFragmentByTag("InfoFlowFragment");
                if (recommendFragment == null) {
                    recommendFragment = new RecommendTabFragment();
                }
                fragment = recommendFragment;
                break;
            case 257:
                fragment = fragmentManager.findFragmentByTag("GameRepoFragment");
                tag = "GameRepoFragment";
                if (fragment == null) {
                    fragment = new GameRepoFragment();
                }
                break;
            case 258:
                tag = DynamicTabFragment.TAG;
                dynamicFragment = (DynamicTabFragment) fragmentManager.findFragmentByTag(tag);
                if (dynamicFragment == null) {
                    dynamicFragment = new DynamicTabFragment();
                }
                fragment = dynamicFragment;
                break;
            case 259:
                tag = "MineFragment";
                mineFragment = (MineFragment) fragmentManager.findFragmentByTag("MineFragment");
                if (mineFragment == null) {
                    mineFragment = MineFragment.newInstance();
                }
                fragment = mineFragment;
                break;
        }
        switchFragment(fragment, tag, addToBackStack);
    }

    /**
     * Adds the fragment on first use, hides every other attached fragment and shows this one, all
     * in one transaction. Nothing is removed, so each tab keeps its state.
     */
    private void switchFragment(Fragment fragment, String tag, boolean addToBackStack) {
        if (fragment == null || tag == null) {
            return;
        }
        // Any current video is released before the switch, so it does not keep playing inside a
        // hidden fragment.
        if (cn.jzvd.JZVideoPlayerManager.getCurrentJzvd() != null) {
            cn.jzvd.JZVideoPlayer.releaseAllVideos();
        }
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        Fragment existedChild = fragmentManager.findFragmentByTag(tag);
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (existedChild == null) {
            transaction.add(R.id.main_fragment_container, fragment, tag);
        }
        // Others are hidden by identity, so the target is skipped even when it was only just added
        // in this transaction.
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null) {
            for (Fragment f : fragments) {
                if (f != fragment && f != null) {
                    transaction.hide(f);
                }
            }
        }
        transaction.show(fragment);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        try {
            transaction.commit();
            // Runs the commit at once, so the next findFragmentByTag for this tag finds the
            // fragment.
            fragmentManager.executePendingTransactions();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            try {
                transaction.commitAllowingStateLoss();
            } catch (IllegalStateException ignore) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The video player gets the first chance to consume the press. Two presses within 2000 ms
     * start the exit; a single press only shows a toast, and the counter resets after the delay.
     */
    @Override
    public void onBackPressed() {
        if (cn.jzvd.JZVideoPlayer.backPress()) {
            return;
        }
        backPressCount++;
        // Example: a press at 0 ms sets the count to 1, and a press at 1500 ms reaches 2 and
        // exits; a second press at 2500 ms finds the counter reset and starts over.
        if (backPressCount == 2) {
            backPressCount = 0;
            ToastUtils.cancel(this);
            // exit app
            DownloadClient.getInstance().queryAllStatus(new DownloadClient.ListQueryCallback() {
                @Override
                public void callback(List<DownloadNotifyData> dataList) {
                    if (HomePageActivity.this == null) {
                        return;
                    }
                    // Counts downloads with status 1 and keeps the first one as the game named in
                    // the message.
                    int count = 0;
                    DownloadNotifyData target = null;
                    for (DownloadNotifyData data : dataList) {
                        if (data.status == 1) {
                            count += 1;
                            if (target == null) {
                                target = data;
                            }
                        }
                    }

                    if (count > 0) {
                        Map<String, Object> extend = JSON.parseObject(target.extend, HashMap.class);
                        String name = "";
                        if (extend != null) {
                            name = (String) extend.get("arg_game_name");
                        }
                        // Example: three status-1 downloads, the first named G, give "G等3个游戏"
                        // followed by the warning text; with one download only the name is used.
                        if (count > 1) {
                            name = name + "等" + count + "个游戏";
                        }

                        name = name + "正在下载哦，退出一游说App将无法继续下载~";
                        new ConfirmDialog.ConfirmDialogBuilder(HomePageActivity.this)
                                .setTitle("确定退出吗?")
                                .setContent(name)
                                .setNegativeText("确定退出")
                                .setPositiveText("继续下载")
                                .setNegativeClickListener(new ConfirmDialog.ConfirmClickListener() {
                                    @Override
                                    public void onClick(Dialog dialog) {
                                        // Exiting pauses every download before finishing all
                                        // activities.
                                        DownloadClient.getInstance().pauseAll();
                                        ActivityStack.getInstance().finishAll();
                                    }
                                })
                                .setPositiveClickListener(new ConfirmDialog.ConfirmClickListener() {
                                    // This button does nothing here, and the screen stays open.
                                    @Override
                                    public void onClick(Dialog dialog) {

                                    }
                                })
                                .build()
                                .show();
                    } else {
                        // No download is active, so videos are released and all activities finish
                        // at once.
                        if (cn.jzvd.JZVideoPlayerManager.getCurrentJzvd() != null) {
                            cn.jzvd.JZVideoPlayer.releaseAllVideos();
                        }
                        ActivityStack.getInstance().finishAll();
                    }
                }
            });

        } else {
            ToastUtils.showShort(this, "再按一次返回退出");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressCount = 0;
                }
            }, 2000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // One call removes all five registrations made in onCreate.
        EventBus.getInstance().unregister(this);
        if (this.settingsPromptChecker != null) {
            // Clears the walkthrough manager and drops the reference.
            settingsPromptChecker.clear();
            settingsPromptChecker = null;
        }
    }


}
