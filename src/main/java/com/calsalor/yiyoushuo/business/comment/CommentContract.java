/*
 * Declares the two roles of the comment screen. The view exposes its fragment and receives config,
 * like, reply and error results. The presenter returns a page of replies directly, and it starts
 * like and reply requests whose outcomes come back through the view.
 */
package com.calsalor.yiyoushuo.business.comment;

import com.calsalor.yiyoushuo.business.comment.config.CommentConfig;
import com.calsalor.yiyoushuo.data.api.meta.LikeResult;
import com.calsalor.yiyoushuo.data.entity.comment.CommentReplyEntity;
import com.calsalor.yiyoushuo.data.entity.comment.CommentReplys;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.ui.fragment.FragmentPresenter;
import com.calsalor.yiyoushuo.ui.fragment.FragmentProvider;
import com.calsalor.yiyoushuo.ui.fragment.base.BaseFragment;

/**
 * 评论contract
 */
public class CommentContract {

    /**
     * The type bound ties the view to a fragment driven by a CommentPresenter, and
     * FragmentProvider is how the presenter reaches that fragment.
     */
    public interface CommentView<T extends BaseFragment<CommentPresenter>> extends
            FragmentProvider<T> {

        /**
         * action is an integer code passed through unchanged; the presenter implementation always
         * sends 0.
         */
        void showConfig(int action, CommentConfig config);

        void showLikeResult(LikeResult data);

        void showReplyResult(CommentReplyEntity data);

        void showError(String message);
    }

    public interface CommentPresenter extends FragmentPresenter, com.calsalor.yiyoushuo.ui.fragment.BasePresenter {

        /**
         * Unlike the other presenter calls, this hands its result back to the caller instead of
         * delivering it through the view.
         */
        ApiResponse<CommentReplys> loadReplies(long commentId, int bizType, int page);

        void likeComment(long id);

        void sendReply(long postId, long replyId, String content);

        void dispatchConfig(CommentConfig config);
    }
}
