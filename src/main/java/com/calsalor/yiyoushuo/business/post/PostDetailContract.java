/*
 * Links the post-detail screen to its presenter. The presenter takes a post id to load, like,
 * share, report or withdraw a report. The view receives the loaded post, like and share results,
 * toast messages and the outcome of withdrawing a report.
 */
package com.calsalor.yiyoushuo.business.post;

import com.calsalor.yiyoushuo.data.api.meta.LikeResult;
import com.calsalor.yiyoushuo.data.api.meta.ShareResult;
import com.calsalor.yiyoushuo.data.entity.tribe.PostDetailEntity;

public interface PostDetailContract {
    interface PostDetailView {
        void onPostLoaded(PostDetailEntity post);

        void onPostLoadError();

        void onLikeSuccess(LikeResult result);

        void onShareSuccess(ShareResult result);

        void showToast(String result);

        void onCancelReportSuccess();

        void onCancelReportError();
    }

    interface PostDetailPresenter {
        void loadPost(long postId);

        void like(long postId);

        void share(long postId);

        void cancelReport(long postId);

        void report(long postId);
    }
}
