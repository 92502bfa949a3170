/*
 * Hosts one fragment below an optional title bar and adds lifecycle behavior shared by the screens
 * built on it. During onCreate it asks the subclass for a fragment. Only when one is returned does
 * it inflate the container, insert the title bar at the top and place the fragment inside.
 * Subclasses call initTitleBar or initTitleBarWithBackVisibility after super.onCreate, because
 * those methods look up toolbar views that exist only once the title bar is attached. Each resume
 * shows a pending level-upgrade dialog, and activity results are passed on to the share API.
 */
package com.calsalor.yiyoushuo.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.feedback.ShareApiFactory;
import com.calsalor.yiyoushuo.data.entity.level.UpgradeLevel;
import com.calsalor.yiyoushuo.data.local.SpCache;
import com.calsalor.yiyoushuo.widget.dialog.UpgradeLevelDialog;

public class BaseTitleBarActivity extends AppCompatActivity {

    /**
     * Holds the simple name of the runtime subclass, not of this base class.
     */
    protected final String activityName = this.getClass().getSimpleName();
    protected ViewGroup contentContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //子类返回Fragment时，使用容器布局装载该Fragment
        Fragment fragment = createFragment();
        // createFragment runs here, inside this onCreate, so subclasses can copy intent extras
        // into fields there and use them once their own super.onCreate returns; a null fragment
        // leaves the content view unset.
        if (fragment != null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            contentContainer = (ViewGroup) inflater.inflate(R.layout.activity_fragment, null, false);
            View titleBar = inflateTitleBar(inflater, contentContainer);
            if(titleBar != null) {
                // Index 0 places the title bar above the fragment area in the container.
                contentContainer.addView(titleBar, 0);
            }
            setContentView(contentContainer);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.fragment_layout, fragment);
            // The commit is allowed even after state has been saved, so it does not throw in that
            // case; the transaction may then be missing when the activity is restored.
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Subclasses may return a different layout or null; null leaves only the fragment area.
     */
    protected View inflateTitleBar(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.layout_title_bar, container, false);
    }

    protected Toolbar initTitleBar(String title) {
        return initTitleBarWithBackVisibility(title, true);
    }

    protected Toolbar initTitleBarWithBackVisibility(String title, boolean showBackBtnIfHas) {
        // Requires the attached title bar to contain custom_toolbar, tv_toolbar_title and
        // iv_toolbar_left, otherwise these lookups return null.
        Toolbar toolbar = initToolbar();
        TextView titleView = (TextView) toolbar.findViewById(R.id.tv_toolbar_title);
        titleView.setText(title);
        ImageView backBtn = (ImageView) toolbar.findViewById(R.id.iv_toolbar_left);
        // INVISIBLE keeps the button's space in the layout, unlike GONE.
        backBtn.setVisibility(showBackBtnIfHas ? View.VISIBLE : View.INVISIBLE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        return toolbar;
    }

    private Toolbar initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.custom_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            // The built-in up arrow and title are turned off so only the custom title text and
            // back icon show.
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        return toolbar;
    }


    @Override
    protected void onResume() {
        super.onResume();
        checkUpgradeLevel();
    }

    protected void checkUpgradeLevel() {
        showUpgradeLevelDialog();
    }

    private void showUpgradeLevelDialog() {
        SpCache spCache = new SpCache(this);
        if(spCache.contains("UpGradeLevelKey")) {
            UpgradeLevel upgradeLevel = spCache.get("UpGradeLevelKey", UpgradeLevel.class);
            // The stored level is removed before it is checked, so each stored value produces at
            // most one dialog, even when it is null or has no value.
            spCache.remove("UpGradeLevelKey");
            if(upgradeLevel == null || upgradeLevel.getValue() == null) {
                return;
            }
            UpgradeLevelDialog dialog = new UpgradeLevelDialog(BaseTitleBarActivity.this);
            dialog.bindLevel(upgradeLevel);
            dialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the share API obtained for this activity, whatever the
        // request code.
        ShareApiFactory.createShareApi(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Every saved state carries from_crash set to true, whatever caused the save.
        outState.putBoolean("from_crash", true);
    }

    /**
     * 创建装载的Fragment容器,（框架可使用也可以不使用）
     */
    public Fragment createFragment() {
        return null;
    }
}
