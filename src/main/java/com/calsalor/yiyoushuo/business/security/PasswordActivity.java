/*
 * Runs both password flows in one activity, showing either ResetPWFragment or VerifyUserFragment
 * in a single container. The two start helpers set the intent type, and onCreate builds the title
 * bar, picks the title and shows the first fragment. After VerifyUserFragment checks a code it
 * calls showResetFragment, which switches to ResetPWFragment in its phone-based mode. Fragments
 * are looked up by tag and reused, and every other fragment is hidden on each switch.
 */
package com.calsalor.yiyoushuo.business.security;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.BaseTitleBarActivity;
import com.calsalor.yiyoushuo.app.prefs.UserManager;

import java.util.List;

public class PasswordActivity extends BaseTitleBarActivity
{
    private String title;

    public static void startResetPassword(Context context)
    {
        Intent intent = new Intent(context, PasswordActivity.class);
        intent.putExtra(ResetPWFragment.ARG_SECURITY_PW_TYPE, ResetPWFragment.TYPE_RESET);
        context.startActivity(intent);
    }

    public static void startRetrievePassword(Context context)
    {
        Intent intent = new Intent(context, PasswordActivity.class);
        intent.putExtra(ResetPWFragment.ARG_SECURITY_PW_TYPE, ResetPWFragment.TYPE_RETRIEVE);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(this);
        // contentContainer is an inherited field; the title bar goes in at index 0 so it sits
        // above the fragment container from the layout.
        contentContainer = (ViewGroup) inflater.inflate(R.layout.activity_fragment, null, false);
        View titleBar = inflateTitleBar(inflater, contentContainer);
        if (titleBar != null) {
            contentContainer.addView(titleBar, 0);
        }
        setContentView(contentContainer);

        // A missing extra defaults to TYPE_RESET, so the reset flow is the fallback.
        int type = getIntent().getIntExtra(ResetPWFragment.ARG_SECURITY_PW_TYPE, ResetPWFragment.TYPE_RESET);
        title = (type == ResetPWFragment.TYPE_RESET) ? getString(R.string.label_security_reset_password) : getString(R.string.label_security_retrieve_password);
        initTitleBar(title);
        switchFragment(type, null);
    }

    /**
     * Called by VerifyUserFragment after a successful code check; the phone args put
     * ResetPWFragment into TYPE_FORGOT with that number.
     */
    public void showResetFragment(String phone)
    {
        switchFragment(ResetPWFragment.TYPE_RESET, ResetPWFragment.createPhoneArgs(phone));
    }

    private void switchFragment(int type, Bundle args)
    {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment;
        boolean newFragment = true;
        String fragmentTag = "";

        if (type == ResetPWFragment.TYPE_RESET) {
            fragmentTag = "ResetPWFragment";
            fragment = fragmentManager.findFragmentByTag(fragmentTag);
            // Without explicit args, the mode comes from the logged-in user: one who has not set a
            // password gets TYPE_RESET, which calls setPassword, and one who has gets
            // TYPE_RETRIEVE, which needs the old password; with no user and no args the fragment
            // keeps its default pwType of 0, TYPE_FORGOT.
            if (args == null && UserManager.getInstance().getLoginUser() != null) {
                args = ResetPWFragment.createSetPwdArgs(!UserManager.getInstance().getLoginUser().isSetPwd());
            }
            if (fragment == null) {
                fragment = Fragment.instantiate(this, ResetPWFragment.class.getName(), args);
            } else {
                newFragment = false;
                // A reused fragment only receives the new arguments; ResetPWFragment reads them in
                // onResume.
                fragment.setArguments(args);
            }
        } else {
            fragmentTag = "VerifyUserFragment";
            fragment = fragmentManager.findFragmentByTag(fragmentTag);
            if (fragment == null) {
                fragment = Fragment.instantiate(this, VerifyUserFragment.class.getName(), null);
            } else {
                newFragment = false;
            }
        }

        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (newFragment) {
            ft.add(R.id.fragment_layout, fragment, fragmentTag);
        }

        // Hide every other fragment so only the selected one is visible
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null) {
            for (Fragment f : fragments) {
                if (f != fragment && fragment != null) {
                    ft.hide(f);
                }
            }
        }

        ft.show(fragment);
        // If commit throws IllegalStateException, the same transaction is tried with
        // commitAllowingStateLoss, and a second failure is only printed.
        try {
            ft.commit();
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
            try {
                ft.commitAllowingStateLoss();
            } catch (IllegalStateException ex2) {
                ex.printStackTrace();
            }
        }
    }
}
