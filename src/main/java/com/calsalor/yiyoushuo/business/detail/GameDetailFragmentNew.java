/*
 * Shows one game's detail page. The content is wrapped in an EasyLoadingView that switches between
 * loading, content and reload states. fetchGameInfo zips the game's base info, detail and tip
 * counts into one result. The first success inflates the layout, binds the header, builds the tabs
 * and wires the follow and download actions; later successes push the new data into the tab
 * fragments that already exist. EventBus registrations made in onCreate feed handleMessage for the
 * fragment's whole life, and they refresh the download button, follow count and tab badges, or
 * refetch everything. The host drives the collapsing header through onHeaderScroll.
 */
package com.calsalor.yiyoushuo.business.detail;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.WebViewActivity;
import com.calsalor.yiyoushuo.app.event.EmptyArgs;
import com.calsalor.yiyoushuo.app.event.IntArgs;
import com.calsalor.yiyoushuo.app.event.LongPairArgs;
import com.calsalor.yiyoushuo.app.event.TimestampFlag;
import com.calsalor.yiyoushuo.app.event.TimestampFlagLite;
import com.calsalor.yiyoushuo.app.event.UserArgs;
import com.calsalor.yiyoushuo.app.feedback.ShareHelper;
import com.calsalor.yiyoushuo.app.feedback.ShareResultListener;
import com.calsalor.yiyoushuo.app.prefs.UserManager;
import com.calsalor.yiyoushuo.app.stats.EventReporter;
import com.calsalor.yiyoushuo.app.utils.Logger;
import com.calsalor.yiyoushuo.business.comment.WriteGameCommentActivity;
import com.calsalor.yiyoushuo.business.detail.gift.GameGiftListFragment;
import com.calsalor.yiyoushuo.business.download.DownloadButtonActions;
import com.calsalor.yiyoushuo.business.download.DownloadButtonTracker;
import com.calsalor.yiyoushuo.business.download.DownloadHelper;
import com.calsalor.yiyoushuo.business.download.state.DownloadViewBinder;
import com.calsalor.yiyoushuo.business.gamelist.GameWebViewActivity;
import com.calsalor.yiyoushuo.business.login.GameResultHelper;
import com.calsalor.yiyoushuo.business.login.LoginGuard;
import com.calsalor.yiyoushuo.business.post.PopWriteActivity;
import com.calsalor.yiyoushuo.business.post.WriteBuilder;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.request.ImageBuilder;
import com.calsalor.yiyoushuo.component.imageload.request.ObjectImageBuilder;
import com.calsalor.yiyoushuo.data.api.meta.FollowGameResult;
import com.calsalor.yiyoushuo.data.api.meta.GameBaseResult;
import com.calsalor.yiyoushuo.data.api.meta.GameDetailResult;
import com.calsalor.yiyoushuo.data.api.meta.GameTips;
import com.calsalor.yiyoushuo.data.api.meta.ShareResult;
import com.calsalor.yiyoushuo.data.api.meta.VideoData;
import com.calsalor.yiyoushuo.data.api.service.GameService;
import com.calsalor.yiyoushuo.data.api.service.ReportService2;
import com.calsalor.yiyoushuo.framework.base.EventCodes;
import com.calsalor.yiyoushuo.framework.base.event.EventBus;
import com.calsalor.yiyoushuo.framework.base.event.MessageHandler;
import com.calsalor.yiyoushuo.ui.fragment.base.BaseFragment;
import com.calsalor.yiyoushuo.ui.fragment.base.FragmentTabInfo;
import com.calsalor.yiyoushuo.util.CollectionUtils;
import com.calsalor.yiyoushuo.util.NetworkUtils;
import com.calsalor.yiyoushuo.util.NumberFormatUtils;
import com.calsalor.yiyoushuo.util.ResourceUtils;
import com.calsalor.yiyoushuo.util.StatusBarUtil;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.util.ToastUtils;
import com.calsalor.yiyoushuo.widget.dialog.ConfirmDialog;
import com.calsalor.yiyoushuo.widget.easyloading.EasyLoadingView;
import com.calsalor.yiyoushuo.widget.view.ProgressTextView;
import com.tencent.bugly.crashreport.BuglyLog;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.galrifen.commom.downloader.DownloadClient;
import com.galrifen.commom.downloader.DownloadNotifyData;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives EventBus messages through MessageHandler.handleMessage. It implements no other callback
 * interface, so every event this fragment reacts to arrives there.
 */
