/*
 * Runs post-detail actions against GamePostService and ReportService and reports each outcome to
 * the view given at construction. Every action takes a post id, starts one request, moves delivery
 * to the Android main thread and maps success and failure to view calls. Loading and withdrawing a
 * report have their own success and error callbacks. Liking and sharing have success callbacks,
 * but their failures, and both outcomes of a report, appear only as toast messages.
 */
package com.calsalor.yiyoushuo.business.post;

import com.calsalor.yiyoushuo.data.api.meta.LikeResult;
import com.calsalor.yiyoushuo.data.api.meta.ShareResult;
import com.calsalor.yiyoushuo.data.api.service.GamePostService;
import com.calsalor.yiyoushuo.data.api.service.ReportService;
import com.calsalor.yiyoushuo.data.entity.tribe.PostDetailEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class PostDetailPresenterImpl implements PostDetailContract.PostDetailPresenter {

    private PostDetailContract.PostDetailView view;

    public PostDetailPresenterImpl(PostDetailContract.PostDetailView view) {
        this.view = view;
    }

    /**
     * The loaded entity goes to onPostLoaded as received; any error becomes onPostLoadError, and
     * the throwable is not passed on.
     */
    @Override
    public void loadPost(long postId) {

        GamePostService.getInstance().getPostDetail(postId).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<PostDetailEntity>() {
            @Override
            public void accept(PostDetailEntity postDetailEntity) throws Exception {
                deliverPost(postDetailEntity);
            }

            public void deliverPost(PostDetailEntity postDetailEntity) throws Exception {
                view.onPostLoaded(postDetailEntity);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                onPostLoadError(throwable);
            }

            public void onPostLoadError(Throwable throwable) throws Exception {
                view.onPostLoadError();
            }
        });
    }

    /**
     * A failed like shows the same network-error message whatever the actual cause.
     */
    @Override
    public void like(long postId) {
        GamePostService.getInstance().likeUgc(postId).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<LikeResult>() {
            @Override
            public void accept(LikeResult likeResult) throws Exception {
                deliverLike(likeResult);
            }

            public void deliverLike(LikeResult likeResult) throws Exception {
                view.onLikeSuccess(likeResult);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                onLikeError(throwable);
            }

            public void onLikeError(Throwable throwable) throws Exception {
                view.showToast("网络异常，请稍后重试");
            }
        });
    }

    @Override
    public void share(long postId) {
        GamePostService.getInstance().getUgcShare(postId).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ShareResult>() {
            @Override
            public void accept(ShareResult shareResult) throws Exception {
                deliverShare(shareResult);
            }

            public void deliverShare(ShareResult shareResult) throws Exception {
                view.onShareSuccess(shareResult);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                onShareError(throwable);
            }

            public void onShareError(Throwable throwable) throws Exception {
                view.showToast("网络异常，请稍后重试");
            }
        });
    }

    /**
     * Passes 0 as the first argument along with the post id; the emitted value is ignored, so only
     * success or failure reaches the view.
     */
    @Override
    public void cancelReport(long postId) {
        ReportService.getInstance().deleteUgc(0, postId).observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onCancelReportSuccess(o), throwable -> onCancelReportFailure(throwable));
    }

    /**
     * Declared to throw Exception so it fits inside the lambda given to subscribe, whose
     * Consumer.accept may throw.
     */
    private void onCancelReportSuccess(Object o) throws Exception {
        view.onCancelReportSuccess();
    }

    private void onCancelReportFailure(Throwable throwable) throws Exception {
        view.onCancelReportError();
    }

    /**
     * Builds the request the same way as cancelReport, but the view gets a report-succeeded or
     * report-failed toast instead of a dedicated callback.
     */
    @Override
    public void report(long postId) {
        ReportService.getInstance().reportObject(0, postId).observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onReportSuccess(o), throwable -> onReportFailure(throwable));
    }

    /**
     * The emitted value is unused; any emission counts as success.
     */
    private void onReportSuccess(Object o) throws Exception {
        view.showToast("举报成功");
    }

    private void onReportFailure(Throwable throwable) throws Exception {
        view.showToast("举报失败");
    }
}
