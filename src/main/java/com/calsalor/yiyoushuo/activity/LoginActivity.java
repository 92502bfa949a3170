/*
 * Opens the login screen: onCreate sets the toolbar title from a string resource and then applies
 * the status bar color, and createFragment supplies a new SNSLoginFragment as the content.
 */
package com.calsalor.yiyoushuo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.business.login.SNSLoginFragment;

/**
 * 登录页
 */
public class LoginActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar(getString(R.string.login_title));
        applyStatusBarColor();
    }

    @Override
    public Fragment createFragment() {
        return new SNSLoginFragment();
    }

    public static void launch(Context ctx) {
        // A null Context makes launch do nothing instead of throwing.
        if (ctx != null) {
            ctx.startActivity(new Intent(ctx, LoginActivity.class));
        }
    }
}
