/*
 * Hosts the account-migration flow. It reads the social login parameters and the candidate users
 * from the intent and hands them to a UserMigrationFragment, creating one only when none is
 * attached yet. That fragment gets the first chance to handle back presses.
 */
package com.calsalor.yiyoushuo.business.login;

import android.os.Bundle;

import com.calsalor.yiyoushuo.data.entity.user.UserEntity;
import com.calsalor.yiyoushuo.data.remote.form.SocialLoginParam;
import com.calsalor.yiyoushuo.framework.support.CompatTitleBarActivity;

public class UserMigrationActivity extends CompatTitleBarActivity {

    private UserMigrationFragment migrationFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without an intent there is no data to migrate, so the activity closes at once.
        if (getIntent() == null) {
            finish();
            return;
        }
        SocialLoginParam loginParam = (SocialLoginParam) getIntent().getSerializableExtra("arg_social_login_param");
        UserEntity[] usersToMigrate = (UserEntity[]) getIntent().getSerializableExtra("arg_users_to_migration");

        // After recreation the restored fragment is reused and this field stays null, so back
        // presses go straight to the default handling.
        if (findFragment(UserMigrationFragment.class) == null) {
            migrationFragment = new UserMigrationFragment();
            migrationFragment.setMigrationData(loginParam, usersToMigrate);
            loadRootFragment(getFragmentContainerId(), migrationFragment);
        }
    }

    @Override
    public void onBackPressedSupport() {
        // 先让迁移页处理返回（回到第一步）
        if (migrationFragment == null || !migrationFragment.handleBackPress()) {
            super.onBackPressedSupport();
        }
    }
}
