/*
 * Holds a reply to a comment and turns it into request parameters.
 */
package com.calsalor.yiyoushuo.data.remote.form;

import com.calsalor.yiyoushuo.data.remote.request.RequestParams;

public class CommentReplyForm {

    private long commentId;
    private long replyId;

    private String content;

    public CommentReplyForm(long commentId, long replyId, String content) {
        this.commentId = commentId;
        this.replyId = replyId;
        this.content = content;
    }


    /**
     * Builds a new RequestParams holding all three fields under their own names, each call. A null
     * content is still put, and the signing interceptor later drops it.
     */
    public RequestParams toRequestParams() {
        RequestParams result = new RequestParams();
        result.put("commentId", commentId);
        result.put("replyId", replyId);
        result.put("content", content);
        return result;
    }
}
