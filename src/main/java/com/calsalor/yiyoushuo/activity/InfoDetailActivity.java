/*
 * Opens the info detail screen. start packs a content id and a page-path code into the intent, and
 * createFragment passes the whole extras bundle to InfoDetailFragment, so the extra keys written
 * here must match the ones that fragment reads.
 */
package com.calsalor.yiyoushuo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calsalor.yiyoushuo.ui.fragment.info.InfoDetailFragment;

public class InfoDetailActivity extends BaseActivity {
    public static void start(Context context, String ugcId, int pagePath) {
        Intent intent = new Intent(context, InfoDetailActivity.class);
        intent.putExtra("arg_ugc_id", ugcId);
        intent.putExtra("arg_page_path", pagePath);
        context.startActivity(intent);
    }

    @Override
    public Fragment createFragment() {
        // getExtras can be null when the activity is launched some other way; when it is launched
        // through start, two extras are always present.
        Bundle bundle = getIntent().getExtras();
        return InfoDetailFragment.newInstance(bundle);
    }

    @Override
    protected View createTitleBarView(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }
}
