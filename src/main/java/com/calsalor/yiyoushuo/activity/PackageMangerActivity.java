/*
 * Opens the game package management screen. createFragment hosts a new NewPackageManagerFragment,
 * onCreate titles the toolbar, and launch starts it from any Context with an explicit Intent.
 */
package com.calsalor.yiyoushuo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.ui.fragment.game.NewPackageManagerFragment;

public class PackageMangerActivity extends BaseActivity {
    public static void launch(Context ctx) {
        ctx.startActivity(new Intent(ctx, PackageMangerActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Unlike the other screens here, this call passes an extra true argument to setupToolbar.
        setupToolbar(getString(R.string.game_package_manage), true);
    }

    @Override
    public Fragment createFragment() {
        return NewPackageManagerFragment.newInstance();
    }
}
