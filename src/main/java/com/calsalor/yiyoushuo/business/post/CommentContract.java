/*
 * Pairs a comment-list presenter, which takes a post id and sometimes a page number, with the view
 * it answers: one success and one error callback each for first load, refresh and further pages.
 */
package com.calsalor.yiyoushuo.business.post;

import com.calsalor.yiyoushuo.data.api.meta.CommentList;

public interface CommentContract {

    interface CommentPresenter {
        void loadComments(long postId);

        void refreshComments(long postId);

        void loadCommentPage(long postId, int page);
    }

    interface CommentView {

        void onCommentsError();

        void onCommentsLoaded(CommentList commentList);

        void onRefreshError();

        void onRefreshed(CommentList commentList);

        void onLoadMoreError();

        void onLoadMoreLoaded(CommentList commentList);

    }
}
