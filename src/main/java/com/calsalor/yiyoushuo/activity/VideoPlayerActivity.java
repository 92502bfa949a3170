/*
 * Player screen for a single video. start() puts the title, video URL and thumbnail URL into
 * intent extras. onCreate() restores these values, preferring saved state over the extras, then
 * inflates the layout and configures the JCVideoPlayerStandard view. URLs that do not start with
 * "http" get the API base URL prepended before playback setup and cover loading. Rotation updates
 * the static JCVideoPlayer.isLandscape flag, every pause calls releaseAllVideos, and back presses
 * go to the player first.
 */
package com.calsalor.yiyoushuo.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.utils.imageload.ImageLoader3;
import com.calsalor.yiyoushuo.app.utils.LogUtils;
import com.calsalor.yiyoushuo.data.remote.api.ApiConfig;
import com.calsalor.yiyoushuo.ui.dialog.VideoTipDialog;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class VideoPlayerActivity extends BaseActivity {

    private JCVideoPlayerStandard player;
    private String url;
    private String title;
    private String thumbUrl;
    /**
     * The same three keys serve both the launch intent and the saved instance state, so
     * restoreArguments reads either source the same way.
     */
    private static final String titleKey = "tile_key";
    private static final String urlKey = "url_key";
    private static final String thumbKey = "thumb_key";

    public static void start(Context context, String tile, String url, String thumbUrl) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra(titleKey, tile);
        intent.putExtra(urlKey, url);
        intent.putExtra(thumbKey, thumbUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initToolbar, because that method reads url, thumbUrl and title when
        // setting up the player.
        restoreArguments(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        // player is looked up only after setContentView has inflated the layout, and initToolbar
        // dereferences it right after.
        player = (JCVideoPlayerStandard) findViewById(R.id.jc_player);
        initToolbar();
    }

    /**
     * 初始化播放器标题等信息
     */
    private void initToolbar() {
        player.setmIVideoTip(new VideoTipDialog(this));
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            url = ApiConfig.getBaseUrl() + this.url;
        }

        if (!TextUtils.isEmpty(thumbUrl) && !thumbUrl.startsWith("http")) {
            thumbUrl = ApiConfig.getBaseUrl() + this.thumbUrl;
        }
        player.setUp(url, 2, title);
        //加载视频播放封面
        ImageLoader3.with(this).displayImage(thumbUrl, player.thumbImageView);
    }

    @Override
    protected void applyStatusBarColor() {

    }

    @Override
    protected View createTitleBarView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //屏幕旋转时执行对应的逻辑，进入全屏模式、退出全屏模式
        LogUtils.debug(getClass().getSimpleName(), (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) + ">>");
        // Orientations that are neither landscape nor portrait leave the flag unchanged. The flag
        // is static, so every player sees the same value.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //如果是横屏状态
            JCVideoPlayer.isLandscape = true;
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //如果是竖屏状态
            JCVideoPlayer.isLandscape = false;
        }
    }

    /**
     * Saved state wins over the intent extras. If neither bundle exists, title, url and thumbUrl
     * stay null.
     */
    private void restoreArguments(Bundle savedInstanceState) {
        if (null != savedInstanceState) {
            title = savedInstanceState.getString(titleKey);
            url = savedInstanceState.getString(urlKey);
            thumbUrl = savedInstanceState.getString(thumbKey);
        } else {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                title = bundle.getString(titleKey);
                url = bundle.getString(urlKey);
                thumbUrl = bundle.getString(thumbKey);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The saved url and thumbUrl may already carry the base URL prefix. On restore,
        // initToolbar prefixes them again only if they do not start with "http".
        outState.putString(titleKey, title);
        outState.putString(urlKey, url);
        outState.putString(thumbKey, thumbUrl);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Calls the library's static releaseAllVideos on every pause, not only when the activity
        // finishes.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // A true result from backPress() means the player took the press, so the activity closes
        // only when it returns false.
        if (!JCVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }
}
