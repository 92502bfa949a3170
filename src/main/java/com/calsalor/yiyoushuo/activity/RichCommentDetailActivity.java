/*
 * Opens the detail of one comment, optionally with the keyboard shown. Both start methods put the
 * comment id and a keyboard flag into the intent, and createFragment passes the two values to
 * RichCommentDetailFragment.
 */
package com.calsalor.yiyoushuo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.calsalor.yiyoushuo.ui.fragment.comment.RichCommentDetailFragment;

/**
 * 吐槽（卡片式评论）的详情
 */
public class RichCommentDetailActivity extends BaseActivity {

    public static void start(Context context, String id) {
        // A plain start is the keyboard-off case.
        startWithKeyboard(context, id, false);
    }


    public static void startWithKeyboard(Context context, String id, boolean showKeyboard) {
        Intent intent = new Intent(context, RichCommentDetailActivity.class);
        intent.putExtra("arg_comment_id", id);
        intent.putExtra("arg_show_keyboard", showKeyboard);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar("评论详情", true);
    }

    @Override
    public Fragment createFragment() {
        Intent intent = getIntent();
        // A missing keyboard extra reads as false, and a missing id reads as null.
        return RichCommentDetailFragment.newInstance(
                intent.getStringExtra("arg_comment_id"),
                intent.getBooleanExtra("arg_show_keyboard", false)
        );
    }

}
