/*
 * Sends a game rating through CommentRemoteSource and turns the reply into a CommentEntity for the
 * view, or passes the reply's message on when it fails.
 */
package com.calsalor.yiyoushuo.ui.fragment.game;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.calsalor.yiyoushuo.data.entity.comment.CommentEntity;
import com.calsalor.yiyoushuo.data.remote.api.CommentRemoteSource;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;

/**
 * Submits a game rating with its comment (comment type 2, a game comment).
 */
public class GameGradePresenter implements GameGradeContract.Presenter {

    private final CommentRemoteSource commentSource;
    /**
     * Must also be a Fragment, because it is cast to one for the request callback.
     */
    private final GameGradeContract.GradeView view;

    public GameGradePresenter(CommentRemoteSource commentSource, GameGradeContract.GradeView view) {
        this.commentSource = commentSource;
        this.view = view;
    }

    @Override
    public void submitComment(long gameId, int score, String content) {
        // The game id goes out as a string, together with the score and the fixed type 2.
        commentSource.postComment(true, String.valueOf(gameId), content, null, score, 2,
                new AsyncCallback((Fragment) view) {
                    @Override
                    public void onSuccess(ApiResponse response) {
                        // The response data is serialized to JSON and parsed back, which turns
                        // whatever shape it arrived in into a CommentEntity.
                        view.onPublishSuccess(JSON.parseObject(JSON.toJSONString(response.getData()),
                                CommentEntity.class));
                    }

                    @Override
                    public void onFailure(ApiResponse response) {
                        view.onPublishError(response.getMessage());
                    }
                });
    }
}
