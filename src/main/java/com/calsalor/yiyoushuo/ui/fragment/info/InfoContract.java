/*
 * Declares the article screen's presenter, which loads the detail, comment pages, comments, likes
 * and share data by ugc id, and the view it reports to. The view also hands out its fragment, to
 * which request callbacks are bound.
 */
package com.calsalor.yiyoushuo.ui.fragment.info;

import androidx.fragment.app.Fragment;

import com.calsalor.yiyoushuo.app.event.CommentEvent;
import com.calsalor.yiyoushuo.data.entity.ShareEntity;
import com.calsalor.yiyoushuo.data.entity.comment.CommentEntity;
import com.calsalor.yiyoushuo.data.entity.comment.InfoComments;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.ui.fragment.BasePresenter;

import java.util.List;

/**
 * Contract of the article screen (InfoDetailFragment).
 */
public class InfoContract {

    public interface Presenter extends BasePresenter {

        /**
         * Runs on the calling (worker) thread.
         */
        ApiResponse loadDetail(String ugcId);

        void loadComments(String ugcId, int page, int count);

        void sendComment(String ugcId, String content);

        void toggleLike(String ugcId);

        void requestShare(String ugcId);

        /**
         * InfoPresenterImpl replaces the matching comment in this list and passes its list index
         * to onItemChanged.
         */
        void handleCommentEvent(CommentEvent event, List<CommentEntity> comments);
    }

    public interface ArticleView {

        Fragment getFragment();

        BasePresenter getPresenter();

        boolean isViewDetached();

        void showError(String msg);

        void onCommentsLoaded(InfoComments comments);

        void onCommentAdded(CommentEntity comment);

        void onShare(ShareEntity entity);

        void setTitle(String title);

        String getTitle();

        /**
         * InfoCommentAdapter calls this with false each time its article row loads a new page.
         */
        void reloadComments(boolean isDeleted);

        void onItemChanged(int adapterPosition);

        void onDataSetChanged();
    }
}
