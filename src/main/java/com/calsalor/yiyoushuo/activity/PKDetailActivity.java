/*
 * Shows a PK detail page. start puts the PK id into the intent, createFragment hands all extras to
 * PKDetailFragment, no title bar view is supplied, and the status bar is set to the app's primary
 * colour.
 */
package com.calsalor.yiyoushuo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.ui.fragment.tribe.PKDetailFragment;
import com.calsalor.yiyoushuo.widget.StatusBarHelper;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerHost;

public class PKDetailActivity extends BaseActivity implements JCVideoPlayerHost {

    @Override
    public Fragment createFragment() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // All extras are passed on, so arg_pk_id reaches the fragment inside this bundle.
        return PKDetailFragment.newInstance(bundle);
    }


    @Override
    protected View createTitleBarView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Returning null supplies no title bar view for this screen.
        return null;
    }

    public static void start(Context context, String pkId) {
        Intent intent = new Intent(context, PKDetailActivity.class);
        intent.putExtra("arg_pk_id", pkId);
        context.startActivity(intent);
    }

    @Override
    protected void applyStatusBarColor() {
        // Status bar colour comes from the colorPrimary resource, resolved against this activity.
        StatusBarHelper.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorPrimary), 255);
    }
}
