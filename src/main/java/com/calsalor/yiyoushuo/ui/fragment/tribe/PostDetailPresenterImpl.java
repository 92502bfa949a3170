/*
 * Drives the post-detail screen: each action calls a remote API or the report service and turns
 * the result into a view call. Share, like and comment requests use an AsyncCallback built with
 * the view's fragment. Report and delete use Rx streams observed on the Android main thread, so
 * their handlers reach the view on that thread. Deletion takes two steps: a confirm dialog opens
 * first, and only its positive button sends the request. The loading flag is written by the
 * comment callback and read through isLoading.
 */
package com.calsalor.yiyoushuo.ui.fragment.tribe;

import android.app.Activity;
import android.app.Dialog;

import com.calsalor.yiyoushuo.app.event.LongPairArgs;
import com.calsalor.yiyoushuo.app.stats.EventReporter;
import com.calsalor.yiyoushuo.data.api.meta.LikeResult;
import com.calsalor.yiyoushuo.data.api.service.ReportService;
import com.calsalor.yiyoushuo.data.entity.ShareEntity;
import com.calsalor.yiyoushuo.data.entity.comment.Comments;
import com.calsalor.yiyoushuo.data.entity.tribe.PostDetailEntity;
import com.calsalor.yiyoushuo.data.remote.api2.CommentApi;
import com.calsalor.yiyoushuo.data.remote.api2.ShareLikeApi;
import com.calsalor.yiyoushuo.data.remote.api2.TribeApi;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;
import com.calsalor.yiyoushuo.framework.base.EventCodes;
import com.calsalor.yiyoushuo.framework.base.event.EventBus;
import com.calsalor.yiyoushuo.widget.dialog.ConfirmDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class PostDetailPresenterImpl implements PostDetailContract.PostDetailPresenter {
    private TribeApi tribeApi;
    private CommentApi commentApi;
    private ShareLikeApi postApi;
    private PostDetailContract.PostDetailView view;
    /**
     * Set true in onStart and false in onFinish of the loadComments callback. It is volatile, so
     * any thread reading it through isLoading sees the latest write.
     */
    private volatile boolean loading;

    public PostDetailPresenterImpl(ShareLikeApi postApi, CommentApi commentApi,
                                   TribeApi tribeApi, PostDetailContract.PostDetailView view) {
        this.postApi = postApi;
        this.commentApi = commentApi;
        this.tribeApi = tribeApi;
        this.view = view;
    }

    @Override
    public void sharePost(long postId) {
        postApi.getShare(true, postId, new AsyncCallback<ShareEntity>(view.getFragment()) {
            @Override
            public void onSuccess(ApiResponse<ShareEntity> res) {
                view.showShare(res.getData());
            }

            @Override
            public void onFailure(ApiResponse<ShareEntity> res) {
                view.showToast(res.getErrorMsg());
            }
        });
    }

    @Override
    public void reportPost(long postId) {
        // Observed on the main thread because both handlers show a toast through the view.
        ReportService.getInstance()
                .reportObject(0, postId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onReportSuccess, this::onReportError);
    }

    private void onReportSuccess(Object res) throws Exception {
        view.showToast("举报成功");
    }

    private void onReportError(Throwable throwable) throws Exception {
        view.showToast("举报失败");
    }

    @Override
    public void confirmDelete(Activity context, long tribeId, long postId) {
        new ConfirmDialog.ConfirmDialogBuilder(context)
                .setContent("是否删除该内容?")
                .setNegativeText("取消")
                .setPositiveText("删除")
                .setPositiveClickListener(dialog -> {
                    // No delete request is sent until the positive button is pressed.
                    deletePost(postId, tribeId, context, dialog);
                })
                .build()
                .show();
    }

    /**
     * Observed on the main thread because both handlers touch the view, and the success handler
     * also finishes the activity.
     */
    private void deletePost(long postId, long tribeId, Activity activity, Dialog dialog) {
        ReportService.getInstance().deleteUgc(0, postId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> this.onDeleteSuccess(postId, tribeId, activity, res),
                        throwable -> this.onDeleteError(postId, throwable));
    }

    private void onDeleteSuccess(long postId, long tribeId,
                                 Activity activity, Object res) throws Exception {
        view.showToast("删除成功");
        EventReporter.reportDeletePost(postId, true);
        // Broadcasts POST_DELETED with tribeId and postId before the activity finishes, so
        // listeners learn of the deletion while this screen is still open.
        EventBus.getInstance().post(EventCodes.POST_DELETED, new LongPairArgs(1, tribeId, postId));
        activity.finish();
    }

    /**
     * On failure the screen stays open, and the delete is reported to stats as unsuccessful.
     */
    private void onDeleteError(long postId, Throwable throwable) throws Exception {
        view.showToast("删除失败");
        EventReporter.reportDeletePost(postId, false);
    }

    @Override
    public ApiResponse<PostDetailEntity> attachComments(ApiResponse<PostDetailEntity> resp) {
        // Uses the returned response directly, since no callback is passed. resp must carry data,
        // because its id is read without a null check. A failed fetch leaves the post without
        // comments, but the response is still returned.
        ApiResponse<Comments> commentsResponse = commentApi.getComments(false,
                resp.getData().getId(),
                1, 1,
                null);
        if (commentsResponse.isOk()){
            resp.getData().setComments(commentsResponse.getData());
        }
        return resp;
    }

    @Override
    public void loadComments(long postId, int page) {
        // page is passed straight through. The view gets one of three shapes through showComments:
        // success with data, success with null for an empty result, or failure with null plus the
        // error message.
        commentApi.getComments(true,
                postId,
                page, 1,
                new AsyncCallback<Comments>(view.getFragment()) {
            @Override
            public void onStart() {
                super.onStart();
                // Marks a request in flight, so isLoading reports true while this page request is
                // pending.
                loading = true;
            }

            @Override
            public void onFinish(ApiResponse<Comments> res) {
                super.onFinish(res);
                // Cleared in onFinish rather than in each outcome handler.
                loading = false;
            }

            @Override
            public void onSuccess(ApiResponse<Comments> res) {
                view.showComments(true, res.getData(), "");
            }

            @Override
            public void onFailure(ApiResponse<Comments> res) {
                view.showComments(false, null, res.getErrorMsg());
            }

            @Override
            public void onEmpty(ApiResponse<Comments> res) {
                view.showComments(true, null, "");
            }
        });
    }

    @Override
    public void likePost(long postId, String title) {
        // The like is recorded for stats before the request is sent, so it counts even if the
        // request fails.
        EventReporter.reportLikePost(postId);
        postApi.likeShare(true, postId, new AsyncCallback<LikeResult>(view.getFragment()) {
            @Override
            public void onSuccess(ApiResponse<LikeResult> res) {
                view.showLike(res.getData());
            }

            @Override
            public void onFailure(ApiResponse<LikeResult> res) {
                view.showToast(res.getErrorMsg());
            }
        });
    }

    @Override
    public boolean isLoading() {
        return loading;
    }
}
