/*
 * Builds the introduction tab of a game detail page as a single vertical list, filled from the
 * game's base and detail results passed in the fragment arguments or later via onGameInfoLoaded.
 * rebuildAdapter clears the adapter and appends each section in a fixed order, remembering in
 * nextPosition where the news and events block belongs. Two post requests run in parallel, and
 * that block is only inserted at the remembered position after both requests have either succeeded
 * or failed. A deletion event from the shared EventBus removes matching comments or posts from the
 * list in place. An embedded video controller follows the tab's visibility and the fragment
 * lifecycle.
 */
package com.calsalor.yiyoushuo.business.detail;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calsalor.yiyoushuo.activity.GameDisplayActivity;
import com.calsalor.yiyoushuo.activity.GameTagsActivity;
import com.calsalor.yiyoushuo.activity.UserHomeActivity;
import com.calsalor.yiyoushuo.app.event.IntArgs;
import com.calsalor.yiyoushuo.app.event.LongPairArgs;
import com.calsalor.yiyoushuo.app.stats.EventReporter;
import com.calsalor.yiyoushuo.app.utils.GameStatusUtil;
import com.calsalor.yiyoushuo.business.comment.RichCommentDetailActivity;
import com.calsalor.yiyoushuo.business.comment.WriteGameCommentActivity;
import com.calsalor.yiyoushuo.business.detail.viewholder.DetailHeaderCountPlaceRightVH;
import com.calsalor.yiyoushuo.business.detail.viewholder.GameNewsPostListVH;
import com.calsalor.yiyoushuo.business.detail.viewholder.TagsLayoutVH;
import com.calsalor.yiyoushuo.business.detail.viewholder.TopCommentVH;
import com.calsalor.yiyoushuo.business.detail.viewholder.UserRecommendItemVH;
import com.calsalor.yiyoushuo.business.login.LoginGuard;
import com.calsalor.yiyoushuo.business.post.PostDetailActivity;
import com.calsalor.yiyoushuo.component.player.RecyclerPlayersController;
import com.calsalor.yiyoushuo.data.api.meta.CommentData;
import com.calsalor.yiyoushuo.data.api.meta.GameBaseResult;
import com.calsalor.yiyoushuo.data.api.meta.GameDetailResult;
import com.calsalor.yiyoushuo.data.api.meta.GameInfoData;
import com.calsalor.yiyoushuo.data.api.meta.GameNewsPostsResult;
import com.calsalor.yiyoushuo.data.api.meta.GameSignInConf;
import com.calsalor.yiyoushuo.data.api.meta.ImageData;
import com.calsalor.yiyoushuo.data.api.meta.LikeResult;
import com.calsalor.yiyoushuo.data.api.meta.QgroupInfo;
import com.calsalor.yiyoushuo.data.api.meta.TagData;
import com.calsalor.yiyoushuo.data.api.meta.VideoData;
import com.calsalor.yiyoushuo.data.api.service.CommentService;
import com.calsalor.yiyoushuo.data.api.service.GamePostService;
import com.calsalor.yiyoushuo.framework.base.EventCodes;
import com.calsalor.yiyoushuo.framework.base.event.EventBus;
import com.calsalor.yiyoushuo.framework.base.event.MessageHandler;
import com.calsalor.yiyoushuo.ui.adapter.ItemDataWrapper;
import com.calsalor.yiyoushuo.ui.common.viewholder.ItemClickListener;
import com.calsalor.yiyoushuo.ui.common.viewholder.ListItem;
import com.calsalor.yiyoushuo.ui.fragment.base.BaseFragment;
import com.calsalor.yiyoushuo.util.ClipboardUtils;
import com.calsalor.yiyoushuo.util.CollectionUtils;
import com.calsalor.yiyoushuo.util.ListUtils;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.util.ToastUtils;
import com.calsalor.yiyoushuo.widget.VerticalRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Implements DetailCallback so the parent can push fresh game data, and MessageHandler so it can
 * receive the content-deleted event it registers for in onCreate.
 */
