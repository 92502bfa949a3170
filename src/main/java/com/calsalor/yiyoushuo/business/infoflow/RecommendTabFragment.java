/*
 * Shows the home recommendation feed: a list whose header holds a banner carousel and entrance
 * buttons, followed by a launch game, ad cards, game/post cards, a monthly recommendation block
 * and tag gathers. On creation it paints whatever banner and feed were last cached, shows the
 * refresh spinner, then after 500 ms refreshes remote config and requests the banner and first
 * feed page together; the combined result replaces the adapter contents and is written back to the
 * cache. Scrolling near the end requests the next page by `pageIndex`, while a non-zero `cursor`
 * (a preset game id) switches every feed request to the by-game variant and later triggers a
 * download prompt for that game. Event-bus messages update the header from config changes and drop
 * deleted posts from the list, and lifecycle and visibility callbacks start and stop the video
 * player and the ad banner's autoplay.
 */
package com.calsalor.yiyoushuo.business.infoflow;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.GameDisplayActivity;
import com.calsalor.yiyoushuo.activity.SubjectDetailActivity;
import com.calsalor.yiyoushuo.activity.UserHomeActivity;
import com.calsalor.yiyoushuo.activity.UserRecGameListActivity;
import com.calsalor.yiyoushuo.activity.router.RouterManager;
import com.calsalor.yiyoushuo.app.event.LongPairArgs;
import com.calsalor.yiyoushuo.app.event.TimestampFlag;
import com.calsalor.yiyoushuo.app.feedback.ShareHelper;
import com.calsalor.yiyoushuo.app.feedback.ShareResultListener;
import com.calsalor.yiyoushuo.app.stats.EventReporter;
import com.calsalor.yiyoushuo.app.utils.Logger;
import com.calsalor.yiyoushuo.business.detail.DetailListUtils;
import com.calsalor.yiyoushuo.business.detail.GameDetailActivity;
import com.calsalor.yiyoushuo.business.download.DownloadHelper;
import com.calsalor.yiyoushuo.business.gamelist.H5GameListActivity;
import com.calsalor.yiyoushuo.business.infoflow.ad.BannerView;
import com.calsalor.yiyoushuo.business.infoflow.component.banner.MixTimelineBanner;
import com.calsalor.yiyoushuo.business.infoflow.component.banner.RichAnimBanner;
import com.calsalor.yiyoushuo.business.infoflow.viewHolder.GatherVH;
import com.calsalor.yiyoushuo.business.infoflow.viewHolder.MonthlyRecVH;
import com.calsalor.yiyoushuo.business.infoflow.viewHolder.RecGameCardVH;
import com.calsalor.yiyoushuo.business.login.GameResultHelper;
import com.calsalor.yiyoushuo.business.login.LoginGuard;
import com.calsalor.yiyoushuo.business.post.PostDetailActivity;
import com.calsalor.yiyoushuo.component.actconf.ActConfManager;
import com.calsalor.yiyoushuo.component.actconf.CommonUlrConf;
import com.calsalor.yiyoushuo.component.actconf.HomePageIconOp;
import com.calsalor.yiyoushuo.component.storage.CacheStore;
import com.calsalor.yiyoushuo.component.imageload.ImageLoadCallback;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.request.ImageBuilder;
import com.calsalor.yiyoushuo.component.imageload.request.UrlImageBuilder;
import com.calsalor.yiyoushuo.component.player.RecyclerPlayersController;
import com.calsalor.yiyoushuo.data.api.meta.BannerData;
import com.calsalor.yiyoushuo.data.api.meta.BannerResult;
import com.calsalor.yiyoushuo.data.api.meta.FollowGameResult;
import com.calsalor.yiyoushuo.data.api.meta.GameBaseResult;
import com.calsalor.yiyoushuo.data.api.meta.GameDetailResult;
import com.calsalor.yiyoushuo.data.api.meta.RecGameResult;
import com.calsalor.yiyoushuo.data.api.meta.ShareResult;
import com.calsalor.yiyoushuo.data.api.service.CollectionService;
import com.calsalor.yiyoushuo.data.api.service.GameService;
import com.calsalor.yiyoushuo.data.api.service.RecommendService;
import com.calsalor.yiyoushuo.framework.base.EventCodes;
import com.calsalor.yiyoushuo.framework.base.event.EventBus;
import com.calsalor.yiyoushuo.framework.base.event.MessageHandler;
import com.calsalor.yiyoushuo.framework.scheduler.ChannelLoader;
import com.calsalor.yiyoushuo.framework.scheduler.ThreadDispatcher;
import com.calsalor.yiyoushuo.framework.scheduler.VersionTracker;
import com.calsalor.yiyoushuo.ui.common.viewholder.ListItem;
import com.calsalor.yiyoushuo.ui.fragment.base.BaseFragment;
import com.calsalor.yiyoushuo.ui.fragment.launch.AdDialogManager;
import com.calsalor.yiyoushuo.util.CollectionUtils;
import com.calsalor.yiyoushuo.util.LayoutParamsUtils;
import com.calsalor.yiyoushuo.util.NetworkUtils;
import com.calsalor.yiyoushuo.util.ResourceUtils;
import com.calsalor.yiyoushuo.util.ScreenUtils;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.util.ToastUtils;
import com.calsalor.yiyoushuo.widget.dialog.ConfirmDialog;
import com.calsalor.yiyoushuo.widget.popupwindow.MenuPopupWindow;
import com.calsalor.yiyoushuo.widget.view.CompatVerticalButton;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.galrifen.commom.downloader.DownloadClient;
import com.galrifen.commom.recyclerview.EasyRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered with the event bus as a MessageHandler in onCreateView and unregistered in onDestroy,
 * so handleMessage only runs between those two calls.
 */
