/*
 * Hosts the download manager fragment and keeps its edit mode. The "管理" menu item flips editMode,
 * retitles itself and pushes the mode into the fragment. Through ManageModeListener the fragment
 * calls back setManageModeEnabled to show or hide that item. A tap assumes createFragment has
 * already stored the fragment.
 */
package com.calsalor.yiyoushuo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import androidx.fragment.app.Fragment;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.ui.fragment.game.NewPackageManagerFragment;
import com.calsalor.yiyoushuo.ui.fragment.game.PackageManagerContract;

/**
 * 下载管理: hosts NewPackageManagerFragment; the title bar's "管理" action toggles its edit mode.
 */
public class PackageManagerActivity extends BaseTitleBarActivity implements PackageManagerContract.ManageModeListener {

    /**
     * Set by createFragment and used by the menu click.
     */
    private NewPackageManagerFragment fragment;
    /**
     * Null until onCreateOptionsMenu runs.
     */
    private MenuItem manageItem;
    /**
     * Starts false, which matches the initial title "管理".
     */
    private boolean editMode;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, PackageManagerActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar(getString(R.string.game_package_manage));
    }

    /** The toolbar is the action bar, whose menu is built here (items added elsewhere are dropped). */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        manageItem = menu.add("管理");
        manageItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        manageItem.setOnMenuItemClickListener(item -> {
            // First tap: false becomes true, the title turns to "完成" and the fragment enters edit
            // mode. A second tap reverses all three.
            editMode = !editMode;
            item.setTitle(editMode ? "完成" : "管理");
            fragment.setEditMode(editMode);
            return true;
        });
        return true;
    }

    @Override
    public Fragment createFragment() {
        fragment = NewPackageManagerFragment.newInstance();
        return fragment;
    }

    @Override
    public void setManageModeEnabled(boolean enabled) {
        // Until the menu item exists the call is ignored, and the value is not kept for later.
        if (manageItem != null) {
            manageItem.setVisible(enabled);
        }
    }
}
