/*
 * Shows one post's detail screen. It has a toolbar with the author's avatar, gender, nickname and
 * follow button, a bottom bar with comment and like counts, a circle row that links to the post's
 * game or tribe, and a RecyclerView whose rows are the author, the post body with its video or
 * images, an optional game-info row or divider, an optional reward block, and then pages of
 * comments. The post arrives already loaded in the arguments: onCreate reads it, loadData hands it
 * to the presenter to attach comments, and onDataLoaded fills the toolbar and builds the row list.
 * The items list is shared with the comment and game-info adapters, which append rows to it
 * directly. Scrolling near the bottom asks the presenter for the next comment page, and
 * showComments feeds that page back in. Like and follow changes are posted to the app EventBus,
 * and like, comment-add, comment-delete and follow events from the bus update this screen.
 */
package com.calsalor.yiyoushuo.ui.fragment.tribe.newdynamic;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.widget.NestedScrollView;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.TribeDetailActivity;
import com.calsalor.yiyoushuo.activity.UserListActivity;
import com.calsalor.yiyoushuo.app.event.LongPairArgs;
import com.calsalor.yiyoushuo.app.event.LongPairFlagArgs;
import com.calsalor.yiyoushuo.app.event.PairArgs;
import com.calsalor.yiyoushuo.app.event.TimestampFlagAlt;
import com.calsalor.yiyoushuo.app.feedback.ShareHelper;
import com.calsalor.yiyoushuo.app.feedback.ShareResultListener;
import com.calsalor.yiyoushuo.app.prefs.UserManager;
import com.calsalor.yiyoushuo.app.stats.EventReporter;
import com.calsalor.yiyoushuo.app.utils.CommentTextHelper;
import com.calsalor.yiyoushuo.app.utils.ContentFormatter;
import com.calsalor.yiyoushuo.app.utils.DeviceUtils;
import com.calsalor.yiyoushuo.app.utils.FollowStateUtils;
import com.calsalor.yiyoushuo.app.utils.Logger;
import com.calsalor.yiyoushuo.business.comment.WriteCommentActivity;
import com.calsalor.yiyoushuo.business.detail.GameDetailActivity;
import com.calsalor.yiyoushuo.business.login.LoginGuard;
import com.calsalor.yiyoushuo.business.topic.activity.TopicActivity;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.request.ImageBuilder;
import com.calsalor.yiyoushuo.component.player.YYSLazyFlowPlayer;
import com.calsalor.yiyoushuo.data.api.meta.DoTaskData;
import com.calsalor.yiyoushuo.data.api.meta.FollowUserResult;
import com.calsalor.yiyoushuo.data.api.meta.LikeResult;
import com.calsalor.yiyoushuo.data.api.meta.SimpleUserData;
import com.calsalor.yiyoushuo.data.api.meta.TribeInfoData;
import com.calsalor.yiyoushuo.data.api.meta.VideoData;
import com.calsalor.yiyoushuo.data.api.service.ReportService2;
import com.calsalor.yiyoushuo.data.api.service.UserService;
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
import com.calsalor.yiyoushuo.ui.fragment.tribe.PostDetailContract;
import com.calsalor.yiyoushuo.ui.fragment.tribe.PostDetailPresenterImpl;
import com.calsalor.yiyoushuo.ui.fragment.tribe.RewardFragment;
import com.calsalor.yiyoushuo.ui.fragment.tribe.adapter.RewardUserAdapter;
import com.calsalor.yiyoushuo.ui.fragment.tribe.newdynamic.viewholder.PostUserViewHolder;
import com.calsalor.yiyoushuo.ui.fragment.tribe.widget.RewardRecyclerView;
import com.calsalor.yiyoushuo.util.CollectionUtils;
import com.calsalor.yiyoushuo.util.LayoutParamsUtils;
import com.calsalor.yiyoushuo.util.ResourceUtils;
import com.calsalor.yiyoushuo.util.ScreenUtils;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.util.ToastUtils;
import com.calsalor.yiyoushuo.widget.dialog.ConfirmDialog;
import com.calsalor.yiyoushuo.widget.irecycleview.LoadMoreRecycleView;
import com.calsalor.yiyoushuo.widget.listview.LoadMoreDefaultFooterView;
import com.calsalor.yiyoushuo.widget.popupwindow.ActionSheet;
import com.calsalor.yiyoushuo.widget.text.hytext.HyTextRenderer;
import com.calsalor.yiyoushuo.widget.text.hytext.IHyperTextClickListener;
import com.tencent.bugly.crashreport.BuglyLog;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements MessageHandler for the four EventBus codes registered in onCreate, the toolbar's
 * click callbacks, and the presenter's view contract (showToast, showLike, showComments,
 * showShare).
 */
