/*
 * Connects the tap callbacks of SynthesizePostView to the app's actions for a post feed. These
 * actions open author, post, topic and game screens, preview images, toggle follow and like over
 * the network, and fetch share content. One lazily built callback is installed into every bound
 * view, so all posts share the activity, tracking category and source type given to the
 * constructor. Each handler first reports an analytics event tagged with the category code, then
 * navigates or calls a service. Network results are observed on the main thread, update the
 * PostInfoData or SimpleUserData in place, and are broadcast through EventBus so other screens can
 * refresh.
 */
package com.calsalor.yiyoushuo.business.holders.interactwrapper;

import androidx.fragment.app.FragmentActivity;

import com.calsalor.yiyoushuo.activity.UserHomeActivity;
import com.calsalor.yiyoushuo.app.event.CodeTimeArgs;
import com.calsalor.yiyoushuo.app.event.LongPairFlagArgs;
import com.calsalor.yiyoushuo.app.event.TimestampFlagAlt;
import com.calsalor.yiyoushuo.app.feedback.ShareHelper;
import com.calsalor.yiyoushuo.app.feedback.ShareResultListener;
import com.calsalor.yiyoushuo.app.stats.EventReporter;
import com.calsalor.yiyoushuo.app.utils.DeviceUtils;
import com.calsalor.yiyoushuo.app.utils.FollowStateUtils;
import com.calsalor.yiyoushuo.business.detail.GameDetailActivity;
import com.calsalor.yiyoushuo.business.login.LoginGuard;
import com.calsalor.yiyoushuo.business.post.PostDetailActivity;
import com.calsalor.yiyoushuo.business.topic.activity.TopicActivity;
import com.calsalor.yiyoushuo.component.post.SynthesizePostView;
import com.calsalor.yiyoushuo.data.api.meta.DoTaskData;
import com.calsalor.yiyoushuo.data.api.meta.FollowUserResult;
import com.calsalor.yiyoushuo.data.api.meta.GameInfoData;
import com.calsalor.yiyoushuo.data.api.meta.ImageData;
import com.calsalor.yiyoushuo.data.api.meta.LikeResult;
import com.calsalor.yiyoushuo.data.api.meta.PostInfoData;
import com.calsalor.yiyoushuo.data.api.meta.SimpleUserData;
import com.calsalor.yiyoushuo.data.api.service.GamePostService;
import com.calsalor.yiyoushuo.data.api.service.UserService;
import com.calsalor.yiyoushuo.data.entity.ShareEntity;
import com.calsalor.yiyoushuo.data.remote.api2.ShareLikeApiImpl;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;
import com.calsalor.yiyoushuo.framework.base.EventCodes;
import com.calsalor.yiyoushuo.framework.base.event.EventBus;
import com.calsalor.yiyoushuo.util.CollectionUtils;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.util.ToastUtils;
import com.calsalor.yiyoushuo.widget.text.hytext.IHyperTextClickListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

public class SynthesizePostInteractWrapper {
    /**
     * 与帖子相关的埋点分类
     */
    public enum TrackCate {
        QZ("qz"),           // 圈子
        DT("dt"),           // 动态
        GRZY("grzy"),       // 个人主页
        TOPIC("ht"),        // 话题
        SS("ss");           // 搜索

        /**
         * Short tag sent with every report; the outer class reads it directly as trackCate.code.
         */
        private String code;

        TrackCate(String code) {
            this.code = code;
        }
    }

    private FragmentActivity activity;
    private SynthesizePostView.SynthesizePostCallback uiCallback;
    private TrackCate trackCate;
    /**
     * Forwarded only when opening GameDetailActivity.
     */
    private int sourceType;

    public SynthesizePostInteractWrapper(FragmentActivity activity, TrackCate trackCate, int sourceType) {
        this.activity = activity;
        this.trackCate = trackCate;
        this.sourceType = sourceType;
    }

    public void bindView(SynthesizePostView synthesizePostView) {
        // Every bound view receives the same callback instance.
        synthesizePostView.setUICallback(getUiCallback());
    }

