/*
 * Hosts a single fragment under an optional title bar and gives every subclass shared toolbar,
 * status bar, resume-time service and back-press handling. In onCreate, a subclass's
 * createFragment result decides whether the shared container layout is built; subclasses then call
 * setupToolbar after super.onCreate, because the toolbar views only exist once the content view is
 * set. Every setContentView variant re-applies the status bar color through an overridable hook.
 * Each resume re-initializes analytics, reconnects instant messaging when needed and shows a
 * cached level-up dialog once. Back presses pass through an optional BackInterceptor.
 */
package com.calsalor.yiyoushuo.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.config.AppChannelInfo;
import com.calsalor.yiyoushuo.app.config.AppConstants;
import com.calsalor.yiyoushuo.app.prefs.UserManager;
import com.calsalor.yiyoushuo.app.utils.LogUtils;
import com.calsalor.yiyoushuo.data.entity.level.UpgradeLevel;
import com.calsalor.yiyoushuo.data.local.CacheStore;
import com.calsalor.yiyoushuo.framework.scheduler.ChannelLoader;
import com.calsalor.yiyoushuo.ui.dialog.UpgradeLevelDialog;
import com.calsalor.yiyoushuo.widget.StatusBarHelper;
import com.umeng.socialize.UMShareAPI;
import com.zhuge.analysis.stat.ZhugeSDK;

import io.rong.imlib.RongIMClient;

public class BaseActivity extends AppCompatActivity {

    private static final String TAG = "BaseActivity";

    /**
     * 每个Activity的root layout
     */
    protected ViewGroup rootLayout;

    /**
     * 是否允许点击返回按钮返回, 默认允许
     */
    private BackInterceptor backInterceptor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Subclasses may read intent extras or set fields here, since this runs before the rest of
        // their onCreate; a null result skips building the layout entirely.
        Fragment fragment = createFragment();
        if (fragment != null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            // Inflated without a parent, so the root keeps its own layout params until
            // setContentView attaches it.
            rootLayout = (ViewGroup) inflater.inflate(R.layout.activity_fragment,
                    null, false);

            View titleBarView = createTitleBarView(inflater, rootLayout);
            if (titleBarView != null) {
                // Index 0 puts the title bar above the fragment container already in the root
                // layout.
                rootLayout.addView(titleBarView, 0);
            }

            setContentView(rootLayout);

            FragmentTransaction transaction =
                    getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_layout, fragment);
            // Allowing state loss avoids an exception if state was already saved, at the cost that
            // this transaction may not be restored.
            transaction.commitAllowingStateLoss();
        }

    }

    /**
     * Creates the title bar view that is added on top of the fragment container.
     *
     * @param inflater  layout inflater
     * @param container attached view
     * @return the title bar view, or null for no title bar
     */
    protected View createTitleBarView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.layout_title_bar, container, false);
    }

    /**
     * create a Fragment to content view in activity
     *
     * @return fragment which need to load
     */
    public Fragment createFragment() {
        return null;
    }

    /**
     * 根据{@link BaseActivity} 的需要,自定义其Android status bar的色值
     *
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        applyStatusBarColor();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        applyStatusBarColor();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        applyStatusBarColor();
    }

    /**
     * Called after every setContentView; subclasses override it to change or skip the color, as
     * GuideActivity and GameDetailActivity do.
     */
    protected void applyStatusBarColor() {
        StatusBarHelper.setColor(this, ContextCompat.getColor(this, R.color.white));
    }

    /*
    *  init the material design toolbar, set title and showBack
    */
    protected Toolbar setupToolbar(String title) {
        return setupToolbar(title, true);
    }

    /**
     * Needs a content view that contains custom_toolbar, tv_toolbar_title and iv_toolbar_left,
     * which the default title bar layout supplies. A subclass whose createTitleBarView returns
     * null must provide these views some other way.
     */
    protected Toolbar setupToolbar(String title, boolean showBack) {
        Toolbar toolbar = initToolbar();
        TextView textView = (TextView) toolbar.findViewById(R.id.tv_toolbar_title);
        ImageView backIcon = (ImageView) toolbar.findViewById(R.id.iv_toolbar_left);
        textView.setText(title);

        if (showBack) {
            backIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the title does not shift; the
            // click listener below is still attached.
            backIcon.setVisibility(View.INVISIBLE);
        }
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going through onBackPressed means any BackInterceptor also applies to the
                // toolbar back icon.
                onBackPressed();
            }
        });
        return toolbar;
    }

    private Toolbar initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.custom_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The up arrow and default title are turned off so that only the custom title and back
            // views show.
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        return toolbar;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, not only the first, so services are re-checked after returning
        // from other screens.
        initServices();
    }

    /**
     * Runs on every resume: analytics init, IM connection and a pending level-up dialog.
     */
    protected void initServices() {
        ZhugeSDK.getInstance().init(getApplicationContext(), AppConstants.ZHUGE_APP_KEY,
                ChannelLoader.getChannel());

        connectRongIM();

        showUpgradeDialog();
    }

    private void connectRongIM() {
        LogUtils.i(TAG, "RongIM connect state:" + RongIMClient.getInstance()
                .getCurrentConnectionStatus().getMessage());

        UserManager userSession = UserManager.getInstance();
        if (userSession.isLoggedIn()) {

            // Connects only for a logged-in user whose connection status is not CONNECTED; the
            // callbacks only log the result.
            if (!RongIMClient.getInstance().getCurrentConnectionStatus()
                    .equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {

                LogUtils.i(TAG, "---connectRongIMServer----");

                AppChannelInfo.connect(this, new AppChannelInfo.ConnectCallback() {
                    @Override
                    public void onSuccess(String s) {
                        LogUtils.i(TAG, "RongIM connected success");
                    }

                    @Override
                    public void onFailure(String s) {
                        LogUtils.i(TAG, "RongIM connected failed:" + s);
                    }
                });
            }
        }

    }

    private void showUpgradeDialog() {
        CacheStore cacheStore = new CacheStore(this);
        // The cached entry is removed before the dialog is shown, so a level-up is shown at most
        // once even if its value is null or the read fails to produce one.
        if (cacheStore.contains("UpGradeLevelKey")) {
            UpgradeLevel upgradeLevel = cacheStore.get("UpGradeLevelKey", UpgradeLevel.class);
            cacheStore.remove("UpGradeLevelKey");
            if (upgradeLevel != null && upgradeLevel.getValue() != null) {
                UpgradeLevelDialog levelDialog = new UpgradeLevelDialog(this);
                levelDialog.showUpgradeInfo(upgradeLevel);
                levelDialog.show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are forwarded so the share SDK can finish its callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // With no interceptor, back always proceeds; otherwise allowBack returning false swallows
        // the press.
        if (backInterceptor == null || backInterceptor.allowBack()) {
            super.onBackPressed();
        }
    }

    public void setBackInterceptor(BackInterceptor interceptor) {
        this.backInterceptor = interceptor;
    }

    /**
     * 控制是否允许点击返回按钮 跳转到上一个Activity.
     */
    public interface BackInterceptor {
        boolean allowBack();
    }
}
