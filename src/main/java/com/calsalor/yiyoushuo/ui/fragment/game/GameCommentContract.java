package com.calsalor.yiyoushuo.ui.fragment.game;

import com.calsalor.yiyoushuo.app.event.CommentEvent;
import com.calsalor.yiyoushuo.data.entity.ShareEntity;
import com.calsalor.yiyoushuo.data.entity.comment.CommentEntity;
import com.calsalor.yiyoushuo.data.entity.subject.SubjectDetailEntry;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.ui.fragment.BasePresenter;

import java.util.List;

/**
 * Contract of the subject screen with its comment list (GameSubjectFragment).
 */
public interface GameCommentContract {

    /**
     * Implemented by GameSubjectFragment. The presenter calls it from its async callbacks.
     */
    interface View {
        void showError(String message);

        /**
         * list is null when the response has no comment list.
         */
        void showComments(CommentEntity[] list);

        void showShare(ShareEntity share);

        /**
         * May be called off the main thread.
         */
        void onCommentChanged(int position);

        void refreshComments();
    }

    interface Presenter extends BasePresenter {
        /**
         * Runs on the calling (worker) thread.
         */
        ApiResponse<SubjectDetailEntry> fetchSubjectDetail(String subjectId);

        /**
         * The first comment page; runs on the calling (worker) thread.
         */
        ApiResponse<CommentEntity[]> fetchComments(String subjectId);

        /**
         * Async: the result arrives through showComments or showError.
         */
        void loadComments(String subjectId, int page);

        void share(String subjectId);

        /**
         * Success is not reported; only a failure reaches showError.
         */
        void likeComment(long commentId);

        /**
         * A comment changed elsewhere: the matching entry of comments is replaced.
         */
        void handleCommentEvent(CommentEvent event, List<CommentEntity> comments);
    }
}
