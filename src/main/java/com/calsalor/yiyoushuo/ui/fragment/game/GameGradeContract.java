/*
 * Pairs a presenter that submits a game's score and comment text with a view that is told of the
 * new comment or of the error message.
 */
package com.calsalor.yiyoushuo.ui.fragment.game;

import com.calsalor.yiyoushuo.data.entity.comment.CommentEntity;

/**
 * Rating a game with a comment (older game screens).
 */
public interface GameGradeContract {

    interface Presenter {
        void submitComment(long gameId, int score, String content);
    }

    interface GradeView {
        void onPublishError(String msg);

        void onPublishSuccess(CommentEntity entity);
    }
}