public class RecommendTabFragment extends Fragment implements MessageHandler {

    /**
     * Log tag used by every Logger call in this fragment.
     */
    private static final String TAG = "InfoFlowFragment";

    /**
     * Views below are bound by ButterKnife.bind in onCreateView and are null before it runs.
     */
    @BindView(R.id.rv_infoflows)
    EasyRecyclerView mRecyclerView;
    @BindView(R.id.top_op_container)
    View mHomeTopOpContainer;
    @BindView(R.id.top_op_icon)
    ImageView mHomeTopOpImage;

    /**
     * Pull-to-refresh container; its spinner is also shown by code during the initial load and
     * scrollToTopAndRefresh, and hidden when a first-page load succeeds or fails.
     */
    private SwipeRefreshLayout refreshLayout;

    /**
     * Header carousel, filled from the cache in loadData and from the network in loadFeed.
     */
    MixTimelineBanner banner;
    private InfoFlowAdapter adapter;
    private CompatVerticalButton usersRecommendButton;
    private View spaceView;
    /**
     * Auto-play controller bound to the list in initViews; null until then, hence the null checks
     * in every lifecycle callback.
     */
    private RecyclerPlayersController player;

    private View rootView;

    public RecommendTabFragment() {
    }

    /**
     * 顶部图片
     */
    private RichAnimBanner.BannerClickListener bannerCallback = this::handleBannerClick;

    /**
     * Ignores clicks whose banner or banner content is missing; otherwise reports the banner id
     * with a 1-based position (carousel position 0 is reported as 1) and opens the content link.
     */
    private void handleBannerClick(int position, BannerData data) {
        if (data == null || data.getContent() == null) {
            return;
        }
        EventReporter.reportBannerClick(data.getId(), position + 1);
        RouterManager.openLink(getContext(), data.getContent().getLinkUrl());
    }

    /**
     * Number of feed pages loaded so far; set to 1 by a successful first-page load and incremented
     * only by a successful appendGames, so the next page requested is always pageIndex + 1.
     */
    private int pageIndex = 0;
    /**
     * Zero selects the generic feed; any other value is a game id that makes loadFeed and
     * loadMoreGames use the by-game endpoints and makes scheduleLaunchCheck prompt a download of
     * that game.
     */
    private long cursor = 0L;
    /**
     * Searched by indexOfGame to derive the 1-based positions sent with click reports.
     */
    private List<RecGameResult.GamesBean> games = new ArrayList<>();

    /**
     * Binds views and registers for events before initViews and loadData, because both touch the
     * bound list and loadData uses the adapter created by initViews.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_infoflow_rec_tab_layout, container, false);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.home_refresh_layout);
        ButterKnife.bind(this, rootView);
        // Config-change messages drive refreshTopOp and refreshIconEntrance in handleMessage.
        EventBus.getInstance().register(EventCodes.CONFIG_UPDATED, this);
        EventBus.getInstance().register(EventCodes.CONTENT_DELETED, this);

        // After an app version change the channel's preset game id becomes the cursor, so the
        // first load is fetched by that game and scheduleLaunchCheck later offers its download.
        if (VersionTracker.isVersionChanged()) {
            // The cursor stays set until onRefresh resets it to 0.
            cursor = ChannelLoader.getPresetGameId();
            // 延迟打开渠道预置的链接（首页链接除外）
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The preset protocol is opened one second later unless it points at the home
                    // page, which is already showing.
                    if (!RouterManager.isHomeLink(ChannelLoader.getPresetProtocol())) {
                        RouterManager.openLink(container.getContext(), ChannelLoader.getPresetProtocol());
                    }
                }
            }, 1000L);
        }

        // initViews must run first: loadData calls banner.setData and adapter methods that
        // initViews creates.
        initViews();
        loadData();
        return rootView;
    }

    /**
     * Resumes video only when the tab is the user-visible one, and restarts autoplay of whichever
     * ad banner is currently attached.
     */
    @Override
    public void onResume() {
        super.onResume();
        AdDialogManager.getInstance().onFragmentResumed(this);
        // getUserVisibleHint keeps a hidden tab in a pager from starting playback just because its
        // host resumed.
        if (player != null && getUserVisibleHint()) {
            player.onResume();
        }
        // BannerView.instance is set by the child attach listener in initViews and cleared when
        // the banner row detaches, so autoplay only restarts while the ad row is on screen.
        if (BannerView.instance != null && BannerView.instance.get() != null) {
            BannerView.instance.get().startAutoPlay();
        }
    }

