/*
 * Serves two screens through two constructors: the InfoContract methods report to articleView and
 * the InfoPresenter methods report to infoView, and each of these is set by only one constructor.
 * Every request turns the string ugc id into a number with toId. Most requests go through
 * callback, which binds the result to the screen's fragment and sends the data or the error text
 * to view methods. A comment event is applied by finding the changed comment by id in the screen's
 * list and asking the view to refresh that one row.
 */
package com.calsalor.yiyoushuo.ui.fragment.info;

import com.calsalor.yiyoushuo.app.event.CommentAddEvent;
import com.calsalor.yiyoushuo.app.event.CommentEvent;
import com.calsalor.yiyoushuo.data.api.meta.LikeResult;
import com.calsalor.yiyoushuo.data.entity.ShareEntity;
import com.calsalor.yiyoushuo.data.entity.comment.CommentEntity;
import com.calsalor.yiyoushuo.data.entity.comment.CommentItemEntity;
import com.calsalor.yiyoushuo.data.entity.comment.Comments;
import com.calsalor.yiyoushuo.data.entity.comment.InfoComments;
import com.calsalor.yiyoushuo.data.entity.info.InfoDetailEntity;
import com.calsalor.yiyoushuo.data.remote.api.ApiRequester;
import com.calsalor.yiyoushuo.data.remote.api.ApiUrls;
import com.calsalor.yiyoushuo.data.remote.api.InfoApi;
import com.calsalor.yiyoushuo.data.remote.api.InfoService;
import com.calsalor.yiyoushuo.data.remote.api.RemoteDataSource;
import com.calsalor.yiyoushuo.data.remote.api2.CommentApiImpl;
import com.calsalor.yiyoushuo.data.remote.api2.ShareLikeApiImpl;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.RequestParams;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;
import com.calsalor.yiyoushuo.ui.adapter.ItemDataWrapper;
import com.calsalor.yiyoushuo.ui.fragment.info.contract.InfoPresenter;
import com.calsalor.yiyoushuo.ui.fragment.info.contract.InfoView;

import java.util.List;
import java.util.function.Consumer;

import androidx.fragment.app.Fragment;

/**
 * Presenter of the article screen (InfoDetailFragment, InfoContract) and of the video article
 * screen (VideoInfoFragment, InfoView): article detail, comment pages, new comments, likes and
 * share data, all for the article's ugc id.
 */
public class InfoPresenterImpl implements InfoContract.Presenter, InfoPresenter {

    /**
     * Comment object type of an article (a ugc item).
     */
    static final int COMMENT_TYPE_UGC = 1;

    /**
     * Made by the first constructor and passed in to the second.
     */
    private final CommentApiImpl commentApi;
    final ShareLikeApiImpl shareLikeApi = new ShareLikeApiImpl();
    /**
     * Set only by the first constructor. The InfoContract methods need it and fail with a
     * NullPointerException when the second constructor was used.
     */
    private InfoContract.ArticleView articleView;
    /**
     * Set only by the second constructor; the InfoPresenter methods need it.
     */
    InfoView infoView;
    /**
     * Set when a paged comment request starts and cleared in that request's onFinish.
     */
    private boolean loading;

    /**
     * Builds its own CommentApiImpl and keeps only the view.
     */
    public InfoPresenterImpl(InfoService infoService, RemoteDataSource dataSource, InfoContract.ArticleView view) {
        this.commentApi = new CommentApiImpl();
        this.articleView = view;
    }

    public InfoPresenterImpl(CommentApiImpl commentApi, InfoApi infoApi, InfoView view) {
        this.commentApi = commentApi;
        this.infoView = view;
    }

