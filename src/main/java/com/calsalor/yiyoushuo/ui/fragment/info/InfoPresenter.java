/*
 * Serves two screens from one class built on InfoPresenterImpl, and which one depends on the
 * constructor used. The picture-article constructor hands its fragment to the base class; the
 * video constructor passes null there and keeps its view in videoView. Video methods run
 * base-class request helpers and forward results to videoView through AsyncCallback objects built
 * with its fragment. Picture methods mostly pass through to base-class methods under other names.
 * fetchInfoDetail keeps the loaded entity in detail for a later loadInfo.
 */
package com.calsalor.yiyoushuo.ui.fragment.info;

import com.calsalor.yiyoushuo.app.event.CommentAddEvent;
import com.calsalor.yiyoushuo.app.event.CommentEvent;
import com.calsalor.yiyoushuo.data.api.meta.LikeResult;
import com.calsalor.yiyoushuo.data.entity.ShareEntity;
import com.calsalor.yiyoushuo.data.entity.comment.CommentEntity;
import com.calsalor.yiyoushuo.data.entity.comment.InfoComments;
import com.calsalor.yiyoushuo.data.entity.info.InfoDetailEntity;
import com.calsalor.yiyoushuo.data.remote.api.CommentApi;
import com.calsalor.yiyoushuo.data.remote.api.CommentRemoteSource;
import com.calsalor.yiyoushuo.data.remote.api.InfoApi;
import com.calsalor.yiyoushuo.data.remote.service.InfoService;
import com.calsalor.yiyoushuo.data.remote.service.RemoteDataSource;
import com.calsalor.yiyoushuo.data.remote.api2.CommentApiImpl;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.HttpExecutorFactory;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;
import com.calsalor.yiyoushuo.ui.adapter.ItemDataWrapper;
import com.calsalor.yiyoushuo.ui.fragment.info.contract.InfoPresenterApi;
import com.calsalor.yiyoushuo.util.html.HtmlParser;
import com.calsalor.yiyoushuo.util.html.IHtmlElement;
import com.calsalor.yiyoushuo.util.html.ImgElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the picture article screen (PicInfoFragment, InfoPresenterApi) and of the video
 * article screen with comments under the player (InfoVideoDetailFragment, IInfoContract).
 */
public class InfoPresenter extends InfoPresenterImpl implements IInfoContract.Presenter, InfoPresenterApi {

    private IInfoContract.View videoView;
    private InfoDetailEntity detail;

    /**
     * Only the comment API, the info API and the view reach the base class; commentSource is not
     * kept.
     */
    public InfoPresenter(InfoApi infoApi, CommentApi commentApi, CommentRemoteSource commentSource, PicInfoFragment view) {
        super(commentApi, infoApi, view);
    }

    /**
     * The base class gets no info API and no view here, and the service and data source are not
     * kept. Only methods that rely on videoView and the comment API suit an instance built this
     * way.
     */
    public InfoPresenter(InfoService infoService, RemoteDataSource dataSource, InfoVideoDetailFragment view) {
        super(new CommentApiImpl(), null, null);
        this.videoView = view;
    }

    @Override
    public void loadComments(String ugcId, int page, int count) {
        // The page is requested through the base helper; the data goes to showComments and the
        // error message to showCommentError.
        requestComments(ugcId, page, count,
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
        postComment(ugcId, content,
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
        // No onFailure is overridden, so a failed like is left to AsyncCallback's own handling. A
        // success changes nothing on screen.
        shareLikeApi.likeShare(true, toId(ugcId), new AsyncCallback<LikeResult>(videoView.getFragment()) {
            @Override
            public void onSuccess(ApiResponse<LikeResult> response) {
            }
        });
    }

    @Override
    public void share(String ugcId) {
        // Share data goes to showShare; a failure is reported through the comment error display.
        shareLikeApi.getShare(true, toId(ugcId), new AsyncCallback<ShareEntity>(videoView.getFragment()) {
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
        // A negative index means no comment in the list was replaced, so no row is redrawn.
        int i = replaceComment(event, comments);
        if (i >= 0) {
            videoView.refreshComment(i);
        }
    }

    /**
     * Loads the article entity, then its page (the url it names) as the HTML body, whose image
     * urls go to the view for the image browser.
     */
    @Override
    public ApiResponse fetchInfoDetail(String ugcId) {
        ApiResponse response = requestDetail(ugcId);
        // Only a successful answer carrying an InfoDetailEntity continues; any other response is
        // returned unchanged.
        if (response.isOk() && response.getData() instanceof InfoDetailEntity) {
            // Kept so that loadInfo can hand the entity to the view later.
            detail = (InfoDetailEntity) response.getData();
            try {
                // The body page is fetched synchronously on the calling thread from the url the
                // entity names, so this must not run on the main thread.
                String html = HttpExecutorFactory.create().executeGet(this, detail.getUrl(), null, null).getResponseBody();
                List<String> images = new ArrayList<>();
                // Each img element of the parsed body adds its url, in document order, to the list
                // passed to setImages.
                for (IHtmlElement element : HtmlParser.parseHtml(html)) {
                    if (element instanceof ImgElement) {
                        images.add(((ImgElement) element).getImgUrl());
                    }
                }
                infoView.setImages(images);
                // The response data is swapped: it now holds the HTML string instead of the
                // entity.
                response.setData(html);
            } catch (Exception e) {
                // Any exception while fetching or parsing turns the response into a failure
                // carrying the exception message. detail stays set in that case.
                response.setOk(false);
                response.setErrorMsg(e.getMessage());
            }
        }
        return response;
    }

    @Override
    public void loadInfo(String ugcId) {
        // Does nothing until fetchInfoDetail has received an entity.
        if (detail != null) {
            infoView.onInfoLoaded(detail);
        }
    }

    @Override
    public boolean isLoadingComments() {
        return isLoading();
    }

    @Override
    public void praiseInfo(String ugcId, String cpName) {
        likeInfo(ugcId, cpName);
    }

    @Override
    public void praiseComment(long commentId, String extra) {
        // extra is not used.
        likeComment(commentId);
    }

    @Override
    public void retry(String ugcId) {
        // Despite its name, retry loads the share data, not the detail.
        loadShareInfo(ugcId);
    }

    @Override
    public void handleCommentEvent(CommentAddEvent event, List<ItemDataWrapper> items) {
        // Passes event and items unchanged to the base-class handler.
        onCommentEvent(event, items);
    }
}
