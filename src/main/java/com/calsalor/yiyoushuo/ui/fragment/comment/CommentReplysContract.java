package com.calsalor.yiyoushuo.ui.fragment.comment;

import androidx.fragment.app.Fragment;

import com.calsalor.yiyoushuo.business.comment.CommentContract;
import com.calsalor.yiyoushuo.data.entity.comment.CommentReplyEntity;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.ui.fragment.BasePresenter;
import com.calsalor.yiyoushuo.ui.fragment.comment.config.CommentConfig;

/**
 * Contract of the screen with one comment and its replies. The presenter is also the listener of
 * the reply adapter (CommentContract.CommentPresenter), whose reply targets reach the view as
 * onConfigChanged.
 */
public interface CommentReplysContract {

    /**
     * Implemented by the screen. getContentFragment is handed to every AsyncCallback the presenter
     * creates.
     */
    interface View {
        Fragment getContentFragment();

        BasePresenter getLoadingFragment();

        void showToast(String msg);

        /**
         * A like request failed.
         */
        void onLoadError(String err);

        void onReplyAdded(CommentReplyEntity reply);

        /**
         * Carries the reply target picked in the adapter, with its ids as strings.
         */
        void onConfigChanged(int commentType, CommentConfig config);
    }

    interface Presenter extends CommentContract.CommentPresenter {
        /**
         * Runs on the calling (worker) thread.
         */
        ApiResponse loadReplys(String commentId, int page, int count);

        /**
         * Ids that do not parse are sent as 0.
         */
        void sendReply(String commentId, String toReplyId, String content);
    }
}
