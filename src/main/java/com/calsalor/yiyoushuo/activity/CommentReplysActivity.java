/*
 * Lists the replies to one comment, with a titled bar above the fragment.
 */
package com.calsalor.yiyoushuo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.business.comment.CommentReplysFragment;

public class CommentReplysActivity extends BaseTitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar(getString(R.string.comment_title));
    }

    @Override
    public Fragment createFragment() {
        // All extras, including the comment id that start stores under arg_comment_id, go to the
        // fragment unchanged.
        return CommentReplysFragment.newInstance(getIntent().getExtras());
    }

    public static void start(Context context, long commentId) {
        Intent intent = new Intent(context, CommentReplysActivity.class);
        intent.putExtra("arg_comment_id", commentId);
        context.startActivity(intent);
    }

}