    @Override
    public void onPause() {
        // Mirrors onResume: pauses video and stops banner autoplay; the ad dialog manager drops
        // its reference to this fragment.
        super.onPause();
        AdDialogManager.getInstance().clearFragment();
        if (player != null) {
            player.onPause();
        }
        if (BannerView.instance != null && BannerView.instance.get() != null) {
            BannerView.instance.get().stopAutoPlay();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the player and clears the shared banner reference so no BannerView outlives the
        // fragment, then stops receiving bus messages.
        super.onDestroy();
        if (player != null) {
            player.releasePlayer();
        }
        BannerView.setBannerView(null);
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        AdDialogManager.getInstance().onFragmentHidden(this);
    }

    /**
     * Runs config updates and content deletions coming from the event bus.
     */
    @Override
    public void handleMessage(Message msg) {
        // Messages can arrive after the fragment's views are gone; isFragmentAlive guards against
        // touching them.
        if (!BaseFragment.isFragmentAlive(this)) {
            return;
        }
        // The message object carries the config key that changed; only the two keys read by this
        // fragment trigger a header refresh.
        if (msg.what == EventCodes.CONFIG_UPDATED) {
            if ("HOMEPAGE_TOP_OP".equals(msg.obj)) {
                refreshTopOp();
            } else if ("HOMEPAGE_ICON".equals(msg.obj)) {
                refreshIconEntrance();
            }
        } else if (msg.what == EventCodes.CONTENT_DELETED) {
            // For deletions the payload is a LongPairArgs whose type says what was deleted and
            // whose second value is its ugc id.
            LongPairArgs args = (LongPairArgs) msg.obj;
            // The predicate pairs feed entries of type 1 with deleted items of type 1, and feed
            // entries of type 2 with deleted items of type 3, matching on ugc id; it is applied
            // once for adapter item type 1 and once for type 2.
            DetailListUtils.removeFirstMatchTyped(adapter, 1, (RecGameResult.GamesBean it) ->
                                                          (it.getType() == 1 && args.getType() == 1 && args.getSecondValue() == it.getUgc().getId())
                                                  || (it.getType() == 2 && args.getType() == 3 && args.getSecondValue() == it.getUgc().getId()));
            DetailListUtils.removeFirstMatchTyped(adapter, 2, (RecGameResult.GamesBean it) ->
                                                          (it.getType() == 1 && args.getType() == 1 && args.getSecondValue() == it.getUgc().getId())
                                                  || (it.getType() == 2 && args.getType() == 3 && args.getSecondValue() == it.getUgc().getId()));
        }
    }

    /**
     * Builds the list, adapter, player, header and header buttons; must run before any data
     * arrives because loadData and loadFeed write into the adapter and banner created here.
     */
    private void initViews() {
        // Starts the home load timer that reportHomeLoadTime closes after the first network page
        // is shown.
        EventReporter.markHomeLoadStart();
        refreshLayout.setColorSchemeColors(ResourceUtils.getColor(R.color.colorAccent));
        // The spinner starts below the tab bar height and travels to 100 dp, so it is not hidden
        // behind the tabs overlaying the list.
        refreshLayout.setProgressViewOffset(false, ResourceUtils.getDimensionPixelSize(R.dimen.height_info_flow_tab_layout), ScreenUtils.dp2px(100f));
        refreshLayout.setOnRefreshListener(this::onRefresh);

        // 设置主Layout
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The list asks isRefreshing before loading more, so a first-page refresh and a next-page
        // load are not started together.
        mRecyclerView.setOnRefreshChecker(this::isRefreshing);
        // Load-more fires when five items remain below the visible ones.
        mRecyclerView.setLoadMoreThreshold(5);
        // Both the normal trigger and the retry trigger call loadMoreGames, which requests the
        // same page again after a failure because pageIndex only advances on success.
        mRecyclerView.setOnLoadMoreListener(this::onLoadMore, this::onLoadMoreAgain);
        // 设置主Adapter
        adapter = new InfoFlowAdapter(getContext(), adBannerListener);
        mRecyclerView.setAdapter(adapter);
        // Null animator disables add/remove/move animations, so the notifyDataSetChanged redraws
        // do not animate.
        mRecyclerView.setItemAnimator(null);  // 禁用列表项的增加、删除、移动动画

        // Tracks the in-feed ad banner row as it scrolls on and off screen: autoplay runs only
        // while attached, and the attached banner is stored as the shared instance used by
        // onResume and onPause.
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Rows without a bv_info_flow_ad view return null here and are ignored.
                BannerView bannerView = (BannerView) view.findViewById(R.id.bv_info_flow_ad);
                if (bannerView != null) {
                    bannerView.startAutoPlay();
                    BannerView.setBannerView(bannerView);
                    // Reports exposure of the slide currently showing, with its position made
                    // 1-based; reportExposure drops it when the tab is not visible and resumed.
                    int position = bannerView.getCurrentPosition();
                    reportExposure(bannerView.getItemId(position), position + 1);
                }
            }
            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Detaching any ad row clears the shared instance, so onResume will not restart a
                // banner that is off screen.
                BannerView bannerView = (BannerView) view.findViewById(R.id.bv_info_flow_ad);
                if (bannerView != null) {
                    bannerView.stopAutoPlay();
                    BannerView.setBannerView(null);
                }
            }
        });
        // 设置播放器
        player = new RecyclerPlayersController(getContext()) {
            /**
             * 是否允许自动播放
             *
             * @return 是否允许
             */
            @Override
            protected boolean isAutoPlayAllowed() {
                // Auto-play is permitted only while the adapter is missing or empty; once items
                // are present this returns false.
                return adapter == null || adapter.getItemCount() == 0;
            }
            @Override
            protected void onPlayPositionChanged(long newPlayPosition) {
                // Each time the controller moves playback to another item, that new position is
                // reported.
                EventReporter.reportAutoPlayVideo(newPlayPosition);
            }
        };
        // Binding lets the controller follow scrolling of this list to pick the item to play.
        player.bindRecyclerView(mRecyclerView);

        // 添加Banner与入口
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_info_flow_banner_and_entrance, mRecyclerView, false);
        // The header scrolls with the list because it is set as the RecyclerView header rather
        // than placed above it.
        banner = (MixTimelineBanner) headerView.findViewById(R.id.info_flow_banner);
        banner.setBannerCallback(bannerCallback);
        // Full width, height wrapping the banner and entrance row.
        mRecyclerView.setHeaderView(headerView, LayoutParamsUtils.createParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The three fixed entrances open the same display screen with list types 2, 0 and 3 and
        // their own report codes.
        headerView.findViewById(R.id.info_expect_game).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.reportGameTabHomeAlt("qdb");
                GameDisplayActivity.startWithType(getActivity(), ResourceUtils.getString(R.string.rec_entrance_newest_daily), 2);
            }
        });
        headerView.findViewById(R.id.info_hot_game).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.reportGameTabHomeAlt("rwb");
                GameDisplayActivity.startWithType(getActivity(), ResourceUtils.getString(R.string.rec_entrance_subscribe), 0);
            }
        });
        headerView.findViewById(R.id.info_new_game).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.reportGameTabHomeAlt("xpb");
                GameDisplayActivity.startWithType(getActivity(), ResourceUtils.getString(R.string.rec_entrance_beta_game), 3);
            }
        });
        // The configurable entrance and the spacer beside it are shown or hidden together by
        // setEntranceVisible.
        usersRecommendButton = (CompatVerticalButton) headerView.findViewById(R.id.info_flow_users_recommend);
        spaceView = headerView.findViewById(R.id.space_1);
        // Both header sections are filled from the currently cached config here and again whenever
        // a CONFIG_UPDATED message names their key.
        refreshIconEntrance();
        refreshTopOp();
    }

    /**
     * Pull-to-refresh returns to the generic feed by zeroing the cursor, then reloads config and
     * the first page.
     */
    private void onRefresh() {
        cursor = 0L;
        Logger.info(TAG, "mSwipeRefreshLayout onRefresh");

        // Refreshing config first lets new header config arrive alongside the fresh feed.
        clearConfigCache();
        loadFeed();  // 请求第一页
    }

    private boolean isRefreshing() {
        return refreshLayout.isRefreshing();
    }

    private void onLoadMore() {
        loadMoreGames();
    }

    private void onLoadMoreAgain() {
        loadMoreGames();
    }

    /**
     * Reads the HOMEPAGE_ICON config and uses only its first entry: the icon loads asynchronously
     * into the button, the title is set at once, and the entrance is hidden when the config or its
     * list is missing or empty.
     */
    private void refreshIconEntrance() {
        if (usersRecommendButton != null) {
            HomePageIconOp.DataList dataList = null;
            HomePageIconOp homePageIconOp = ActConfManager.getInstance().getConfig("HOMEPAGE_ICON", HomePageIconOp.class);
            if (homePageIconOp != null && homePageIconOp.getList() != null) {
                List<HomePageIconOp.DataList> dataList_list = homePageIconOp.getList(); //集合
                if (dataList_list != null && dataList_list.size() > 0) {
                    // Any entries after the first are ignored.
                    dataList = dataList_list.get(0); //拿到实体
                    // The icon image loads asynchronously into the button; a failed load leaves
                    // the previous icon.
                    ImageLoader.withFragment(this).load(UrlImageBuilder.create(dataList.getIcon()).setListener(new ImageLoadCallback() {
                        @Override
                        public void onImageLoaded(String key, Drawable drawable) {
                            usersRecommendButton.setIcon(drawable);
                        }
                        @Override
                        public void onImageLoadFailed(String key, Exception errorMsg) {
                        }
                    }));
                    usersRecommendButton.setTitle(dataList.getName());
                    setEntranceVisible(true);
                } else {
                    setEntranceVisible(false);
                }
            } else {
                setEntranceVisible(false);
            }
            HomePageIconOp.DataList finalDataList = dataList;
            // The click listener is rebound on every refresh; when no entry exists it captures
            // null and onIconClick does nothing.
            usersRecommendButton.setOnClickListener(view -> onIconClick(finalDataList, view));
        }
    }

    /**
     * Type 0 opens the user recommendation list; for other types the entry's display name decides
     * the action.
     */
    private void onIconClick(HomePageIconOp.DataList dataList, View v) {
        if (dataList == null) {
            return;
        }
        if (dataList.getType() == 0) {
            UserRecGameListActivity.launch(getContext());
        } else {
            // "马上玩" only sends a report; "在线玩" opens the H5 game list titled with that name; any
            // other name does nothing.
            if ("马上玩".equals(dataList.getName())) {
                EventReporter.reportGameTabHome("msw");
            } else if ("在线玩".equals(dataList.getName())) {  //在线游戏
                H5GameListActivity.start(getContext(), dataList.getName());
                EventReporter.reportGameTabHome("zxw");
            }
        }
    }

    /**
     * Keeps the button and its spacer in step so no empty gap remains when the entrance is hidden.
     */
    private void setEntranceVisible(Boolean show) {
        if (show) {
            usersRecommendButton.setVisibility(View.VISIBLE);
            spaceView.setVisibility(View.VISIBLE);
        } else {
            usersRecommendButton.setVisibility(View.GONE);
            spaceView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the top operation icon from HOMEPAGE_TOP_OP config; clicking it reports the click and
     * opens the configured URL.
     */
    private void refreshTopOp() {
        CommonUlrConf topOp = ActConfManager.getInstance().getConfig("HOMEPAGE_TOP_OP", CommonUlrConf.class);
        if (topOp == null) {
            // INVISIBLE keeps the container's space in the layout, unlike the GONE used for the
            // icon entrance.
            mHomeTopOpContainer.setVisibility(View.INVISIBLE);
        } else {
            mHomeTopOpContainer.setVisibility(View.VISIBLE);
            mHomeTopOpContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventReporter.reportActiveClick();
                    RouterManager.openLink(getContext(), topOp.getUrl());
                }
            });
            ImageLoader.withFragment(this).load(ImageBuilder.create(topOp.getIcon()), mHomeTopOpImage);
        }
    }

    /**
     * Paints the cached banner and feed immediately, then shows the spinner and schedules the
     * network refresh; called from onCreateView after initViews.
     */
    public void loadData() {
        Logger.info(TAG, "initData");
        // Cache entries are written by loadFeed under the same two keys.
        BannerResult bannerStored = CacheStore.get("home_page_banner", BannerResult.class);
        if (bannerStored != null) {
            banner.setData(bannerStored.getBanner());
        }
        // The cached feed was stored with the launch game put back at index 0, so removing index 0
        // here recovers it.
        RecGameResult recGameStored = CacheStore.get("home_rec_game_flow", RecGameResult.class);
        if (recGameStored != null) {
            // Clearing first means repeated calls do not duplicate cached rows.
            adapter.clear();
            // Throws if the cached games list is empty; the launch game becomes the first row,
            // ahead of the ads.
            RecGameResult.GamesBean launch = recGameStored.getGames().remove(0);
            adapter.addGame(launch, gameActionListener);
            // 添加广告信息流
            if (CollectionUtils.isNotEmpty(recGameStored.getGameAds())) {
                // Ad cards sit between the launch game and the main feed, and only when the ad
                // list is non-empty.
                adapter.addBannerGames(recGameStored.getGameAds(), gameAdListener);
            }
            // 添加主信息流
            adapter.addGames(recGameStored.getGames(), gameActionListener);
            // Monthly recommendations and tag gathers, when present, follow the main feed.
            if (recGameStored.getxMonthRec() != null) {
                adapter.addMonthlyRec(recGameStored.getxMonthRec(), monthlyRecListener);
            }
            if (recGameStored.getTagData() != null) {
                adapter.addGather(recGameStored.getTagData(), gatherListener);
            }
        }
        // The spinner is shown until loadFeed's success or error callback hides it.
        refreshLayout.setRefreshing(true);
        // The 500 ms delay lets the cached content appear before the network refresh starts.
        ThreadDispatcher.getInstance().postToMainDelayed(this::refreshAll, 500L);
    }


    /**
     * Same config and feed reload as pull-to-refresh, but it leaves the cursor unchanged, so a
     * preset game cursor set in onCreateView is used.
     */
    private void refreshAll() {
        clearConfigCache();
        loadFeed();
    }

    /**
     * Requests the banner and the first feed page in parallel and rebuilds the whole list from
     * both; zip emits only when both succeed, and either failure goes to the error consumer.
     */
    private void loadFeed() {
        // The feed page number is always 1 here; which endpoint is used depends on the cursor.
        io.reactivex.Observable<BannerResult> bannerObservable = CollectionService.getInstance().getBanners();   // 获取顶部轮播图
        io.reactivex.Observable<RecGameResult> gameObservable;
        if (cursor == 0) {
            gameObservable = RecommendService.getInstance().getRecGames(1);   // 获取第一页资讯流
        } else {
            gameObservable = RecommendService.getInstance().getRecGamesByGame(1, cursor);  // 按游戏获取第一页
        }
        // zipFeedResults packs the results as [banner, games], the order the success consumer
        // reads back.
        io.reactivex.Observable.zip(bannerObservable, gameObservable, this::zipFeedResults)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object[]>() {
                    @Override
                    public void accept(Object[] objects) throws Exception {
                        // 相关信息赋值
                        pageIndex = 1;  // 记录加载的页码数
                        // Casts follow the order fixed by zipFeedResults.
                        BannerResult bannerResult = (BannerResult) objects[0];
                        RecGameResult recGameResult = (RecGameResult) objects[1];

                        banner.setData(bannerResult.getBanner());
                        // The adapter is rebuilt in the same order as in loadData: launch game,
                        // ads, feed, monthly block, gathers.
                        adapter.clear();
                        // 设置启屏游戏
                        RecGameResult.GamesBean launch = recGameResult.getGames().remove(0);
                        // remove(0) takes the launch game out so addGames does not add it a second
                        // time.
                        adapter.addGame(launch, gameActionListener);
                        // 添加广告信息流
                        if (CollectionUtils.isNotEmpty(recGameResult.getGameAds())) {
                            adapter.addBannerGames(recGameResult.getGameAds(), gameAdListener);
                        }
                        // 添加主信息流
                        adapter.addGames(recGameResult.getGames(), gameActionListener);
                        if (recGameResult.getxMonthRec() != null) {
                            adapter.addMonthlyRec(recGameResult.getxMonthRec(), monthlyRecListener);
                        }
                        if (recGameResult.getTagData() != null) {
                            adapter.addGather(recGameResult.getTagData(), gatherListener);
                        }
                        // Putting the launch game back before caching lets loadData remove index 0
                        // again on the next start.
                        recGameResult.getGames().add(0, launch);  // 再将第一个游戏插入游戏列表最前端

                        // 数据存储
                        CacheStore.put("home_page_banner", bannerResult);
                        // Only the first page is cached; pages appended by appendGames are not
                        // stored.
                        CacheStore.put("home_rec_game_flow", recGameResult);

                        // A single full notify follows all the additions.
                        adapter.notifyDataSetChanged();  // 同步数据改变的变化
                        refreshLayout.setRefreshing(false);
                        // A hasMore of 1 keeps load-more enabled; any other value marks the list
                        // finished.
                        mRecyclerView.setLoadMoreFinish(recGameResult.getHasMore() != 1);
                        EventReporter.reportHomeLoadTime();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the cached or previous rows stay in the adapter and only the
                        // spinner stops.
                        refreshLayout.setRefreshing(false);
                        throwable.printStackTrace();
                    }
                });
        // Runs as soon as the requests are subscribed, not after they finish, so the download
        // check is not tied to the feed result.
        scheduleLaunchCheck();
    }

    /**
     * 合并请求结果
     */
    private Object[] zipFeedResults(BannerResult bannerResult, RecGameResult gameResult) throws Exception {
        // Array order is banner first, games second; the consumer in loadFeed casts by these
        // indexes.
        return new Object[]{bannerResult, gameResult};
    }

    /**
     * Requests the page after the last one loaded, by game when a cursor is set; after the first
     * page pageIndex is 1, so page 2 is requested, and a failure leaves pageIndex at 1 so a retry
     * asks for page 2 again.
     */
    private void loadMoreGames() {
        io.reactivex.Observable<RecGameResult> gameObservable;
        if (cursor == 0) {
            gameObservable = RecommendService.getInstance().getRecGames(pageIndex + 1);
        } else {
            gameObservable = RecommendService.getInstance().getRecGamesByGame(pageIndex + 1, cursor);
        }
        // Results are delivered on the main thread because appendGames and onLoadMoreError touch
        // views.
        gameObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<RecGameResult>) this::appendGames,
                   this::onLoadMoreError);
    }

    /**
     * Appends only the games of the new page; ads, monthly blocks and gathers come solely with the
     * first page.
     */
    private void appendGames(RecGameResult result) throws Exception {
        // Counting the page only on success keeps pageIndex equal to the pages actually shown.
        pageIndex++;  // 记录加载的页码数
        adapter.addGames(result.getGames(), gameActionListener);
        adapter.notifyDataSetChanged();  // 同步数据改变的变化
        // Same hasMore rule as loadFeed: anything but 1 ends loading.
        mRecyclerView.setLoadMoreFinish(result.getHasMore() != 1);
    }

    /**
     * Puts the list's load-more footer into its error state; the retry trigger set in initViews
     * then calls loadMoreGames again.
     */
    private void onLoadMoreError(Throwable e) throws Exception {
        refreshLayout.setRefreshing(false);
        mRecyclerView.setLoadMoreError();
    }

    /**
     * Reloads remote config through ActConfManager before each first-page load.
     */
    private void clearConfigCache() {
        ActConfManager.getInstance().refresh();
    }

    /**
     * Forwards tab visibility to the player so video pauses or resumes when the user switches tabs
     * without lifecycle callbacks.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (player != null) {
            player.onVisibilityChanged(isVisibleToUser);
        }
    }

    /**
     * Handles clicks on ad cards: the game id is reported as both ids with a 1-based index, and
     * the game detail opens with source 41.
     */
    private RecGameCardVH.DefaultGameCardListener gameAdListener = new RecGameCardVH.DefaultGameCardListener() {
        @Override
        public void onAdClick(int index, RecGameResult.GamesBean game) {
            EventReporter.reportAdClick(game.getId(), game.getId(), index + 1);
            GameDetailActivity
                    .start(getContext(), game.getId(), 41);
        }
    };

    /**
     * Handles clicks on feed cards; positions in reports come from indexOfGame, not from the
     * adapter index passed in.
     */
    private RecGameCardVH.GameCardListener gameActionListener = new RecGameCardVH.GameCardListener() {
        @Override
        public void onCoverClick(int index, RecGameResult.GamesBean game) {
            EventReporter.reportGameFlowClick(game.getId(), indexOfGame(game));
            GameDetailActivity.start(getContext(), game.getId(), 41);
        }

        @Override
        public void onItemClick(int index, RecGameResult.GamesBean game) {
            // Type 1 opens the post only when it has ugc data; a type 1 entry without ugc falls
            // through to the game detail branch.
            if (game.getType() == 1 && game.getUgc() != null) {  // 跳转帖子详情页
                EventReporter.reportGameFlowPost(game.getUgc().getId(), game.getUgc().getTribeId(), game.getId(), indexOfGame(game));
                PostDetailActivity.start(getContext(), game.getUgc().getId());
            } else if (game.getType() == 2) {  // 跳转攻略详情页
                // Strategy entries may lack ugc data, in which case 0 is reported as the ugc id.
                long ugcId = 0;
                if (game.getUgc() != null) {
                    ugcId = game.getUgc().getId();
                }
                EventReporter.reportGameCommentClick(game.getId(), ugcId, indexOfGame(game));
                GameDetailActivity.start(getContext(), game.getId(), 41);
            } else {  // 跳转游戏详情页
                // Any other type, or a post without ugc, opens the game detail page.
                EventReporter.reportGameFlowClick(game.getId(), indexOfGame(game));
                GameDetailActivity.start(getContext(), game.getId(), 41);
            }
        }

        @Override
        public void onMoreClick(int index, RecGameResult.GamesBean game) {  // 点击“更多”按钮
            // Reports the tap on the more button, then opens the follow/share menu.
            EventReporter.reportMoreGameFlow(game.getId(), indexOfGame(game));
            showGameMenu(game);
        }

        @Override
        public void onAuthorClick(int index, RecGameResult.GamesBean game) {
            // Opens the author's home only when ugc and author exist and the author id is
            // positive.
            if (!(game.getUgc() == null)
                    && !(game.getUgc().getAuthor() == null)
                    && game.getUgc().getAuthor().getId() > 0) {
                EventReporter.reportUserVisit(game.getUgc().getAuthor().getId(), game.getType(), indexOfGame(game));
                UserHomeActivity.launch(getContext(), game.getUgc().getAuthor().getId());
            }
        }

        @Override
        public void onVideoEvent(int index, RecGameResult.GamesBean game, int action) {
            // Only action 0 is reported; other video actions are ignored.
            if (action == 0) {
                EventReporter.reportPlayVideo(game.getId());
            }
        }
    };

    /**
     * Reports each slide the in-feed ad banner exposes, converting its 0-based position to
     * 1-based.
     */
    private BannerView.ItemClickListener adBannerListener = new BannerView.ItemClickListener() {
        @Override
        public void onItemExposed(long id, int position) {
            reportExposure(id, position + 1);
        }
    };

    /**
     * Monthly block: the more button opens the subject detail, and a game tap reports its 1-based
     * position and opens game detail with source 56.
     */
    private MonthlyRecVH.MonthlyRecListener monthlyRecListener = new MonthlyRecVH.MonthlyRecListener() {
        @Override
        public void onMoreClick(RecGameResult.MonthlyRecBean item) {
            EventReporter.reportHomeTopicRecommend(item.getId());
            SubjectDetailActivity.launch(getActivity(), item.getId());
        }

        @Override
        public void onGameClick(int position, RecGameResult.GameRecBean item) {
            EventReporter.reportHomeGameRecommend(item.getObjectId(), position + 1);
            GameDetailActivity.start(getActivity(), item.getObjectId(), 56);
        }
    };

    /**
     * Tag gather taps report the tag id and open the display screen for that tag's name and id.
     */
    private GatherVH.ItemClickListener gatherListener = this::handleGatherClick;

    private void handleGatherClick(int position, RecGameResult.GatherBean item) {
        EventReporter.reportHomeLabelRecommend(item.getId());
        GameDisplayActivity.startTyped(getActivity(), item.getName(), item.getId());
    }

    /**
     * Finds the clicked entry by reference equality in the games list and returns its 1-based
     * position, or -1 when it is not there.
     */
    private int indexOfGame(RecGameResult.GamesBean game) {
        int index = -1;
        for (int i = 0; i < games.size(); i++) {
            if (games.get(i) == game) {
                // Position is 1-based: the first element yields 1.
                index = i + 1;
                break;
            }
        }
        return index;
    }

    /**
     * Show game related menu.
     *
     * @param game Clicked game.
     */
    private void showGameMenu(RecGameResult.GamesBean game) {
        // The menu holds two items, follow or unfollow first and share second.
        MenuPopupWindow<RecGameResult.GamesBean> popupWindow = new MenuPopupWindow<>(getContext());
        popupWindow.setTitle(game.getName());
        // The label is chosen by indexing with isFollow: 0 gives "关注" (follow) and 1 gives "取消关注"
        // (unfollow); any other value would throw.
        String[] menuStrings = {"关注", "取消关注"};
        final long gameId = game.getId();
        // The id is captured up front and passed on to both actions.
        popupWindow.addItem(menuStrings[game.getIsFollow()], game, (v, data) -> onFollowClick(game, gameId, v, data));
        popupWindow.addItem("分享", game, (v, data) -> shareGame(gameId, v, data));
        popupWindow.show();
    }

    /**
     * Reports whether the tap means follow (isFollow not 1) before anything else, then defers the
     * request to LoginGuard's runIfLoggedIn.
     */
    private void onFollowClick(RecGameResult.GamesBean game, long gameId, View v, Object data) {
        EventReporter.reportGameFlowMore(game.getIsFollow() != 1, game.getId());
        LoginGuard.of((FragmentActivity) getContext())
                .runIfLoggedIn(() -> followGame(gameId, game));
    }

    /**
     * Sends the follow request for the game and handles the result on the main thread.
     */
    private void followGame(long gameId, RecGameResult.GamesBean game) {
        GameService.getInstance().followGame(gameId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((FollowGameResult result) -> onFollowSuccess(gameId, game, result),
                   this::onFollowError);
    }

    /**
     * Shows the server's follow result, flips local state, and broadcasts the new state to other
     * screens.
     */
    private void onFollowSuccess(long gameId, RecGameResult.GamesBean game, FollowGameResult result) throws Exception {
        GameResultHelper.showFollowResult(getContext(), result, gameId);
        // 1 - isFollow flips the flag: 0 becomes 1 and 1 becomes 0, which also switches the menu
        // label next time.
        updateFollowState(gameId, 1 - game.getIsFollow());  // 更新关注信息
        // The broadcast flag comes from the server result, while the local flip comes from the
        // previous local value.
        EventBus.getInstance().post(EventCodes.GAME_FOLLOW_CHANGED, new TimestampFlag(gameId, result.getIsFollow() == 1));
    }

    /**
     * Follow failures only surface as a short toast with the error message.
     */
    private void onFollowError(Throwable e) throws Exception {
        ToastUtils.showShort(getContext(), e.getMessage());
    }

    /**
     * Fetches share content for the game, then passes it to doShare on the main thread.
     */
    private void shareGame(long gameId, View v, Object data) {
        GameService.getInstance().getGameShare(gameId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((ShareResult result) -> {
                    doShare(gameId, result);
                });
    }

    private void doShare(long gameId, ShareResult result) throws Exception {
        // The share result supplies the link and the summary, plus the URLs passed as thumbnail
        // and image.
        ShareHelper
                .from(getActivity())
                .setUrl(result.getUrl())
                .setSummary(result.getTitle())
                .setThumbnailUrl(result.getContent())
                .setImageUrl(result.getIcon())
                .setListener(new ShareResultListener(getActivity(),
                                                     result.getUrl()) {
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        // The base listener runs first; then the chosen platform name is reported
                        // with the game id.
                        super.onResult(share_media);
                        EventReporter.reportShareGame(gameId, share_media.name());
                    }
                })
                .share();
    }

    /**
     * Writes the new follow flag into every feed entry of item types 1 or 2 whose game id matches,
     * so a game shown more than once stays consistent.
     */
    private void updateFollowState(long gameId, int followState) {
        // Nothing to update when there is no adapter or it holds no items.
        if (adapter == null || !CollectionUtils.isNotEmpty(adapter.getItems())) {
            return;
        }
        for (ListItem item : adapter.getItems()) {
            // Only types 1 and 2 carry GamesBean data; other rows are skipped before the cast.
            if (item.type == 1 || item.type == 2) {
                RecGameResult.GamesBean game = (RecGameResult.GamesBean) item.data;
                if (game != null && game.getId() == gameId) {
                    game.setIsFollow(followState);
                }
            }
        }
    }

    /**
     * With a preset game cursor, checks that game's download two seconds later; otherwise ad
     * popups are allowed right away.
     */
    private void scheduleLaunchCheck() {
        if (cursor != 0) {
            ThreadDispatcher.getInstance().postToMainDelayed(new Runnable() {
                @Override
                public void run() {
                    // Reads the cursor field when the runnable runs, so a refresh that zeroed it
                    // in the meantime passes 0.
                    checkGameDownload(cursor);
                }
            }, 2000L);
        } else {
            AdDialogManager.getInstance().allowPopAd();
        }
    }

    /**
     * Blocks ad popups, loads the game's base info and detail together, and, when a download URL
     * exists, tells the user the game is downloading and starts or queues the download.
     */
    private void checkGameDownload(long gameId) {
        // Popups stay blocked until one of the dialogs below is dismissed through a button that
        // allows them again.
        AdDialogManager.getInstance().forbidPopAd();
        io.reactivex.Observable
                .zip(GameService.getInstance().getGameBase(gameId),
                   GameService.getInstance().getGameDetail(gameId),
                   this::zipDetailResults)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object[]>() {
                    @Override
                    public void accept(Object[] objects) throws Exception {
                        // Casts follow the [base, detail] order of zipDetailResults.
                        GameBaseResult baseResult = (GameBaseResult) objects[0];
                        GameDetailResult detailResult = (GameDetailResult) objects[1];
                        String url = detailResult.getGame().getGameDownloadUrl();
                        // With an empty download URL nothing is shown or downloaded.
                        if (StringUtil.isNotEmpty(url)) {
                            // The informational dialog appears on both Wi-Fi and mobile data; its
                            // button re-allows ad popups.
                            new ConfirmDialog.ConfirmDialogBuilder(getActivity())
                                    .setTitle(baseResult.getName())
                                    .setContent("此游戏正在为您下载")
                                    .setPositiveText("知道了")
                                    .setPositiveClickListener(new ConfirmDialog.ConfirmClickListener() {
                                        @Override
                                        public void onClick(Dialog dialog) {
                                            AdDialogManager.getInstance().allowPopAd();
                                        }
                                    }).build()
                                    .show();
                            // On Wi-Fi the download task is created immediately with name,
                            // package, icon, MD5 and version code as metadata.
                            if (NetworkUtils.isWifi()) {
                                Map<String, String> map = new HashMap<>();
                                map.put("arg_game_name", baseResult.getName());
                                map.put("arg_package_name", baseResult.getPkgName());
                                map.put("arg_apk_icon", baseResult.getIcon());
                                map.put("arg_download_md5", baseResult.getMd5());
                                map.put("arg_download_version_code", String.valueOf(baseResult.getVersionCode()));
                                DownloadClient.getInstance().createTask(baseResult.getId(), url, DownloadHelper.getDownloadFilePath(url), map);
                                EventReporter.reportDownloadClick(baseResult.getId());
                            } else {
                                // On mobile data a second dialog asks whether to download now;
                                // both buttons re-allow ad popups.
                                new ConfirmDialog.ConfirmDialogBuilder(getActivity())
                                        .setTitle("你正在使用手机流量")
                                        .setContent("现在下载将会消耗运营商流量，你可以稍后下载，我们会为你保留下载任务。")
                                        .setPositiveText("马上下载")
                                        .setNegativeText("稍后下载")
                                        .setPositiveClickListener(new ConfirmDialog.ConfirmClickListener() {
                                            @Override
                                            public void onClick(Dialog dialog) {
                                                // "马上下载" resumes the task registered below and
                                                // reports the continue click.
                                                DownloadClient.getInstance().resumeTask(baseResult.getId());
                                                EventReporter.reportClickWithId("btn_continue", baseResult.getId());
                                                AdDialogManager.getInstance().allowPopAd();
                                            }
                                        })
                                        .setNegativeClickListener(new ConfirmDialog.ConfirmClickListener() {
                                            @Override
                                            public void onClick(Dialog dialog) {
                                                AdDialogManager.getInstance().allowPopAd();
                                            }
                                        })
                                        .build()
                                        .show();
                                // Same metadata as the Wi-Fi branch, but the task is registered
                                // with updateTask and only started by the dialog's positive
                                // button.
                                Map<String, String> map = new HashMap<>();
                                map.put("arg_game_name", baseResult.getName());
                                map.put("arg_package_name", baseResult.getPkgName());
                                map.put("arg_apk_icon", baseResult.getIcon());
                                map.put("arg_download_md5", baseResult.getMd5());
                                map.put("arg_download_version_code", String.valueOf(baseResult.getVersionCode()));
                                DownloadClient.getInstance().updateTask(baseResult.getId(), url, DownloadHelper.getDownloadFilePath(url), map);
                                EventReporter.reportDownloadClick(baseResult.getId());
                            }
                        }
                    }
                });
    }

    /**
     * Array order is base result first, detail result second.
     */
    private Object[] zipDetailResults(GameBaseResult baseResult, GameDetailResult detailResult) throws Exception {
        return new Object[]{baseResult, detailResult};
    }

    /**
     * Sends an ad exposure report only for a real item id (not -1) and only while the tab is
     * visible and resumed, so banners scrolling in the background are not counted.
     */
    private void reportExposure(long itemId, int position) {
        // 仅在可见且处于resume状态时上报
        if ((itemId != -1) && (getUserVisibleHint() && isResumed())) {
            EventReporter.reportAdShow(itemId, itemId, position);
        }
    }

    /**
     * 滚动到顶部并刷新
     */
    public void scrollToTopAndRefresh() {
        // Scrolls to the first row and reloads the first page with the current cursor; it does
        // nothing before onCreateView has bound the list.
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
            refreshLayout.setRefreshing(true);
            loadFeed();
        }
    }
}
