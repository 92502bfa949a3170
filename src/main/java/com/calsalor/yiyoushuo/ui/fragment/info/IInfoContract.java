/*
 * Holds the two interfaces through which the video article screen and its presenter talk. The view
 * asks the presenter for the detail, comment pages, sending a comment, a like or share data. The
 * presenter answers by calling the view's show and refresh methods.
 */
package com.calsalor.yiyoushuo.ui.fragment.info;

import androidx.fragment.app.Fragment;

import com.calsalor.yiyoushuo.app.event.CommentEvent;
import com.calsalor.yiyoushuo.data.entity.ShareEntity;
import com.calsalor.yiyoushuo.data.entity.comment.CommentEntity;
import com.calsalor.yiyoushuo.data.entity.comment.InfoComments;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;

import java.util.List;

/**
 * Contract of the video article screen with comments below the player (InfoVideoDetailFragment).
 */
public class IInfoContract {

    public interface Presenter {

        /**
         * Runs on the calling (worker) thread.
         */
        ApiResponse loadDetail(String ugcId);

        /**
         * page and count choose which slice of comments is asked for. The answer comes back
         * through showComments or showCommentError.
         */
        void loadComments(String ugcId, int page, int count);

        void sendComment(String ugcId, String content);

        void like(String ugcId);

        void share(String ugcId);

        /**
         * comments is the list on screen. When an entry is replaced, its index goes to the view's
         * refreshComment.
         */
        void onCommentEvent(CommentEvent event, List<CommentEntity> comments);
    }

    public interface View {

        Fragment getFragment();

        String getInfoTitle();

        void showCommentError(String msg);

        void showComments(InfoComments comments);

        void onCommentSent(CommentEntity comment);

        void showShare(ShareEntity entity);

        /**
         * Redraws one comment row, given its index in the comment list.
         */
        void refreshComment(int position);

        void refreshComments();
    }
}
