/*
 * Ties a post-detail screen to its presenter. The presenter handles share data, likes, comment
 * pages, reports and deletion, and sends each outcome back through the view's toast, share, like
 * or comment methods. The view provides a fragment whose presenter is this presenter type.
 */
package com.calsalor.yiyoushuo.ui.fragment.tribe;

import android.app.Activity;

import com.calsalor.yiyoushuo.data.api.meta.LikeResult;
import com.calsalor.yiyoushuo.data.entity.ShareEntity;
import com.calsalor.yiyoushuo.data.entity.comment.Comments;
import com.calsalor.yiyoushuo.data.entity.tribe.PostDetailEntity;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.ui.fragment.FragmentPresenter;
import com.calsalor.yiyoushuo.ui.fragment.FragmentProvider;
import com.calsalor.yiyoushuo.ui.fragment.base.BaseFragment;

public interface PostDetailContract {

    interface PostDetailView<T extends BaseFragment<PostDetailPresenter>>
            extends FragmentProvider<T> {
        void showToast(String msg);

        void showShare(ShareEntity shareEntity);

        void showLike(LikeResult likeResult);

        /**
         * In the presenter, success with null comments means an empty result. Failure passes null
         * comments plus the error text.
         */
        void showComments(boolean success, Comments comments, String msg);
    }

    interface PostDetailPresenter extends FragmentPresenter {
        /**
         * Takes an already-loaded post and fetches its first comment page. It stores that page on
         * the post's data only when the fetch is ok, and returns the same response object.
         */
        ApiResponse<PostDetailEntity> attachComments(ApiResponse<PostDetailEntity> res);
        void loadComments(long postId, int page);
        void sharePost(long postId);
        void likePost(long postId, String title);
        boolean isLoading();
        void reportPost(long postId);
        void confirmDelete(Activity context, long tribeId, long postId);
    }
}