    /**
     * Any id that is not a whole number becomes 0: "42" gives 42, while "abc" or null, both
     * rejected by parseLong, give 0.
     */
    static long toId(String id) {
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /**
     * Passes no callback, so the response comes back as the return value.
     */
    static ApiResponse requestDetail(String ugcId) {
        return ApiRequester.getRequest(false, ApiUrls.URL_UGC_DETAIL, RequestParams.of("ugcId", toId(ugcId)),
                InfoDetailEntity.class, null);
    }

    @Override
    public ApiResponse loadDetail(String ugcId) {
        return requestDetail(ugcId);
    }

    /**
     * Asks for one page of article comments. For example, page 2 with count 20 for ugc id "42"
     * sends id 42, page 2, count 20 and type 1.
     */
    static void requestComments(String ugcId, int page, int count, AsyncCallback<InfoComments> callback) {
        RequestParams params = RequestParams.of("id", toId(ugcId));
        params.put("page", page);
        params.put("count", count);
        params.put("type", COMMENT_TYPE_UGC);
        ApiRequester.getRequest(true, ApiUrls.COMMENT_LIST_URL, params, InfoComments.class, callback);
    }

    static void postComment(String ugcId, String content, AsyncCallback<CommentEntity> callback) {
        RequestParams params = RequestParams.of("id", toId(ugcId));
        params.put("content", content);
        params.put("type", COMMENT_TYPE_UGC);
        // fromCommentId is always 0 from this method.
        params.put("fromCommentId", 0L);
        ApiRequester.postRequest(true, ApiUrls.SUBMIT_COMMENT_URL, params, CommentEntity.class, callback);
    }

    /**
     * The comment with the event's id is replaced by the changed one; returns its index, or -1.
     */
    public static int replaceComment(CommentEvent event, List<CommentEntity> comments) {
        CommentEntity changed = event.getComment();
        if (changed == null) {
            return -1;
        }
        // A linear search in which only the first comment with a matching id is replaced. For
        // example, ids 5, 7 and 9 with a changed comment of id 7 replace index 1 and return 1.
        for (int i = 0; i < comments.size(); i++) {
            if (comments.get(i).getId() == changed.getId()) {
                comments.set(i, changed);
                return i;
            }
        }
        return -1;
    }

    @Override
    public void loadComments(String ugcId, int page, int count) {
        // Both outcomes go to articleView: the data to onCommentsLoaded and the failure message to
        // showError.
        requestComments(ugcId, page, count, callback(articleView.getFragment(), articleView::onCommentsLoaded, articleView::showError));
    }

    @Override
    public void sendComment(String ugcId, String content) {
        postComment(ugcId, content, callback(articleView.getFragment(), articleView::onCommentAdded, articleView::showError));
    }

    @Override
    public void toggleLike(String ugcId) {
        // The success data is ignored, so only a failure reaches the view.
        shareLikeApi.likeShare(true, toId(ugcId), callback(articleView.getFragment(), result -> { }, articleView::showError));
    }

    @Override
    public void requestShare(String ugcId) {
        shareLikeApi.getShare(true, toId(ugcId), callback(articleView.getFragment(), articleView::onShare, articleView::showError));
    }

    /**
     * Runs on the event thread: the comment with the same id takes the changed like and reply
     * state, then the view refreshes that row.
     */
    @Override
    public void handleCommentEvent(CommentEvent event, List<CommentEntity> comments) {
        // The index is a position in the comment list, with no header rows counted.
        int i = replaceComment(event, comments);
        if (i >= 0) {
            articleView.onItemChanged(i);
        }
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public void loadComments(String ugcId, int page) {
        // Raised before the request, so isLoading already reports true while the request is
        // pending.
        loading = true;
        commentApi.getComments(true, toId(ugcId), page, COMMENT_TYPE_UGC, new AsyncCallback<Comments>(infoView.getFragment()) {
            @Override
            public void onSuccess(ApiResponse<Comments> response) {
                // Unlike the other methods, both outcomes reach one view method, with a flag
                // telling which argument holds the result.
                infoView.onCommentsLoaded(true, response.getData(), null);
            }

            @Override
            public void onFailure(ApiResponse<Comments> response) {
                infoView.onCommentsLoaded(false, null, response.getErrorMsg());
            }

            @Override
            public void onFinish(ApiResponse<Comments> response) {
                loading = false;
            }
        });
    }

    @Override
    public void submitComment(String ugcId, String content) {
        commentApi.addComment(true, toId(ugcId), content, 0L, COMMENT_TYPE_UGC,
                callback(infoView.getFragment(), infoView::onCommentAdded, infoView::showError));
    }

    @Override
    public void likeInfo(String ugcId, String title) {
        // Works like toggleLike but reports to infoView; the title is not sent.
        shareLikeApi.likeShare(true, toId(ugcId), callback(infoView.getFragment(), result -> { }, infoView::showError));
    }

    @Override
    public void likeComment(long commentId) {
        // Passes 3 as its type argument instead of COMMENT_TYPE_UGC.
        commentApi.likeComment(true, commentId, 3, callback(infoView.getFragment(), result -> { }, infoView::showError));
    }

    @Override
    public void loadShareInfo(String ugcId) {
        shareLikeApi.getShare(true, toId(ugcId), callback(infoView.getFragment(), infoView::share, infoView::showError));
    }

    /**
     * A request callback bound to the screen's fragment: the data goes to onData, a failure's
     * message to onError.
     */
    private static <T> AsyncCallback<T> callback(Fragment fragment, Consumer<T> onData, Consumer<String> onError) {
        // Each call makes a new anonymous callback; onFinish is not overridden here.
        return new AsyncCallback<T>(fragment) {
            @Override
            public void onSuccess(ApiResponse<T> response) {
                onData.accept(response.getData());
            }

            @Override
            public void onFailure(ApiResponse<T> response) {
                onError.accept(response.getErrorMsg());
            }
        };
    }

    /**
     * The row holding the comment with the event's id takes the changed comment; the view then
     * refreshes that row.
     */
    @Override
    public void onCommentEvent(CommentAddEvent event, List<ItemDataWrapper> items) {
        // A null changed comment leaves nothing to apply.
        CommentItemEntity changed = event.getComment();
        if (changed == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            Object data = items.get(i).getItemData();
            // The rows hold mixed data, and only CommentItemEntity rows are compared.
            if (data instanceof CommentItemEntity && ((CommentItemEntity) data).getId() == changed.getId()) {
                items.get(i).setItemData(changed);
                // The index is the row's position in items, and the loop stops at the first match.
                infoView.refreshList(i);
                return;
            }
        }
    }
}
