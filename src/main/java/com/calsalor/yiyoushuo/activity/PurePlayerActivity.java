/*
 * Plays one video URL full screen in a VideoView built in code. buildArgs packs the URL under
 * ARG_URL, and onCreate reads it back from the launch intent's extras.
 */
package com.calsalor.yiyoushuo.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plays one video full screen, e.g. from a game's gallery; it closes when the video ends.
 */
public class PurePlayerActivity extends AppCompatActivity {

    /**
     * The same key is used by buildArgs to write the URL and by onCreate to read it.
     */
    private static final String ARG_URL = "arg_video_url";

    /**
     * The returned bundle must be put into the launch intent's extras, since onCreate reads the
     * URL through getIntent().
     */
    public static Bundle buildArgs(String url) {
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        return args;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        VideoView videoView = new VideoView(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        root.addView(videoView, params);
        setContentView(root);
        // The controller gives play, pause and seek controls over the video.
        videoView.setMediaController(new MediaController(this));
        videoView.setOnCompletionListener(mp -> finish());
        // The intent must carry the URL under ARG_URL, because Uri.parse needs a non-null string.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra(ARG_URL)));
        videoView.start();
    }
}
