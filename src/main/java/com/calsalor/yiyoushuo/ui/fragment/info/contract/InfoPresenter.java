package com.calsalor.yiyoushuo.ui.fragment.info.contract;

import com.calsalor.yiyoushuo.app.event.CommentAddEvent;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.ui.adapter.ItemDataWrapper;
import com.calsalor.yiyoushuo.ui.fragment.BasePresenter;

import java.util.List;

/**
 * Presenter of the video article screen.
 */
public interface InfoPresenter extends BasePresenter {

    /**
     * Runs on the calling (worker) thread.
     */
    ApiResponse loadDetail(String ugcId);

    /**
     * True while a comment page requested by loadComments is still running.
     */
    boolean isLoading();

    /**
     * The page reaches the view through InfoView.onCommentsLoaded, with a success flag.
     */
    void loadComments(String ugcId, int page);

    void submitComment(String ugcId, String content);

    void likeInfo(String ugcId, String title);

    void likeComment(long commentId);

    void loadShareInfo(String ugcId);

    /**
     * A comment changed elsewhere: the matching row of items is updated.
     */
    void onCommentEvent(CommentAddEvent event, List<ItemDataWrapper> items);
}
