/*
 * Runs a two-step migration on a non-swipeable pager and acts as the MigrationHost both steps talk
 * to. Step 1 lists the users and reports a choice through setCurrentUser, which stores it and
 * moves to step 2. Step 2 reads that user back through getUser and can return with goBack.
 * submitMigration ends the flow by returning the chosen user id to the caller as RESULT_OK.
 * setMigrationData must run before the host methods that read loginParam or users.
 */
package com.calsalor.yiyoushuo.business.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.data.entity.user.UserEntity;
import com.calsalor.yiyoushuo.data.remote.form.SocialLoginParam;
import com.calsalor.yiyoushuo.framework.support.CompatSupportFragment;
import com.calsalor.yiyoushuo.widget.ViewPagerFixed;

public class UserMigrationFragment extends CompatSupportFragment implements MigrationHost {

    @BindView(R.id.user_migration_pager)
    ViewPagerFixed mPager;

    /**
     * Set by setMigrationData before the fragment is loaded; getMigrationType and getAccountName
     * dereference loginParam without a null check.
     */
    private SocialLoginParam loginParam;
    private UserEntity[] users;

    /**
     * Null until a user is picked on page 0.
     */
    private UserEntity selectedUser;

    private View rootView;

    public void setMigrationData(SocialLoginParam loginParam, UserEntity[] users) {
        this.loginParam = loginParam;
        this.users = users;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_user_migration, container, false);
        ButterKnife.bind(this, rootView);

        mPager = (ViewPagerFixed) rootView.findViewById(R.id.user_migration_pager);
        // Swiping is off, so pages change only through setCurrentUser, goBack and handleBackPress.
        mPager.setSwipeable(false);
        mPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only for pages not already in the child
                // FragmentManager. The callback and host are therefore set here only on fresh
                // instances; restored pages do not get them from here.
                if (position == 0) {
                    UserMigrationStep1Fragment fragment =  new UserMigrationStep1Fragment();
                    fragment.setCallback(UserMigrationFragment.this);
                    return fragment;
                } else {
                    UserMigrationStep2Fragment fragment = new UserMigrationStep2Fragment();
                    fragment.setHost(UserMigrationFragment.this);
                    return fragment;
                }
            }

            @Override
            public int getCount() {
                return 2;
            }
        });

        return rootView;
    }


    @Override
    public void goBack() {
        mPager.setCurrentItem(0, true);
    }

    @Override
    public void submitMigration(long userId) {
        Intent intent = new Intent();
        // The result carries the user id under "arg_user_id"; step 1's skip path sends 0.
        intent.putExtra("arg_user_id", userId);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void setCurrentUser(UserEntity user) {
        this.selectedUser = user;

        mPager.setCurrentItem(1, true);
    }

    @Override
    public UserEntity getUser() {
        return selectedUser;
    }

    @Override
    public int getMigrationType() {
        return loginParam.getLoginType();
    }

    @Override
    public String getAccountName() {
        return loginParam.getNickname();
    }

    @Override
    public UserEntity[] getUsers() {
        return users;
    }

    public boolean handleBackPress() {
        // On page 1 the back press returns to page 0 and is consumed; on page 0 it is left to the
        // activity.
        if (mPager.getCurrentItem() != 0) {
            goBack();
            return true;
        }
        return false;
    }
}
