/*
 * Lets the user write a rich-text comment on an object. The arguments give the object id, the
 * comment type and an optional reply target. onSendClick refuses empty HTML and otherwise starts
 * the base class's submit. uploadHtml supplies the post request with those values, and
 * onUploadSuccess announces the new comment on the event bus and then closes the activity.
 */
package com.calsalor.yiyoushuo.ui.fragment.comment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.event.BusPoster;
import com.calsalor.yiyoushuo.app.event.CommentAddEvent;
import com.calsalor.yiyoushuo.app.utils.ToastUtils;
import com.calsalor.yiyoushuo.data.entity.comment.CommentItemEntity;
import com.calsalor.yiyoushuo.data.remote.api.CommentApi;
import com.calsalor.yiyoushuo.data.remote.api.ICommentApi;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.ui.fragment.base.BaseRichWriteFragment;
import com.calsalor.yiyoushuo.utils.StringUtils;

/**
 * 写富文本点评
 */

public class RichWriteCommentFragment extends BaseRichWriteFragment {

    private ICommentApi commentApi = new CommentApi();

    // 点评对象ID
    private String commentObjectId;

    // 点评类型
    private int commentType;

    // 被回复的回复ID
    private String replyCommentId;

    public static RichWriteCommentFragment newInstance(String objectId, int type, String replyToCommentId) {
        Bundle args = new Bundle();
        args.putString("arg_comment_object_id", objectId);
        args.putInt("arg_comment_type", type);
        args.putString("arg_reply_comment_id", replyToCommentId);
        RichWriteCommentFragment fragment = new RichWriteCommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_rich_write_comment, container);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        commentObjectId = getArguments().getString("arg_comment_object_id");
        commentType = getArguments().getInt("arg_comment_type");
        // The two-argument getString returns "" when the key is absent or holds null, so a null
        // reply id passed to newInstance is sent as an empty string.
        replyCommentId = getArguments().getString("arg_reply_comment_id", "");

        releaseEditor();
    }

    /**
     * The emptiness check runs on getHtmlContent; empty content only shows a toast and starts no
     * submit.
     */
    public final void onSendClick(View view) {
        if (StringUtils.isEmpty(getHtmlContent())) {
            ToastUtils.showToast(activity, "内容不能为空哦！");
        } else {
            startSubmit();
        }
    }


    @Override
    protected ApiResponse uploadHtml(String html) {
        // Uses the values read in onActivityCreated, so that method must have run before any
        // submit.
        return commentApi.postComment(false, commentObjectId, html, replyCommentId, 0, commentType, null);
    }

    @Override
    protected void onUploadSuccess(ApiResponse response) {
        CommentItemEntity itemEntity = (CommentItemEntity) response.getData();
        BusPoster.post(new CommentAddEvent(itemEntity, 3));
        // The created comment is posted on the event bus before the activity is finished.
        activity.finish();
    }
}
