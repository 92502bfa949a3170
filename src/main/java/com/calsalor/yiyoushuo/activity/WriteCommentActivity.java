/*
 * Screen for writing a comment or replying to one. The two start() overloads differ only in
 * whether a reply comment id is added. createFragment() reads the extras, chooses the toolbar
 * title by whether a reply id is present, and keeps the RichWriteCommentFragment it creates. The
 * send button in the custom title bar forwards clicks to that fragment.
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
import com.calsalor.yiyoushuo.ui.fragment.comment.RichWriteCommentFragment;
import com.calsalor.yiyoushuo.utils.StringUtils;

public class WriteCommentActivity extends BaseActivity {

    private String title = "";
    /**
     * Set in createFragment and used by the send button listener, so the listener depends on
     * createFragment having run.
     */
    private RichWriteCommentFragment commentFragment;

    public static void start(Context context, String commentEodId, int commentType) {
        Intent intent = new Intent(context, WriteCommentActivity.class);
        intent.putExtra("arg_comment_object_id", commentEodId);
        intent.putExtra("arg_comment_type", commentType);
        context.startActivity(intent);
    }

    public static void start(Context context, String commentEodId, String toCommentEodId, int commentType) {
        Intent intent = new Intent(context, WriteCommentActivity.class);
        intent.putExtra("arg_comment_object_id", commentEodId);
        intent.putExtra("arg_comment_type", commentType);
        intent.putExtra("arg_reply_comment_id", toCommentEodId);
        context.startActivity(intent);
    }

    @Override
    public Fragment createFragment() {
        Bundle arguments = getIntent().getExtras();
        // The comment type falls back to 1 when the extra is absent.
        int mCommentType = arguments.getInt("arg_comment_type", 1);
        String mTribeEodId = arguments.getString("arg_comment_object_id");
        // Falls back to "" when the first start() overload was used or when the reply id was
        // passed as null, so either case counts as a new comment below.
        String mReplyCommentId = arguments.getString("arg_reply_comment_id", "");
        if (StringUtils.isEmpty(mReplyCommentId)) {//如果为空，则是新评论
            title = "评论";
        } else {
            title = "回复评论";
        }

        commentFragment = RichWriteCommentFragment.newInstance(mTribeEodId,
                mCommentType, mReplyCommentId);
        return commentFragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // title holds "评论" or "回复评论" only if createFragment has already run during super.onCreate;
        // otherwise it is still "".
        setupToolbar(title, true);

        findViewById(R.id.tv_send_post).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentFragment.onSendClick(v);
            }
        });
    }

    @Override
    protected View createTitleBarView(LayoutInflater inflater, ViewGroup container) {
        // This layout supplies the tv_send_post view that onCreate looks up and wires to the
        // fragment.
        View view = inflater.inflate(R.layout.title_write_post, container, false);
        return view;
    }

}
