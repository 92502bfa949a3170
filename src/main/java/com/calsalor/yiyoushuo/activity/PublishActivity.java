/*
 * Hosts one of three writing screens, chosen by an int type in the launch extras: a game rating
 * comment, a subject comment or a quick reply. createFragment picks the fragment and the title,
 * and onCreate then shows that title in the toolbar. The publish icon in the custom title bar
 * forwards clicks to the fragment when it implements PublishListener. The fragment can enable or
 * disable that icon through setPublishEnabled. The keyboard is hidden before going back, before
 * publishing and on destruction.
 */
package com.calsalor.yiyoushuo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.utils.KeyboardUtils;
import com.calsalor.yiyoushuo.data.entity.game.GameInfoEntity;
import com.calsalor.yiyoushuo.ui.listener.PublishStateListener;
import com.calsalor.yiyoushuo.ui.fragment.comment.WriteGameCommentFragment;
import com.calsalor.yiyoushuo.ui.fragment.game.SubjectCommentFragment;
import com.calsalor.yiyoushuo.business.comment.QuickReplyFragment;

import java.io.Serializable;

/**
 * 写评、帖子、回复等内容的承载
 */
public class PublishActivity extends BaseActivity implements View.OnClickListener, PublishStateListener {

    public static final int TYPE_GAME = 1;
    public static final int TYPE_SUBJECT = 2;
    public static final int TYPE_REPLY = 3;
    /**
     * Default title, kept for the subject type; the other types replace it in createFragment.
     */
    private String title = "评论";
    /**
     * Set in createFragment; onClick relays publish clicks to it.
     */
    private Fragment fragment;

    public static void start(Context context, Serializable serializable, int type) {
        Intent intent = new Intent(context, PublishActivity.class);
        intent.putExtra("arg_publish_type", type);
        intent.putExtra("arg_publish_info", serializable);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses whatever title createFragment has set by this point.
        setupToolbar(title);
    }

    @Override
    public Fragment createFragment() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // A missing type falls back to TYPE_GAME. Any value other than 1 or 2, such as 7, is
        // treated as a reply.
        int type = extras.getInt("arg_publish_type", TYPE_GAME);
        if (type == TYPE_GAME) {
            // For games, the info extra must be a GameInfoEntity; its name is formatted into the
            // title.
            GameInfoEntity info = (GameInfoEntity) extras.getSerializable("arg_publish_info");
            title = String.format("为%s打分", info.getName());
            fragment = WriteGameCommentFragment.newInstance(info);
        } else if (type == TYPE_SUBJECT) {
            fragment = SubjectCommentFragment.newInstance(extras);
        } else {
            title = "回复评论";
            fragment = QuickReplyFragment.newInstance(extras);
        }
        return fragment;
    }

    @Override
    protected View createTitleBarView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.layout_publish_title, viewGroup, false);

        View publishView = view.findViewById(R.id.iv_toolbar_right);
        publishView.setOnClickListener(this);
        // Starts enabled; the fragment may disable it later through setPublishEnabled.
        publishView.setEnabled(true);
        return view;
    }


    // 先收起键盘，稍后再返回
    @Override
    public void onBackPressed() {
        KeyboardUtils.hideKeyboard(this, rootLayout);
        // Finishing is posted 150 ms later on rootLayout; calling super inside the Runnable
        // finishes directly instead of re-entering this override.
        rootLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                PublishActivity.super.onBackPressed();
            }
        }, 150);
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored unless the current fragment implements PublishListener.
        if (fragment instanceof PublishListener) {
            KeyboardUtils.hideKeyboard(this, rootLayout);
            ((PublishListener) fragment).onViewClick(v);
        }
    }

    @Override
    public void setPublishEnabled(boolean enabled) {
        // Looked up by id each time, in the custom title bar created in createTitleBarView.
        findViewById(R.id.iv_toolbar_right).setEnabled(enabled);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        KeyboardUtils.hideKeyboard(this, rootLayout);
    }

    /**
     * Implemented by publish fragments that want the title bar's publish click.
     */
    public interface PublishListener {
        void onViewClick(View view);
    }
}
