/*
 * Implements the comment operations by turning each call's arguments into RequestParams and
 * handing them to ApiRequester, together with an endpoint from ApiUrls and the entity class to
 * parse into. The listing calls use getRequest, while the adding and liking calls use postRequest.
 * The async flag and the callback are passed through unchanged, and the ApiResponse the requester
 * returns is returned as is.
 */
package com.calsalor.yiyoushuo.data.remote.api2;

import com.calsalor.yiyoushuo.data.api.meta.LikeResult;
import com.calsalor.yiyoushuo.data.entity.comment.CommentItemEntity;
import com.calsalor.yiyoushuo.data.entity.comment.CommentReplyEntity;
import com.calsalor.yiyoushuo.data.entity.comment.CommentReplys;
import com.calsalor.yiyoushuo.data.entity.comment.Comments;
import com.calsalor.yiyoushuo.data.remote.api.ApiRequester;
import com.calsalor.yiyoushuo.data.remote.api.ApiUrls;
import com.calsalor.yiyoushuo.data.remote.form.CommentReplyForm;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.RequestParams;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;

public class CommentApiImpl implements CommentApi {

    @Override
    public ApiResponse<Comments> getComments(boolean async, long ugcId, int page, int ugcType, AsyncCallback<Comments> callback) {
        RequestParams params = new RequestParams();
        params.put("id", ugcId);
        params.put("page", page);
        // The interface names this argument type, and it is sent under the key "type", the same
        // key that likeComment and addComment use.
        params.put("type", ugcType);

        ApiResponse<Comments> requestResult = ApiRequester.getRequest(async, ApiUrls.COMMENT_LIST_URL,
                params, Comments.class, callback);
        return requestResult;
    }

    @Override
    public ApiResponse<CommentItemEntity> addComment(boolean async, long id, String comment, long fromCommentId, int type, AsyncCallback<CommentItemEntity> callback) {
        // Seeds the parameters with the target id, then adds content, type and fromCommentId;
        // fromCommentId is put unconditionally, so it is sent even when the caller passes 0.
        RequestParams params = RequestParams.of("id", id);
        params.put("content", comment);
        params.put("type", type);
        params.put("fromCommentId", fromCommentId);

        ApiResponse<CommentItemEntity> requestResult = ApiRequester.postRequest(async, ApiUrls.SUBMIT_COMMENT_URL,
                params, CommentItemEntity.class, callback);
        return requestResult;
    }

    @Override
    public ApiResponse<CommentReplyEntity> addCommentReply(boolean async, CommentReplyForm form, AsyncCallback<CommentReplyEntity> callback) {
        // The form builds its own parameters, so the keys this POST carries are decided by
        // CommentReplyForm.toRequestParams, not here.
        RequestParams requestParams = form.toRequestParams();
        ApiResponse<CommentReplyEntity> requestResult = ApiRequester.postRequest(async, ApiUrls.SUBMIT_COMMENT_REPLY_URL,
                requestParams, CommentReplyEntity.class, callback);
        return requestResult;
    }

    @Override
    public ApiResponse<CommentReplys> getCommentReplys(boolean async, long commentId, int page, int count, AsyncCallback<CommentReplys> callback) {
        // Unlike getComments, the caller chooses the page size here through count, which is sent
        // along with the page and the parent commentId.
        RequestParams params = RequestParams.of("page", page);
        params.put("count", count);
        params.put("commentId", commentId);

        ApiResponse<CommentReplys> requestResult = ApiRequester.getRequest(async, ApiUrls.COMMENT_REPLY_LIST_URL,
                params, CommentReplys.class, callback);
        return requestResult;
    }

    @Override
    public ApiResponse<LikeResult> likeComment(boolean async, long id, int type, AsyncCallback<LikeResult> callback) {
        RequestParams params = RequestParams.of("id", id);
        params.put("type", type);

        ApiResponse<LikeResult> requestResult = ApiRequester.postRequest(async, ApiUrls.LIKE_URL, params, LikeResult.class, callback);
        return requestResult;
    }

}
