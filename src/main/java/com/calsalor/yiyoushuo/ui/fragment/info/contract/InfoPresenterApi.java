package com.calsalor.yiyoushuo.ui.fragment.info.contract;

import com.calsalor.yiyoushuo.app.event.CommentAddEvent;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.ui.adapter.ItemDataWrapper;
import com.calsalor.yiyoushuo.ui.fragment.BasePresenter;

import java.util.List;

/**
 * Presenter of the picture article screen.
 */
public interface InfoPresenterApi extends BasePresenter {

    /**
     * Runs on the calling (worker) thread; the response data is the article body as HTML.
     */
    ApiResponse fetchInfoDetail(String ugcId);

    /**
     * Hands the article entity to the view (onInfoLoaded).
     */
    void loadInfo(String ugcId);

    boolean isLoadingComments();

    void loadComments(String ugcId, int page);

    void submitComment(String ugcId, String content);

    void praiseInfo(String ugcId, String cpName);

    void praiseComment(long commentId, String extra);

    /**
     * Loads the share data of the article.
     */
    void retry(String ugcId);

    /**
     * Same rule as InfoPresenter.onCommentEvent: the row of items holding the changed comment is
     * updated.
     */
    void handleCommentEvent(CommentAddEvent event, List<ItemDataWrapper> items);
}
