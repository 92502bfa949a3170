package com.calsalor.yiyoushuo.business.comment;

import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.Fragment;

import com.calsalor.yiyoushuo.ui.fragment.comment.RichCommentDetailFragment;

/**
 * The comment detail screen under the name the router, push and the newer screens use. It is the
 * screen of activity.RichCommentDetailActivity, started with numeric ids and the comment's source
 * (the game or post it belongs to, and the source type).
 */
public class RichCommentDetailActivity extends com.calsalor.yiyoushuo.activity.RichCommentDetailActivity {

    public static void start(Context context, long commentId, long sourceId, int sourceType) {
        start(context, commentId, sourceId, sourceType, false);
    }

    public static void start(Context context, long commentId, long sourceId, int sourceType, boolean showKeyboard) {
        Intent intent = new Intent(context, RichCommentDetailActivity.class);
        // createFragment reads these same extra keys.
        intent.putExtra("arg_comment_id", commentId);
        intent.putExtra("arg_show_keyboard", showKeyboard);
        // The source id goes under arg_game_id whatever the source type is.
        intent.putExtra("arg_game_id", sourceId);
        intent.putExtra("arg_comment_type", sourceType);
        context.startActivity(intent);
    }

    @Override
    public Fragment createFragment() {
        Intent intent = getIntent();
        // The comment id is passed on as a string. A missing extra becomes "0".
        Fragment fragment = RichCommentDetailFragment.newInstance(String.valueOf(intent.getLongExtra("arg_comment_id", 0L)),
                intent.getBooleanExtra("arg_show_keyboard", false));
        // The comment's source goes on to the HTML comment rows, which open further details.
        fragment.getArguments().putLong("arg_game_id", intent.getLongExtra("arg_game_id", 0L));
        // A missing source type or id defaults to 0.
        fragment.getArguments().putInt("arg_comment_type", intent.getIntExtra("arg_comment_type", 0));
        return fragment;
    }
}
