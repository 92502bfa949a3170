/*
 * Declares what the game subject presenter offers (loading a subject's detail, its paged comments
 * and its share data, posting comments and likes, and applying events to the list items) and the
 * callbacks its view receives.
 */
package com.calsalor.yiyoushuo.ui.fragment.game;

import com.calsalor.yiyoushuo.app.event.PairArgs;
import com.calsalor.yiyoushuo.data.api.meta.LikeResult;
import com.calsalor.yiyoushuo.data.entity.ShareEntity;
import com.calsalor.yiyoushuo.data.entity.comment.CommentItemEntity;
import com.calsalor.yiyoushuo.data.entity.comment.Comments;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.ui.adapter.ItemDataWrapper;
import com.calsalor.yiyoushuo.ui.fragment.FragmentPresenter;

import java.util.List;

/**
 * The game subject page: its detail, its comments, likes and sharing.
 */
public interface GameSubjectContract {

    interface Presenter extends FragmentPresenter {
        /**
         * Runs synchronously, off the main thread.
         */
        ApiResponse loadSubjectDetail(long subjectId);

        void loadComments(long subjectId, int page);

        boolean isLoading();

        void loadShareInfo(long subjectId);

        void sendComment(long subjectId, String content);

        void likeSubject(long subjectId, String title);

        void likeComment(long commentId);

        /**
         * Takes the event's arguments together with the list items it may change.
         */
        void handleEvent(PairArgs args, List<ItemDataWrapper> items);
    }

    interface GameSubjectView {
        void onError(String error);

        /**
         * Like and unlike come back as separate callbacks, each with the LikeResult.
         */
        void onLikeSuccess(LikeResult likeResult);

        void onUnlikeSuccess(LikeResult likeResult);

        void onCommentSuccess(CommentItemEntity comment);

        /**
         * One callback covers both outcomes: success tells whether comments or error carries the
         * result.
         */
        void onCommentsLoaded(boolean success, Comments comments, String error);

        void onShareReady(ShareEntity shareInfo);

        void refreshItem(int position);
    }
}
