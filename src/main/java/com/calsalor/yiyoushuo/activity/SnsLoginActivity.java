/*
 * Shows the social login fragment as the activity's whole content, and closes itself through a
 * back press when a dialog it listens to is dismissed.
 */
package com.calsalor.yiyoushuo.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.calsalor.yiyoushuo.business.login.SNSLoginFragment;

public class SnsLoginActivity extends BaseActivity implements DialogInterface.OnDismissListener {
    public static void start(Context context) {
        Intent intent = new Intent(context, SnsLoginActivity.class);
        // NEW_TASK allows this to be started from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SNSLoginFragment loginFragment = new SNSLoginFragment();
        // Added only on first creation; after recreation the fragment manager restores the
        // existing one, so no duplicate is stacked.
        if (savedInstanceState == null) getSupportFragmentManager().beginTransaction().add(android.R.id.content, loginFragment, "UnLogin").commit();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Dismissing the dialog is treated as a back press.
        onBackPressed();
    }
}