    public SynthesizePostView.SynthesizePostCallback getUiCallback() {
        // Built on the first call and cached, so later calls return the same object, which reads
        // this wrapper's fields.
        if (uiCallback == null) {
            uiCallback = new SynthesizePostView.SynthesizePostCallback() {
                @Override
                public void onItemClick(int position, PostInfoData postInfoData) {
                    // A post without an author does nothing: no report and no navigation.
                    if (postInfoData.getAuthor() != null) {
                        EventReporter.reportFeedUserPage(postInfoData.getId(), postInfoData.getAuthor().getId(), trackCate.code);
                        UserHomeActivity.launch(activity, postInfoData.getAuthor().getId());
                    }
                }

                @Override
                public void onPostClick(int position, PostInfoData postInfoData) {
                    EventReporter.reportFeedPost(postInfoData.getId(), postInfoData.getTribeId(), trackCate.code);
                    PostDetailActivity.start(activity, postInfoData.getId());
                }

                @Override
                public void onAuthorClick(int position, SynthesizePostView synthesizePostView, PostInfoData postInfoData) {
                    SimpleUserData authorInfo = postInfoData.getAuthor();
                    // Returns before the login check when there is no author to follow.
                    if (null == authorInfo) {
                        return;
                    }
                    // The follow request is handed to LoginGuard.runIfLoggedIn instead of being
                    // sent directly.
                    LoginGuard.of(activity).runIfLoggedIn(() -> {
                        followAuthor(postInfoData, authorInfo);
                    });
                }

                private void followAuthor(PostInfoData postInfoData, SimpleUserData authorInfo) {

                    // Reports the intended state, which is the negation of the current one; an
                    // author who is already followed is reported as false.
                    EventReporter.reportFollowToggleFeed(postInfoData.getId(), authorInfo.getId(),
                            trackCate.code, !FollowStateUtils.isFollowed(authorInfo.getState()));

                    // observeOn delivers the result on the main thread, where the toasts and view
                    // state are touched. The error consumer keeps failures from reaching RxJava's
                    // global error handler.
                    UserService.getInstance().followUser(authorInfo.getId())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(result -> onFollowResult(authorInfo, result), e -> onFollowError(e));
                }

                private void onFollowResult(SimpleUserData authorInfo, FollowUserResult result) throws Exception {
                    final DoTaskData doTaskData = result.getDoTaskData();
                    // A task reward toast replaces the follow confirmation. The confirmation
                    // appears only when the result state counts as followed, and its text is then
                    // chosen by isFollowed.
                    if (doTaskData != null) {
                        ToastUtils.showTaskReward(activity, doTaskData);
                    } else if (FollowStateUtils.isFollowed(result.getState())) {
                        ToastUtils.showLong(activity, result.isFollowed() ? "关注成功" : "取消关注成功");
                    }

                    // Stores the server's state on the shared author object and broadcasts
                    // USER_FOLLOW with the author id and the new flag.
                    authorInfo.setState(result.getState());
                    EventBus.getInstance().send(EventCodes.USER_FOLLOW,
                            new TimestampFlagAlt(authorInfo.getId(), result.isFollowed()));
                }

                private void onFollowError(Throwable e) throws Exception {
                    // The error details are dropped, and the user sees a generic short toast.
                    ToastUtils.showShort(activity, "请求失败");
                }

                @Override
                public void onMoreClick(int position, SynthesizePostView synthesizePostView, final PostInfoData postInfoData) {
                    // Fetches share content for the post; if the response carries no entity,
                    // nothing happens.
                    new ShareLikeApiImpl().getShare(true, postInfoData.getId(),
                            new AsyncCallback<ShareEntity>(activity) {
                                @Override
                                public void onSuccess(ApiResponse<ShareEntity> response) {
                                    ShareEntity shareEntity = response.getData();
                                    if (shareEntity != null) {
                                        // The fields map across as written: the title becomes the
                                        // summary, the content becomes the thumbnail URL and the
                                        // icon becomes the image URL.
                                        ShareHelper.from(activity)
                                                .setUrl(shareEntity.getUrl())
                                                .setSummary(shareEntity.getTitle())
                                                .setThumbnailUrl(shareEntity.getContent())
                                                .setImageUrl(shareEntity.getIcon())
                                                .setListener(new ShareResultListener(activity, shareEntity.getUrl()) {
                                                    @Override
                                                    public void onResult(SHARE_MEDIA shareMedia) {
                                                        // Keeps the base listener's handling, then reports
                                                        // the chosen platform by its enum name.
                                                        super.onResult(shareMedia);

                                                        EventReporter.reportSharePost(postInfoData.getId(), shareMedia.name());
                                                    }
                                                }).share();

                                        // The count rises by one as soon as the share panel is
                                        // opened, before any result comes back, and POST_SHARE
                                        // carries the post id and the new count.
                                        postInfoData.setShareCount(postInfoData.getShareCount() + 1);

                                        EventBus.getInstance().send(EventCodes.POST_SHARE,
                                                new CodeTimeArgs(1, postInfoData.getId(), postInfoData.getShareCount()));
                                    }
                                }
                            });
                }

                @Override
                public void onShareClick(int position, SynthesizePostView synthesizePostView, PostInfoData postInfoData) {
                    // This handler toggles the post's like state, behind LoginGuard.runIfLoggedIn.
                    LoginGuard.of(activity)
                            .runIfLoggedIn(() -> toggleLike(postInfoData));
                }

                private void toggleLike(PostInfoData postInfoData) {

                    // Reports true when the post is not yet liked, meaning the request is a like.
                    EventReporter.reportFeedLikeToggle(postInfoData.getId(), trackCate.code, postInfoData.getIsLike() == 0);

                    GamePostService.getInstance().likeUgc(postInfoData.getId())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(result -> onLikeResult(postInfoData, result), e -> onLikeError(e));
                }

                // The new count and flag come from the local state, not from the LikeResult. For
                // example, a liked post with 5 likes goes to 4, and an unliked one goes to 6. A
                // liked post with 0 likes would give -1, which is clamped to 0.
                private void onLikeResult(PostInfoData postInfoData, LikeResult result) throws Exception {
                    final long likeCount = postInfoData.getLikeCount();

                    long newLikeCount;
                    if (postInfoData.getIsLike() == 1) {
                        newLikeCount = likeCount - 1;
                    } else {
                        newLikeCount = likeCount + 1;
                    }

                    postInfoData.setLikeCount(newLikeCount < 0 ? 0 : newLikeCount);
                    // Flips the low bit, after the count was computed from the old flag: 1 becomes
                    // 0 and 0 becomes 1.
                    postInfoData.setIsLike(~postInfoData.getIsLike() & 1);

                    ToastUtils.showTaskReward(activity, result.getDoTaskData());

                    // Broadcasts POST_LIKE with the post id, the count narrowed to int, and the
                    // new liked flag.
                    EventBus.getInstance().send(EventCodes.POST_LIKE,
                            new LongPairFlagArgs(1, postInfoData.getId(),
                                    (int) postInfoData.getLikeCount(), postInfoData.getIsLike() == 1));
                }

                private void onLikeError(Throwable e) throws Exception {
                    // Falls back to toString when the message is null or empty, so the toast
                    // always has text.
                    if (StringUtil.isNotEmpty(e.getMessage())) {
                        ToastUtils.showShort(activity, e.getMessage());
                    } else {
                        ToastUtils.showShort(activity, e.toString());
                    }
                }

                @Override
                public void onCommentClick(int position, PostInfoData postInfoData) {
                    // Opens the same post detail as onPostClick, but reports a comment event.
                    EventReporter.reportFeedComment(postInfoData.getId(), trackCate.code);
                    PostDetailActivity.start(activity, postInfoData.getId());
                }

                @Override
                public void onHyperTextClick(int position, PostInfoData postInfoData, IHyperTextClickListener.HyperType type, String url) {
                    // The url serves as the topic identifier for both the report and
                    // TopicActivity.
                    EventReporter.reportFeedTopic(postInfoData.getId(), url, trackCate.code);
                    TopicActivity.start(activity, url);
                }

                @Override
                public void onGameInfoClick(int position, PostInfoData postInfoData) {
                    GameInfoData gameInfoData = postInfoData.getGameInfo();
                    // When no game is attached, nothing is reported or opened.
                    if (gameInfoData != null) {
                        EventReporter.reportFeedGame(postInfoData.getId(), gameInfoData.getId(), trackCate.code);
                        GameDetailActivity.start(activity, gameInfoData.getId(), sourceType);
                    }
                }

                @Override
                public void onVideoClick(int position, PostInfoData postInfoData) {
                    // Only reports the tap; this handler does no navigation.
                    EventReporter.reportFeedVideo(postInfoData.getId(), trackCate.code);
                }

                @Override
                public void onImageClick(int position, int currentImageIndex, PostInfoData postInfoData) {
                    ImageData[] images = postInfoData.getImages();
                    // Runs only when the post has images. The URLs are collected in array order,
                    // so currentImageIndex still points at the tapped image.
                    if (CollectionUtils.isNotEmpty(images)) {
                        ArrayList<String> urls = new ArrayList<>();
                        for (int i = 0; i < images.length; i++) {
                            urls.add(images[i].getUrl());
                        }

                        EventReporter.reportFeedPicture(postInfoData.getId(), trackCate.code);
                        DeviceUtils.previewImages(activity, urls, currentImageIndex);
                    }
                }
            };
        }

        return uiCallback;
    }

}
