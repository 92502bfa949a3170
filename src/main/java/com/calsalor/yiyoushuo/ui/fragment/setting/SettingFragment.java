/*
 * Builds the settings screen: it finds its views once, shows stored values on switches and text,
 * and turns user actions into presenter calls, store writes or dialogs. createPresenter hands this
 * fragment to SettingPresenterImpl as its view, and the presenter later calls back showEntry and
 * the other show methods with loaded or changed values. Login, logout and password events come
 * through the EventBus into handleMessage, which refreshes the password row, shows the logout
 * button or closes the activity. Two dialog flows keep state in fields between calls: envType
 * holds a server environment choice until it is confirmed, and settingHelper lives only while the
 * whitelist guidance sequence runs.
 */
package com.calsalor.yiyoushuo.ui.fragment.setting;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.ActivityStack;
import com.calsalor.yiyoushuo.activity.WebViewActivity;
import com.calsalor.yiyoushuo.app.devcode.util.DeviceInfo;
import com.calsalor.yiyoushuo.app.event.EmptyArgs;
import com.calsalor.yiyoushuo.app.event.UserArgs;
import com.calsalor.yiyoushuo.app.prefs.AppEnv;
import com.calsalor.yiyoushuo.app.prefs.PreferenceStore;
import com.calsalor.yiyoushuo.app.prefs.UserManager;
import com.calsalor.yiyoushuo.app.utils.whitelist.WhitelistIntentManager;
import com.calsalor.yiyoushuo.app.utils.whitelist.WhitelistItem;
import com.calsalor.yiyoushuo.business.security.PasswordActivity;
import com.calsalor.yiyoushuo.component.storage.FlagStore;
import com.calsalor.yiyoushuo.data.api.service.ReportModelService;
import com.calsalor.yiyoushuo.data.entity.setting.SettingEntry;
import com.calsalor.yiyoushuo.data.local.setting.SettingLocalDataSource;
import com.calsalor.yiyoushuo.data.remote.api.ApiUrls;
import com.calsalor.yiyoushuo.framework.base.EventCodes;
import com.calsalor.yiyoushuo.framework.base.event.EventBus;
import com.calsalor.yiyoushuo.framework.base.event.MessageHandler;
import com.calsalor.yiyoushuo.ui.fragment.FragmentPresenter;
import com.calsalor.yiyoushuo.ui.fragment.base.BaseFragment;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.util.ToastUtils;
import com.calsalor.yiyoushuo.widget.dialog.ConfirmDialog;
import com.calsalor.yiyoushuo.widget.layout.UnderlineLinearLayout;
import com.calsalor.yiyoushuo.widget.view.CompatTextView;
import com.kyleduo.switchbutton.SwitchButton;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class SettingFragment extends BaseFragment implements View.OnClickListener, MessageHandler, SettingContract
        .SettingView {

    private SwitchButton msgSoundSwitch;
    private SwitchButton autoPlaySwitch;
    private SettingContract.SettingPresenter settingPresenter;
    private SwitchButton netModeSwitch;
    private View clearCacheLayout;
    private TextView cacheSizeText;
    private View checkNewVersionLayout;
    private TextView versionText;
    private View aboutUsLayout;
    /**
     * Server environment picked in the selector; it starts as the running one and is written to
     * FlagStore only when the positive button confirms a different or custom choice.
     */
    private int envType = AppEnv.getEnvType();
    private SwitchButton autoDownloadWifiSwitch;
    private SwitchButton autoDeleteSwitch;
    private View logoutView;
    /**
     * Non-null only from a trust-setting click until the guidance items run out or the fragment is
     * destroyed; showUpgradeDialog does nothing while it is null.
     */
    private WhitelistIntentManager settingHelper;
    private TextView trustSettingText;
    private CompatTextView passwordStateText;
    private UnderlineLinearLayout passwordLayout;

    public static SettingFragment newInstance() {
        return new SettingFragment();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_setting, container, false);
        bindTitleBar(view);
        return view;
    }

    @Override
    public SettingContract.SettingPresenter createPresenter() {
        // The presenter gets this fragment as its view, and the field keeps a typed reference for
        // the click and switch handlers.
        settingPresenter = new SettingPresenterImpl(this, new SettingLocalDataSource(activity));
        return settingPresenter;
    }

    /**
     * Registered in onCreate and removed in onDestroy, so events arrive even while the view is
     * gone. handleMessage checks isFragmentAlive before touching any view.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getInstance().register(EventCodes.LOGIN, this);
        EventBus.getInstance().register(EventCodes.LOGOUT, this);
        EventBus.getInstance().register(EventCodes.PASSWORD_CHANGED, this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updatePasswordVisibility();
    }

    /**
     * Shows the password row only for a logged-in user whose bound-phone flag equals 1; a
     * logged-out user or any other flag value hides it with GONE. Inside the row the state text is
     * visible when no password is set and INVISIBLE otherwise, so it keeps its space in the
     * layout.
     */
    private void updatePasswordVisibility() {
        if (!UserManager.getInstance().isLoggedIn() || UserManager.getInstance().getLoginUser().getHasBoundPhone() !=
                1) {
            passwordLayout.setVisibility(View.GONE);
        } else {
            passwordLayout.setVisibility(View.VISIBLE);
            if (!UserManager.getInstance().getLoginUser().isSetPwd()) {
                passwordStateText.setVisibility(View.VISIBLE);
            } else {
                passwordStateText.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Any LOGOUT event closes the whole hosting activity, not just this fragment.
     */
    private void onLogoutEvent(EmptyArgs args) {
        activity.finish();
    }

    /**
     * After a login the logout button becomes visible and the password row is re-evaluated for the
     * new user.
     */
    private void onLoginEvent(UserArgs args) {
        logoutView.setVisibility(View.VISIBLE);
        updatePasswordVisibility();
    }

    @Override
    public void showEntry(SettingEntry entry) {
        // Net mode uses setChecked, so its change listener can run and pass the value back through
        // onNetModeChanged, while the other switches are set with setCheckedImmediatelyNoEvent.
        netModeSwitch.setChecked(!entry.isPlayVideoOnMNet());
        updateCacheSize(entry.getCacheSize());
        versionText.setText(entry.getVersion() + (AppEnv.isReleaseBuild() ? "" : "-release"));
        autoPlaySwitch.setCheckedImmediatelyNoEvent(entry.isAutoPlayVideo());
        autoDeleteSwitch.setCheckedImmediatelyNoEvent(entry.isAutoDeletePkg());
        // The Wi-Fi download flag is not part of SettingEntry; it is read straight from FlagStore
        // and defaults to true when it was never stored.
        autoDownloadWifiSwitch.setCheckedImmediatelyNoEvent(FlagStore.getBoolean("auto_download_on_wifi", true));
    }

    @Override
    public void showNetMode(boolean playVideoOnMNet) {
        // Inverted to match onNetModeChanged: a checked switch means video playback on the mobile
        // network is off.
        netModeSwitch.setChecked(!playVideoOnMNet);
    }

    @Override
    public void showMsgSound(boolean enable) {
        // Also inverted: the switch is checked when message sound is disabled, matching
        // onMsgSoundChanged.
        msgSoundSwitch.setChecked(!enable);
    }

    @Override
    public void showCacheSize(long cacheSize) {
        updateCacheSize(cacheSize);
    }

    /**
     * Zero bytes shows the cache_cleared text and removes the click listener, so the clear row
     * cannot be tapped again. Any other size shows StringUtil's formatted size and routes taps
     * back into onClick. ClearCacheTask ends by passing 0 here.
     */
    private void updateCacheSize(long cacheSize) {
        if (cacheSize == 0) {
            clearCacheLayout.setOnClickListener(null);
            cacheSizeText.setText(R.string.cache_cleared);
        } else {
            clearCacheLayout.setOnClickListener(this);
            cacheSizeText.setText(StringUtil.formatFileSize(cacheSize));
        }
    }

    /**
     * Despite the parameter name, this receives the whole inflated layout and looks up every view
     * in it. It must run before any show method or updatePasswordVisibility, because those use the
     * fields it fills.
     */
    private void bindTitleBar(View titleBar) {

        passwordLayout = (UnderlineLinearLayout) titleBar.findViewById(R.id.ll_setting_password);
        passwordStateText = (CompatTextView) titleBar.findViewById(R.id.ctv_setting_password_state);

        netModeSwitch = (SwitchButton) titleBar.findViewById(R.id.sb_net_mode);
        msgSoundSwitch = (SwitchButton) titleBar.findViewById(R.id.sb_msg_sound);
        autoPlaySwitch = (SwitchButton) titleBar.findViewById(R.id.sb_auto_play);
        autoDeleteSwitch = (SwitchButton) titleBar.findViewById(R.id.sb_auto_delete);
        autoDownloadWifiSwitch = (SwitchButton) titleBar.findViewById(R.id.sb_auto_download_on_wifi);
        clearCacheLayout = titleBar.findViewById(R.id.ll_clear_cache);
        cacheSizeText = (TextView) titleBar.findViewById(R.id.tv_cache_size);
        checkNewVersionLayout = titleBar.findViewById(R.id.ll_check_new_version);
        checkNewVersionLayout.setOnClickListener(this);
        versionText = (TextView) titleBar.findViewById(R.id.tv_version);
        trustSettingText = (TextView) titleBar.findViewById(R.id.tv_trust_setting);

        View envSettingLayout = titleBar.findViewById(R.id.ll_env_setting);
        envSettingLayout.setOnClickListener(this);
        // The environment row is only visible in debug mode; its click listener is attached either
        // way, but a GONE view receives no taps.
        if (!AppEnv.isDebugMode()) {
            envSettingLayout.setVisibility(View.GONE);
        } else {
            TextView envDesc = (TextView) titleBar.findViewById(R.id.tv_env_setting_desc);
            envDesc.setText(AppEnv.getEnvName());
        }

        aboutUsLayout = titleBar.findViewById(R.id.ll_about_us);
        aboutUsLayout.setOnClickListener(this);
        // A long press on About opens a bundled asset page in the in-app WebView instead of the
        // about URL.
        aboutUsLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                WebViewActivity.start(getContext(), "file:///android_asset/html_test.html");
                return true;
            }
        });
        logoutView = titleBar.findViewById(R.id.tv_logout);
        logoutView.setOnClickListener(this);
        // Sets the initial logout button state; later it is changed only by the LOGIN event, and
        // LOGOUT finishes the activity instead of hiding the button.
        if (UserManager.getInstance().isLoggedIn()) {
            logoutView.setVisibility(View.VISIBLE);
        } else {
            logoutView.setVisibility(View.GONE);
        }
        // Each switch listener forwards the new checked state to a small handler, which maps it to
        // a presenter call or a store write.
        netModeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onNetModeChanged(isChecked);
            }
        });
        msgSoundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onMsgSoundChanged(isChecked);
            }
        });
        autoPlaySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onAutoPlayChanged(isChecked);
            }
        });
        autoDeleteSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onAutoDeleteChanged(isChecked);
            }
        });
        autoDownloadWifiSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onAutoDownloadWifiChanged(isChecked);
            }
        });
        passwordLayout.setOnClickListener((v) -> {
            openPassword(v);
        });

        // Once the keep-alive tip flag is stored, the trust setting text loses its compound
        // drawables; onTrustSettingClick sets the same flag and clears them right away.
        if (PreferenceStore.getInstance().getBoolean("Setting_KeepAlive_Tip", false)) {
            trustSettingText.setCompoundDrawables(null, null, null, null);
        }
        trustSettingText.setOnClickListener((v) -> {
            onTrustSettingClick(v);
        });

        updatePasswordVisibility();
    }

    private void openPassword(View v) {
        PasswordActivity.startResetPassword(getContext());
    }

    /**
     * Starts the whitelist guidance sequence: it marks the tip as seen, creates a new
     * WhitelistIntentManager and shows the first dialog.
     */
    private void onTrustSettingClick(View v) {

        PreferenceStore.getInstance().putBoolean("Setting_KeepAlive_Tip", true);
        trustSettingText.setCompoundDrawables(null, null, null, null);
        settingHelper = new WhitelistIntentManager(getActivity());
        showUpgradeDialog();

    }

    @Override
    public void onResume() {
        super.onResume();
        // On return, for example from a system settings screen opened by openAppSettings, this
        // shows the next guidance dialog if a sequence is running.
        showUpgradeDialog();
    }

    /**
     * Each call asks settingHelper for one item. With an item, it offers to open that item's
     * settings or to skip, and skipping calls this method again for the next item. With no item
     * left, it offers feedback instead and drops settingHelper, which ends the sequence so
     * onResume stops showing dialogs.
     */
    private void showUpgradeDialog() {
        if (settingHelper != null) {
            WhitelistItem intentItem = settingHelper.pollIntent();
            if (intentItem != null) {
                new ConfirmDialog.ConfirmDialogBuilder(getActivity()).setTitle(intentItem.title)
                        .setContent(intentItem.description)
                        .setPositiveText("去设置")
                        .setPositiveClickListener((dialog) -> openAppSettings(intentItem, dialog))
                        .setNegativeText("取消")
                        .setNegativeClickListener((dialog) -> retryUpgradeDialog(dialog))
                        .build()
                        .show();
            } else {

                new ConfirmDialog.ConfirmDialogBuilder(getActivity()).setContent("如果未能完成设置，可以点击反馈，我们将尽快解决您的问题")
                        .setPositiveText("去反馈")
                        .setPositiveClickListener((dialog) -> sendFeedback(dialog))
                        .setNegativeText("不了，谢谢").build()
                        .show();
                settingHelper = null;
            }
        }
    }

    /**
     * Starting the item's intent can throw, for instance when no activity on the device matches
     * it; the exception is only printed.
     */
    private void openAppSettings(WhitelistItem intentItem, Dialog dialog) {

        try {
            startActivity(intentItem.intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void retryUpgradeDialog(Dialog dialog) {
        showUpgradeDialog();
    }

    /**
     * Sends the user id as a string and a "model - versionName - osVersion" line. observeOn moves
     * both result callbacks onto the main thread before they show a toast.
     */
    private void sendFeedback(Dialog dialog) {
        ReportModelService.getInstance()
                .reportModel(UserManager.getInstance().getUserId() + "",
                        DeviceInfo.getDeviceModel() + " - " + DeviceInfo.getVersionName() + " - " + DeviceInfo
                                .getOsVersion())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((arg) -> onFeedbackSuccess(arg), (err) -> onFeedbackFailure(err));
    }

    private void onFeedbackSuccess(Object o) throws Exception {
        ToastUtils.showShort(getContext(), "反馈成功");
    }

    private void onFeedbackFailure(Throwable throwable) throws Exception {
        ToastUtils.showShort(getContext(), "反馈失败");
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. The clear cache row only reaches this while updateCacheSize has
        // left its listener in place, that is, for a non-zero size.
        switch (v.getId()) {
            case R.id.ll_clear_cache: {
                confirmClearCache(v);
                break;
            }
            case R.id.ll_about_us: {
                openAboutUs(v);
                break;
            }
            case R.id.ll_check_new_version: {
                checkNewVersion(v);
                break;
            }
            case R.id.tv_logout: {
                confirmLogout(v);
                break;
            }
            case R.id.ll_env_setting: {
                showEnvSelector();
                break;
            }
        }
    }

    /**
     * Builds two parallel lists so a chosen row index maps back to an environment value: row 0 is
     * 1, row 1 is 2, row 2 is 3 and row 3 is 4. The custom entry shows a placeholder when no host
     * is stored for it. If the running type is not in the list, indexOf gives -1 for the
     * preselection.
     */
    private void showEnvSelector() {
        final List<Integer> valueList = new ArrayList<>();
        List<String> valueDescList = new ArrayList<>();
        valueList.add(1);
        valueDescList.add("dev, " + ApiUrls.getHostForEnv(1));
        valueList.add(2);
        valueDescList.add("box, " + ApiUrls.getHostForEnv(2));
        valueList.add(3);
        valueDescList.add("prod, " + ApiUrls.getHostForEnv(3));
        valueList.add(4);
        valueDescList.add("custom, " + StringUtil.defaultIfNull(ApiUrls.getHostForEnv(4), "待设置"));
        int index = valueList.indexOf(AppEnv.getEnvType());
        new MaterialDialog.Builder(activity).title("选择服务器环境")
                .items(valueDescList)
                .itemsCallbackSingleChoice(index, (dialog, itemView, which, text) -> onEnvItemSelected(valueList, dialog, itemView, which, text))
                .negativeText("取消")
                .positiveText("切换")
                .onPositive((dialog, which) -> onEnvActionSelected(dialog, which))
                .build()
                .show();
    }

    /**
     * Only records the chosen value; for example, row 2 sets envType to 3. Returning true lets the
     * dialog accept the selection, and nothing is stored until the positive button.
     */
    private boolean onEnvItemSelected(List<Integer> valueList, MaterialDialog dialog, View itemView, int which, CharSequence text) {
        envType = valueList.get(which);
        return true;
    }

    /**
     * A custom choice always asks for the host, prefilled with the stored one and not allowing
     * empty input. Any other type is stored only if it differs from the running one, so picking
     * the current server again does nothing.
     */
    private void onEnvActionSelected(MaterialDialog dialog, DialogAction which) {
        if (which == DialogAction.POSITIVE) {

            // 4 is the custom environment, whose host is entered by hand
            if (envType == 4) {

                new MaterialDialog.Builder(activity).title("输入地址")
                        .input("API地址前缀，不包括http://", FlagStore.getString("env_select_host"), false, (idialog, input) -> onCustomHostInput(idialog, input))
                        .negativeText("取消")
                        .positiveText("确定")
                        .build()
                        .show();
            } else if (envType != AppEnv.getEnvType()) {
                FlagStore.putInt("env_select", envType);
                showRestartNotice();
            }
        }
    }


    /**
     * Writes the type and the host together before the restart notice, so this screen never stores
     * the custom type without a host.
     */
    private void onCustomHostInput(MaterialDialog dialog, CharSequence input) {
        FlagStore.putInt("env_select", 4);
        FlagStore.putString("env_select_host", input.toString());
        showRestartNotice();
    }

    private void showRestartNotice() {
        new ConfirmDialog.ConfirmDialogBuilder(activity).setContent("切换环境后APP会自动退出，请重新打开")
                .setPositiveText("好的")
                .setPositiveClickListener((dialog) -> exitApp(dialog))
                .build()
                .show();
    }

    /**
     * Finishes every activity tracked by ActivityStack, then kills this process; it is static
     * because it uses no fragment state.
     */
    private static void exitApp(Dialog dialog) {
        ActivityStack.getInstance().finishAll();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private void confirmLogout(View v) {
        new ConfirmDialog.ConfirmDialogBuilder(activity).setContent("是否退出登录?")
                .setNegativeText("取消").setPositiveText("确定")
                .setPositiveClickListener((dialog) -> doLogout(dialog))
                .build()
                .show();
    }

    /**
     * Only starts the logout. The screen closes when the LOGOUT event arrives in handleMessage.
     */
    private void doLogout(Dialog dialog) {
        dialog.cancel();
        settingPresenter.logout();
    }

    private void openAboutUs(View view) {
        // Opens the about page URL from ApiUrls with an empty title.
        WebViewActivity.startWithTitle(activity, ApiUrls.aboutAppUrl, "");
    }

    private void checkNewVersion(View view) {
        settingPresenter.checkUpgrade();
    }

    /**
     * Clearing runs in the presenter's background task, which then reports a size of zero back
     * through showCacheSize.
     */
    private void confirmClearCache(View view) {
        new ConfirmDialog.ConfirmDialogBuilder(activity).setContent("将清除所有图片缓存")
                .setNegativeText("取消").setPositiveText("确定")
                .setPositiveClickListener((dialog) -> doClearCache(dialog))
                .build()
                .show();
    }

    private void doClearCache(Dialog dialog) {
        settingPresenter.clearCache();
    }

    // The switch shows the inverse of the stored setting
    private void onNetModeChanged(boolean isChecked) {
        settingPresenter.setNetMode(!isChecked);
    }

    /**
     * Same inversion for message sound: checked means disabled.
     */
    private void onMsgSoundChanged(boolean isChecked) {
        settingPresenter.setMsgSound(!isChecked);
    }

    /**
     * Auto play and auto delete are not inverted; the checked state is the stored value.
     */
    private void onAutoPlayChanged(boolean isChecked) {
        settingPresenter.setAutoPlay(isChecked);
    }

    private void onAutoDeleteChanged(boolean isChecked) {
        settingPresenter.setAutoDelete(isChecked);
    }

    /**
     * Written directly to FlagStore under the key that showEntry reads, without going through the
     * presenter.
     */
    private void onAutoDownloadWifiChanged(boolean isChecked) {
        FlagStore.putBoolean("auto_download_on_wifi", isChecked);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this handler from the bus it joined in onCreate, and clears any running
        // whitelist sequence so no guidance dialog follows destruction.
        EventBus.getInstance().unregister(this);
        if (settingHelper != null) {
            settingHelper.clear();
            settingHelper = null;
        }
    }


    @Override
    public void handleMessage(Message msg) {
        if (!isFragmentAlive(this)) {
            return;
        }
        // Each event code casts msg.obj to the argument type its handler expects; PASSWORD_CHANGED
        // needs no argument.
        if (msg.what == EventCodes.LOGIN) {
            onLoginEvent((UserArgs) msg.obj);
        } else if (msg.what == EventCodes.LOGOUT) {
            onLogoutEvent((EmptyArgs) msg.obj);
        } else if (msg.what == EventCodes.PASSWORD_CHANGED) {
            updatePasswordVisibility();
        }
    }
}
