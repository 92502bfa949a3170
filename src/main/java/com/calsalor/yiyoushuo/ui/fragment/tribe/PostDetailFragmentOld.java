/*
 * Shows a tribe or game post whose detail arrives serialized in the fragment arguments. Once
 * loaded, the header views are filled and a list is seeded with a single web view row that renders
 * the post body. When the page finishes loading, the web view holder appends a game or divider
 * row, a reward row and the first comments. A scroll listener on the outer NestedScrollView then
 * asks the presenter for further comment pages, which come back through showComments. One items
 * list is shared with the comment and game adapters, postDetail holds the live like and comment
 * counts, and event bus messages keep this screen in step with likes, comment edits and follow
 * changes made elsewhere.
 */
package com.calsalor.yiyoushuo.ui.fragment.tribe;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.TribeDetailActivity;
import com.calsalor.yiyoushuo.activity.UserHomeActivity;
import com.calsalor.yiyoushuo.activity.UserListActivity;
import com.calsalor.yiyoushuo.activity.router.RouterManager;
import com.calsalor.yiyoushuo.app.event.LongPairArgs;
import com.calsalor.yiyoushuo.app.event.LongPairFlagArgs;
import com.calsalor.yiyoushuo.app.event.PairArgs;
import com.calsalor.yiyoushuo.app.event.TimestampFlagAlt;
import com.calsalor.yiyoushuo.app.feedback.ShareHelper;
import com.calsalor.yiyoushuo.app.feedback.ShareResultListener;
import com.calsalor.yiyoushuo.app.prefs.UserManager;
import com.calsalor.yiyoushuo.app.stats.EventReporter;
import com.calsalor.yiyoushuo.app.utils.CommentTextHelper;
import com.calsalor.yiyoushuo.app.utils.DeviceUtils;
import com.calsalor.yiyoushuo.app.utils.Logger;
import com.calsalor.yiyoushuo.app.utils.MedalUtils;
import com.calsalor.yiyoushuo.business.comment.WriteCommentActivity;
import com.calsalor.yiyoushuo.business.detail.GameDetailActivity;
import com.calsalor.yiyoushuo.business.login.LoginGuard;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.request.ImageBuilder;
import com.calsalor.yiyoushuo.component.webview.BridgeWebView;
import com.calsalor.yiyoushuo.component.webview.JsBridgeHandler;
import com.calsalor.yiyoushuo.component.webview.StringCallback;
import com.calsalor.yiyoushuo.data.api.meta.LikeResult;
import com.calsalor.yiyoushuo.data.api.meta.SimpleUserData;
import com.calsalor.yiyoushuo.data.api.meta.TribeInfoData;
import com.calsalor.yiyoushuo.data.api.service.ReportService2;
import com.calsalor.yiyoushuo.data.entity.ShareEntity;
import com.calsalor.yiyoushuo.data.entity.comment.CommentItemEntity;
import com.calsalor.yiyoushuo.data.entity.comment.CommentReplyEntity;
import com.calsalor.yiyoushuo.data.entity.comment.Comments;
import com.calsalor.yiyoushuo.data.entity.game.GameInfoEntity;
import com.calsalor.yiyoushuo.data.entity.social.UserInfoEntity;
import com.calsalor.yiyoushuo.data.entity.tribe.ImageEntry;
import com.calsalor.yiyoushuo.data.entity.tribe.PostDetailEntity;
import com.calsalor.yiyoushuo.data.entity.tribe.RewardInfoEntity;
import com.calsalor.yiyoushuo.data.remote.api.ApiUrls;
import com.calsalor.yiyoushuo.data.remote.api2.CommentApiImpl;
import com.calsalor.yiyoushuo.data.remote.api2.ShareLikeApiImpl;
import com.calsalor.yiyoushuo.data.remote.api2.TribeApiImpl;
import com.calsalor.yiyoushuo.data.remote.api2.UserApiImpl;
import com.calsalor.yiyoushuo.data.remote.api2.UserListApi;
import com.calsalor.yiyoushuo.data.remote.exception.NetException;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;
import com.calsalor.yiyoushuo.framework.base.EventCodes;
import com.calsalor.yiyoushuo.framework.base.event.EventBus;
import com.calsalor.yiyoushuo.framework.base.event.MessageHandler;
import com.calsalor.yiyoushuo.ui.adapter.BaseRecyclerAdapter;
import com.calsalor.yiyoushuo.ui.adapter.GameInfoAdapter;
import com.calsalor.yiyoushuo.ui.adapter.HtmlCommentAdapter;
import com.calsalor.yiyoushuo.ui.adapter.ItemDataWrapper;
import com.calsalor.yiyoushuo.ui.adapter.ListItemRemover;
import com.calsalor.yiyoushuo.ui.adapter.ViewHolderFactory;
import com.calsalor.yiyoushuo.ui.fragment.FragmentPresenter;
import com.calsalor.yiyoushuo.ui.fragment.base.BaseFragment;
import com.calsalor.yiyoushuo.ui.fragment.base.LoadingFragment;
import com.calsalor.yiyoushuo.ui.fragment.info.widget.InfoTooBar;
import com.calsalor.yiyoushuo.ui.fragment.tribe.adapter.RewardUserAdapter;
import com.calsalor.yiyoushuo.ui.fragment.tribe.widget.RewardRecyclerView;
import com.calsalor.yiyoushuo.util.CollectionUtils;
import com.calsalor.yiyoushuo.util.ResourceUtils;
import com.calsalor.yiyoushuo.util.ScreenUtils;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.util.ToastUtils;
import com.calsalor.yiyoushuo.util.UrlUtils;
import com.calsalor.yiyoushuo.util.WebViewCache;
import com.calsalor.yiyoushuo.widget.irecycleview.LoadMoreRecycleView;
import com.calsalor.yiyoushuo.widget.listview.LoadMoreDefaultFooterView;
import com.calsalor.yiyoushuo.widget.popupwindow.ActionSheet;
import com.calsalor.yiyoushuo.widget.view.CompatTextView;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PostDetailFragmentOld extends LoadingFragment implements MessageHandler,
        InfoTooBar.ToolbarClickListener, PostDetailContract.PostDetailView {

    private static final String logTag = PostDetailFragmentOld.class.getSimpleName();

    @BindView(R.id.wv_loading)
    ImageView mWebViewLoadingHolder;

    @BindView(R.id.rv_post_detail)
    LoadMoreRecycleView mRvPostDetail;

    @BindView(R.id.nested_scroll_view)
    NestedScrollView mScrollView;

    /**
     * Builds the avatar URL by prefixing the raw API base to the user's avatar path and loads it
     * with a border, showing the default avatar while loading. It is used for both the header
     * avatar and the toolbar avatar.
     */
    private void loadAvatar(SimpleUserData userData, ImageView ivAvatar) {
        String url = ApiUrls.getRawBaseUrl() + userData.getAvatar();
        ImageLoader.withFragment(this)
                .load(ImageBuilder.create(url)
                        .addAvatarBorder()
                        .setPlaceholderRes(R.drawable.ic_mine_avatar), ivAvatar);

    }

    /**
     * Toolbar created in createBarView. Its title container holds a second avatar, gender and
     * nickname set in bindPostInfo, and it switches between its title and more views as the page
     * scrolls.
     */
    private InfoTooBar toolBar;

    /**
     * Post id from the arguments; matched against event payloads and sent with the presenter's
     * comment, like, share, report and delete calls.
     */
    private long postId;
    /**
     * Entry path from the arguments; a value of 4 hides the circle row in bindPostInfo.
     */
    private int pagePath;

    @OnClick
    void onClickComment(View view) {

    }





    /**
     * Id of the post's game, or 0 when the post has none; passed to the comment adapter and, as a
     * string, with every appended comment page.
     */
    private long gameId;

    /**
     * Requests share data for the post and, when the response carries some, opens the share sheet
     * with its URL, title, content and icon. A completed share is reported with the chosen
     * platform's name. A response without data does nothing.
     */
    private void shareDetail(final PostDetailEntity detailEntity) {
        ShareLikeApiImpl shareLikeApi = new ShareLikeApiImpl();
        shareLikeApi.getShare(true, detailEntity.getId(),
                new AsyncCallback<ShareEntity>((FragmentActivity) getContext()) {

                    @Override
                    public void onSuccess(ApiResponse<ShareEntity> apiResponse) {
                        ShareEntity shareEntity = apiResponse.getData();
                        if (shareEntity != null) {
                            ShareHelper.from(PostDetailFragmentOld.this.getActivity())
                                    .setUrl(shareEntity.getUrl())
                                    .setSummary(shareEntity.getTitle())
                                    .setThumbnailUrl(shareEntity.getContent())
                                    .setImageUrl(shareEntity.getIcon())
                                    .setListener(new ShareResultListener(PostDetailFragmentOld.this.getActivity(),
                                            shareEntity.getUrl()) {

                                        @Override
                                        public void onResult(SHARE_MEDIA platform) {
                                            super.onResult(platform);
                                            EventReporter.reportSharePost(detailEntity.getId(), platform.name());
                                        }
                                    }).share();
                        }
                    }
                });
    }

    /**
     * Post being shown, read from the arguments in onCreate. Like state, like count and comment
     * count are changed on this object in place, so later events and toggles start from the
     * current values.
     */
    private PostDetailEntity postDetail;

    /**
     * Next comment page to request. It is set to 2 after the comments embedded in the detail are
     * shown, and it grows only when a page returns rows.
     */
    private int page;
    /**
     * Rows of the list, shared by reference with the main adapter, the comment adapter and the
     * game info adapter, so all three see the same positions.
     */
    private List<ItemDataWrapper> items = new ArrayList<>();
    /**
     * Resolved URLs of the post's images in server order; showBigImg matches a tapped image
     * against this list to pick the preview's start index.
     */
    private List<String> imageUrls = new ArrayList<>();
    private UserListApi dataSource = new UserApiImpl();


    /**
     * True while a comment page request started by the scroll listener is pending; showComments
     * clears it whether the request succeeded or not.
     */
    private boolean loadingMore = false;

    private PostDetailAdapter adapter;

    /**
     * The single web view holder reused for every web view row, so onPause, onResume and onDestroy
     * reach the one web view that holds the page.
     */
    private WebViewVH webViewHolder;


    /**
     * Both helper adapters are assigned by the PostDetailAdapter constructor, so they are null
     * until setupRecyclerView runs.
     */
    private HtmlCommentAdapter commentAdapter;
    private GameInfoAdapter gameInfoAdapter;


    /**
     * Reads the post id, page path and serialized detail response from the arguments, then derives
     * gameId and the resolved image URL list used by the image preview.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            postId = args.getLong("arg_post_id", 0);
            pagePath = args.getInt("arg_page_path", 0);
            // This is the response stored by newInstance; the header and list are later built from
            // the entity taken out of it here.
            ApiResponse<PostDetailEntity> apiResponse = (ApiResponse<PostDetailEntity>) args.getSerializable("arg_post_detail");
            postDetail = apiResponse.getData();

            gameId = postDetail.getGameInfoEntity() != null
                    ? postDetail.getGameInfoEntity().getId() : 0;
            // Each image URL is resolved once here so showBigImg can compare it with the src the
            // page reports.
            if (CollectionUtils.isNotEmpty(postDetail.getImages())) {
                for (ImageEntry imageEntry : postDetail.getImages()) {
                    imageUrls.add(ApiUrls.resolveUrl(imageEntry.getUrl()));
                }
            }
        }

        // 去掉标题栏

        EventBus.getInstance().register(EventCodes.EVENT_LIKE, this);
        // With the registration just above, the fragment subscribes to like, comment delete,
        // comment add and follow events. All of them arrive in handleMessage, and onDestroy
        // unregisters them together.
        EventBus.getInstance().register(EventCodes.EVENT_COMMENT_DELETE, this);
        EventBus.getInstance().register(EventCodes.EVENT_COMMENT_ADD, this);
        EventBus.getInstance().register(EventCodes.EVENT_FOLLOW_UPDATE, this);

        BuglyLog.i(logTag, "进入圈贴详情:" + postId);
    }

    /**
     * Stores the fetched detail response in the given arguments and asks the loading base class to
     * start loading at once; onCreate and loadData both read the response back from these
     * arguments.
     */
    public static PostDetailFragmentOld newInstance(Bundle args, ApiResponse<PostDetailEntity> entity) {
        PostDetailFragmentOld fragment = new PostDetailFragmentOld();
        args.putBoolean("arg_load_on_start", true);
        args.putSerializable("arg_post_detail", entity);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Pause and resume are forwarded so the page in the web view follows the fragment's lifecycle;
     * the holder is null until the first web view row is created.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (webViewHolder != null) {
            webViewHolder.pauseWebView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webViewHolder != null) {
            webViewHolder.resumeWebView();
        }
    }

    /**
     * The web view is torn down before the base class is destroyed, and the event bus
     * registrations from onCreate are dropped afterwards so no further messages reach this
     * fragment.
     */
    @Override
    public void onDestroy() {
        if (webViewHolder != null) {
            webViewHolder.destroyWebView();
        }
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.frag_post_detail_old, container, false);
        ButterKnife.bind(this, view);
        // Starts the detail load timer that setupCommentLoading reports once the first comments
        // are added.
        EventReporter.markDetailsLoadStart();
        return view;
    }

    /**
     * Installs a custom toolbar as the activity's action bar, which requires the host to be an
     * AppCompatActivity. The built-in title and home-up arrow are hidden, and the toolbar supplies
     * its own back handling, more button and user title.
     */
    @Override
    protected View createBarView(LayoutInflater inflater, ViewGroup container) {
        toolBar = new InfoTooBar(activity);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        toolBar.setLayoutParams(param);
        toolBar.setToolbarClickListener(this);
        ((androidx.appcompat.app.AppCompatActivity) activity).setSupportActionBar(toolBar.getToolbar());
        androidx.appcompat.app.ActionBar actionBar = ((androidx.appcompat.app.AppCompatActivity) activity).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        toolBar.getRightView().setImageResource(R.drawable.ic_more);
        // Inflates the user title layout straight into the toolbar's title container; bindPostInfo
        // later finds its avatar, gender and nickname views there by id.
        View childView = inflater.inflate(R.layout.include_toolsbar_user, toolBar.getTitleContainer(), true);
        TextView nickName = (TextView) childView.findViewById(R.id.post_nickname);
        nickName.setTextColor(ResourceUtils.getColor(R.color.toolbar_title_color));
        return toolBar;
    }



    /**
     * Takes the serialized response from the arguments and lets the presenter attach comments to
     * it; the result is what the base class hands to onDataLoaded.
     */
    @Override
    protected ApiResponse<PostDetailEntity> loadData() throws NetException {
        PostDetailContract.PostDetailPresenter presenter = (PostDetailContract.PostDetailPresenter) this.presenter;
        ApiResponse<PostDetailEntity> apiResponse = (ApiResponse<PostDetailEntity>) getArguments().getSerializable("arg_post_detail");
        return presenter.attachComments(apiResponse);
    }

    @Override
    protected void onDataLoaded(ApiResponse apiResponse) {
        // Only a response whose data is a post entity reports the view action and builds the
        // header and list; any other response leaves the content untouched.
        if (apiResponse.getData() instanceof PostDetailEntity) {
            ReportService2.getInstance().reportAction(7, gameId, postId + "").subscribe();
            bindPostInfo();
            setupRecyclerView();
        }
    }

    @BindView(R.id.avatar)
    ImageView mAvatar;
    @BindView(R.id.gender)
    ImageView mUserGender;
    @BindView(R.id.user_medal)
    CompatTextView mUserMedal;
    @BindView(R.id.nickname)
    TextView mNickname;

    @BindView(R.id.history_edit)
    ImageView mUserFollow;

    @BindView(R.id.tv_comment_count)
    TextView mTvCommentCount;
    @BindView(R.id.tv_praise_count)
    TextView mTvPraiseCount;
    @BindView(R.id.iv_praise)
    ImageView mIvPraise;

    @BindView(R.id.circle_layout)
    RelativeLayout mCircleLayout;
    @BindView(R.id.circle_icon)
    ImageView mCircleIcon;
    @BindView(R.id.circle_name)
    TextView mCircleName;
    @BindView(R.id.post_time)
    TextView mPostTime;


    /**
     * Fills the header from postDetail: the game name as toolbar title when there is a game, the
     * author's avatar, gender, nickname and medal in both the body header and the toolbar, then
     * the post time, comment and like counts, like state and circle row.
     */
    private void bindPostInfo() {

        if (postDetail.getGameInfoEntity() != null) {
            toolBar.setTitle(postDetail.getGameInfoEntity().getName());
        }

        final SimpleUserData userData = postDetail.getFromUser();
        GameInfoEntity gameInfoEntity = postDetail.getGameInfoEntity();
        TribeInfoData tribeData = postDetail.getTribeData();
        loadAvatar(userData, mAvatar);
        bindGender(userData, mUserGender);
        bindNickname(userData, mNickname);

        bindText(postDetail.getAdoptTime(), mPostTime);
        MedalUtils.bindMedal(mUserMedal, userData.getMedalData());

        loadAvatar(userData, (ImageView) toolBar.getTitleContainer().findViewById(R.id.post_user_avatar));
        bindGender(userData, (ImageView) toolBar.getTitleContainer().findViewById(R.id.post_user_gender));
        bindNickname(userData, (TextView) toolBar.getTitleContainer().findViewById(R.id.post_nickname));


        setCountText(mTvCommentCount, postDetail.getCommentCount());
        setCountText(mTvPraiseCount, postDetail.getLikeCount());
        mIvPraise.setSelected(postDetail.isLike());


        // The circle row is hidden when the post has neither game nor tribe, or when page path is
        // 4. Otherwise the game is shown in preference to the tribe, each with a 24 dp circular
        // icon and a random placeholder color.
        if ((gameInfoEntity == null && tribeData == null) || pagePath== 4) {
            mCircleLayout.setVisibility(View.GONE);
        } else if (gameInfoEntity != null) {
            mCircleLayout.setVisibility(View.VISIBLE);
            String iconUrl = gameInfoEntity.getIcon();
            ImageBuilder builder = ImageBuilder.create(iconUrl)
                    .addCircle(ScreenUtils.dp2px(24))
                    .setRandomPlaceholderColor();
            ImageLoader.with(getContext()).load(builder, mCircleIcon);
            mCircleName.setText(gameInfoEntity.getName());
        } else if (tribeData != null) {
            mCircleLayout.setVisibility(View.VISIBLE);
            String iconUrl = tribeData.getIcon();
            ImageBuilder builder = ImageBuilder.create(iconUrl)
                    .addCircle(ScreenUtils.dp2px(24))
                    .setRandomPlaceholderColor();
            ImageLoader.with(getContext()).load(builder, mCircleIcon);
            mCircleName.setText(tribeData.getName());
        }

        mAvatar.setOnClickListener(v -> trackAndOpenUserHome(userData, v));
        mAvatar.setOnClickListener(v -> openUserHome(userData, v));
    }

    /**
     * Reports the avatar click for this post and author before opening the author's home page.
     */
    private void trackAndOpenUserHome(SimpleUserData userData, View v) {
        EventReporter.reportPostUserPage(postDetail.getId(), userData.getId());
        UserHomeActivity.launch(mAvatar.getContext(), userData.getId());
    }

    private void openUserHome(SimpleUserData userData, View v) {
        UserHomeActivity.launch(mAvatar.getContext(), userData.getId());
    }

    private LoadMoreDefaultFooterView footerView;

    /**
     * Resets the list to a single web view row and attaches a new adapter. It must run before
     * setupCommentLoading, because the footer view created here is what appendComments shows and
     * hides.
     */
    private void setupRecyclerView() {
        mRvPostDetail.setLayoutManager(new LinearLayoutManager(activity));
        mRvPostDetail.setLoadMoreFooterView(footerView = new LoadMoreDefaultFooterView(activity));
        items.clear();
        // Type 65538 selects WebViewVH in createHolder; the row carries the whole post entity.
        items.add(new ItemDataWrapper(65538, postDetail));
        adapter = new PostDetailAdapter(activity, items, gameId);
        mRvPostDetail.setIAdapter(adapter);
    }

    /**
     * Maps each row's type to a holder. The listed types get this fragment's own holders or the
     * game info adapter's, and any other type, including the comment rows edited in handleMessage,
     * is built by the comment adapter.
     */
    class PostDetailAdapter extends BaseRecyclerAdapter<ItemDataWrapper> {


        public PostDetailAdapter(Context context, List<ItemDataWrapper> datas, long gameId) {
            super(context, datas);
            // Creating the helper adapters here assigns the fragment's commentAdapter and
            // gameInfoAdapter fields. Both receive the fragment's items list rather than the datas
            // argument; setupRecyclerView passes that same list as datas.
            commentAdapter = new HtmlCommentAdapter(getSelf(),
                    this, items, gameId, 1, true);
            gameInfoAdapter = new GameInfoAdapter(getSelf(), items, postDetail.getId());
        }

        @Override
        protected int getItemType(int position, ItemDataWrapper itemData) {
            return itemData.getType();
        }

        @Override
        protected ViewHolderFactory createHolder(int viewType) {
            switch (viewType) {
                case 65538:
                    // Reusing the one holder keeps the loaded page when the row is rebound, and
                    // the pageLoaded flag in bindWebView stops a second load.
                    if (webViewHolder == null) {
                        webViewHolder = new WebViewVH();
                    }
                    return webViewHolder;
                case 65539:
                    return new RewardVH();
                case 65540:
                    return gameInfoAdapter.createHolder(viewType);
                case 65541:
                    return new DividerVH();
                default:
                    return commentAdapter.createHolder(viewType);
            }
        }
    }

    /**
     * Appends the rows that follow the post body, announcing each insert at the new last position.
     * With a game and a reward, the list gains a game row (65540) and then a reward row (65539).
     * With only a reward it gains a divider (65541) and then the reward row, and with neither it
     * gains nothing.
     */
    private void appendRewardItems() {
        if (postDetail.getGameInfoEntity() != null) {
            items.add(new ItemDataWrapper(65540, postDetail.getGameInfoEntity()));
            adapter.notifyItemInserted(items.size() - 1);
        } else if (postDetail.getHitReeard() != null) {
            items.add(new ItemDataWrapper(65541, null));
            adapter.notifyItemInserted(items.size() - 1);
        }
        if (postDetail.getHitReeard() != null) {
            items.add(new ItemDataWrapper(65539, postDetail.getHitReeard()));
            adapter.notifyItemInserted(items.size() - 1);
        }
    }

    /**
     * Renders the post body in a bridge web view inside the list row. bindWebView starts one
     * cached load, and the load callback fades out the placeholder and appends the remaining rows.
     * The handlers set up in initWebView route links, enlarge tapped images and size the view to
     * the page.
     */
    class WebViewVH implements ViewHolderFactory {

        @BindView(R.id.webView)
        BridgeWebView mWebView;
        @BindView(R.id.edit_time)
        TextView mEditTime;

        /**
         * URL handed to the cache loader: the web view URL when there is one, else the plain post
         * URL.
         */
        private String loadedUrl;
        /**
         * Set on the first bind so later binds of the same row do not reload the page.
         */
        private boolean pageLoaded = false;

        /**
         * When true, shouldInterceptRequest first asks the web view cache for a response;
         * bindWebView sets it for each load.
         */
        private boolean interceptRequests = false;

        @Override
        public void bindViewData(int viewType, Object v, int position) {
            bindWebView(viewType, (ItemDataWrapper) v, position);
        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.post_detail_webview, parent, false);
        }

        @Override
        public void initViews(View view, int viewType) {
            ButterKnife.bind(this, view);
            initWebView();
        }

        /**
         * With no web view URL, the plain post URL loads without interception, and its callback
         * fades the placeholder at once and appends rows a second later. With a web view URL,
         * interception is on unless the cache blacklists that URL, and its callback waits a second
         * before fading and appending. Both paths end in appendRewardItems and
         * setupCommentLoading. The URLs come from postDetail; the item only supplies the edit
         * time.
         */
        public void bindWebView(int viewType, ItemDataWrapper v, int position) {
            if (pageLoaded) {
                return;
            }
            pageLoaded = true;
            PostDetailEntity postDetailEntity = (PostDetailEntity) v.getItemData();
            if (TextUtils.isEmpty(postDetail.getWvUrl())) {
                this.loadedUrl = postDetail.getUrl();
                interceptRequests = false;
                WebViewCache.getInstance(getContext()).loadWithCache(PostDetailFragmentOld.this, mWebView, postDetail.getUrl(), () -> {
                    fadeOutAndScheduleRefresh();
                });
            } else {
                this.loadedUrl = postDetail.getWvUrl();
                if (WebViewCache.getInstance(getContext()).isInBlackList(loadedUrl)) {
                    interceptRequests = false;
                } else {
                    interceptRequests = true;
                }
                WebViewCache.getInstance(getContext()).loadWithCache(PostDetailFragmentOld.this,
                        mWebView, postDetail.getWvUrl(), () -> {
                    scheduleFadeRefresh();
                });
            }
            bindEditTime(postDetailEntity.getEditTime(), mEditTime);
        }

        private void fadeOutAndScheduleRefresh() {
            ObjectAnimator animator = ObjectAnimator.ofFloat(mWebViewLoadingHolder, "alpha", 1.0f, 0f);
            animator.setDuration(200);
            animator.start();
            // The appended rows wait a second after the 200 ms fade starts.
            postDelayed(this::refreshContent, 1000);
        }

        private void refreshContent() {
            appendRewardItems();
            setupCommentLoading();
        }

        private void scheduleFadeRefresh() {
            postDelayed(this::fadeOutAndRefresh, 1000);
        }

        private void fadeOutAndRefresh() {
            ObjectAnimator animator = ObjectAnimator.ofFloat(mWebViewLoadingHolder, "alpha", 1.0f, 0f);
            animator.setDuration(200);
            animator.start();
            appendRewardItems();
            setupCommentLoading();
        }

        private void initWebView() {
            mWebView.setDownloadListener((url, userAgent, contentDisposition, mimeTye, contentLength)
                    -> onDownloadStart(url, userAgent, contentDisposition, mimeTye, contentLength));

            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // handleUrl returns true on each of its paths, so the web view never navigates
                    // to a clicked link itself; the fragment opens it instead.
                    return PostDetailFragmentOld.this.handleUrl(url);
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                    // A null from the cache means it has nothing for this request, so the default
                    // path loads it.
                    if (interceptRequests) {
                        WebResourceResponse response = WebViewCache.getInstance(getContext()).interceptRequest(view, request);
                        if (response == null) {
                            return super.shouldInterceptRequest(view, request);
                        }
                        return response;
                    } else {
                        return super.shouldInterceptRequest(view, request);
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }
            });

            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView webView, int oldProgress) {
                    super.onProgressChanged(webView, oldProgress);
                    // The progress argument carries the current progress. From 99 onward, the
                    // script gives every img element a click handler that passes its src to
                    // showBigImg. Running it again on later updates only reassigns the same
                    // handlers.
                    if (oldProgress >= 99) {
                        mWebView.loadUrl("javascript:(function(){var imgs=document.getElementsByTagName(\"img\");for(var i=0;i<imgs.length;i++){imgs[i].onclick=function(){window.jsCallJavaObj.showBigImg(this.src);}}})()");
                    }
                }
            });

            // The page reports its document size through this handler so the web view row can be
            // sized to the page.
            mWebView.registerHandler("windowLayoutComplated", new JsBridgeHandler() {
                @Override
                public void handler(String obj, StringCallback callback) {
                    int documentHeight, documentWidth;
                    JSONObject jsonObject = JSONObject.parseObject(obj == null ? null : obj.toString());
                    // Any exception, whether from a missing or malformed payload or from the
                    // layout params cast, is swallowed and leaves the height unchanged.
                    try {
                        documentHeight = jsonObject.getIntValue("documentHeight");
                        documentWidth = jsonObject.getIntValue("documentWidth");
                        // A zero width would divide by zero and a zero height would collapse the
                        // view, so such reports are ignored.
                        if (documentHeight == 0 || documentWidth == 0) {
                            return;
                        }
                        int screenHeight = com.bilibili.boxing.impl.WindowManagerHelper.getScreenHeight(mWebView.getContext());
                        int screenWidth = com.bilibili.boxing.impl.WindowManagerHelper.getScreenWidth(mWebView.getContext());
                        Logger.debug("JavascriptHandlers", "screenHeight " + screenHeight
                                + " screenWidth " + screenWidth
                                + " documentHeight " + documentHeight + " documentWidth " + documentWidth);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mWebView.getLayoutParams();
                        // Scales the document height to the screen width. For example, a screen
                        // width of 1080 and a 360 by 1200 document give 1080 * 1200 / 360 = 3600
                        // px. The multiplication comes before the integer division, so only the
                        // final value is rounded.
                        int finalHeight = screenWidth * documentHeight / documentWidth;
                        Logger.debug("JavascriptHandlers", "finalHeight " + finalHeight);
                        params.height = finalHeight;
                        mWebView.setLayoutParams(params);
                    } catch (Exception e) {
                        //ignore
                    }
                }
            });

            // Exposed to page script as jsCallJavaObj, the name the injected click script calls.
            mWebView.addJavascriptInterface(new Object() {
                @JavascriptInterface
                public void showBigImg(String imgUrl) {
                    // 查看帖子里的图片
                    for (int i = 0; i < imageUrls.size(); i++) {
                        // Picks the first stored URL contained in the tapped src and opens the
                        // preview at that index; a tap on an image not in the list does nothing.
                        if (imgUrl.indexOf(imageUrls.get(i)) != -1) {
                            DeviceUtils.previewImages(activity, (ArrayList<String>) imageUrls, i);
                            break;
                        }
                    }
                }
            }, "jsCallJavaObj");
        }

        /**
         * Hands any download to whichever app handles the URL, through an ACTION_VIEW intent; the
         * other parameters are not used.
         */
        private void onDownloadStart(String url, String userAgent,
                                     String contentDisposition, String mimeType, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }

        public void pauseWebView() {
            if (mWebView != null) {
                mWebView.onPause();
            }
        }

        public void resumeWebView() {
            if (mWebView != null) {
                mWebView.onResume();
            }
        }

        /**
         * Detaches the web view from its parent first, then stops loading, turns off JavaScript
         * and clears history and child views before destroy releases it.
         */
        public void destroyWebView() {
            if (mWebView != null) {
                ViewParent parent = mWebView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(mWebView);
                }
                mWebView.stopLoading();
                mWebView.getSettings().setJavaScriptEnabled(false);
                mWebView.clearHistory();
                mWebView.removeAllViews();
                mWebView.destroy();
            }
        }
    }

    /**
     * Static divider row inflated from a layout; it has no views to bind.
     */
    class DividerVH implements ViewHolderFactory {

        @Override
        public void bindViewData(int viewType, Object v, int position) {
            bindItem(viewType, (ItemDataWrapper) v, position);
        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.v_divideline_10_fill_f2f2f2, parent, false);
        }

        @Override
        public void initViews(View view, int viewType) {

        }

        public void bindItem(int viewType, ItemDataWrapper item, int position) {

        }
    }

    /**
     * Reward row: shows who rewarded the post or a not-rewarded placeholder. The count label opens
     * the rewarder list, and the reward label opens the reward dialog.
     */
    class RewardVH implements View.OnClickListener, ViewHolderFactory {

        @BindView(R.id.tv_reward)
        TextView mTvReward;
        @BindView(R.id.tv_count)
        TextView mTvCount;
        @BindView(R.id.rv_count)
        RewardRecyclerView mRvCount;
        @BindView(R.id.tv_not_reward)
        View mVNotReward;
        @BindView(R.id.ll_reward)
        LinearLayout mLlReward;


        /**
         * Set on each bind; onRewardClick reads its coin count.
         */
        private RewardInfoEntity rewardInfo;



        @Override
        public void bindViewData(int viewType, Object v, int position) {
            bindReward(viewType, (ItemDataWrapper) v, position);
        }

        @Override
        public void initViews(View view, int viewType) {
            ButterKnife.bind(this, view);
            mTvReward.setOnClickListener(this);
            mTvCount.setOnClickListener(this);
        }

        public void bindReward(int viewType, ItemDataWrapper item, int position) {
            this.rewardInfo = (RewardInfoEntity) item.getItemData();
            // A user count of zero or less shows the placeholder instead of the list.
            if (rewardInfo.getUserCount() > 0) {
                mVNotReward.setVisibility(View.GONE);
                mLlReward.setVisibility(View.VISIBLE);
                mTvCount.setText(String.format("%s人打赏", rewardInfo.getUserCount()));
                List<UserInfoEntity> userList;
                // At most twelve avatars are shown. For example, 20 rewarders give subList(0, 12),
                // positions 0 to 11, while the count label still shows the full total from
                // getUserCount.
                if (CollectionUtils.size(rewardInfo.getUser()) > 12) {
                    userList = rewardInfo.getUser().subList(0, 12);
                } else {
                    userList = rewardInfo.getUser();
                }
                mRvCount.setAdapter(new RewardUserAdapter(userList, PostDetailFragmentOld.this));
            } else {
                mVNotReward.setVisibility(View.VISIBLE);
                mLlReward.setVisibility(View.GONE);
            }
        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.listitem_post_detail_reward, parent, false);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_count) {
                // Opens the user list for this post with list type 7.
                UserListActivity.launchForPost(activity, 7, postId);
            } else if (v.getId() == R.id.tv_reward) {
                onRewardClick(v);
            }
        }

        /**
         * Requires login. The author cannot reward their own post and gets a toast instead.
         * Otherwise a RewardFragment with the post id and current coin count is added to the child
         * fragment manager without a container.
         */
        private void onRewardClick(View v) {
            LoginGuard.of(PostDetailFragmentOld.this).runIfLoggedIn(new Runnable() {
                @Override
                public void run() {
                    if(UserManager.getInstance().getUserId() == postDetail.getFromUser().getId()){
                        ToastUtils.showShort(activity,"自己不能打赏自己哦●\ufe4f●！");
                        return;
                    }
                    RewardFragment rewardFragment = RewardFragment.newInstance(postId, rewardInfo.getCoinCount());
                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    transaction.add(rewardFragment, rewardFragment.getClass().getSimpleName());
                    // commitAllowingStateLoss avoids the exception a plain commit throws once
                    // state is saved, at the cost of the transaction possibly being lost.
                    transaction.commitAllowingStateLoss();
                }
            });

        }
    }





    /**
     * Shows the comments embedded in the detail, sets the next page to 2 and starts paging from
     * the scroll view. It is reached from the web view load callback after appendRewardItems, so
     * comments follow the reward rows.
     */
    private void setupCommentLoading() {
        appendComments(postDetail.getComments());
        page = 2;

        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 根据滑动距离切换标题栏

                if (postDetail != null) {
                    // Past 104 dp of scroll the toolbar switches from its title view to its more
                    // view, and back when scrolled above that.
                    if (scrollY >= ScreenUtils.dp2px(104)) {
                        toolBar.showMoreView();
                    } else {
                        toolBar.showTitleView();
                    }

                }

                // The list sits inside the scroll view, so the bottom of the scroll view's last
                // child marks the end of the content. For example, a bottom of 3000, view height
                // 1800 and scrollY 1050 give a totalHeight of 2850 and a gap of 150, which is
                // within the 200 px threshold.
                int bottomHeight = v.getChildAt(v.getChildCount() - 1).getBottom();
                int totalHeight = v.getHeight() + scrollY;

                // A page is requested only when scrolling down near the end, with no page pending
                // here and the presenter not already loading.
                if (bottomHeight - totalHeight <= 200 && !loadingMore && scrollY - oldScrollY > 0) {
                    Logger.debug("lol", "can load more");
                    if (!((PostDetailContract.PostDetailPresenter) presenter).isLoading()) {
                        loadingMore = true;
                        ((PostDetailContract.PostDetailPresenter) presenter).loadComments(postId, page);
                    }
                }
            }
        });;

        // Reports the time since markDetailsLoadStart in createContentView.
        EventReporter.reportDetailsLoadTime(postId);
    }

    /**
     * Routes a link clicked in the post body to the app's own screens. Every path returns true,
     * including links matching no rule, so the web view stays on the post.
     */
    private boolean handleUrl(String url) {
        if (url.contains("yys://goto.userInfo?userId=") ||
                url.contains("yiyoushuo://goto.userInfo?userId=")) {
            String userId = url.substring(url.lastIndexOf("=") + 1);
            UserHomeActivity.launch(getSelf().getContext(), StringUtil.parseLong(userId, 0));
            return true;
        }

        // Tribe links use the post's own game first. Without one, a gameId parameter in the link
        // is used, so ...tribeInfo?tribeId=5&gameId=123 opens game 123. A link without a game id
        // goes to the router.
        if (url.contains("yys://goto.tribeInfo?tribeId=") ||
                url.contains("yiyoushuo://goto.tribeInfo?tribeId=")){
            long gameId = 0;
            if(postDetail.getGameInfoEntity() != null){
                gameId = postDetail.getGameInfoEntity().getId();
            }

            if (gameId == 0) {
                Pattern pattern = Pattern.compile("gameId=(\\d+)");
                Matcher matcher = pattern.matcher(url);
                if (matcher.find()) {
                    String gameIdStr = matcher.group(1);
                    gameId = Long.parseLong(gameIdStr);
                }
            }

            if(gameId > 0){
                GameDetailActivity.launch(getSelf().getContext(), gameId, 3, 21);
            }else {
                RouterManager.openLink(getSelf().getContext(), url);
            }
            return  true;
        }

        // Other scheme links go through the router; topic detail links also report their topic
        // query parameter against this post.
        if (RouterManager.isSchemeLink(url)) {
            if (url.startsWith("yys://goto.topicDetail") || url.startsWith("yiyoushuo://goto.topicDetail")) {
                Map<String, String> queries = UrlUtils.parseQuery(url);
                EventReporter.reportTopicPostClick(postId, queries.get("topic"));
            }
            RouterManager.openLink(getActivity(), url);
            return true;
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            RouterManager.openLink(getActivity(), url);
            return true;
        }
        return true;
    }

    /**
     * Shows the load-more footer only while the page reports more comments, then hands the page to
     * the comment adapter and returns how many rows it added. A null page hides the footer and
     * returns 0.
     */
    private int appendComments(Comments comments) {
        if (comments != null && comments.isHasMore()) {
            mRvPostDetail.setLoadMoreEnabled(true);
            footerView.setVisibility(View.VISIBLE);
            footerView.setLoadMoreEnabled(null, true);
        } else {
            footerView.setLoadMoreEnabled(null, false);
            footerView.setVisibility(View.INVISIBLE);
            mRvPostDetail.setLoadMoreEnabled(false);
            if (comments == null) {
                return 0;
            }
        }

        return commentAdapter.appendComments(String.valueOf(gameId), comments);
    }


    private void bindText(String text, TextView textView) {
        textView.setText(text);
    }

    private void setCountText(TextView tvCount, int count) {
        CommentTextHelper.setCountLabel(tvCount, count);
    }

    private void bindNickname(SimpleUserData userData, TextView nickname) {
        nickname.setText(userData.getNickname());
    }


    /**
     * Shows the edit time with a suffix, or hides the label when there is none.
     */
    private void bindEditTime(String editTime, TextView tv) {
        if (StringUtil.isNotEmpty(editTime)) {
            tv.setText(editTime + " 再次编辑");
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    /**
     * Gender 1 and 2 pick their icons. Any other value makes the icon INVISIBLE rather than GONE,
     * so the layout keeps its space.
     */
    private void bindGender(SimpleUserData userData, ImageView ivGender) {

        if (userData.getGender() == 1) {// male
            ivGender.setVisibility(View.VISIBLE);
            ivGender.setImageResource(R.drawable.ic_label_gender_male);
        } else if (userData.getGender() == 2) {
            ivGender.setVisibility(View.VISIBLE);
            ivGender.setImageResource(R.drawable.ic_label_gender_female);
        } else {
            ivGender.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Events arriving after the fragment is no longer alive are dropped, since its views may
        // be gone.
        if (!BaseFragment.isFragmentAlive(this)) {
            return;
        }
        int what = msg.what;
        if (what == EventCodes.EVENT_LIKE) {
            LongPairFlagArgs args = (LongPairFlagArgs) msg.obj;
            // Only code 1 like events for this same post are applied. The first value is the post
            // id and the second the new like count, and both the entity and the views take the
            // event's flag.
            if (args.getCode() == 1) {
                long postId = args.getFirstValue();
                if (this.postId == postId && mIvPraise != null) {
                    mIvPraise.setSelected(args.getFlag());
                    postDetail.setLike(args.getFlag());
                    postDetail.setLikeCount(args.getSecondValue());
                    setCountText(mTvPraiseCount, postDetail.getLikeCount());
                }
            }
        } else if (what == EventCodes.EVENT_COMMENT_DELETE) {
            LongPairArgs args = (LongPairArgs) msg.obj;
            // Code 2 decrements the header count and the count row (1058054). When none remain the
            // count row goes. The deleted comment row (1058066) whose id matches the event's
            // second value is removed as well.
            if(args.getCode() == 2){
                postDetail.setCommentCount(postDetail.getCommentCount() - 1);
                setCountText( mTvCommentCount, postDetail.getCommentCount());
                ListItemRemover.removeWhen(adapter, 1058054, (ListItemRemover.ItemAction<ItemDataWrapper>) itemDataWrapper -> {
                    ItemDataWrapper wrapper = itemDataWrapper;
                    wrapper.setItemData(((int) wrapper.getItemData()) - 1);
                    return false;
                });

                if (postDetail.getCommentCount() <= 0) {
                    ListItemRemover.removeOfType(adapter, 1058054);
                }
                ListItemRemover.removeWhereTyped(adapter, 1058066,
                        (CommentItemEntity item) -> {
                            return args.getSecondValue() == item.getId();
                });
            }
        } else if (what == EventCodes.EVENT_COMMENT_ADD && commentAdapter != null) {
            // This branch needs the comment adapter, which setupRecyclerView creates. Code 2
            // carries a new top-level comment inserted as the latest, and code 3 carries a reply
            // handed to the adapter; other codes are ignored.
            PairArgs pairArgs = (PairArgs)msg.obj;
            if(2 == pairArgs.getCode()){
                CommentItemEntity item = (CommentItemEntity)pairArgs.getFirst();
                commentAdapter.insertLatestComment(String.valueOf(gameId), item);
            }else if(3 == pairArgs.getCode()){
                CommentReplyEntity item = (CommentReplyEntity)pairArgs.getFirst();
                commentAdapter.addReply(item);
            }
        } else if (what == EventCodes.EVENT_FOLLOW_UPDATE) {
            updateFollowState((TimestampFlagAlt) msg.obj);
        }
    }


    /**
     * Copies a follow change onto the author held in postDetail when the event's timestamp field
     * equals the author id; no view is changed. It returns early until the views and the post are
     * available.
     */
    private void updateFollowState(TimestampFlagAlt args) {
        if (mUserFollow == null || toolBar == null || postDetail ==null) {
            return;
        }
        if (postDetail.getFromUser().getId() == args.timestamp) {
            postDetail.getFromUser().setFollow(args.flag);
        }
    }

    @Override
    public void onLeftClick(View v) {
        activity.onBackPressed();
    }

    @Override
    public void onRightClick(View v) {
        // The second entry becomes delete for the author and report for anyone else;
        // onPopupItemSelected repeats the same check.
        String[] items = new String[]{"分享", UserManager.getInstance().isCurrentUser(postDetail.getFromUser().getId())? "删除":"举报"};
        ActionSheet.show(getContext(), "", ActionSheet.createItems(items, postDetail),
                (which, text, data) -> onPopupItemSelected(which, text, data));
    }

    /**
     * Index 0 asks the presenter to share the post and, for posts with a game, also runs
     * shareDetail. Index 1 confirms deletion for the author, or sends a report and logs it for
     * anyone else.
     */
    private void onPopupItemSelected(int which, String text, Object data) {
        switch (which) {
            case 0:
                ((PostDetailContract.PostDetailPresenter) presenter).sharePost(postId);
                if (postDetail.getGameInfoEntity() != null) {
                    shareDetail(postDetail);
                }
                break;

            case 1:
                if(UserManager.getInstance().isCurrentUser(postDetail.getFromUser().getId())){
                    ((PostDetailContract.PostDetailPresenter) presenter).confirmDelete(getActivity(), gameId, postId);
                }else{
                    ((PostDetailContract.PostDetailPresenter) presenter).reportPost(postId);
                    EventReporter.reportReportPost(postDetail.getId());
                }

                break;
        }
    }

    @Override
    public void onTitleClick(View v) {

    }

    /**
     * Returns the outer fragment for code inside the inner classes, where this would be the
     * holder.
     */
    public PostDetailFragmentOld getSelf() {
        return PostDetailFragmentOld.this;
    }

    @OnClick
    public void onClickCircle(View view) {
        // A non-zero game id opens the game page, otherwise the tribe page.
        if (postDetail.getGameId() != 0) {
            GameDetailActivity.launch(getContext(), postDetail.getGameId(), 3, 21);
        } else {
            TribeDetailActivity.launch(getContext(), postDetail.getTribeId());
        }
    }

    private void openCommentEditor() {
        WriteCommentActivity.start(activity, postDetail.getId(), 1);
    }

    @OnClick
    public void onClickContent(View v) {
        // Opens the comment editor for this post, after login if needed.
        LoginGuard.of(this).runIfLoggedIn(() -> openCommentEditor());
    }

    @OnClick
    void onClickPraise(View v) {
        LoginGuard.of(this).runIfLoggedIn(() -> togglePraise());
    }

    /**
     * Flips the like optimistically: the entity, icon and count change before the presenter sends
     * the request, then the new state is posted as a code 1 like event. For example, an unliked
     * post with 5 likes becomes liked with 6, and a second toggle goes back to 5.
     */
    private void togglePraise() {
        boolean isPraise = postDetail.isLike();
        // 1. 更新数据
        postDetail.setLike(!isPraise);
        // 2. 更新界面
        mIvPraise.setSelected(!isPraise);
        if (!isPraise) {
            postDetail.setLikeCount(postDetail.getLikeCount() + 1);
        } else {
            postDetail.setLikeCount(postDetail.getLikeCount() - 1);
        }

        setCountText(mTvPraiseCount, postDetail.getLikeCount());
        // 3. 提交服务器
        ((PostDetailContract.PostDetailPresenter) presenter).likePost(postId,
                postDetail.getTribeName());
        EventBus.getInstance().post(EventCodes.EVENT_LIKE,
                new LongPairFlagArgs(1, postDetail.getId(), postDetail.getLikeCount(),
                        postDetail.isLike()));
    }


    /**
     * Builds a presenter with new API instances; getPresenter calls this, so each call returns a
     * separate presenter.
     */
    public PostDetailPresenterImpl createPresenter() {
        return new PostDetailPresenterImpl(
                new ShareLikeApiImpl(),
                new CommentApiImpl(),
                new TribeApiImpl(),
                this);
    }

    @Override
    public Fragment getFragment() {
        return getSelf();
    }

    @Override
    public FragmentPresenter getPresenter() {
        return createPresenter();
    }

    @Override
    public void showToast(String text) {
        ToastUtils.showShort(activity, text);
    }

    @Override
    public void showLike(LikeResult likeResult) {
        // A null result shows nothing; otherwise any task reward carried by the like is shown in a
        // toast.
        if (likeResult != null) {
            ToastUtils.showTaskReward(getContext(), likeResult.getDoTaskData());
        }
    }

    /**
     * Presenter callback for a requested page. loadingMore is cleared first so that a failed or
     * empty page still lets the next scroll retry. A failure shows the message in the footer, and
     * an empty page returns without advancing page.
     */
    @Override
    public void showComments(boolean success, Comments comments, String msg) {
        loadingMore = false;
        if (!success) {
            footerView.setStatusText(null, 0, msg);
            return;
        }

        if (CollectionUtils.isEmpty(comments.getList())) {
            return;
        }

        page++;

        // Captured before appending, so the inserted range starts at the old end of items, the
        // list the comment adapter was given. For example, 8 rows plus 5 added comments notify
        // positions 8 to 12.
        int startIndex = items.size();
        int count = appendComments(comments);
        if (count != 0) {
            adapter.notifyItemRangeInserted(startIndex, count);
        }
    }


    /**
     * Opens the share sheet for data the presenter fetched and reports the chosen platform for
     * this post; nothing happens while there is no post.
     */
    @Override
    public void showShare(ShareEntity shareEntity) {
        if(postDetail != null){
            ShareHelper.from(activity)
                    .setUrl(shareEntity.getUrl())
                    .setSummary(shareEntity.getTitle())
                    .setThumbnailUrl(shareEntity.getContent())
                    .setImageUrl(shareEntity.getIcon())
                    .setListener(new ShareResultListener(getActivity(), shareEntity.getUrl()) {

                        @Override
                        public void onResult(SHARE_MEDIA platform) {
                            super.onResult(platform);
                            EventReporter.reportSharePost(postId, platform.name());
                        }
                    })
                    .share();
        }
    }
}
