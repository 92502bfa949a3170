/*
 * Video detail screen. start() stores the UGC id as "arg_ugc_id" and the page origin as the int
 * "arg_page_path", and createFragment() passes those extras unchanged to VideoInfoFragment. The
 * status bar is colored with colorPrimary.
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
import com.calsalor.yiyoushuo.ui.fragment.info.VideoInfoFragment;
import com.calsalor.yiyoushuo.widget.StatusBarHelper;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerHost;

/**
 * Video detail page that implements the player host interface JCVideoPlayerHost and draws its own header
 * instead of a title bar.
 */
public class VideoInfoDetailActivity extends BaseActivity implements JCVideoPlayerHost {

    @Override
    public Fragment createFragment() {
        Bundle extras = getIntent().getExtras();
        return VideoInfoFragment.newInstance(extras);
    }

    public static void start(Context context,String ugcDataId,int pageFrom) {
        Intent intent = new Intent(context, VideoInfoDetailActivity.class);
        intent.putExtra("arg_ugc_id", ugcDataId);
        // pageFrom is stored as an int, so a reader of this bundle gets it back with getInt rather
        // than getString.
        intent.putExtra("arg_page_path", pageFrom);
        context.startActivity(intent);
    }

    @Override
    protected View createTitleBarView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    protected void applyStatusBarColor() {
        // ContextCompat resolves the colorPrimary resource to a color int before it goes to
        // StatusBarHelper together with 255.
        StatusBarHelper.setColor(this, ContextCompat.getColor(this, R.color.colorPrimary), 255);
    }
}