public class NewDynamicDetailFragment extends LoadingFragment implements MessageHandler,
        InfoTooBar.ToolbarClickListener, PostDetailContract.PostDetailView {

    private static final String TAG = "NewDynamicDetailFragment";

    @BindView(R.id.rv_post_detail)
    LoadMoreRecycleView mRvPostDetail;

    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;

    /**
     * Created in setupRecyclerView. Its constructor also creates commentAdapter and headerAdapter,
     * so both stay null until the post has been bound.
     */
    private DynamicDetailAdapter adapter;
    /**
     * Row list shared by the outer adapter, commentAdapter and headerAdapter. Comment rows are
     * appended to it by commentAdapter, so a size recorded before an append equals the first
     * adapter position of the new rows.
     */
    private List<ItemDataWrapper> items = new ArrayList<>();
    /**
     * Read from the arguments in onCreate and then changed in place by like, comment-count and
     * follow updates.
     */
    private PostDetailEntity postDetail;
    private long postId;
    /**
     * Id of the post's game, or 0 when the post has no game info. It is passed as a string to
     * commentAdapter and as a number to the delete confirmation.
     */
    private long gameId;
    @BindView(R.id.circle_icon)
    ImageView mCircleIcon;
    @BindView(R.id.circle_name)
    TextView mCircleName;
    @BindView(R.id.circle_layout)
    RelativeLayout mCircleLayout;
    /**
     * Built in createBarView. Its title container also holds the author's avatar, gender, nickname
     * and follow views.
     */
    private InfoTooBar toolBar;
    @BindView(R.id.tv_comment_count)
    TextView mTvCommentCount;
    @BindView(R.id.tv_praise_count)
    TextView mTvPraiseCount;

    private GameInfoAdapter headerAdapter;
    private HtmlCommentAdapter commentAdapter;
    @BindView(R.id.iv_praise)
    ImageView mIvPraise;
    /**
     * Read from arg_page_path with a default of 0. The value 4 hides the circle row in
     * bindPostDetail.
     */
    private int pagePath;
    /**
     * Created in setupRecyclerView, so appendComments and showComments must not run before that
     * method.
     */
    private LoadMoreDefaultFooterView footerView;
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;
    /**
     * Next comment page to request. It is set to 2 after the first page, which comes with the
     * post, and is raised only after a non-empty page arrives.
     */
    private int commentPage;
    /**
     * True from the moment a page request is sent until showComments runs. This keeps repeated
     * scroll callbacks near the bottom from sending duplicate requests.
     */
    private boolean loadingMore = false;
    /**
     * Filled in onCreate with the resolved URLs of the post's images, in the post's order.
     */
    private List<String> imageUrls = new ArrayList<>();

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public FragmentPresenter getPresenter() {
        // Each call builds a new presenter through createPresenter.
        return createPresenter();
    }

    /**
     * The caller's bundle must already carry arg_post_id and may carry arg_page_path. This method
     * only adds the load-on-start flag and the already fetched detail response, and it writes into
     * the bundle it is given.
     */
    public static NewDynamicDetailFragment newInstance(Bundle bundle, ApiResponse<PostDetailEntity> postDetail) {
        NewDynamicDetailFragment fragment = new NewDynamicDetailFragment();
        bundle.putBoolean("arg_load_on_start", true);
        bundle.putSerializable("arg_post_detail", postDetail);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            postId = bundle.getLong("arg_post_id");
            pagePath = bundle.getInt("arg_page_path", 0);
            // The response and its data are expected to be present. gameId falls back to 0 when
            // the post has no game info.
            postDetail = ((ApiResponse<PostDetailEntity>) bundle.getSerializable("arg_post_detail")).getData();
            gameId = postDetail.getGameInfoEntity() != null ?
                    postDetail.getGameInfoEntity().getId() : 0;
            if (CollectionUtils.isNotEmpty(postDetail.getImages())) {
                for ( ImageEntry imageEntry : postDetail.getImages()) {
                    imageUrls.add(ApiUrls.resolveUrl(imageEntry.getUrl()));
                }
            }
        }
        setRefreshEnabled(false);
        setShowLoadingView(false);
        // All four registrations are removed together by unregister(this) in onDestroy.
        // handleMessage also ignores messages once the fragment is no longer alive.
        EventBus.getInstance().register(EventCodes.LIKE_EVENT, this);
        EventBus.getInstance().register(EventCodes.COMMENT_DELETE_EVENT, this);
        EventBus.getInstance().register(EventCodes.COMMENT_ADD_EVENT, this);
        EventBus.getInstance().register(EventCodes.FOLLOW_EVENT, this);
        BuglyLog.i(TAG, "进入动态详情:" + postId);
    }

    @Override
    public void onPause() {
        super.onPause();
        //处理页面暂停时的视频播放
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.frag_dynamic_detail, container, false);
        ButterKnife.bind(this, view);
        // Pairs with reportDetailsLoadTime at the end of setupRecyclerView, so the reported time
        // spans from view creation to the first row list.
        EventReporter.markDetailsLoadStart();
        return view;
    }

    @Override
    protected View createBarView(LayoutInflater inflater, ViewGroup container) {
        // The toolbar is built here, before any data arrives. bindPostDetail later looks up the
        // avatar, gender, nickname and follow views inside its title container, so this method
        // must run first.
        toolBar = new InfoTooBar(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        toolBar.setLayoutParams(params);
        toolBar.setTitle("详情");

        toolBar.setToolbarClickListener(this);
        ((AppCompatActivity) activity).setSupportActionBar(toolBar.getToolbar());
        // The support action bar's title and up arrow are turned off. The left view instead calls
        // onBackPressed through onLeftClick.
        ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        toolBar.getRightView().setImageResource(R.drawable.ic_more);
        // Inflates the author views straight into the title container; the true flag attaches them
        // at once.
        inflater.inflate(R.layout.include_toolsbar_user, toolBar.getTitleContainer(), true);
        return toolBar;
    }

    @Override
    protected ApiResponse<PostDetailEntity> loadData() throws NetException {
        // The detail is not fetched here. The response saved by newInstance is passed to the
        // presenter's attachComments, and that call's return value is what this method yields.
        return ((PostDetailContract.PostDetailPresenter) presenter).attachComments(
                (ApiResponse<PostDetailEntity>) getArguments().getSerializable("arg_post_detail"));
    }

    @Override
    protected void onDataLoaded(ApiResponse response) {
        // Other response types are ignored. The view is bound from the postDetail field read in
        // onCreate, not from response.getData().
        if (response.getData() instanceof PostDetailEntity) {
            // subscribe() is called with no callbacks, so the result of the report is not
            // observed.
            ReportService2.getInstance().report(7, gameId, "" + postId).subscribe();
            bindPostDetail();
            setupRecyclerView();
        }
    }

    /**
     * Fills the toolbar and the bottom bar. toolBar must already exist, having been created in
     * createBarView.
     */
    private void bindPostDetail() {
        if (postDetail.getGameInfoEntity() != null) {
            toolBar.setTitle(postDetail.getGameInfoEntity().getName());
        }
        SimpleUserData user = postDetail.getFromUser();
        GameInfoEntity gameInfo = postDetail.getGameInfoEntity();
        final TribeInfoData tribeInfo = postDetail.getTribeData();
        loadAvatar(user, (ImageView) toolBar.getTitleContainer().findViewById(R.id.post_user_avatar));
        setGenderIcon(user, (ImageView) toolBar.getTitleContainer().findViewById(R.id.post_user_gender));
        setNickname(user, (TextView) toolBar.getTitleContainer().findViewById(R.id.post_nickname));
        setFollowButton(user, (ImageView) toolBar.getTitleContainer().findViewById(R.id.btn_follow));

        setCountText(mTvCommentCount, postDetail.getCommentCount());
        setCountText(mTvPraiseCount, postDetail.getLikeCount());
        mIvPraise.setSelected(postDetail.isLike());

        // The && binds tighter than ||, so this branch is taken when pagePath is 4 or when both
        // game and tribe info are missing. Only pagePath 4 hides the row. With neither game nor
        // tribe info and any other pagePath, the row's visibility is left as the layout sets it.
        // Game info wins over tribe info.
        if (gameInfo == null && tribeInfo == null || pagePath == 4) {
            if(pagePath == 4){
                mCircleLayout.setVisibility(View.GONE);
            }
        }else if(gameInfo != null){
            mCircleLayout.setVisibility(View.VISIBLE);
            String iconUrl = gameInfo.getIcon();
            // The icon is cropped to a 24dp circle and uses a random placeholder color while it
            // loads.
            ImageLoader.with(getContext()).load(ImageBuilder.create(iconUrl)
                    .addCircle(ScreenUtils.dp2px(24))
                    .setRandomPlaceholderColor(), mCircleIcon);
            mCircleName.setText(gameInfo.getName());
        }else if(tribeInfo != null){
            mCircleLayout.setVisibility(View.VISIBLE);
            String iconUrl = tribeInfo.getIcon();
            ImageLoader.with(getContext()).load(ImageBuilder.create(iconUrl)
                    .addCircle(ScreenUtils.dp2px(24))
                    .setRandomPlaceholderColor(), mCircleIcon);
            mCircleName.setText(tribeInfo.getName());
        }
    }

    private void setNickname(SimpleUserData user, TextView nicknameView) {
        nicknameView.setText(user.getNickname());
    }

    private void setGenderIcon(SimpleUserData userData, ImageView imageView) {
        // Gender 1 maps to the male label and 2 to the female one. Any other value hides the icon
        // with INVISIBLE, so the row keeps its spacing.
        if (userData.getGender() == 1) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.ic_label_gender_male);
        } else if (userData.getGender() == 2) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.ic_label_gender_female);
        } else {
            imageView.setVisibility(View.INVISIBLE);
        }
    }

    private void loadAvatar(SimpleUserData user, ImageView avatarView) {
        // The avatar field is a path that is appended to the raw base URL.
        String imageUrl = ApiUrls.getRawBaseUrl() + user.getAvatar();
        ImageLoader.withFragment(this).load(ImageBuilder
                .create(imageUrl)
                .addAvatarBorder()
                .setPlaceholderRes(R.drawable.ic_mine_avatar), avatarView);
    }

    /**
     * A followed author gets the followed icon and is hidden. For the current user the button is
     * always hidden and gets no listener. Every other author gets a new FollowClickListener, even
     * when already followed. Calling this again, as onFollowEvent does, replaces the previous
     * listener.
     */
    private void setFollowButton(SimpleUserData userData, ImageView followButton) {
        if (FollowStateUtils.isFollowed(userData.getState())) {
            followButton.setImageResource(R.drawable.ic_user_followed);
            followButton.setVisibility(View.GONE);
        } else {
            followButton.setImageResource(R.drawable.ic_user_2_follow);
        }

        if (UserManager.getInstance().isCurrentUser(userData.getId())) {
            followButton.setVisibility(View.GONE);
        } else {
            followButton.setOnClickListener(new FollowClickListener(userData, followButton));
        }
    }

    /**
     * Builds the rows in this order: the author row (65543) when fromUser is present, the post
     * body (65542), then either the game-info row (65540) when game info exists or a divider
     * (65541) when only a reward exists, then the reward row (65539) when there is one; comments
     * follow. For example, a post with an author and a reward but no game gives 65543, 65542,
     * 65541, 65539.
     */
    private void setupRecyclerView() {
        mRvPostDetail.setLayoutManager(new LinearLayoutManager(activity));
        mRvPostDetail.setLoadMoreFooterView(footerView = new LoadMoreDefaultFooterView(activity));
        items.clear();
        if (postDetail.getFromUser() != null) {
            items.add(new ItemDataWrapper(65543, postDetail));
        }
        items.add(new ItemDataWrapper(65542, postDetail));
        if(postDetail.getGameInfoEntity() != null){
            items.add(new ItemDataWrapper(65540, 
                    postDetail.getGameInfoEntity()));
        }else if(postDetail.getHitReeard() != null){
            items.add(new ItemDataWrapper(65541, null));
        }
        if(postDetail.getHitReeard() != null){
            items.add(new ItemDataWrapper(65539, postDetail.getHitReeard()));
        }
        // The adapter must be created before appendComments, because its constructor assigns
        // commentAdapter.
        adapter = new DynamicDetailAdapter(activity, items, gameId);
        mRvPostDetail.setIAdapter(adapter);
        // The first comment page arrives with the post, so the next request asks for page 2.
        appendComments(postDetail.getComments());
        commentPage = 2;
        // One full refresh covers both the header rows and the appended comments.
        adapter.notifyDataSetChanged();
        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (postDetail != null) {
                    // Past 104dp of scroll the toolbar switches to its more view, and scrolling
                    // back above that restores the title view.
                    if (scrollY >= ScreenUtils.dp2px(104)) {
                        toolBar.showMoreView();
                    } else {
                        toolBar.showTitleView();
                    }
                }
                // The distance runs from the bottom edge of the scroll view's last child to the
                // visible bottom. For example, a bottom of 3000px, a height of 1800px and a
                // scrollY of 1000 give 200, which triggers a load if the user is scrolling down.
                View childAt = v.getChildAt(v.getChildCount() - 1);
                int distanceToBottom = childAt.getBottom() - (v.getHeight() + scrollY);
                if (distanceToBottom <= 200 && !loadingMore && scrollY - oldScrollY > 0) {
                    Logger.debug("lol", "can load more");
                    // Both the local flag and the presenter's own loading state must be clear
                    // before a page is requested.
                    if (!((PostDetailContract.PostDetailPresenter) presenter).isLoading()) {
                        loadingMore = true;
                        ((PostDetailContract.PostDetailPresenter) presenter).loadComments(postId, commentPage);
                    }
                }
            }
        });
        EventReporter.reportDetailsLoadTime(postId);
    }
    
    /**
     * Returns the number of rows commentAdapter appended to the shared items list, or 0 for null
     * input. The footer is shown and load-more is enabled only while the comments report more
     * pages. Otherwise the footer is hidden, but any non-null comments are still appended.
     */
    private int appendComments(Comments comments){
        if(comments != null && comments.isHasMore()){
            mRvPostDetail.setLoadMoreEnabled(true);
            footerView.setVisibility(View.VISIBLE);
            footerView.setLoadMoreEnabled(null, true);
        }else{
            footerView.setLoadMoreEnabled(null, false);
            footerView.setVisibility(View.INVISIBLE);
            mRvPostDetail.setLoadMoreEnabled(false);
            if(comments == null)
                return 0;
        }
        return commentAdapter.appendComments(String.valueOf(gameId), comments);
    }



    private void setCountText(TextView textView, int count) {
        CommentTextHelper.setCountLabel(textView, count);
    }

    @OnClick(R.id.circle_layout)
    public void onClickCircle(View view){
        // Decides by postDetail.getGameId(), not by whether game info is present. A game id of 0
        // opens the tribe page instead.
        if (postDetail.getGameId() != 0) {
            GameDetailActivity.start(getContext(), postDetail.getGameId(), 3, 52);
        } else {
            TribeDetailActivity.launch(getContext(), postDetail.getTribeId());
        }
    }

    @OnClick(R.id.rl_comment)
    void onClickComment(View view) {}

    @OnClick(R.id.ll_comment)
    public void onClickContent(View view) {
        // The click is reported before the login check, so it is logged even when the user is not
        // logged in.
        EventReporter.reportReplyPostClick(postId);
        LoginGuard.of(this).runIfLoggedIn(() -> openCommentEditor());
    }

    private void openCommentEditor() {
        WriteCommentActivity.start(activity, postDetail.getId(), 1);
    }

    @OnClick(R.id.rl_praise)
    void onClickPraise(View view) {
        // This report runs after the guarded toggle is requested, whether or not the user is
        // logged in.
        LoginGuard.of(this).runIfLoggedIn(() -> toggleLike());
        EventReporter.reportLikePostClick(postId);
    }

    /**
     * Toggles optimistically: the flag, the count and the icon change at once, before the
     * presenter's like request. For example, a liked post with 10 likes becomes unliked with 9.
     */
    private void toggleLike() {
        boolean isLike = postDetail.isLike();
        postDetail.setLike(!isLike);
        mIvPraise.setSelected(!isLike);
        if (!isLike) {
            postDetail.setLikeCount(postDetail.getLikeCount() + 1);
        } else {
            postDetail.setLikeCount(postDetail.getLikeCount() - 1);
        }
        setCountText(mTvPraiseCount, postDetail.getLikeCount());
        ((PostDetailContract.PostDetailPresenter)presenter).likePost(postId, postDetail.getTribeName());
        // Posted with code 1, the only LIKE_EVENT code handleMessage acts on. The arguments carry
        // the post id, the new count and the new flag, in the order handleMessage reads them back.
        EventBus.getInstance().post(EventCodes.LIKE_EVENT, new LongPairFlagArgs(
                1, postDetail.getId(), postDetail.getLikeCount(), postDetail.isLike()));
    }

    /**
     * Gives the presenter the share/like, comment and tribe APIs, with this fragment as its view.
     */
    public PostDetailPresenterImpl createPresenter() {
        return new PostDetailPresenterImpl(new ShareLikeApiImpl(), new CommentApiImpl(),
                new TribeApiImpl(), this);
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showShort(activity, message);
    }

    @Override
    public void showLike(LikeResult likeResult) {
        // A null result shows nothing. Otherwise any task reward it carries is shown as a toast.
        if (likeResult != null) {
            ToastUtils.showTaskReward(getContext(), likeResult.getDoTaskData());
        }
    }

    @Override
    public void showComments(boolean loadSuccess, Comments comments, String msg) {
        // Cleared first, even on failure, so the next scroll near the bottom can try again.
        loadingMore = false;
        if (!loadSuccess) {
            // On failure the message goes to the footer and commentPage stays the same, so the
            // next attempt asks for the same page.
            footerView.setStatusText(null, 0, msg);
            return;
        }
        // An empty page leaves commentPage and the footer unchanged.
        if(!CollectionUtils.isEmpty(comments.getList())){
            commentPage++;
            // start is the items size before the append, which equals the first inserted adapter
            // position because commentAdapter appends to this same list. For example, 8 rows plus
            // 5 added comment rows notify positions 8 to 12.
            int start = items.size();
            int added = appendComments(comments);
            if(added != 0){
                adapter.notifyItemRangeInserted(start, added);
            }
        }
    }

    @Override
    public void showShare(ShareEntity shareEntity) {
        // Nothing is shared until the post detail exists.
        if (postDetail == null) {
            return;
        }
        // Maps the share fields as follows: the title becomes the summary, the content becomes the
        // thumbnail URL, and the icon becomes the image URL. shareDynamic uses the same mapping.
        ShareHelper.from(activity)
                .setUrl(shareEntity.getUrl())
                .setSummary(shareEntity.getTitle())
                .setThumbnailUrl(shareEntity.getContent())
                .setImageUrl(shareEntity.getIcon())
                .setListener(new ShareResultListener(getActivity(), shareEntity.getUrl()) {
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        super.onResult(share_media);
                        EventReporter.reportSharePost(postId, share_media.name());
                    }
                }).share();
    }

    @Override
    public void onTitleClick(View v) {

    }

    @Override
    public void onLeftClick(View v) {
        activity.onBackPressed();
    }

    @Override
    public void onRightClick(View v) {
        // The second action depends on authorship: the author sees delete and everyone else sees
        // report. onPopupItemClick repeats the same check to choose the action for index 1.
        String[] items = new String[]{"分享", UserManager.getInstance().isCurrentUser(postDetail.getFromUser().getId()) ? "删除" : "举报"};
        ActionSheet.show(getContext(), "", ActionSheet.createItems(items, postDetail),
                (which, message, obj) -> onPopupItemClick(which, message, obj));
    }

    private void onPopupItemClick(int which, String message, Object obj) {
        switch (which) {
            case 0:
                ((PostDetailContract.PostDetailPresenter) presenter).sharePost(postId);
                // The presenter's share request above runs for every post. Posts with game info
                // also run shareDynamic.
                if(postDetail.getGameInfoEntity() != null){
                    shareDynamic(postDetail);
                }
                break;
            case 1:
                // For the author, delete goes through the presenter's confirmation with the game
                // and post ids. For everyone else the post is reported and an analytics event is
                // recorded.
                if (UserManager.getInstance().isCurrentUser(postDetail.getFromUser().getId())) {
                    ((PostDetailContract.PostDetailPresenter) presenter).confirmDelete(getActivity(), gameId, postId);
                } else {
                    ((PostDetailContract.PostDetailPresenter) presenter).reportPost(postId);
                    EventReporter.reportReportPost(postDetail.getId());
                }
                break;
        }
    }

    /**
     * Fetches share data for this post and opens the share sheet only when the response carries a
     * ShareEntity. The result listener reports the chosen share target against the post id.
     */
    private void shareDynamic(final PostDetailEntity postDetail) {
        // The context is cast to FragmentActivity for the callback, so the fragment must be
        // attached when this runs.
        new ShareLikeApiImpl().getShare(true, postDetail.getId(), new AsyncCallback<ShareEntity>((FragmentActivity) getContext()) {
            @Override
            public void onSuccess(ApiResponse<ShareEntity> response) {
                ShareEntity shareEntity = response.getData();
                if (shareEntity != null) {
                    ShareHelper.from(NewDynamicDetailFragment.this.getActivity())
                            .setUrl(shareEntity.getUrl())
                            .setSummary(shareEntity.getTitle())
                            .setThumbnailUrl(shareEntity.getContent())
                            .setImageUrl(shareEntity.getIcon())
                            .setListener(new ShareResultListener(NewDynamicDetailFragment.this.getActivity(), shareEntity.getUrl()) {
                                @Override
                                public void onResult(SHARE_MEDIA share_media) {
                                    super.onResult(share_media);
                                    EventReporter.reportSharePost(postDetail.getId(), share_media.name());
                                }
                            }).share();
                }
            }
        });
    }

    @Override
    public void handleMessage(Message msg) {
        // Events that arrive after the fragment is gone are dropped before any view or field is
        // touched.
        if (!BaseFragment.isFragmentAlive(this)) {
            return;
        }
        if (msg.what == EventCodes.LIKE_EVENT) {
            final LongPairFlagArgs args = (LongPairFlagArgs) msg.obj;
            // Handles only code 1, only for this post, and only while the praise icon is bound.
            // The flag and the count are taken from the event, not computed locally.
            if (args.getCode() == 1) {
                long postId = args.getFirstValue();
                if (this.postId == postId && mIvPraise != null) {
                    mIvPraise.setSelected(args.getFlag());
                    postDetail.setLike(args.getFlag());
                    postDetail.setLikeCount(args.getSecondValue());
                    setCountText(mTvPraiseCount, postDetail.getLikeCount());
                }
            }
        } else if (msg.what == EventCodes.COMMENT_DELETE_EVENT) {
            final LongPairArgs args = (LongPairArgs) msg.obj;
            // Code 2 is the only delete code handled here.
            if (args.getCode() == 2) {
                // Decrements before removal, so a count of 1 reaches 0 and removes every
                // type-1058054 row as well as the single comment.
                postDetail.setCommentCount(postDetail.getCommentCount() - 1);
                setCountText(mTvCommentCount, postDetail.getCommentCount());
                // removeWhen visits the type-1058054 rows with decrementItemCount, which lowers
                // each row's Integer by one.
                ListItemRemover.removeWhen(adapter, 1058054,
                        (ItemDataWrapper item) -> decrementItemCount(item));
                if (postDetail.getCommentCount() <= 0 ) {
                    ListItemRemover.removeOfType(adapter, 1058054);
                }
                // Next removes the deleted comment: rows of type 1058066 whose CommentItemEntity
                // id equals the event's second value.
                ListItemRemover.removeWhereTyped(adapter, 1058066,
                        (CommentItemEntity item) -> isSameComment(args, item));
            }
        } else if (msg.what == EventCodes.COMMENT_ADD_EVENT && commentAdapter != null) {
            // This branch is skipped until commentAdapter exists. Code 2 carries a new top-level
            // comment, which is inserted as the latest; code 3 carries a reply, which goes to
            // addReply.
            PairArgs pairArgs = (PairArgs) msg.obj;
            if (2 == pairArgs.getCode()) {
                CommentItemEntity comment = (CommentItemEntity) pairArgs.getFirst();
                commentAdapter.insertLatestComment(String.valueOf(gameId), comment);
            } else if (3 == pairArgs.getCode()) {
                CommentReplyEntity reply = (CommentReplyEntity) pairArgs.getFirst();
                commentAdapter.addReply(reply);
            }
        } else if (msg.what == EventCodes.FOLLOW_EVENT) {
            onFollowEvent((TimestampFlagAlt) msg.obj);
        }
    }
    
    /**
     * Lowers the row's Integer data by one and always returns false.
     */
    private static boolean decrementItemCount(ItemDataWrapper item) {
        item.setItemData((Integer) item.getItemData() - 1);
        return false;
    }

    /**
     * The event's second value holds the id of the deleted comment.
     */
    private static boolean isSameComment(LongPairArgs args, CommentItemEntity comment) {
        return args.getSecondValue() == comment.getId();
    }

    /**
     * The timestamp field carries a user id here, since onFollowResult posts TimestampFlagAlt with
     * user.getId(). The update runs only when that id is the post author's and the toolbar exists,
     * and then setFollowButton is applied again.
     */
    private void onFollowEvent(TimestampFlagAlt body) {
        if (toolBar != null && postDetail != null) {
            if (postDetail.getFromUser().getId() == body.timestamp) {
                postDetail.getFromUser().setFollow(body.flag);
                setFollowButton(postDetail.getFromUser(), (ImageView) toolBar.getTitleContainer().findViewById(R.id.btn_follow));
            }
        }
    }

    /**
     * Hides the button once the user is followed. When not following it only swaps the icon and
     * leaves visibility as it is, so a hidden button stays hidden.
     */
    private void setFollowState(ImageView view, boolean following) {
        if (!following) {
            view.setImageResource(R.drawable.ic_user_2_follow);
        } else {
            view.setImageResource(R.drawable.ic_user_followed);
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Lets the inner adapter's constructor pass this fragment to the helper adapters.
     */
    public NewDynamicDetailFragment getFragmentInstance() {
        return this;
    }

    /**
     * Outer adapter over the shared items list. Each row's view type is its wrapper's type, and
     * createHolder maps that type to a holder.
     */
    class DynamicDetailAdapter extends BaseRecyclerAdapter<ItemDataWrapper> {
        public DynamicDetailAdapter(Context context, List<ItemDataWrapper> items, long gameId) {
            super(context, items);
            // Both helpers receive the fragment's items list itself and are stored in fragment
            // fields, as a side effect of constructing this adapter.
            commentAdapter = new HtmlCommentAdapter(NewDynamicDetailFragment.this.getFragmentInstance(), this,
                    NewDynamicDetailFragment.this.items, gameId, 1, true);
            headerAdapter = new GameInfoAdapter(NewDynamicDetailFragment.this.getFragmentInstance(),
                    NewDynamicDetailFragment.this.items, postDetail.getId());
        }

        @Override
        protected int getItemType(int position, ItemDataWrapper data) {
            return data.getType();
        }

        @Override
        protected ViewHolderFactory createHolder(int viewType) {
            // Any type not listed here, including every comment row, is handed to commentAdapter.
            switch (viewType) {
                case 65542:
                    return new DynamicDetailViewHolder();
                case 65539:
                    return new RewardVH();
                case 65543:
                    return new PostUserViewHolder() {
                        // Stores the new state on the author and keeps the toolbar follow button
                        // in step with a follow change made from the author row.
                        @Override
                        public void onFollowResult(FollowUserResult result) {
                            NewDynamicDetailFragment.this.postDetail.getFromUser().setState(result.getState());
                            NewDynamicDetailFragment.this.setFollowState((ImageView) NewDynamicDetailFragment.this.toolBar
                                    .getTitleContainer().findViewById(R.id.btn_follow), result.isFollowed());
                        }
                    };
                case 65540:
                    return headerAdapter.createHolder(viewType);
                case 65541:
                    return new DividerViewHolder();
            }
            return commentAdapter.createHolder(viewType);
        }
    }

    @Deprecated
    class NewCommentCountVH implements ViewHolderFactory {
        @BindView(R.id.tv_header)
        TextView mTvHeader;

        @Override
        public void bindViewData(int position, Object data, int itemViewType) {
            bindData(position, (ItemDataWrapper) data, itemViewType);
        }

        @Override
        public void initViews(View view, int itemViewType) {
            ButterKnife.bind(this, view);
        }

        public void bindData(int position, ItemDataWrapper item, int itemViewType) {
            // The wrapper's data must be an Integer, which is written as the header text.
            Integer number = (Integer) item.getItemData();
            mTvHeader.setText(String.valueOf(number));
        }

        @Override
        public View createView(LayoutInflater layoutInflater, ViewGroup parent) {
            return layoutInflater.inflate(R.layout.listitem_new_commment_header, parent, false);
        }
    }

    @Deprecated
    class WonderfulCommentVH implements ViewHolderFactory {
        @BindView(R.id.tv_header)
        TextView mTvHeader;

        @Override
        public void bindViewData(int position, Object data, int itemViewType) {
            bindData(position, (ItemDataWrapper) data, itemViewType);
        }

        @Override
        public void initViews(View view, int itemViewType) {
            ButterKnife.bind(this, view);
        }

        /**
         * Like NewCommentCountVH, expects an Integer in the wrapper and shows it as the header
         * text.
         */
        public void bindData(int position, ItemDataWrapper item, int itemViewType) {
            Integer number = (Integer) item.getItemData();
            mTvHeader.setText(String.valueOf(number));
        }

        @Override
        public View createView(LayoutInflater layoutInflater, ViewGroup parent) {
            return layoutInflater.inflate(R.layout.listitem_wonderful_commment_header, parent, false);
        }
    }

    /**
     * Binds the post body row: the title, the formatted content with clickable topics, the view
     * count, the edit time, and one media block inside mFlMediasContainer, which is a video, a
     * single image or a grid of up to nine images.
     */
    class DynamicDetailViewHolder implements ViewHolderFactory {

        @BindView(R.id.post_title)
        TextView mPostTitle;
        @BindView(R.id.post_content)
        TextView mPostContent;
        @BindView(R.id.ctv_praise)
        TextView tvPraise;
        @BindView(R.id.post_content_medias_container)
        FrameLayout mFlMediasContainer;
        /**
         * Hides the fragment's postDetail field. It is set from the row's item data on each bind.
         */
        private PostDetailEntity postDetail;
        private ImageView singleImage;
        private GridLayout gridLayout;
        private YYSLazyFlowPlayer videoPlayer;
        private boolean isVideo;
        private String videoUrl;
        private String coverUrl;
        private ImageLoader imageLoader;
        @BindView(R.id.edit_time)
        TextView mEditTime;

        private int position;
        /**
         * URL list that the grid's image browser opens; bindImages fills it in grid order.
         */
        private ArrayList<String> imageUrls = new ArrayList<>();
        private JZVideoPlayer.ActionCallback videoListener;
        /**
         * contentWidth, gridItemSize and gridGap are computed in bindImages from the screen width
         * and dimension resources.
         */
        private int contentWidth;
        private int gridItemSize;
        private int gridGap;

        @Override
        public void bindViewData(int position, Object data, int itemViewType) {
            bindData(position, (ItemDataWrapper) data, itemViewType);
        }

        @Override
        public View createView(LayoutInflater layoutInflater, ViewGroup parent) {
            return layoutInflater.inflate(R.layout.item_dynamic_detail, parent, false);
        }

        @Override
        public void initViews(View view, int itemViewType) {
            ButterKnife.bind(this, view);
        }

        public void bindData(int position, ItemDataWrapper item, int itemViewType) {
            this.position = position;
            this.postDetail = (PostDetailEntity) item.getItemData();
            // The loader is recreated on every bind and is used by bindImages, showVideo and
            // loadCover, so it must be set before bindMedia runs.
            imageLoader = ImageLoader.with(getContext());
            if(StringUtil.isEmpty(postDetail.getTitle())){
                mPostTitle.setVisibility(View.GONE);
            }else{
                mPostTitle.setVisibility(View.VISIBLE);
                mPostTitle.setText(postDetail.getTitle());
            }
            // The formatted content drives both the visibility check and the hyper-text rendering.
            // An empty result hides the view.
            final String detailContent = ContentFormatter.format(postDetail.getDetail());
            mPostContent.setText(detailContent);
            if (StringUtil.isEmpty(detailContent)) {
                mPostContent.setVisibility(View.GONE);
            } else {
                mPostContent.setVisibility(View.VISIBLE);
            }
            // Only topic links react to clicks, opening the topic screen with the link's data.
            HyTextRenderer.render(mPostContent, getContext().getResources().getColor(R.color.colorPrimary), detailContent, true, new IHyperTextClickListener() {
                @Override
                public void hyperTextClick(IHyperTextClickListener.HyperType type, String data) {
                    if (type == IHyperTextClickListener.HyperType.TOPIC) {
                        TopicActivity.start(getContext(), data);
                    }
                }
            });
            bindMedia();
            // tvPraise shows the post's view count, not its like count.
            tvPraise.setText(postDetail.getViewCount() + "");
            if(StringUtil.isNotEmpty(postDetail.getEditTime())){
                mEditTime.setVisibility(View.VISIBLE);
                mEditTime.setText(postDetail.getEditTime() + " 再次编辑");
            }else{
                mEditTime.setVisibility(View.GONE);
            }
        }

        /**
         * Video wins when the first UGC video has a URL. Its cover falls back to the first image's
         * URL when the video has no cover. Otherwise any existing player is hidden and the images
         * are bound.
         */
        private void bindMedia() {
            isVideo = true;
            if (isVideo && CollectionUtils.isNotEmpty(postDetail.getUgcVideos())) {
                VideoData videoData = postDetail.getUgcVideos()[0];
                if (videoData != null && !StringUtil.isEmpty(videoData.getUrl())) {
                    coverUrl = videoData.getCover();
                    if (StringUtil.isEmpty(coverUrl)) {
                        if (postDetail.getImages() != null && postDetail.getImages().length > 0) {
                            coverUrl = postDetail.getImages()[0].getUrl();
                        }
                    }
                    // videoUrl is stored already resolved, and showVideo reads it.
                    videoUrl = ApiUrls.resolveRawPath(videoData.getUrl());
                    showVideo();
                    return;
                }
            }
            if (videoPlayer != null) {
                videoPlayer.setVisibility(View.GONE);
            }
            bindImages(postDetail.getImages());
        }

        private void bindImages(ImageEntry[] images) {
            // The grid cell size is the content width minus two gaps, split in three. For example,
            // a 1080px screen, 45px side padding and a 15px gap give 990px of content and (990 -
            // 30 + 0.5) / 3 = 320px cells.
            contentWidth = ScreenUtils.getScreenWidth() - ResourceUtils.getDimensionPixelSize(R.dimen.padding_h_post_item) * 2;
            gridGap = ResourceUtils.getDimensionPixelSize(R.dimen.gap_post_item_grid);
            gridItemSize = (int)((contentWidth - gridGap * 2 + 0.5f) / 3f);
            if (images != null && images.length > 0) {
                if (images.length > 1) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridItemSize, gridItemSize);
                    int length = images.length;
                    // At most nine images are shown, which fills three rows of the three-column
                    // grid.
                    length = Math.min(9, length);
                    for (int i = 0; i < length; i++) {
                        ImageView imgView = null;
                        // Existing children are reused by index. New ones get a left gap except in
                        // the first column and a top gap except in the first row. For example,
                        // index 4 is column 1 of row 1, so it gets both gaps.
                        if (i < getGridLayout().getChildCount()) {
                            imgView = (ImageView) getGridLayout().getChildAt(i);
                        } else {
                            imgView = new ImageView(getContext());
                            GridLayout.LayoutParams gridParams = new GridLayout.LayoutParams(params);
                            // gridLayout is non-null here because getGridLayout() was already
                            // called in the if condition.
                            gridParams.leftMargin = i % gridLayout.getColumnCount() != 0 ? gridGap : 0;
                            gridParams.topMargin = i >= gridLayout.getColumnCount() ? gridGap : 0;
                            getGridLayout().addView(imgView, gridParams);
                        }
                        imageUrls.add(ApiUrls.resolveUrl(images[i].getUrl()));
                        // The grid cells load the raw image URL, while the browser list gets the
                        // resolved form.
                        imageLoader.load(ImageBuilder.create(images[i].getUrl())
                                                .setRandomPlaceholderColor(), imgView);
                        final int position = i;
                        // position is copied to a final local so that each listener opens the
                        // browser at its own index.
                        imgView.setOnClickListener(v -> onImageClick(position, v));
                    }
                    // Cells left over from an earlier bind with more images are removed from the
                    // end.
                    while (getGridLayout().getChildCount() > length) {
                        getGridLayout().removeViewAt(getGridLayout().getChildCount() - 1);
                    }
                    showGrid();
                } else {

                    // For a single image, the displayed size and a processing query on the URL are
                    // chosen by comparing the image's size with the screen width.
                    int screenWidth = ScreenUtils.getScreenWidth();
                    int imageWidth = (int) images[0].getWidth();
                    int imageHeight = (int) images[0].getHeight();
                    String imageUrl = images[0].getUrl();
                    if (imageWidth > 0 && imageHeight > 0) {
                        // Tall case: the image is taller than the screen width and more than three
                        // times as tall as wide, using integer division. For example, on a
                        // 1080x1920 screen an 800x4000 image keeps width 800 and gets height 1920
                        // * 800 / 800 = 1920.
                        if (imageHeight > screenWidth && imageHeight / 3 > imageWidth) {
                            // scale & crop, height : width > 3 : 1
                            int width = imageWidth > screenWidth ? screenWidth : imageWidth;
                            imageHeight = ScreenUtils.getScreenHeight() * width / imageWidth;
                            imageUrl += "?x-oss-process=image/crop,h_" + ScreenUtils.getScreenHeight()
                                    + "/resize,m_lfit,limit_1,w_" + screenWidth + "/auto-orient,1/format,webp";
                            imageWidth = width;
                        } else if (imageWidth > screenWidth && imageWidth / 3 > imageHeight) {
                            int width = imageWidth > screenWidth ? screenWidth : imageWidth;
                            imageUrl += "?x-oss-process=image/crop,w_" + screenWidth
                                    + "/auto-orient,1/format,webp";
                            imageWidth = width;
                        } else if (imageWidth > screenWidth || imageHeight > screenWidth) {
                            int width = imageWidth > screenWidth ? screenWidth : imageWidth;
                            imageHeight = imageHeight * width / imageWidth;
                            imageUrl += "?x-oss-process=image/resize,l_" + screenWidth
                                    + "/auto-orient,1/format,webp";
                            imageWidth = width;
                        } else {
                            // no transform
                        }
                    } else {
                        // This branch runs when a dimension is 0 or negative. A width of 0 leaves
                        // the height unscaled.
                        int width = imageWidth > screenWidth ? screenWidth : imageWidth;
                        imageHeight = imageWidth != 0 ? imageHeight * width / imageWidth : imageHeight;
                        imageUrl += "?x-oss-process=image/resize,l_" + screenWidth
                                + "/auto-orient,1/format,webp";
                                imageWidth = width;
                    }

                    imageLoader.load(ImageBuilder.create(imageUrl)
                            .setRandomPlaceholderColor()
                            .toRequest(), getSingleImage());
                    final ArrayList<String> imageList = new ArrayList<>();
                    // The image browser gets the resolved original URL, not the processed one.
                    imageList.add(ApiUrls.resolveUrl(images[0].getUrl()));
                    getSingleImage().setOnClickListener(v -> onSingleImageClick(imageList, v));
                    // showSingleImage uses these sizes only when it first adds the view. Later
                    // binds of this holder keep the first layout params.
                    showSingleImage(imageWidth, imageHeight);
                }
            } else {
                mFlMediasContainer.setVisibility(View.GONE);
            }
        }

        /**
         * Opens the image browser on the grid URL list at the tapped index.
         */
        private void onImageClick(int position, View v) {
            DeviceUtils.openImageBrowser(getContext(), imageUrls, position);
        }

        private void onSingleImageClick(ArrayList imageList, View v) {
            DeviceUtils.openImageBrowser(getContext(), imageList, this.position -1);
        }

        /**
         * Created on first use and kept for later binds of this holder. getGridLayout and
         * getVideoPlayer follow the same pattern.
         */
        public ImageView getSingleImage() {
            if (singleImage == null) {
                singleImage = new ImageView(getContext());
            }
            return singleImage;
        }

        public GridLayout getGridLayout() {
            if (gridLayout == null) {
                gridLayout = new GridLayout(getContext());
                // Three columns; bindImages computes its margins against this count.
                gridLayout.setColumnCount(3);
            }
            return gridLayout;
        }

        public YYSLazyFlowPlayer getVideoPlayer() {
            if (videoPlayer == null) {
                videoPlayer = new YYSLazyFlowPlayer(getContext());
                videoPlayer.setProportion(0.5625f);
            }
            return videoPlayer;
        }

        /**
         * Leaves only one media view visible: this one shows the single image and hides the player
         * and the grid if they were ever created.
         */
        public void showSingleImage(int width, int height) {
            mFlMediasContainer.setVisibility(View.VISIBLE);
            if (mFlMediasContainer.indexOfChild(getSingleImage()) == -1) {
                mFlMediasContainer.addView(getSingleImage(), LayoutParamsUtils.createParams(
                        width, height));
            } else {
                singleImage.setVisibility(View.VISIBLE);
            }
            if (videoPlayer != null) {
                videoPlayer.setVisibility(View.GONE);
            }
            if (gridLayout != null) {
                gridLayout.setVisibility(View.GONE);
            }
        }

        /**
         * Adds the player on first use, then points it at the video and its cover. The single
         * image and the grid are hidden.
         */
        public void showVideo() {
            mFlMediasContainer.setVisibility(View.VISIBLE);
            if (mFlMediasContainer.indexOfChild(getVideoPlayer()) == -1) {
                mFlMediasContainer.addView(getVideoPlayer(), LayoutParamsUtils.createParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                videoPlayer.setVisibility(View.VISIBLE);
            }
            videoPlayer
                    .setExtraParam(getVideoListener())
                    .setDataSource(ApiUrls.resolveRawPath(videoUrl), 0, "")
                    // 设置视频播放器的操作回调
                    .setCoverRenderer(view -> loadCover(view));
            // The cover is loaded into the player's placeholder now, and again through loadCover
            // whenever the player asks for it via the cover renderer.
            imageLoader.load(ImageBuilder.create(coverUrl)
                    .setRandomPlaceholderColor(), videoPlayer.getCoverPlaceHolder());
            if (singleImage != null) {
                singleImage.setVisibility(View.GONE);
            }
            if (gridLayout != null) {
                gridLayout.setVisibility(View.GONE);
            }
        }

        private void loadCover(ImageView view) {
            imageLoader.load(ImageBuilder.create(coverUrl)
                    .setRandomPlaceholderColor(), view);
        }

        /**
         * Built once per holder, so the player always receives the same callback instance.
         */
        public JZVideoPlayer.ActionCallback getVideoListener() {
            if (videoListener == null) {
                videoListener = code -> onVideoStateChanged(code);
            }
            return videoListener;
        }

        /**
         * Only code 0 is passed on to onEntityChanged, together with the bound position and post.
         */
        private void onVideoStateChanged(int code) {
            if (code == 0) {
                onEntityChanged(position, postDetail);
            }
        }

        /**
         * Shows the grid, adding it to the container the first time, and hides the other two media
         * views.
         */
        public void showGrid() {
            mFlMediasContainer.setVisibility(View.VISIBLE);
            if (mFlMediasContainer.indexOfChild(getGridLayout()) == -1) {
                mFlMediasContainer.addView(getGridLayout(), LayoutParamsUtils.createParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                gridLayout.setVisibility(View.VISIBLE);
            }
            if (singleImage != null) {
                singleImage.setVisibility(View.GONE);
            }
            if (videoPlayer != null) {
                videoPlayer.setVisibility(View.GONE);
            }
        }

        void onEntityChanged(int position, PostDetailEntity item) {

        }
    }

    /**
     * Plain divider row that has no data to bind.
     */
    class DividerViewHolder implements ViewHolderFactory {
        @Override
        public void bindViewData(int position, Object data, int itemViewType) {
            bindData(position, (ItemDataWrapper)data, itemViewType);
        }

        public void bindData(int position, ItemDataWrapper data, int itemViewType) {

        }

        @Override
        public View createView(LayoutInflater layoutInflater, ViewGroup parent) {
            return layoutInflater.inflate(R.layout.v_divideline_10_fill_f2f2f2, parent, false);
        }
        @Override
        public void initViews(View view, int itemViewType) {

        }
    }
    
    /**
     * Reward row: shows the reward count with up to twelve avatars, or the empty view when the
     * count is zero. Tapping the count opens the user list, and tapping the reward label opens the
     * reward dialog.
     */
    class RewardVH implements View.OnClickListener, ViewHolderFactory{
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
        private RewardInfoEntity rewardInfo;

        @Override
        public void bindViewData(int position, Object data, int itemViewType) {
            bindData(position, (ItemDataWrapper)data, itemViewType);
        }

        public void bindData(int position, ItemDataWrapper data, int itemViewType) {
            this.rewardInfo = (RewardInfoEntity)data.getItemData();
            // A zero count shows the empty view even when the user list is not empty.
            if(rewardInfo.getUserCount() > 0){
                mVNotReward.setVisibility(View.GONE);
                mLlReward.setVisibility(View.VISIBLE);
                mTvCount.setText(String.format("%s人打赏", rewardInfo.getUserCount()));
                List<UserInfoEntity> reward;
                // Only the first 12 users are shown. For example, 20 users show users 0 to 11
                // while the label still reports the full count. subList returns a view backed by
                // the entity's list.
                if(CollectionUtils.size(rewardInfo.getUser()) > 12){
                    reward = rewardInfo.getUser().subList(0, 12);
                }else{
                    reward = rewardInfo.getUser();
                }
                mRvCount.setAdapter(new RewardUserAdapter(reward, NewDynamicDetailFragment.this));
            }else{
                mVNotReward.setVisibility(View.VISIBLE);
                mLlReward.setVisibility(View.GONE);
            }
        }

        @Override
        public View createView(LayoutInflater layoutInflater, ViewGroup parent) {
            return layoutInflater.inflate(R.layout.listitem_post_detail_reward, parent, false);
        }

        @Override
        public void initViews(View view, int itemViewType) {
            ButterKnife.bind(this, view);
            // Both labels share this holder as their listener, and onClick tells them apart by id.
            mTvReward.setOnClickListener(this);
            mTvCount.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.tv_count){
                // Opens the user list for this fragment's postId.
                UserListActivity.launchForPost(activity, 7, postId);
            }else if(v.getId() == R.id.tv_reward){
                onRewardClick(v);
            }
        }

        private void onRewardClick(View view) {
            LoginGuard.of(NewDynamicDetailFragment.this).runIfLoggedIn(() -> showRewardDialog());
        }

        /**
         * Authors cannot reward their own post: a toast is shown and no dialog opens. The check
         * compares UserManager's user id with the author id.
         */
        private void showRewardDialog() {
            if (UserManager.getInstance().getUserId() == postDetail.getFromUser().getId()) {
                ToastUtils.showShort(activity, "自己不能打赏自己哦●﹏●！");
                return;
            }
            RewardFragment fragment = RewardFragment.newInstance(postId, rewardInfo.getCoinCount());
            // The reward dialog is added as a child fragment tagged with its class name.
            // commitAllowingStateLoss lets the commit go through even after the state has been
            // saved.
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(fragment, fragment.getClass().getSimpleName());
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Follow or unfollow for the toolbar button. Unfollowing a followed user needs a confirmation
     * dialog first. Both paths send the same followUser request and let the result decide the new
     * state.
     */
    private class FollowClickListener implements View.OnClickListener {
        private SimpleUserData user;
        private ImageView followView;

        public FollowClickListener(SimpleUserData user, ImageView followView) {
            this.user = user;
            this.followView = followView;
        }

        @Override
        public void onClick(View v) {
            // Runs the action only for a logged-in user, using the clicked view's context.
            LoginGuard.from(v.getContext()).runIfLoggedIn(() -> onFollowClick(v));
        }

        private void onFollowClick(View v) {
            int state = user.getState();
            boolean isFollowing = FollowStateUtils.isFollowed(state);
            if (isFollowing) {
                new ConfirmDialog.ConfirmDialogBuilder(v.getContext())
                        .setContent("确定不再关注此人？")
                        .setNegativeText("取消")
                        .setPositiveText("确定")
                        .setPositiveClickListener((dialog) -> onUnfollowConfirmed(dialog))
                        .build().show();
            } else {
                requestFollow(followView, user);
            }
        }

        private void onUnfollowConfirmed(Dialog dialog) {
            requestFollow(followView, user);
        }

        private void requestFollow(ImageView followView, SimpleUserData user) {
            // The result is handled on the main thread because onFollowResult updates views.
            UserService.getInstance().followUser(Long.valueOf(user.getId()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((result) -> {
                        onFollowResult(user, followView, result);
                    });

        }

        /**
         * Returns early once the fragment has lost its activity. A task reward toast takes
         * priority; otherwise a text toast appears only for a non-zero state. Then the user's
         * state and the button are updated, a FOLLOW_EVENT keyed by the user id is posted, and row
         * 0 is refreshed, which is the author row when the post has one. If the event comes back
         * here, onFollowEvent applies setFollowButton to the author.
         */
        private void onFollowResult(SimpleUserData user, ImageView followView, FollowUserResult result) throws Exception {
            // 如果fragment依附的activity已被回收，则直接返回
            if (getActivity() == null) {
                return;
            }
            DoTaskData doTaskData = result.getDoTaskData();
            if (doTaskData != null) {
                ToastUtils.showTaskReward(getContext(), doTaskData);
            } else if (result.getState() != 0) {
                ToastUtils.showLong(getContext(), result.isFollowed() ? "关注成功" : "取消关注成功");
            }
            user.setState(result.getState());
            setFollowState(followView, result.isFollowed());
            EventBus.getInstance().post(EventCodes.FOLLOW_EVENT, new TimestampFlagAlt(user.getId(), result.isFollowed()));
            adapter.notifyItemChanged(0);
        }
    }
    
    /**
     * Row holder that shows a view count taken from the wrapper's data.
     */
    class VHPostDetailViewCount implements ViewHolderFactory{
        @BindView(R.id.tv_view_count)
        TextView tvViewCount;

        @Override
        public void bindViewData(int position, Object data, int itemViewType) {
            bindData(position, (ItemDataWrapper)data, itemViewType);
        }

        @Override
        public View createView(LayoutInflater layoutInflater, ViewGroup parent) {
            return layoutInflater.inflate(R.layout.item_post_detail_view_count, parent, false);
        }

        @Override
        public void initViews(View view, int itemViewType) {
            ButterKnife.bind(this, view);
        }

        public void bindData(int position, ItemDataWrapper data, int itemViewType) {
            // The item data must be an Integer. It is unboxed into an int, so null data throws.
            int count = (Integer) data.getItemData();
            tvViewCount.setText(String.valueOf(count));
        }
    }
}
