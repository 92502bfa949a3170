/*
 * Screen for writing a review of one game. start() passes a GameInfoEntity as a Serializable
 * extra. onCreate() reads it, titles the toolbar with the game's name, and wires the title bar's
 * send button to the WriteGameCommentFragment built from that entity.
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
import com.calsalor.yiyoushuo.data.entity.game.GameInfoEntity;
import com.calsalor.yiyoushuo.ui.fragment.comment.WriteGameCommentFragment;

/**
 * 游戏评论
 */
public class WriteGameCommentActivity extends BaseActivity {

    private GameInfoEntity gameInfo;
    private WriteGameCommentFragment commentFragment;

    public static void start(Context context, GameInfoEntity gameInfo) {
        Intent intent = new Intent(context, WriteGameCommentActivity.class);
        intent.putExtra("arg_game_info", gameInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so gameInfo is already set if createFragment is called
        // during the base class setup.
        gameInfo = (GameInfoEntity) getIntent().getSerializableExtra("arg_game_info");
        super.onCreate(savedInstanceState);
        // getName() is called on the extra directly, so this screen expects start() to have
        // supplied arg_game_info.
        setupToolbar(gameInfo.getName(), true);
        findViewById(R.id.tv_send_post).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentFragment.onSubmitClick(v);
            }
        });
    }

    @Override
    protected View createTitleBarView(LayoutInflater inflater, ViewGroup container) {
        // The title_write_post header provides the tv_send_post view used in onCreate.
        View view = inflater.inflate(R.layout.title_write_post, container, false);
        return view;
    }

    @Override
    public Fragment createFragment() {
        commentFragment = WriteGameCommentFragment.newInstance(gameInfo);
        return commentFragment;
    }
}
