/*
 * Hosts the video detail screen while acting as a host for the video player library. start stores
 * the content id under "ugc_id_arg" and the source code under "from_where", and createFragment
 * forwards those extras unchanged to InfoVideoDetailFragment. The status bar gets a fully opaque
 * primary tint, and activity results are passed on to the Umeng share SDK as well as to the normal
 * handling.
 */
package com.calsalor.yiyoushuo.activity;

import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.ui.fragment.info.InfoVideoDetailFragment;
import com.calsalor.yiyoushuo.widget.StatusBarTinter;
import com.umeng.socialize.UMShareAPI;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerHost;

/**
 * Implements the video player library's interface JCVideoPlayerHost alongside the usual fragment-hosting setup.
 */
public class InfoVideoDetailActivity extends BaseActivity implements JCVideoPlayerHost {

    @Override
    public Fragment createFragment() {
        return InfoVideoDetailFragment.newInstance(getIntent().getExtras());
    }

    public static void start(Context context, String ugcId, int fromWhere) {
        Intent intent = new Intent(context, InfoVideoDetailActivity.class);
        // These keys differ from the "arg_ugc_id" and "arg_page_path" keys that InfoDetailActivity
        // uses, so each fragment must read its own activity's names.
        intent.putExtra("ugc_id_arg", ugcId);
        intent.putExtra("from_where",fromWhere);
        context.startActivity(intent);
    }

    @Override
    protected View createTitleBarView(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    @Override
    protected void applyStatusBarColor() {
        // An alpha of 255 makes the primary-colour tint fully opaque.
        StatusBarTinter.tintStatusBarWithAlpha(this, ContextCompat.getColor(this,R.color.colorPrimary),255);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The super call keeps the normal dispatch to fragments, and the Umeng call then receives
        // the same result.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
