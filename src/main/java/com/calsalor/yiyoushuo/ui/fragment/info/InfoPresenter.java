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
import com.calsalor.yiyoushuo.data.remote.api.CommentApi;
import com.calsalor.yiyoushuo.data.remote.api.CommentRemoteSource;
import com.calsalor.yiyoushuo.data.remote.api.InfoApi;
import com.calsalor.yiyoushuo.data.remote.service.InfoService;
import com.calsalor.yiyoushuo.data.remote.service.RemoteDataSource;
import com.calsalor.yiyoushuo.data.remote.api2.CommentApiImpl;
import com.calsalor.yiyoushuo.data.remote.api2.ShareLikeApiImpl;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.HttpExecutorFactory;
import com.calsalor.yiyoushuo.data.remote.request.RequestParams;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;
import com.calsalor.yiyoushuo.ui.adapter.ItemDataWrapper;
import com.calsalor.yiyoushuo.ui.fragment.info.contract.InfoPresenterApi;
import com.calsalor.yiyoushuo.ui.fragment.info.contract.InfoView;
import com.calsalor.yiyoushuo.util.html.HtmlParser;
import com.calsalor.yiyoushuo.util.html.IHtmlElement;
import com.calsalor.yiyoushuo.util.html.ImgElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the picture article screen (PicInfoFragment, InfoPresenterApi) and of the video
 * article screen with comments under the player (InfoVideoDetailFragment, IInfoContract).
 */
public class InfoPresenter implements IInfoContract.Presenter, InfoPresenterApi {

    private final CommentApiImpl commentApi;
    private final ShareLikeApiImpl shareLikeApi = new ShareLikeApiImpl();
    private InfoView infoView;
    private IInfoContract.View videoView;
    private InfoDetailEntity detail;
    private boolean loadingComments;

    public InfoPresenter(InfoApi infoApi, CommentApi commentApi, CommentRemoteSource commentSource, PicInfoFragment view) {
        this.commentApi = commentApi;
        this.infoView = view;
    }

    public InfoPresenter(InfoService infoService, RemoteDataSource dataSource, InfoVideoDetailFragment view) {
        this.commentApi = new CommentApiImpl();
        this.videoView = view;
    }

    @Override
    public ApiResponse loadDetail(String ugcId) {
        return InfoPresenterImpl.requestDetail(ugcId);
    }

    @Override
    public void loadComments(String ugcId, int page, int count) {
        RequestParams params = RequestParams.of("id", InfoPresenterImpl.toId(ugcId));
        params.put("page", page);
        params.put("count", count);
        params.put("type", InfoPresenterImpl.COMMENT_TYPE_UGC);
        ApiRequester.getRequest(true, ApiUrls.COMMENT_LIST_URL, params, InfoComments.class,
                new AsyncCallback<InfoComments>(videoView.getFragment()) {
                    @Override
                    public void onSuccess(ApiResponse<InfoComments> response) {
                        videoView.showComments(response.getData());
                    }

                    @Override
                    public void onFailure(ApiResponse<InfoComments> response) {
                        videoView.showCommentError(response.getErrorMsg());
                    }
                });
    }

    @Override
    public void sendComment(String ugcId, String content) {
        RequestParams params = RequestParams.of("id", InfoPresenterImpl.toId(ugcId));
        params.put("content", content);
        params.put("type", InfoPresenterImpl.COMMENT_TYPE_UGC);
        params.put("fromCommentId", 0L);
        ApiRequester.postRequest(true, ApiUrls.SUBMIT_COMMENT_URL, params, CommentEntity.class,
                new AsyncCallback<CommentEntity>(videoView.getFragment()) {
                    @Override
                    public void onSuccess(ApiResponse<CommentEntity> response) {
                        videoView.onCommentSent(response.getData());
                    }

                    @Override
                    public void onFailure(ApiResponse<CommentEntity> response) {
                        videoView.showCommentError(response.getErrorMsg());
                    }
                });
    }

    @Override
    public void like(String ugcId) {
        shareLikeApi.likeShare(true, InfoPresenterImpl.toId(ugcId), new AsyncCallback<LikeResult>(videoView.getFragment()) {
            @Override
            public void onSuccess(ApiResponse<LikeResult> response) {
            }
        });
    }

    @Override
    public void share(String ugcId) {
        shareLikeApi.getShare(true, InfoPresenterImpl.toId(ugcId), new AsyncCallback<ShareEntity>(videoView.getFragment()) {
            @Override
            public void onSuccess(ApiResponse<ShareEntity> response) {
                videoView.showShare(response.getData());
            }

            @Override
            public void onFailure(ApiResponse<ShareEntity> response) {
                videoView.showCommentError(response.getErrorMsg());
            }
        });
    }

