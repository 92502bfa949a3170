/*
 * Starts the write-comment screen, passing the object id, the comment type and an optional reply
 * id as extras. WriteCommentFragment is then built from those extras. The title reads 评论 when the
 * reply id is 0 and 回复评论 otherwise. The title bar's send button calls submit on that fragment.
 */
package com.calsalor.yiyoushuo.business.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.BaseTitleBarActivity;

/**
 * Hosts WriteCommentFragment: a comment on an object (type 1 = post), or a reply to one of its
 * comments when a reply comment id is given.
 */
public class WriteCommentActivity extends BaseTitleBarActivity {

    /**
     * Assigned in createFragment and read by the send button's click handler.
     */
    private WriteCommentFragment fragment;

    public static void start(Context context, long commentObjectId, int commentType) {
        // A reply id of 0 means a comment on the object itself, not a reply.
        start(context, commentObjectId, commentType, 0L);
    }

    public static void start(Context context, long commentObjectId, int commentType, long replyCommentId) {
        Intent intent = new Intent(context, WriteCommentActivity.class);
        intent.putExtra("arg_comment_object_id", commentObjectId);
        intent.putExtra("arg_comment_type", commentType);
        intent.putExtra("arg_reply_comment_id", replyCommentId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The reply id is read again here only to choose the title; it must match the value that
        // createFragment passes to the fragment.
        initTitleBar(getIntent().getLongExtra("arg_reply_comment_id", 0L) == 0L ? "评论" : "回复评论");
        findViewById(R.id.tv_send_post).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.submit();
            }
        });
    }

    @Override
    protected View inflateTitleBar(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.title_write_post, container, false);
    }

    @Override
    public Fragment createFragment() {
        Intent intent = getIntent();
        fragment = WriteCommentFragment.newInstance(intent.getLongExtra("arg_comment_object_id", 0L),
                intent.getIntExtra("arg_comment_type", 1), intent.getLongExtra("arg_reply_comment_id", 0L));
        return fragment;
    }
}
