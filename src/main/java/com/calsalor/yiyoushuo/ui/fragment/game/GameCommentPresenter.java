/*
 * Serves the subject screen through two request paths. Blocking calls return the subject detail
 * and the first comment page to the caller. Async calls, with callbacks bound to the fragment,
 * push comments, share data or errors to it. Comment pages come back as InfoComments and are
 * flattened into arrays, with null standing for a missing page or list. Comment events are applied
 * to the caller's list through InfoPresenterImpl before the changed row is redrawn.
 */
package com.calsalor.yiyoushuo.ui.fragment.game;

import com.calsalor.yiyoushuo.app.event.CommentEvent;
import com.calsalor.yiyoushuo.data.api.meta.LikeResult;
import com.calsalor.yiyoushuo.data.entity.ShareEntity;
import com.calsalor.yiyoushuo.data.entity.comment.CommentEntity;
import com.calsalor.yiyoushuo.data.entity.comment.InfoComments;
import com.calsalor.yiyoushuo.data.entity.subject.SubjectDetailEntry;
import com.calsalor.yiyoushuo.data.remote.api.ApiRequester;
import com.calsalor.yiyoushuo.data.remote.api.ApiUrls;
import com.calsalor.yiyoushuo.data.remote.api.CommentApi;
import com.calsalor.yiyoushuo.data.remote.api.RemoteDataSource;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.RequestParams;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;
import com.calsalor.yiyoushuo.ui.fragment.info.InfoPresenterImpl;
import com.calsalor.yiyoushuo.util.StringUtil;

import java.util.List;

/**
 * Presenter of GameSubjectFragment: the subject detail, its comments (subject comment type 4),
 * comment likes (type 3) and the subject's share data.
 */
public class GameCommentPresenter implements GameCommentContract.Presenter {

    /**
     * Sent as the type parameter of comment list requests for a subject.
     */
    private static final int TYPE_SUBJECT = 4;
    /**
     * Passed as the like type when a single comment is liked.
     */
    private static final int TYPE_COMMENT = 3;

    private final CommentApi commentApi;
    private final GameSubjectFragment view;

    public GameCommentPresenter(RemoteDataSource dataSource, CommentApi commentApi, GameSubjectFragment view) {
        this.commentApi = commentApi;
        this.view = view;
    }

    @Override
    public ApiResponse<SubjectDetailEntry> fetchSubjectDetail(String subjectId) {
        // Blocking request (async false, no callback) whose response is returned as is.
        return ApiRequester.getRequest(false, ApiUrls.URL_SUBJECT_DETAIL, RequestParams.of("subjectId", subjectId),
                SubjectDetailEntry.class, null);
    }

    @Override
    public ApiResponse<CommentEntity[]> fetchComments(String subjectId) {
        // Reuses the blocking comment request for page 1 and rewraps it, because the caller
        // expects an array rather than the InfoComments page.
        ApiResponse<InfoComments> page = requestComments(false, subjectId, 1, null);
        ApiResponse<CommentEntity[]> response = new ApiResponse<>();
        // The ok flag, the error message and the flattened data are copied into the new response.
        response.setOk(page.isOk());
        response.setErrorMsg(page.getErrorMsg());
        response.setData(toArray(page.getData()));
        return response;
    }

    @Override
    public void loadComments(String subjectId, int page) {
        requestComments(true, subjectId, page, new AsyncCallback<InfoComments>(view) {
            @Override
            public void onSuccess(ApiResponse<InfoComments> response) {
                view.showComments(toArray(response.getData()));
            }

            @Override
            public void onFailure(ApiResponse<InfoComments> response) {
                view.showError(response.getErrorMsg());
            }
        });
    }

    private ApiResponse<InfoComments> requestComments(boolean async, String subjectId, int page, AsyncCallback<InfoComments> callback) {
        // The subject id is sent as a long parsed with 0 as the fallback given to
        // StringUtil.parseLong, along with the page and subject type 4.
        RequestParams params = RequestParams.of("id", StringUtil.parseLong(subjectId, 0));
        params.put("page", page);
        params.put("type", TYPE_SUBJECT);
        return ApiRequester.getRequest(async, ApiUrls.COMMENT_LIST_URL, params, InfoComments.class, callback);
    }

    private static CommentEntity[] toArray(InfoComments comments) {
        // A null page or a null list yields null, while an empty list yields a zero-length array,
        // so callers must handle both.
        return comments == null || comments.getList() == null ? null : comments.getList().toArray(new CommentEntity[0]);
    }

    @Override
    public void share(String subjectId) {
        // The share endpoint also takes the subject id as a long, and on success the ShareEntity
        // goes to the view.
        ApiRequester.getRequest(true, ApiUrls.URL_SUBJECT_SHARE, RequestParams.of("id", StringUtil.parseLong(subjectId, 0)),
                ShareEntity.class, new AsyncCallback<ShareEntity>(view) {
                    @Override
                    public void onSuccess(ApiResponse<ShareEntity> response) {
                        view.showShare(response.getData());
                    }

                    @Override
                    public void onFailure(ApiResponse<ShareEntity> response) {
                        view.showError(response.getErrorMsg());
                    }
                });
    }

    @Override
    public void likeComment(long commentId) {
        // A successful like needs no view change here; only a failure reaches the view, as an
        // error.
        commentApi.likeComment(true, commentId, TYPE_COMMENT, new AsyncCallback<LikeResult>(view) {
            @Override
            public void onSuccess(ApiResponse<LikeResult> response) {
            }

            @Override
            public void onFailure(ApiResponse<LikeResult> response) {
                view.showError(response.getErrorMsg());
            }
        });
    }

    @Override
    public void handleCommentEvent(CommentEvent event, List<CommentEntity> comments) {
        // The index from replaceComment is used as a row position only when it is zero or more; a
        // negative result redraws nothing.
        int i = InfoPresenterImpl.replaceComment(event, comments);
        if (i >= 0) {
            view.onCommentChanged(i);
        }
    }
}
