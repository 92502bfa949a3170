/*
 * Declares how a game's comments are listed page by page and how a comment or reply is published
 * with a score.
 */
package com.calsalor.yiyoushuo.data.remote.service;

import com.calsalor.yiyoushuo.data.entity.comment.CommentItemEntity;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;

/**
 * Game comments and comment publishing of the older game screens.
 */
public interface CommentApi2 {
    ApiResponse requestGameComments(boolean async, String gameId, int page, int type, AsyncCallback callback);

    /**
     * Every publish call carries objectId, replyCommentId, score and type, and its callback is
     * typed CommentItemEntity.
     */
    ApiResponse publishComment(boolean async, String objectId, String content, String replyCommentId, int score, int type, AsyncCallback<CommentItemEntity> callback);

}