public class GameDetailFragmentNew extends Fragment implements MessageHandler {
    private static final String TAG = "GameDetailFragmentNew";
    @BindView(R.id.iv_detail_image)
    ImageView mDetailImage;
    @BindView(R.id.view_mask)
    View mDetailMask;
    @BindView(R.id.download_progress)
    ProgressTextView mDownloadProgress;
    @BindView(R.id.download_container)
    RelativeLayout mDownloadProgressContainer;
    @BindView(R.id.fab_write)
    ImageView mWriteFab;
    @BindView(R.id.avatar)
    ImageView mUserAvatar;
    @BindView(R.id.tabs)
    GameDetailTabLayout mSmartTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_back)
    ImageView mIvBack;

    @BindView(R.id.detail_container)
    ViewGroup mDetailContent;

    @BindView(R.id.detail_header)
    ViewGroup mDetailHeader;

    @BindView(R.id.iv_gamedetail_like)
    ImageView mLikeGame;
    @BindView(R.id.tv_game_count)
    TextView mTvGameCount;

    /**
     * Read from the arguments, defaulting to 0 when the key is absent. It is also the download
     * task id passed to DownloadClient, so DOWNLOAD_CHANGED events are matched against it.
     */
    private long gameId;
    /**
     * When true, bindGameActions starts or registers a download as soon as game info is bound.
     */
    private boolean autoDownload;
    /**
     * This is a tab type code (0 to 4, the values appended to tabTypes in setupTabs), not a pager
     * position. setupTabs converts it to a position.
     */
    private int detailTab;
    private EasyLoadingView loadingView;
    private GameDetailFragmentAdapter tabAdapter;
    /**
     * These three are replaced together on each successful fetch. Most handlers return early or
     * skip work until gameBase and gameDetail are non-null.
     */
    private GameBaseResult gameBase;
    private GameDetailResult gameDetail;
    private GameTips gameTips;
    private int pagePath;

    //tab类型集合
    private List<Integer> tabTypes = new ArrayList<>();
    /**
     * Taken from gameBase on each load and compared with the package names carried by
     * PACKAGE_CHANGED and PACKAGE_INSTALLED events.
     */
    private String packageName;
    /**
     * Set from the detail's game on each load; a GAME_BASE_UPDATED event for the same game
     * replaces it with the base info's URL.
     */
    private String downloadUrl;

    /**
     * This is the height that must stay visible when the header is scrolled away: tab strip height
     * plus title bar height. For example, a 44px tab strip and a 48px title bar give 92, and
     * onHeaderScroll stops translating once less than 92px would remain.
     */
    private int headerOffset = ResourceUtils.getDimensionPixelSize(R.dimen.gamedetail_tab_height)
        + ResourceUtils.getDimensionPixelSize(R.dimen.titlebar_height);

    /**
     * Given to DownloadButtonActions.startGameDownload. Any step that needs a login is routed
     * through LoginGuard for this fragment, and a null runnable is ignored.
     */
    private DownloadButtonTracker downloadCallback = new DownloadButtonTracker() {
        @Override
        public void runWithLogin(final Runnable runnable) {
            if (runnable != null) {
                LoginGuard.of(GameDetailFragmentNew.this).runIfLoggedIn(runnable);
            }
        }
    };

    /**
     * Callers must supply arguments, because onCreate reads them without a null check:
     * "arg_game_id" and "arg_page_path" are needed, "arg_auto_download" and "arg_detail_tab" are
     * optional.
     */
    public static GameDetailFragmentNew newInstance(Bundle args) {
        GameDetailFragmentNew fragment = new GameDetailFragmentNew();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The defaults are false for auto download and 0 for the tab, which is the detail tab's
        // type code.
        Bundle intent = getArguments();
        gameId = intent.getLong("arg_game_id");
        pagePath = intent.getInt("arg_page_path");

        autoDownload = intent.getBoolean("arg_auto_download", false);

        //指定显示那个tab
        detailTab = intent.getInt("arg_detail_tab", 0);

        //订阅事件
        EventBus.getInstance().register(EventCodes.DOWNLOAD_CHANGED, this);
        EventBus.getInstance().register(EventCodes.PACKAGE_CHANGED, this);
        EventBus.getInstance().register(EventCodes.SWITCH_TAB, this);
        EventBus.getInstance().register(EventCodes.GAME_SUBSCRIBED, this);
        EventBus.getInstance().register(EventCodes.GAME_FOLLOW_CHANGED, this);
        EventBus.getInstance().register(EventCodes.DATA_SYNCED, this);
        EventBus.getInstance().register(EventCodes.USER_CHANGED, this);
        EventBus.getInstance().register(EventCodes.GAME_TIPS_CHANGED, this);
        EventBus.getInstance().register(EventCodes.GAME_BASE_UPDATED, this);
        EventBus.getInstance().register(EventCodes.PACKAGE_INSTALLED, this);

        // These run once per fragment instance, not once per view creation, so a recreated view
        // does not report the page again.
        EventReporter.reportEvent("page_game", gameId);
        ReportService2.getInstance().report(4, gameId, "").subscribe();
        BuglyLog.i(TAG, "进入游戏专区:" + gameId);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops every video player on pause, so header or tab videos do not keep playing once the
        // page is no longer in the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onDestroy() {
        // Unregistering here pairs with the registrations in onCreate. Events can therefore still
        // arrive after the view is destroyed, which is why handleMessage checks that the fragment
        // is alive first.
        super.onDestroy();
        //取消事件订阅
        EventBus.getInstance().unregister(this);
    }

    /**
     * Returns only the loading container. The real layout is inflated later in initViews, after
     * data arrives, and set as the container's main view.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        EventReporter.reportDetailShow();
        loadingView = new EasyLoadingView(getActivity());
        //关闭loadingview内置的下拉刷新功能
        loadingView.setRefreshEnabled(false);
        loadingView.setBackgroundColor(Color.WHITE);
        //设置重新加载回调
        loadingView.setReloadClickListener(() -> reload());
        // The reload callback set above runs reload, so a failed fetch can be retried from the
        // reload state.
        return loadingView;
    }

    /**
     * Always passes true, so every retry puts the container back into its loading state before
     * fetching.
     */
    private void reload() {
        fetchGameInfo(true);
    }

    /**
     * Starts the first fetch once the loading view is attached; the result decides whether
     * initViews builds the page.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        //交给loadingview控制加载和刷新
        fetchGameInfo(true);
    }

    @Override
    public void handleMessage(Message message) {
        // Ignores events once the fragment is no longer alive, because the branches below touch
        // views and fragment state.
        if (!BaseFragment.isFragmentAlive(this)) {
            return;
        }

        if (message.what == EventCodes.DOWNLOAD_CHANGED) {
            //下载状态改变
            DownloadNotifyData data = (DownloadNotifyData) message.obj;
            // The download binder reads both gameBase and gameDetail, so events that arrive before
            // the first load are dropped; the queryStatus call in bindGameActions renders the
            // button once data exists.
            if (gameBase == null || gameDetail == null) {
                return;
            }
            if (data.taskId == gameId) {
                // Redirect games show their redirect label instead of a download state, whatever
                // the task's progress is.
                if (gameBase.isRedirect()) {
                    DownloadViewBinder.bindTextState(mDownloadProgress, gameBase.getRedirectLabel(), 3);
                } else {
                    DownloadViewBinder.bindGameState(mDownloadProgress, gameId,
                        gameDetail.getGame().getIsSubscribe() == 1,
                        gameDetail.getGame().getShowDownloadBtn() == 1,
                        downloadUrl,
                        packageName,
                        gameBase.getVersionCode(),
                        gameDetail.getGame().getSize(),
                        gameDetail.getGame().getStatus(),
                        data,
                        3);
                }
            }
        } else if (message.what == EventCodes.PACKAGE_CHANGED) {
            // On a package change for this game's package, asks DownloadClient for the task status
            // again; the answer comes back as a DOWNLOAD_CHANGED event, which rebinds the button.
            String pkn = message.obj.toString();
            if (pkn.equals(packageName)) {
                //刷新下载状态
                DownloadClient.getInstance().queryStatus(gameId);
            }
        } else if (message.what == EventCodes.SWITCH_TAB) {
            //切换tab
            IntArgs args = (IntArgs) message.obj;
            // The event carries a tab type code, converted here to a pager position through
            // tabTypes. For example, with tabTypes [0, 2, 3] (no gift and no guide tab), type 3
            // selects position 2; a type with no tab leaves the pager unchanged.
            for (int i = 0; i < CollectionUtils.size(tabTypes); i++) {
                if (tabTypes.get(i) == args.getValue()) {
                    mViewPager.setCurrentItem(i);
                    break;
                }
            }
        } else if (message.what == EventCodes.GAME_SUBSCRIBED) {
            //订阅成功
            onSubscribed((TimestampFlagLite) message.obj);
        } else if (message.what == EventCodes.GAME_FOLLOW_CHANGED) {
            //关注改变
            onFollowChanged((TimestampFlag) message.obj);
        } else if (message.what == EventCodes.USER_CHANGED) {
            onUpdateEvent((UserArgs) message.obj);
        } else if (message.what == EventCodes.DATA_SYNCED) {
            onSyncEvent((EmptyArgs) message.obj);
        } else if (message.what == EventCodes.GAME_TIPS_CHANGED) {
            LongPairArgs args = (LongPairArgs) message.obj;
            // Only tip changes for this game refetch the counts; bindTips then rewrites the tab
            // badges.
            if (args.getFirst() == gameId) {
                GameService.getInstance().getGameTips(gameId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(gameTips -> bindTips(gameTips));
            }
        } else if (message.what == EventCodes.GAME_BASE_UPDATED) {
            //游戏基础信息更新
            GameBaseResult result = (GameBaseResult) message.obj;
            if (result == null || gameBase == null) {
                return;
            }
            // Only an update with the same id replaces the base info, and the download URL then
            // switches to the one from the new base info.
            if (result.getId() == gameBase.getId()) {
                gameBase = (GameBaseResult) message.obj;
                downloadUrl = gameBase.getGameDownloadUrl();
            }
        } else if (message.what == EventCodes.PACKAGE_INSTALLED) {
            HashMap map = (HashMap) message.obj;
            // This local name shadows the field, so the comparison is made against
            // this.packageName explicitly.
            String packageName = (String) map.get("packageName");
            if (StringUtil.isNotEmpty(packageName) && packageName.equals(this.packageName)) {
                DownloadViewBinder.bindTaskState(mDownloadProgress, gameId, packageName,
                    gameBase.getVersionCode(), gameDetail.getGame().getSize(),
                    3);
            }
        }
    }

    /**
     * Matches tabs by their title text, so a tab whose title is none of the four literals keeps
     * its badge. A count of 0 gives a null badge. Calling setViewPager again makes the tab strip
     * rebuild its tab views with the new badges.
     */
    private void bindTips(GameTips gameTips) throws Exception {
        this.gameTips = gameTips;
        //更新标题tips
        for (FragmentTabInfo info : tabAdapter.getTabs()) {
            if ("礼包".equals(info.getTitle())) {
                info.setBadge(formatCount(this.gameTips.getGiftCount()));
            } else if ("评价".equals(info.getTitle())) {
                info.setBadge(formatCount(this.gameTips.getCommentCount()));
            } else if ("圈子".equals(info.getTitle())) {
                info.setBadge(formatCount(this.gameTips.getPostCount()));
            } else if ("攻略".equals(info.getTitle())) {
                info.setBadge(formatCount(this.gameTips.getGuideCount()));
            }
        }
        mSmartTabLayout.setViewPager(mViewPager);
    }

    /**
     * The three requests are combined with zip, so onGameInfoLoaded runs only after all three
     * succeed, and a failure in any one goes to onLoadError. Every caller passes true, so the
     * loading state is always shown first.
     */
    private void fetchGameInfo(boolean reload) {
        Logger.info(TAG, "-- fetchGameInfo --");
        if (reload) {
            loadingView.showLoading();
        }
        io.reactivex.Observable
            .zip(GameService.getInstance().getGameBase(gameId),
                GameService.getInstance().getGameDetail(gameId),
                GameService.getInstance().getGameTips(gameId),
                (base, detail, tips) -> zipResults(base, detail, tips))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(objects -> onGameInfoLoaded(objects),
                error -> onLoadError(error));
    }

    /**
     * The array order (base, detail, tips) is the order in which onGameInfoLoaded reads indexes 0,
     * 1 and 2; both must change together.
     */
    private static Object[] zipResults(GameBaseResult base, GameDetailResult detail, GameTips tips) throws Exception {
        return new Object[]{base, detail, tips};
    }

    /**
     * The first success (tabAdapter still null) builds the whole page. Later successes leave the
     * tabs in place: each tab fragment that already exists receives the new data through
     * DetailCallback, and fragments not yet created are skipped.
     */
    private void onGameInfoLoaded(Object[] results) throws Exception {
        gameBase = (GameBaseResult) results[0];
        gameDetail = (GameDetailResult) results[1];
        gameTips = (GameTips) results[2];
        // The package name comes from the base info but the download URL comes from the detail, so
        // each fetch resets downloadUrl to the detail's URL.
        this.packageName = gameBase.getPkgName();
        this.downloadUrl = gameDetail.getGame().getGameDownloadUrl();
        if (tabAdapter == null) {
            initViews();
        } else {
            for (int i = 0; i < tabAdapter.getCount(); i++) {
                FragmentTabInfo info = tabAdapter.getTab(i);
                if (info.getFragment() != null) {
                    ((DetailCallback) info.getFragment()).onGameInfoLoaded(gameBase, gameDetail);
                }
            }
            emptyHook();
            bindGameActions();
        }
        loadingView.showMain();
    }

    /**
     * Shows the reload state; its reload callback set in onCreateView retries the whole fetch.
     */
    private void onLoadError(Throwable error) throws Exception {
        error.printStackTrace();
        loadingView.showReload();
    }

    /**
     * The early return covers a fragment that is no longer attached; onGameInfoLoaded still calls
     * showMain afterwards.
     */
    private void initViews() {
        if (getActivity() == null) {
            return;
        }
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.frag_game_detail, null);
        loadingView.setMainView(v);
        // Binding against loadingView works because the inflated layout has just become its main
        // view. This must happen before bindHeader and setupTabs, which use the bound fields.
        ButterKnife.bind(this, loadingView);

        //补全数据
        bindHeader();
        emptyHook();
        setupTabs();
        bindGameActions();
    }

    /**
     * The header image is chosen in this order: the first promotion video with a non-empty cover,
     * then the game video's cover, then the game's own cover, and finally a local drawable when
     * all of these are empty.
     */
    private void bindHeader() {
        if (StatusBarUtil.isTranslucentStatusBar()) {
            // With a translucent status bar, the content is padded by the status bar height so it
            // does not sit under the bar.
            mDetailContent.setPadding(0, StatusBarUtil.getStatusBarHeight(getContext()), 0, 0);
        }
        String url = null;
        VideoData[] videos = gameDetail.getGame().getPromotionVideos();
        if (videos != null && videos.length > 0) {
            for (int i = 0; i < videos.length; i++) {
                VideoData videoData = videos[i];
                if (videoData != null && StringUtil.isNotEmpty(videoData.getCover())) {
                    url = videoData.getCover();
                    break;
                }
            }
        }
        if (StringUtil.isEmpty(url)) {
            VideoData video = gameDetail.getGame().getGameVideo();
            if (video != null) {
                url = video.getCover();
            }
        }

        if (StringUtil.isEmpty(url)) {
            url = gameDetail.getGame().getCover();
        }

        // An unparsable or missing background color falls back to 0xFF0F0F0F; it is used only as
        // the placeholder color while the cover loads.
        int color = ResourceUtils.parseColor(gameDetail.getGame().getBgColor(), 0xFF0F0F0F);
        if (StringUtil.isEmpty(url)) {
            ImageLoader.withFragment(this)
                .load(ObjectImageBuilder.from(R.drawable.bg_mine_top).centerCrop(),
                    mDetailImage);

        } else {
            ImageLoader.withFragment(this)
                .load(ImageBuilder.from(url).placeholderColor(color)
                    .centerCrop(), mDetailImage);
        }

        mTvTitle.setText(gameBase.getName());
    }

    /**
     * Each tab added to tabList has its type code appended to tabTypes, so index i of tabTypes is
     * the type of pager position i. The detail, comment and circle tabs are always present; the
     * gift and guide tabs are added only when their counts are above 0. For example, a gift count
     * of 0 and a guide count of 5 give tabTypes [0, 2, 3, 4].
     */
    private void setupTabs() {

        List<FragmentTabInfo> tabList = new ArrayList<>();
        // One Bundle instance is passed to every tab; the guide id is put into it only when the
        // guide tab is added.
        Bundle args = new Bundle();
        args.putSerializable("arg_game_base_info", gameBase);
        args.putSerializable("arg_game_detail_info", gameDetail);
        tabList.add(new FragmentTabInfo(IntroduceTabFragment.class, "详情", args));
        tabTypes.add(0);//添加详情tab类型
        if (gameTips.getGiftCount() > 0) {
            tabList.add(new FragmentTabInfo(GameGiftListFragment.class,
                "礼包", args, formatCount(gameTips.getGiftCount())));
            tabTypes.add(1);//添加礼包tab类型
        }
        tabList.add(new FragmentTabInfo(CommentTabFragment.class,
            "评价", args, formatCount(gameTips.getCommentCount())));
        tabTypes.add(2);//添加评价tab类型
        tabList.add(new FragmentTabInfo(PostTabFragment.class,
            "圈子", args, formatCount(gameTips.getPostCount())));
        tabTypes.add(3);//添加圈子tab类型

        if (gameTips.getGuideCount() > 0) {
            args.putLong("arg_game_guide_id", gameTips.getGuideId());
            tabList.add(new FragmentTabInfo(StrategyTabFragment.class,
                "攻略", args,
                formatCount(gameTips.getGuideCount())));
            tabTypes.add(4);//添加攻略tab类型
        }

        tabAdapter = new GameDetailFragmentAdapter(getActivity(), getChildFragmentManager(), tabList);
        mViewPager.setAdapter(tabAdapter);
        // The custom tab factory is set before setViewPager so the tab views are created by it.
        mSmartTabLayout.setCustomTabView(new GameDetailTabLayout.GameDetailTabFactory());
        mSmartTabLayout.setViewPager(mViewPager);

        // Only page selection matters here; it switches the bottom controls and reports the tab.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTabUi(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //显示某个tab
        for (int i = 0; i < CollectionUtils.size(tabTypes); i++) {
            // Converts the requested type code into a position; if that tab was not added, the
            // pager stays on its first page.
            if (detailTab == tabTypes.get(i)) {
                mViewPager.setCurrentItem(i);
                break;
            }
        }

        mSmartTabLayout.setVisibility(View.VISIBLE);
        mViewPager.setVisibility(View.VISIBLE);

        // Tab clicks are handled separately from page changes, so clicking the current tab can
        // scroll it to the top.
        mSmartTabLayout.setOnTabClickListener(this::onTabSelected);

        EventReporter.reportTabsShown(gameId);
    }

    /**
     * Only a click on the tab that is already showing scrolls it to the top; clicks on other tabs
     * just change the page.
     */
    private void onTabSelected(int position) {
        if (position == mViewPager.getCurrentItem()) {
            scrollCurrentTabToTop();
        }
    }

    @OnClick(R.id.title_layout)
    void onTitleClick() {
        scrollCurrentTabToTop();
    }

    /**
     * This assumes the current tab's fragment exists and implements DetailCallback; the guard only
     * covers an adapter that is missing or empty.
     */
    private void scrollCurrentTabToTop() {
        if (tabAdapter == null || tabAdapter.getCount() <= 0) {
            return;
        }
        ((DetailCallback) tabAdapter.getTab(mViewPager.getCurrentItem()).getFragment()).scrollToTop();
    }

    /**
     * Turns a count into badge text. 0 gives null, meaning no badge. Below 10000 the full number
     * is kept (999 gives "999"). Below 1000000 the count is divided by 10000 and formatted with
     * one decimal plus "W", so 12345 gives 1.2345 formatted to one decimal. Anything larger is
     * capped: 99.9f + "W+" concatenates to "99.9W+".
     */
    private String formatCount(long count) {
        if (count == 0) {
            return null;
        } else if (count < 10000) {
            //小于一万返回完整数据,比如:999
            return count + "";
        } else if (count < 1000000) {
            //小于100万时以万为单位
            float num = count / 10000f;
            // 保留一位小数
            return NumberFormatUtils.formatDecimalOptional(num, 1) + "W";
        } else {
            return 99.9f + "W+";
        }
    }

    /**
     * Looks up the type at this position in tabTypes. Only type 0 shows the download bar, only
     * types 3 and 4 show the write button, and types 1 and 2 hide both.
     */
    private void updateTabUi(int position) {
        switch (tabTypes.get(position)) {
            case 0:
                mDownloadProgressContainer.setVisibility(View.VISIBLE);
                mWriteFab.setVisibility(View.GONE);
                EventReporter.reportTabSelected(gameId, "xq");
                break;
            case 1:
                mDownloadProgressContainer.setVisibility(View.GONE);
                mWriteFab.setVisibility(View.GONE);
                EventReporter.reportTabSelected(gameId, "lb");
                break;
            case 2:
                mDownloadProgressContainer.setVisibility(View.GONE);
                mWriteFab.setVisibility(View.GONE);
                EventReporter.reportTabSelected(gameId, "pj");
                break;
            case 3: // 圈子
                mDownloadProgressContainer.setVisibility(View.GONE);
                mWriteFab.setVisibility(View.VISIBLE);
                EventReporter.reportTabSelected(gameId, "qz");
                break;
            case 4://攻略
                mDownloadProgressContainer.setVisibility(View.GONE);
                mWriteFab.setVisibility(View.VISIBLE);
                EventReporter.reportTabSelected(gameId, "gl");
                break;
            default:
                break;
        }
    }

    /**
     * Runs on every successful load. queryStatus makes DownloadClient report the task's state,
     * which is rendered through DOWNLOAD_CHANGED in handleMessage. The method also refreshes the
     * avatar, the follow icon and the follow count, then wires the download button.
     */
    private void bindGameActions() {
        DownloadClient.getInstance().queryStatus(gameId);

        if (UserManager.getInstance().isLoggedIn()) {
            ImageLoader.withFragment(this)
                .load(ImageBuilder.from(UserManager.getInstance().getAvatar())
                    .addCircleCrop().placeholder(R.drawable.ic_mine_avatar), mUserAvatar);
        } else {
            mUserAvatar.setImageResource(R.drawable.ic_mine_avatar);
        }

        // A follow value of 1 shows the liked icon; any other value shows the unliked one.
        mLikeGame.setImageResource(gameDetail.getGame().getIsFollow() == 1 ? R.drawable.ic_game_detail_liked : R.drawable.ic_game_detail_like_black);
        mTvGameCount.setText("关注量:" + StringUtil.formatNumber(gameDetail.getGame().getFollowCount()));

        if (gameDetail.getGame().getShowDownloadBtn() == 1) {
            mDownloadProgress.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Redirect games never download. They either open the redirect URL as an
                        // in-app game, with screen mode and orientation read from the base info,
                        // or open it in a titled web page. Other games start a download with the
                        // current downloadUrl, gated by downloadCallback.
                        if (gameBase.isRedirect()) {
                            if (gameBase.isRedirectAsGame()) {
                                // h5游戏
                                GameWebViewActivity.start(
                                    getActivity(), gameBase.getRedirectUrl(), gameBase.getH5GameScreenMode() == 0,
                                    gameBase.getH5GameOrientation() == 0);
                                EventReporter.reportH5GameStart(gameBase.getId());
                            } else {
                                WebViewActivity.startWithTitle(getActivity(), gameBase.getRedirectUrl(), gameBase.getName());
                                EventReporter.reportRedirect(gameBase.getId(), downloadUrl);
                            }
                        } else {
                            DownloadButtonActions.startGameDownload(mDownloadProgress,
                                gameBase.getId(), gameBase.getName(), gameBase.getPkgName(),
                                gameBase.getIcon(), gameBase.getMd5(), downloadUrl, gameDetail.getGame().getSize(),
                                gameBase.getVersionCode(),
                                downloadCallback);
                        }
                    }
                });

            if (autoDownload) {
                // This return leaves the whole method; it happens only after the click listener
                // has been set, so auto download is skipped for redirect games and for an empty
                // URL without affecting the button.
                if (gameBase.isRedirect() || !StringUtil.isNotEmpty(downloadUrl)) {
                    return;
                }

                // On Wi-Fi the task is created at once and a notice is shown. Otherwise the task
                // is passed to updateTask and the dialog's positive button resumes it, while the
                // negative button does nothing.
                if (NetworkUtils.isWifi()) {
                    // wifi网络直接下载
                    ConfirmDialog.ConfirmDialogBuilder builder = new ConfirmDialog.ConfirmDialogBuilder(getActivity())
                        .setTitle(gameBase.getName())
                        .setContent("此游戏正在为您下载")
                        .setPositiveText("知道了");
                    builder.build().show();
                    // These extras carry the game's name, package, icon, md5 and version code with
                    // the task; the same keys are built in the non-Wi-Fi branch below.
                    Map<String, String> extras = new HashMap<>();
                    extras.put("arg_game_name", gameBase.getName());
                    extras.put("arg_package_name", gameBase.getPkgName());
                    extras.put("arg_apk_icon", gameBase.getIcon());
                    extras.put("arg_download_md5", gameBase.getMd5());
                    extras.put("arg_download_version_code", String.valueOf(gameBase.getVersionCode()));

                    DownloadClient.getInstance().createTask(gameId, downloadUrl, DownloadHelper.getDownloadFilePath(downloadUrl), extras);
                    EventReporter.reportAutoDownload(gameId);
                } else {
                    ConfirmDialog.ConfirmDialogBuilder builder =
                        new ConfirmDialog.ConfirmDialogBuilder(getActivity())
                            .setTitle("你正在使用手机流量")
                            .setContent("现在下载将会消耗运营商流量，你可以稍后下载，我们会为你保留下载任务。")
                            .setPositiveText("马上下载")
                            .setNegativeText("稍后下载")
                            .setPositiveClickListener(new ConfirmDialog.ConfirmClickListener() {
                                @Override
                                public void onClick(Dialog dialog) {
                                    DownloadClient.getInstance().resumeTask(gameBase.getId());
                                    EventReporter.reportEvent("btn_continue", gameId);
                                }
                            })
                            .setNegativeClickListener(new ConfirmDialog.ConfirmClickListener() {
                                @Override
                                public void onClick(Dialog dialog) {

                                }
                            });
                    builder.build().show();

                    Map<String, String> extras = new HashMap<>();
                    extras.put("arg_game_name", gameBase.getName());
                    extras.put("arg_package_name", gameBase.getPkgName());
                    extras.put("arg_apk_icon", gameBase.getIcon());
                    extras.put("arg_download_md5", gameBase.getMd5());
                    extras.put("arg_download_version_code", String.valueOf(gameBase.getVersionCode()));

                    DownloadClient.getInstance().updateTask(gameId, downloadUrl, DownloadHelper.getDownloadFilePath(downloadUrl), extras);
                    EventReporter.reportAutoDownload(gameId);
                }
            }
        } else {
            // INVISIBLE rather than GONE, so the container keeps its space in the layout.
            mDownloadProgressContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The event's timestamp field carries a game id, compared with this game's id. A matching
     * subscription marks the game as followed and subscribed and adds 1 to the follow count each
     * time it arrives.
     */
    private void onSubscribed(TimestampFlagLite timestampFlagLite) {
        if (gameBase != null && timestampFlagLite.timestamp == gameBase.getId()) {
            //订阅成功
            gameDetail.getGame().setIsFollow(1);
            gameDetail.getGame().setFollowCount(gameDetail.getGame().getFollowCount() + 1);
            gameDetail.getGame().setIsSubscribe(1);
            refreshFollowState();

            if (mDownloadProgress != null) {
                DownloadViewBinder.bindSubscribeState(mDownloadProgress, true, 3);
            }
        }
    }

    /**
     * A user change refetches everything, because the follow state and the avatar depend on the
     * current user.
     */
    private void onUpdateEvent(UserArgs args) {
        fetchGameInfo(true);
    }

    private void onSyncEvent(EmptyArgs args) {
        fetchGameInfo(true);
    }

    /**
     * The count changes only when the follow state actually flips, so duplicate events do not
     * count twice. For example, with follow 0 and count 10, a true event gives 11, and a second
     * true event leaves 11.
     */
    private void onFollowChanged(TimestampFlag timestampFlag) {
        if (gameBase != null && timestampFlag.timestamp == gameBase.getId()) {
            //关注状态改变
            int isFollow = timestampFlag.flag ? 1 : 0;
            if (isFollow != gameDetail.getGame().getIsFollow()) {
                int count = gameDetail.getGame().getFollowCount();
                if (timestampFlag.flag) {
                    count += 1;
                } else {
                    count -= 1;
                }

                gameDetail.getGame().setFollowCount(count);
            }

            gameDetail.getGame().setIsFollow(isFollow);

            refreshFollowState();
        }
    }

    /**
     * mLikeGame is checked for null but mTvGameCount is not; both are bound in the same initViews
     * call.
     */
    private void refreshFollowState() {
        if (mLikeGame != null) {
            mLikeGame.setImageResource(gameDetail.getGame().getIsFollow() == 1 ? R.drawable.ic_game_detail_liked : R.drawable.ic_game_detail_like_black);
        }
        mTvGameCount.setText("关注量:" + StringUtil.formatNumber(gameDetail.getGame().getFollowCount()));
    }

    @OnClick(R.id.fab_write)
    public void onClickWriteIcon(View view) {
        checkLoginForWrite();
    }

    @OnClick(R.id.avatar)
    void onClickAvatar() {
        checkLoginForAvatar();
    }

    /**
     * Opens the game comment editor only after LoginGuard confirms a login.
     */
    private void checkLoginForAvatar() {
        LoginGuard.of(this)
            .runIfLoggedIn(() -> openGameComment()
            );
    }

    private void openGameComment() {
        WriteGameCommentActivity.launch(getContext(), gameId);
    }

    private void checkLoginForWrite() {
        LoginGuard.of(this)
            .runIfLoggedIn(() -> openPostWrite());
    }

    /**
     * Opens the post editor for this game with the comment option turned off.
     */
    private void openPostWrite() {
        PopWriteActivity.start(getActivity(), WriteBuilder.builder()
            .setShowComment(false)
            .setGameId(gameId)
            .setStatPage("community"));
    }

    private void emptyHook() {
    }

    @OnClick(R.id.iv_back)
    void onClickBack(View view) {
        getActivity().onBackPressed();
    }

    /**
     * Fetches this game's share data first, then opens sharing with it on the main thread.
     */
    @OnClick(R.id.tv_share)
    void onClickShare(View view) {
        GameService.getInstance().getGameShare(gameId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(shareResult -> share(shareResult));
    }

    /**
     * The listener keeps the base result handling through super and also reports which platform
     * the game was shared to.
     */
    private void share(ShareResult shareResult) throws Exception {
        ShareHelper.with(getActivity())
            .url(shareResult.getUrl())
            .title(shareResult.getTitle())
            .content(shareResult.getContent())
            .icon(shareResult.getIcon())
            .listener(new ShareResultListener(getActivity(), shareResult.getUrl()) {
                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    super.onResult(share_media);
                    EventReporter.reportShare(gameId, share_media.name());
                }

            })
            .share();
    }

    /**
     * The server's answer is not applied to the UI here; onFollowResult posts GAME_FOLLOW_CHANGED,
     * and this fragment's own onFollowChanged updates the icon and count.
     */
    private void followGame() {
        GameService.getInstance().followGame(gameId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                result -> onFollowResult(result),
                error -> onFollowError(error));
    }

    @OnClick(R.id.iv_gamedetail_like)
    void onClickFollow(View view) {
        LoginGuard.of(this).runIfLoggedIn(() -> followGame());
    }

    /**
     * The posted flag is true only when the result's follow value is 1, so other pages showing
     * this game get the same state.
     */
    private void onFollowResult(FollowGameResult result) throws Exception {
        GameResultHelper.showFollowResult(getContext(), result, gameId);

        EventBus.getInstance().post(EventCodes.GAME_FOLLOW_CHANGED,
            new TimestampFlag(gameBase.getId(), result.getIsFollow() == 1));
        EventReporter.reportEvent("btn_book", gameId);
    }

    private void onFollowError(Throwable error) throws Exception {
        ToastUtils.showShort(getActivity(), error.getMessage());
    }

    /**
     * Moves the header up by the scroll amount until only headerOffset pixels (plus the status
     * bar, when it is translucent) would remain, then pins it there. For example, with a header
     * height of 600, no translucent status bar and a headerOffset of 92: scrollY 100 gives 600 -
     * 100 = 500, which is above 92, so the translation is -100. scrollY 550 gives 50, so the
     * translation is pinned at -(600 - 92) = -508.
     */
    public void onHeaderScroll(int scrollY) {

        int statusBarHeight = 0;
        if (StatusBarUtil.isTranslucentStatusBar()) {
            statusBarHeight = StatusBarUtil.getStatusBarHeight(getContext());
        }
        int offset = mDetailHeader.getHeight() - statusBarHeight - scrollY;
        if (offset > headerOffset) {
            mDetailHeader.setTranslationY(-scrollY);
        } else {
            mDetailHeader.setTranslationY((mDetailHeader.getHeight() - statusBarHeight - headerOffset) * -1);
        }
    }
}