    @Override
    public void onCommentEvent(CommentEvent event, List<CommentEntity> comments) {
        CommentEntity changed = event.getComment();
        if (changed == null) {
            return;
        }
        for (int i = 0; i < comments.size(); i++) {
            if (comments.get(i).getId() == changed.getId()) {
                comments.set(i, changed);
                videoView.refreshComment(i);
                return;
            }
        }
    }

    /**
     * Loads the article entity, then its page (the url it names) as the HTML body, whose image
     * urls go to the view for the image browser.
     */
    @Override
    public ApiResponse fetchInfoDetail(String ugcId) {
        ApiResponse response = InfoPresenterImpl.requestDetail(ugcId);
        if (response.isOk() && response.getData() instanceof InfoDetailEntity) {
            detail = (InfoDetailEntity) response.getData();
            try {
                String html = HttpExecutorFactory.create().executeGet(this, detail.getUrl(), null, null).getResponseBody();
                List<String> images = new ArrayList<>();
                for (IHtmlElement element : HtmlParser.parseHtml(html)) {
                    if (element instanceof ImgElement) {
                        images.add(((ImgElement) element).getImgUrl());
                    }
                }
                infoView.setImages(images);
                response.setData(html);
            } catch (Exception e) {
                response.setOk(false);
                response.setErrorMsg(e.getMessage());
            }
        }
        return response;
    }

    @Override
    public void loadInfo(String ugcId) {
        if (detail != null) {
            infoView.onInfoLoaded(detail);
        }
    }

    @Override
    public boolean isLoadingComments() {
        return loadingComments;
    }

    @Override
    public void loadComments(String ugcId, int page) {
        loadingComments = true;
        commentApi.getComments(true, InfoPresenterImpl.toId(ugcId), page, InfoPresenterImpl.COMMENT_TYPE_UGC,
                new AsyncCallback<Comments>(infoView.getFragment()) {
                    @Override
                    public void onSuccess(ApiResponse<Comments> response) {
                        infoView.onCommentsLoaded(true, response.getData(), null);
                    }

                    @Override
                    public void onFailure(ApiResponse<Comments> response) {
                        infoView.onCommentsLoaded(false, null, response.getErrorMsg());
                    }

                    @Override
                    public void onFinish(ApiResponse<Comments> response) {
                        loadingComments = false;
                    }
                });
    }

    @Override
    public void submitComment(String ugcId, String content) {
        commentApi.addComment(true, InfoPresenterImpl.toId(ugcId), content, 0L, InfoPresenterImpl.COMMENT_TYPE_UGC,
                new AsyncCallback<CommentItemEntity>(infoView.getFragment()) {
                    @Override
                    public void onSuccess(ApiResponse<CommentItemEntity> response) {
                        infoView.onCommentAdded(response.getData());
                    }

                    @Override
                    public void onFailure(ApiResponse<CommentItemEntity> response) {
                        infoView.showError(response.getErrorMsg());
                    }
                });
    }

    @Override
    public void praiseInfo(String ugcId, String cpName) {
        shareLikeApi.likeShare(true, InfoPresenterImpl.toId(ugcId), new AsyncCallback<LikeResult>(infoView.getFragment()) {
            @Override
            public void onSuccess(ApiResponse<LikeResult> response) {
            }

            @Override
            public void onFailure(ApiResponse<LikeResult> response) {
                infoView.showError(response.getErrorMsg());
            }
        });
    }

    @Override
    public void praiseComment(long commentId, String extra) {
        commentApi.likeComment(true, commentId, 3, new AsyncCallback<LikeResult>(infoView.getFragment()) {
            @Override
            public void onSuccess(ApiResponse<LikeResult> response) {
            }

            @Override
            public void onFailure(ApiResponse<LikeResult> response) {
                infoView.showError(response.getErrorMsg());
            }
        });
    }

    @Override
    public void retry(String ugcId) {
        shareLikeApi.getShare(true, InfoPresenterImpl.toId(ugcId), new AsyncCallback<ShareEntity>(infoView.getFragment()) {
            @Override
            public void onSuccess(ApiResponse<ShareEntity> response) {
                infoView.share(response.getData());
            }

            @Override
            public void onFailure(ApiResponse<ShareEntity> response) {
                infoView.showError(response.getErrorMsg());
            }
        });
    }

    @Override
    public void handleCommentEvent(CommentAddEvent event, List<ItemDataWrapper> items) {
        InfoPresenterImpl.updateCommentRow(event, items, infoView);
    }
}