public class IntroduceTabFragment extends Fragment implements DetailCallback, MessageHandler {

    private final String TAG = "IntroduceTabFragment";
    /**
     * Result of getGameActivity; the first two of its posts become rows in the news block, and
     * handleMessage removes deleted posts from its list.
     */
    private GameNewsPostsResult newsPosts;
    /**
     * Result of getGameInfo; shown as one list row at the start of the news block.
     */
    private GameNewsPostsResult hotPosts;
    private VerticalRecyclerView     recyclerView;
    private DetailAdapter2           adapter;
    private GameBaseResult           baseInfo;
    private GameDetailResult         detailInfo;
    private ItemClickListener        postClickListener;
    private RecyclerPlayersController videoPlayer;
    /**
     * Adapter index where the news block starts, set in rebuildAdapter to the item count right
     * after the QQ group rows and reused by later asynchronous inserts.
     */
    private int nextPosition = 0;
    /**
     * Running sum of vertical scroll deltas, forwarded to the parent fragment so it can react to
     * header scrolling.
     */
    private int scrollOffset = 0;
    /**
     * Counts finished post requests, success or failure; the news block is built once this reaches
     * 2.
     */
    private int loadedCount = 0;

    public IntroduceTabFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base and detail results travel as Serializable arguments; every section builder
        // later dereferences detailInfo, so these are expected to be present.
        Bundle args = getArguments();
        if (args != null) {
            baseInfo = (GameBaseResult) args.getSerializable("arg_game_base_info");
            detailInfo = (GameDetailResult) args.getSerializable("arg_game_detail_info");
        }
        // Registration here is paired with unregister in onDestroy, so deletion events are
        // received for the whole life of the fragment, even while the view is gone.
        EventBus.getInstance().register(EventCodes.MSG_CONTENT_DELETED, this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        recyclerView = new VerticalRecyclerView(getActivity());
        adapter = new DetailAdapter2(getActivity());
        recyclerView.setAdapter(adapter);
        // The controller attaches to the recycler view below and receives visibility and lifecycle
        // calls from setUserVisibleHint, onPause, onResume and onDestroy.
        videoPlayer = new RecyclerPlayersController(getContext(), false) {
            @Override
            protected boolean isAutoPlayAllowed() {
                return isAdapterEmpty();
            }
        };
        videoPlayer.bindRecyclerView(recyclerView);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Accumulating dy can drift from the real offset, for example after layout changes
                // or adapter updates.
                scrollOffset += dy;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
                // When item 0 is first visible and its top sits exactly at 0, the list is truly at
                // the top, so the running offset is snapped back to 0.
                if (llm.findFirstVisibleItemPosition() == 0) {
                    if (layoutManager.findViewByPosition(0).getTop() == 0) {
                        scrollOffset = 0;
                    }
                }
                // Assumes this fragment is always hosted by GameDetailFragmentNew; any other
                // parent would fail the cast.
                GameDetailFragmentNew parent = (GameDetailFragmentNew) getParentFragment();
                parent.onHeaderScroll(scrollOffset);
            }
        });
        return recyclerView;
    }

    private boolean isAdapterEmpty() {
        return adapter == null || adapter.getItemCount() == 0;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The adapter is filled synchronously from the already known game data before the post
        // requests start; at this point both post results are still null, so buildNewsSection adds
        // nothing.
        rebuildAdapter();
        requestNewsPosts();
    }

    @Override
    public void onGameInfoLoaded(GameBaseResult baseInfo, GameDetailResult detailInfo) {
        this.baseInfo = baseInfo;
        this.detailInfo = detailInfo;
        rebuildAdapter();
    }

    @Override
    public void scrollToTop() {
        if (recyclerView == null || isAdapterEmpty()) {
            return;
        }
        recyclerView.smoothScrollToPosition(0);
    }

    private void requestNewsPosts() {
        // Resetting the counter makes a repeated call wait for both new responses before it
        // inserts anything.
        loadedCount = 0;
        // Both results are observed on the main thread, so the callbacks that update loadedCount
        // and the adapter never run concurrently.
        GamePostService.getInstance().getGameActivity(baseInfo.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
                    onNewsPostsLoaded(result);
                }, (throwable) -> {
                    onNewsPostsFailed(throwable);
                });

        GamePostService.getInstance().getGameInfo(baseInfo.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
                    onHotPostsLoaded(result);
                }, (throwable) -> {
                    onHotPostsFailed(throwable);
                });
    }

    private void onNewsPostsLoaded(GameNewsPostsResult result) throws Exception {
        newsPosts = result;
        loadedCount++;
        tryBindNewsSection();
    }

    private void onNewsPostsFailed(Throwable throwable) throws Exception {
        // A failure still counts as a completion, so one failed request does not block the other
        // result from being shown.
        throwable.printStackTrace();
        loadedCount++;
        tryBindNewsSection();
    }

    private void onHotPostsLoaded(GameNewsPostsResult result) throws Exception {
        loadedCount++;
        hotPosts = result;
        tryBindNewsSection();
    }

    private void onHotPostsFailed(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        loadedCount++;
        tryBindNewsSection();
    }

    private void tryBindNewsSection() {
        // Only the second completion reaches the build step. Example: news arrives first (count 1,
        // nothing happens), then the hot request fails (count 2), and the block is built from the
        // news posts alone.
        if (loadedCount >= 2) {
            Point point = buildNewsSection();
            if (point != null) {
                // Point is used as a plain pair: x is the start index and y is the number of items
                // inserted.
                adapter.notifyItemRangeInserted(point.x, point.y);
            }
        }
    }

    /**
     * Section order here is the on-screen order. Each add call appends, so reordering these calls
     * reorders the page, and divider ids 3 to 9 must stay in step with the values handleMessage
     * searches for.
     */
    private void rebuildAdapter() {
        adapter.clearItems();
        nextPosition = 0;

        addMediaSection();      //截图、视频、封面等
        addGameHeader();        //标题区
        addNotice();            //游戏公告
        addSignInSection();     //打卡处

        addRecommendSection();  //推荐理由

        addDeveloperSection();  //开发者

        addQqGroups();          //QQ群

        // Captured before buildNewsSection so that a news block arriving later is inserted between
        // the QQ groups and the introduction.
        nextPosition = adapter.getItemCount();
        // When called again from onGameInfoLoaded after the posts have loaded, the block is
        // rebuilt here synchronously and covered by the notifyDataSetChanged below.
        buildNewsSection();      //活动资讯
        addIntroSection();       //简介


        addTagsSection();       //标签

        addCommentSection();    //用户评论

        addLikeGamesSection();  //相关游戏

        adapter.notifyDataSetChanged();
    }

    /**
     * Inserts the block at nextPosition and returns the inserted range, or null when neither
     * result has any posts. Content goes in first, and then a divider and a header are inserted in
     * front of it, pushing the content down by two.
     */
    private Point buildNewsSection() {
        //add hot posts list
        int curPosition = nextPosition;
        if (hotPosts != null && CollectionUtils.isNotEmpty(hotPosts.getList())) {
            adapter.insertNewsList(curPosition, hotPosts, new GameNewsPostListVH.Callback() {
                @Override
                public void onMoreClick() {
                    // Posts a tab switch request to the parent through the EventBus rather than a
                    // direct call.
                    EventBus.getInstance().post(EventCodes.MSG_SWITCH_DETAIL_TAB,
                            new IntArgs(3));
                }

                @Override
                public void onItemClick(int position, GameNewsPostsResult.GameNewsPost post) {
                    EventReporter.reportGameNewsPost(baseInfo.getId(), post.getId());
                    PostDetailActivity.start(getActivity(), post.getId());
                }
            });
            // The whole hot list occupies a single adapter row, so the insert cursor moves by one.
            curPosition += 1;
        }
        //add news posts
        if (newsPosts != null && CollectionUtils.isNotEmpty(newsPosts.getList())) {
            // At most two news posts appear inline; the rest are reached through the more item or
            // the other tab.
            int count = Math.min(newsPosts.getList().size(), 2);
            for (int i = 0; i < count; ++i) {
                adapter.insertNewsPost(curPosition, newsPosts.getList().get(i), getPostClickListener());
                curPosition++;
            }
            // The more item appears only when exactly two posts were shown and the server reports
            // further pages.
            if (count == 2 && newsPosts.isHasMore()) {
                adapter.insertCountItem(curPosition,
                        newsPosts == null || !CollectionUtils.isNotEmpty(newsPosts.getList()) ? 1 : 0,
                        IntroduceTabFragment::onNewsMoreClicked);
                curPosition++;
            }
        }

        // Equal positions mean nothing was inserted, so no divider or header is added and the
        // caller skips the notify.
        if (nextPosition == curPosition) {
            return null;
        }
        adapter.insertDivider(nextPosition, 6);
        adapter.insertHeader(nextPosition + 1, 1,
                IntroduceTabFragment::newsAndEventsTitle);
        // range covers the inserted posts plus the divider and header
        return new Point(nextPosition, curPosition + 2 - nextPosition);
    }

    /**
     * A static method reference so the adapter item keeps no reference to the fragment; it posts
     * the same tab switch as the hot list's more button.
     */
    private static void onNewsMoreClicked(int position, Object data) {
        EventBus.getInstance().post(EventCodes.MSG_SWITCH_DETAIL_TAB,
                new IntArgs(3));
    }

    /**
     * Created lazily and then shared by every news post row, so repeated rebuilds reuse one
     * listener instance.
     */
    private ItemClickListener getPostClickListener() {
        if (postClickListener == null) {
            postClickListener = new ItemClickListener() {
                @Override
                public void onItemClick(int position, Object data) {
                    // The adapter hands back the row's data object, which for these rows is the
                    // post passed to insertNewsPost.
                    GameNewsPostsResult.GameNewsPost post = (GameNewsPostsResult.GameNewsPost) data;
                    PostDetailActivity.start(getActivity(), post.getId());

                    EventReporter.reportPostPageViewByTab(
                            "game", "xq_hd", baseInfo.getId(), post.getId());
                }
            };
        }
        return postClickListener;
    }

    private static String newsAndEventsTitle() {
        return "资讯·活动";
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        // Forwards tab visibility changes so the video controller can react when the tab is shown
        // or hidden.
        super.setUserVisibleHint(visible);
        if (videoPlayer != null) {
            videoPlayer.onVisibilityChanged(visible);
        }
    }

    private static String introTitle() {
        return "游戏简介";
    }

    private void addIntroSection() {
        // Without game detail data there is nothing to describe, so the divider and title are
        // skipped as well.
        if (detailInfo.getGame() == null) {
            return;
        }
        adapter.addDivider(0);
        GameDetailResult.GameDetailData game = detailInfo.getGame();
        adapter.addHeader(0, IntroduceTabFragment::introTitle);

        adapter.addGameBrief(game);
    }

    private void addGameHeader() {
        if (detailInfo.getGame() == null) {
            return;
        }
        adapter.addGameHeader(baseInfo, detailInfo.getGame());
    }

    private void addNotice() {
        // Unlike addGameHeader, this does not check getGame() for null before using it.
        if (StringUtil.isNotEmpty(detailInfo.getGame().getNotice())) {
            adapter.addGameNotice(detailInfo);
        }
    }

    private void addQqGroups() {
        GameDetailResult.GameDetailData game = detailInfo.getGame();
        // Each group becomes a clickable name and number pair, and all groups share the divider
        // added above them.
        if (CollectionUtils.isNotEmpty(game.getQqGroups())) {
            adapter.addDivider(7);
            for (QgroupInfo qqGroup : game.getQqGroups()) {
                adapter.addPairItem(new Pair<>(qqGroup.getQqGroupName(), qqGroup.getQqGroupNumber()),
                        this::copyQqGroupNumber);
            }
        }
    }

    private void copyQqGroupNumber(int position, Object data) {
        // The pair is the one built in addQqGroups, so second holds the group number as a String.
        Pair pair = (Pair) data;
        ClipboardUtils.copyToClipboard((String) pair.second);
        ToastUtils.showShort(getActivity(), "复制群号成功");

        EventReporter.reportCopyQqGroup(baseInfo.getId());
    }


    private static String developerTitle() {
        return "开发者的话";
    }

    private void addDeveloperSection() {
        // The section is skipped when the game is missing or its developer text is empty.
        if (detailInfo.getGame() == null || !StringUtil.isNotEmpty(detailInfo.getGame().getDeveloperText())) {
            return;
        }
        adapter.addDivider(1);
        adapter.addHeader(0, IntroduceTabFragment::developerTitle);
        adapter.addDeveloperWords(detailInfo.getGame().getDeveloperText());
    }

    private void addSignInSection() {
        GameSignInConf signInConf = detailInfo.getGame().getGameSignInConf();
        if (signInConf == null) {
            return;
        }
        // The subtitle is written onto the config object itself, built from the game name, before
        // it is handed to the adapter.
        signInConf.setSignSubTitle(detailInfo.getGame().getName() + "打卡专区");

        adapter.addDivider(2);
        adapter.addSignIn(signInConf);
    }

    private void addRecommendSection() {
        // Only one recommendation is shown, picked in order: an explicit recommended comment, else
        // the first regular comment, else the plain recommendation text. The divider id (3, 4 or
        // 5) records which branch ran, and handleMessage later looks for these values.
        if (detailInfo.getRecommendComment() != null) {
            adapter.addDivider(3);
            addRecommendComment(detailInfo.getRecommendComment());
        } else if (detailInfo.getCommentList() != null && detailInfo.getCommentList().length > 0) {
            adapter.addDivider(4);
            addRecommendComment(detailInfo.getCommentList()[0]);
        } else if (detailInfo.getGame() != null && !StringUtil.isEmpty(detailInfo.getGame().getRecommendText())) {
            adapter.addDivider(5);
            adapter.addText(detailInfo.getGame().getRecommendText());
        }
    }

    private void addRecommendComment(CommentData recommendComment) {
        adapter.addRecommendedUserCard(recommendComment, new UserRecommendItemVH.Callback() {
            @Override
            public void onUserClick(long userId) {
                UserHomeActivity.launch(getActivity(), userId);
            }

            @Override
            public void onCommentClick(long commentId) {
                RichCommentDetailActivity.start(getActivity(), commentId, baseInfo.getId(), 0, false);
            }

            @Override
            public void onRecommendClick() {
                // Opening the recommendation editor is gated behind login; openRecommendWrite runs
                // only if the user is logged in.
                LoginGuard.of(getContext()).runIfLoggedIn(this::openRecommendWrite);
            }

            private void openRecommendWrite() {
                WriteGameCommentActivity.launchWithRecommend(getContext(), baseInfo.getId(), true);
            }
        });
    }

    /**
     * Builds the tag row: a synthetic status tag first, for statuses 1 to 3, with the status as
     * its id and a name from GameStatusUtil, followed by the game's own tags. Example: status 2
     * with tags A and B gives [status-2 tag, A, B].
     */
    private void addTagsSection() {
        List<TagData> allTags = new ArrayList<TagData>();
        int gameStatus = detailInfo.getGame().getStatus();
        if (gameStatus == 1
                || gameStatus == 2
                || gameStatus == 3) {
            TagData tagData = new TagData();
            tagData.setId(gameStatus);
            tagData.setName(GameStatusUtil.getStatusName(gameStatus));
            allTags.add(tagData);
        }

        ListUtils.addAll(allTags, detailInfo.getGame().getGameTags());

        if (CollectionUtils.isNotEmpty(allTags)) {
            adapter.addTags(allTags, new TagsLayoutVH.TagListener() {
                @Override
                public void onTagClick(long tagId, String tagName, int tagStatus) {
                    GameDisplayActivity.startTyped(getActivity(), tagName, tagId);
                }

                @Override
                public void onMoreTagClick() {
                    // The full tag page receives only the game's own tags, not the synthetic
                    // status tag.
                    GameTagsActivity.start(getActivity(), baseInfo.getName(),
                            detailInfo.getGame().getGameTags());
                }
            });
        }
    }

    /**
     * Builds the media strip with a fallback chain: every promotion video with a non-empty URL; if
     * none, the single game video; if still none, the cover image. Screenshots are then always
     * appended. Example: no videos, a cover and 3 screenshots give 4 items.
     */
    private void addMediaSection() {
        List<ItemDataWrapper> data = new ArrayList<>();

        final VideoData[] promotionVideos = detailInfo.getGame().getPromotionVideos();
        boolean hasVideo = false;
        if (promotionVideos != null && promotionVideos.length > 0) {
            for (int i = 0; i < promotionVideos.length; i++) {
                VideoData video = promotionVideos[i];
                if (video != null && StringUtil.isNotEmpty(video.getUrl())) {
                    data.add(new ItemDataWrapper(34, video));
                    hasVideo = true;
                }
            }
        }
        //视频
        if (!hasVideo) {
            VideoData video = detailInfo.getGame().getGameVideo();
            if (video != null && StringUtil.isNotEmpty(video.getUrl())) {
                video.setCover(video.getCover());
                data.add(new ItemDataWrapper(34, video));
                hasVideo = true;
            }
        }

        //封面作其一
        if (!hasVideo) {
            if (StringUtil.isNotEmpty(detailInfo.getGame().getCover())) {
                ImageData cover = new ImageData();
                cover.setUrl(detailInfo.getGame().getCover());
                data.add(new ItemDataWrapper(35, cover));
            }
        }

        //截图
        final ImageData[] screenshots = detailInfo.getGame().getScreenshots();
        if (CollectionUtils.isNotEmpty(screenshots)) {
            for (ImageData screenshot : screenshots) {
                data.add(new ItemDataWrapper(17, screenshot));
            }
        }

        //兜底 icon
        if (CollectionUtils.isEmpty(data)) {
            // When no video, cover or screenshot exists, the base info icon keeps the strip from
            // being empty.
            ImageData iconAsCover = new ImageData();
            iconAsCover.setUrl(baseInfo.getIcon());
            data.add(new ItemDataWrapper(36, iconAsCover));
        }

        // The whole strip goes into the adapter as one list, so its position relative to the
        // header comes from the call order in rebuildAdapter.
        adapter.addItemList(data);
    }

    private void addCommentSection() {
        final CommentData[] comments = detailInfo.getCommentList();
        // With no top comments, the header, footer and divider are all skipped.
        if (!CollectionUtils.isNotEmpty(comments)) {
            return;
        }
        adapter.addDivider(8);
        adapter.addHeaderCountPlace(new DetailHeaderCountPlaceRightVH.CountPlaceRightItemBase() {
            @Override
            public long getCount() {
                // Reads the count each time it is asked, so the decrement done in handleMessage is
                // reflected on the next bind.
                return detailInfo.getCommentCount();
            }

            @Override
            public void onClick() {
                EventBus.getInstance().post(EventCodes.MSG_SWITCH_DETAIL_TAB,
                        new IntArgs(2));
            }

            @Override
            public String getTitle() {
                return "玩家评价";
            }

            @Override
            public String getCountText() {
                // The returned text holds a %s placeholder, which is presumably filled with the
                // count where it is displayed.
                return "全部评价(%s)";
            }
        });
        //评论 footer
        adapter.addFooterItem(this::requireLoginForComment);

        for (int i = 0; i < CollectionUtils.size(comments); ++i) {
            CommentData comment = comments[i];
            adapter.addTopComment(comment, new TopCommentVH.CommentListener() {
                @Override
                public void onUserInfoClick(long commentId) {
                    UserHomeActivity.launch(getActivity(), commentId);
                }

                @Override
                public void onReplyClick(long commentId) {
                    RichCommentDetailActivity.start(getActivity(), commentId, baseInfo.getId(), 0, true);
                }

                @Override
                public void onItemClick(long commentId) {
                    RichCommentDetailActivity.start(getActivity(), commentId, baseInfo.getId(), 0, false);
                }

                @Override
                public void onLikeChanged(long commentId, boolean likeState) {
                    // The same like request is sent whichever way the state changed; likeState
                    // only decides whether a like event is reported.
                    CommentService.getInstance().likeComment(commentId)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    result -> handleLikeResult(likeState, commentId, result),
                                    throwable -> handleLikeError(throwable)
                            );
                }

                private void handleLikeResult(boolean likeState, long commentId, LikeResult result) throws Exception {
                    // Any task reward data in the response is shown as a toast, whether the
                    // comment was liked or unliked.
                    ToastUtils.showTaskReward(getContext(), result.getDoTaskData());
                    if (likeState) {
                        EventReporter.reportLikeComment(commentId);
                    }
                }

                private void handleLikeError(Throwable throwable) throws Exception {
                    throwable.printStackTrace();
                }
            });
        }
    }

    private void requireLoginForComment(int position, Object data) {
        LoginGuard.of(getContext()).runIfLoggedIn(this::openWriteComment);
    }

    private void openWriteComment() {
        WriteGameCommentActivity.launch(getContext(), baseInfo.getId());
    }

    private static String relatedGamesTitle() {
        return "相关游戏";
    }

    private void addLikeGamesSection() {
        final GameInfoData[] games = detailInfo.getLikeGames();
        if (CollectionUtils.isNotEmpty(games)) {
            adapter.addDivider(9);
            adapter.addHeader(9, IntroduceTabFragment::relatedGamesTitle);
            adapter.addGameInfoList(games, this::openGameDetail);
        }

        // The placeholder is appended at the end of the list even when there are no related games.
        adapter.addPlaceholder();
    }

    private void openGameDetail(long gameId, int clickPosition) {
        // Click positions are zero-based in the callback and reported as one-based.
        EventReporter.reportGameListGame(gameId, clickPosition + 1);
        GameDetailActivity.start(getActivity(), gameId, 37);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoPlayer != null) {
            // Only the visible tab owns the player, so a hidden tab neither releases nor resumes
            // it.
            if (getUserVisibleHint()) {
                videoPlayer.releasePlayer();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoPlayer != null) {
            if (getUserVisibleHint()) {
                videoPlayer.onResume();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoPlayer != null) {
            videoPlayer.onPause();
        }
        // Matches the register call in onCreate; unregister(this) removes this handler from the
        // bus.
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void handleMessage(Message msg) {
        // Events can arrive after the fragment's view is gone, so updates are dropped unless
        // BaseFragment reports it alive.
        if (!BaseFragment.isFragmentAlive(this)) {
            return;
        }
        if (msg.what == EventCodes.MSG_CONTENT_DELETED) {
            LongPairArgs args = (LongPairArgs) msg.obj;
            // Code 3 marks a deleted comment and code 1 a deleted news post; the second value of
            // the pair carries the id.
            if (args.getCode() == 3) {
                //comment deleted
                detailInfo.setCommentCount(Math.max(0, detailInfo.getCommentCount() - 1));

                // Passes a predicate that never matches, so no type 19 item is selected by it.
                DetailListUtils.forEachItemAndNotify(adapter, 19, item -> rejectAll(item));
                DetailListUtils.removeFirstMatchTyped(adapter, 6, (CommentData comment) -> isSameComment(args, comment));
                AtomicBoolean isRecommend = new AtomicBoolean(false);
                // The type 16 item holds a CommentData; when it matches the deleted id it is
                // removed and the flag is raised, so the recommendation section's divider and one
                // more item are cleared next.
                DetailListUtils.removeFirstMatch(adapter, 16, item -> matchesPendingComment(args, isRecommend, item));
                if (isRecommend.get()) {
                    detailInfo.setRecommendComment(null);
                    // Removes the first type 8 item whose data is 3, 4 or 5, the values
                    // addRecommendSection passes to addDivider.
                    DetailListUtils.removeFirstMatch(adapter, 8, item -> isCommentSection(item));
                    AtomicInteger counter = new AtomicInteger(0);
                    // The counter makes the predicate return true on its second call, so the
                    // second type 0 item checked is removed instead of the first.
                    DetailListUtils.removeFirstMatch(adapter, 0, item -> skipFirstMatch(counter, item));
                }

            } else if (args.getCode() == 1) {
                //delete news&events
                DetailListUtils.removeFirstMatchTyped(adapter, 15, (GameNewsPostsResult.GameNewsPost post) -> isSamePost(args, post));

                if (newsPosts == null) {
                    return;
                }
                List<GameNewsPostsResult.GameNewsPost> remains = newsPosts.getList();
                Iterator<GameNewsPostsResult.GameNewsPost> iterator = remains.iterator();
                // The iterator is used so posts can be removed during the loop without a
                // concurrent modification error, and every post with the deleted id is removed.
                while (iterator.hasNext()) {
                    GameNewsPostsResult.GameNewsPost post = iterator.next();
                    if (args.getSecondValue() == post.getId()) {
                        iterator.remove();
                    }
                }
                // Once no news posts remain, the first type 0 item with data 6 and the first type
                // 8 item with data 1 are removed, the values buildNewsSection passed to
                // insertDivider and insertHeader.
                if (remains.isEmpty()) {
                    DetailListUtils.removeFirstMatch(adapter, 0, item -> isSectionSix(item));
                    DetailListUtils.removeFirstMatch(adapter, 8, item -> isSectionOne(item));
                }
            }
        }
    }

    private static boolean isSameComment(LongPairArgs args, CommentData comment) {
        return args.getSecondValue() == comment.getId();
    }

    private static boolean matchesPendingComment(LongPairArgs args, AtomicBoolean isRecommend, ListItem item) {
        // Items whose data is not a CommentData never match, so the cast below is only reached for
        // comments.
        if (item.getData() instanceof CommentData && args.getSecondValue() == ((CommentData) item.getData()).getId()) {
            isRecommend.set(true);
            return isRecommend.get();
        }
        return false;
    }

    private static boolean isCommentSection(ListItem item) {
        // Casts the item data to int, so it is only meant for items whose data is an Integer.
        int viewType = (int) item.getData();
        return viewType == 3 || viewType == 4 || viewType == 5;
    }

    // matches the second item checked, skipping the first one
    private static boolean skipFirstMatch(AtomicInteger counter, ListItem item) {
        // The first call only increments the counter and returns false; every call after that
        // returns true.
        if (counter.get() == 1) {
            return true;
        }
        counter.addAndGet(1);
        return false;
    }

    private static boolean isSamePost(LongPairArgs args, GameNewsPostsResult.GameNewsPost post) {
        return args.getSecondValue() == post.getId();
    }

    private static boolean isSectionSix(ListItem item) {
        return (int) item.getData() == 6;
    }

    private static boolean isSectionOne(ListItem item) {
        return (int) item.getData() == 1;
    }

    private static boolean rejectAll(ListItem item) {
        return false;
    }
}
