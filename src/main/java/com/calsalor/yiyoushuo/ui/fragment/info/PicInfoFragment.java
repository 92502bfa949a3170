/*
 * Shows one info post as a single scrolling list: a web-view row with the post body, then an
 * optional header with highlighted comments, then a header with regular comments that are loaded
 * page by page. The base fragment's loadData fetches the detail through the presenter, and
 * onDataLoaded puts that data in as the web-view row and asks for the info. onInfoLoaded fills the
 * toolbar and counters and requests comment page 1, and each onCommentsLoaded result is appended
 * to the shared items list that the adapter draws. Posting a comment, liking the post or liking a
 * comment updates local state and counts at once and then forwards the action to the presenter.
 * Comment events arriving from EventBus go to the presenter together with items, and refreshList
 * redraws the list on the UI thread.
 */
package com.calsalor.yiyoushuo.ui.fragment.info;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.CommentReplysActivity;
import com.calsalor.yiyoushuo.activity.ContentProviderActivity;
import com.calsalor.yiyoushuo.activity.UserHomeActivity;
import com.calsalor.yiyoushuo.app.event.CommentAddEvent;
import com.calsalor.yiyoushuo.app.event.stat.PageStatTracker;
import com.calsalor.yiyoushuo.app.event.stat.ShareStatParams;
import com.calsalor.yiyoushuo.app.share.ShareDelegate;
import com.calsalor.yiyoushuo.app.utils.ToastUtils;
import com.calsalor.yiyoushuo.app.utils.imageload.ImageLoader;
import com.calsalor.yiyoushuo.app.utils.imageload.ImageLoaders;
import com.calsalor.yiyoushuo.data.entity.ShareEntity;
import com.calsalor.yiyoushuo.data.entity.comment.CommentItemEntity;
import com.calsalor.yiyoushuo.data.entity.comment.Comments;
import com.calsalor.yiyoushuo.data.entity.info.InfoDetailEntity;
import com.calsalor.yiyoushuo.data.entity.user.UserEntity;
import com.calsalor.yiyoushuo.data.remote.api.CommentApi;
import com.calsalor.yiyoushuo.data.remote.api.CommentRemoteSource;
import com.calsalor.yiyoushuo.data.remote.api.InfoApi;
import com.calsalor.yiyoushuo.data.remote.config.ApiConfig;
import com.calsalor.yiyoushuo.data.remote.exception.NetException;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.ui.adapter.BaseItemAdapter;
import com.calsalor.yiyoushuo.ui.adapter.ItemDataWrapper;
import com.calsalor.yiyoushuo.ui.adapter.ItemViewHolder;
import com.calsalor.yiyoushuo.ui.share.ShareCallback;
import com.calsalor.yiyoushuo.ui.helper.LoginGuard;
import com.calsalor.yiyoushuo.ui.helper.TextViewUtils;
import com.calsalor.yiyoushuo.ui.fragment.BasePresenter;
import com.calsalor.yiyoushuo.ui.fragment.base.LoadingFragment;
import com.calsalor.yiyoushuo.ui.fragment.comment.CommentDialogFragment;
import com.calsalor.yiyoushuo.business.comment.config.CommentConfig;
import com.calsalor.yiyoushuo.ui.fragment.comment.widget.CommentReplyLinear;
import com.calsalor.yiyoushuo.ui.fragment.info.contract.InfoPresenterApi;
import com.calsalor.yiyoushuo.ui.fragment.info.contract.InfoView;
import com.calsalor.yiyoushuo.ui.fragment.info.widget.InfoTooBar;
import com.calsalor.yiyoushuo.ui.fragment.info.widget.InfoWebView;
import com.calsalor.yiyoushuo.utils.ListUtils;
import com.calsalor.yiyoushuo.widget.irecycleview.LoadMoreRecycleView;
import com.calsalor.yiyoushuo.widget.irecycleview.OnLoadMoreListener;
import com.calsalor.yiyoushuo.widget.listview.LoadMoreDefaultFooterView;
import com.calsalor.yiyoushuo.widget.view.CircleImageView;
import com.calsalor.yiyoushuo.widget.view.ExpandableTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xyz.hanks.library.SmallBang;

public class PicInfoFragment extends LoadingFragment implements InfoView, InfoTooBar.ToolbarClickListener {

    @BindView(R.id.iv_praise)
    ImageView mIvPraise;
    @BindView(R.id.rv_info_detail)
    LoadMoreRecycleView mRvInfoDetail;
    @BindView(R.id.tv_comment_count)
    TextView mTvCommentCount;
    @BindView(R.id.tv_praise_count)
    TextView mTvPraiseCount;

    private InfoAdapter adapter;
    private LoadMoreDefaultFooterView footerView;
    private InfoTooBar toolbar;
    private CommentDialogFragment commentDialog;
    private SmallBang smallBang;

    /**
     * Set by onInfoLoaded. The post-praise handler, the title click and the page report all skip
     * their work while it is still null.
     */
    private InfoDetailEntity infoDetail;
    /**
     * Image list handed to the web view each time its row binds. It is set through setImages.
     */
    private List<String> images;
    private String ugcId;
    /**
     * Comment total as the UI shows it. Each loaded page's total overwrites it, and each comment
     * posted here raises it by one. The regular-comment header displays this value, not its own
     * item data.
     */
    private int commentCount;
    /**
     * Rows the adapter draws, in order. It is also handed to the presenter in receiveCommentEvent.
     * Each entry's type is a layout id, and that id picks its view holder.
     */
    private List<ItemDataWrapper> items = new ArrayList<>();
    /**
     * Next comment page for load-more to request. onInfoLoaded sets it to 1 and fetches page 1
     * directly, and appendComments raises it only when a page brings comments. So after page 1
     * returns rows it is 2, and load-more asks for 2.
     */
    private int page = 2;

    /**
     * Collects timing and content details for one page report. The start time is stamped in
     * onCreate, and the rest is filled in by reportPageStat at destroy.
     */
    private PageStatTracker pageStat = new PageStatTracker();

    @Override
    public Fragment getFragment() {
        return asFragment();
    }

    /**
     * Builds a new InfoPresenter on every call instead of returning a stored one.
     */
    @Override
    public BasePresenter getPresenter() {
        return createPresenter();
    }

    /**
     * Sets arg_load_on_start to true in the caller's bundle, which is changed in place, so args
     * must not be null.
     */
    public static PicInfoFragment newInstance(Bundle args) {
        PicInfoFragment f = new PicInfoFragment();
        args.putBoolean("arg_load_on_start", true);
        f.setArguments(args);
        return f;
    }

    /**
     * Reads the post id, with an empty string when it is absent, and the page path, then stamps
     * the start time. It also turns off pull-to-refresh, attaches the like-burst effect to the
     * window and registers for EventBus events, which onDestroy unregisters.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            ugcId = args.getString("arg_ugc_id", "");
        }
        pageStat.setPagePath(args.getInt("arg_page_path"));
        pageStat.setStartTime(System.currentTimeMillis());

        setRefreshEnabled(false);
        smallBang = SmallBang.attach2Window(activity);
        EventBus.getDefault().register(this);
    }

    /**
     * Fills the tracker with end time, content type, title, source name when present and tags,
     * then sends one report. A null entity reports nothing.
     */
    private void reportPageStat(InfoDetailEntity detailEntity) {
        if (detailEntity != null) {
            pageStat.setEndTime(System.currentTimeMillis());
            pageStat.setContentType("图文");
            pageStat.setTitle(detailEntity.getTitle());
            InfoDetailEntity.UgcFromData fromInfo = detailEntity.getFromInfo();
            if (fromInfo != null) {
                pageStat.setSource(fromInfo.getName());
            }
            pageStat.setTags(detailEntity.getTags());
            pageStat.report();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The page report goes out only if the detail ever loaded, so a post that failed to load
        // sends none.
        if (infoDetail != null) {
            reportPageStat(infoDetail);
        }
    }

    /**
     * With BACKGROUND mode, EventBus calls this off the main thread when the event is posted from
     * the main thread, so the list is only passed to the presenter here. refreshList hops back to
     * the UI thread. CommentVH posts this event when a comment is liked, so this fragment also
     * receives its own posts.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void receiveCommentEvent(CommentAddEvent event) {
        ((InfoPresenterApi) presenter).handleCommentEvent(event, items);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View contentView = inflater.inflate(R.layout.frag_info_detail, container, false);
        // Fields must be bound before setupRecyclerView, which uses mRvInfoDetail.
        ButterKnife.bind(this, contentView);

        setupRecyclerView();
        return contentView;
    }

    /**
     * Makes the custom toolbar the activity's action bar, with the up arrow and default title
     * hidden, so the toolbar shows its own title (set in bindInfo) and reports clicks to this
     * fragment. The host activity must be an AppCompatActivity, or the cast throws.
     */
    @Override
    protected View createBarView(LayoutInflater inflater, @Nullable ViewGroup container) {
        toolbar = new InfoTooBar(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        toolbar.setLayoutParams(params);
        toolbar.setToolbarClickListener(this);

        ((AppCompatActivity) activity).setSupportActionBar(toolbar.getToolbar());
        ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        return toolbar;
    }

    private void setupRecyclerView() {
        mRvInfoDetail.setLayoutManager(new LinearLayoutManager(activity));
        footerView = new LoadMoreDefaultFooterView(activity);
        mRvInfoDetail.setLoadMoreFooterView(footerView);
        mRvInfoDetail.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Skips the request while a comment load is still running, so repeated scrolling
                // cannot ask for the same page twice.
                if (!((InfoPresenterApi) presenter).isLoadingComments()) {
                    ((InfoPresenterApi) presenter).loadComments(ugcId, page);
                }
            }
        });
    }

    @Override
    protected ApiResponse loadData() throws NetException {
        // Returns the detail response from the presenter synchronously; a NetException is thrown
        // on to the caller.
        return ((InfoPresenterApi) presenter).fetchInfoDetail(ugcId);
    }

    @Override
    protected void onDataLoaded(ApiResponse response) {
        Object data = response.getData();

        // Clearing first stops a repeat load from stacking a second web-view row on top of old
        // comments.
        items.clear();
        // webview
        items.add(new ItemDataWrapper(R.layout.listitem_h5_post_detail, data));
        // The adapter is built and attached only on the first load; later loads skip this.
        if (adapter == null) {
            adapter = new InfoAdapter(activity, items);
            mRvInfoDetail.setIAdapter(adapter);
        }
        ((InfoPresenterApi) presenter).loadInfo(ugcId);
    }

    /**
     * Appends one page of comments. Only when the response reports page 2 does it first add the
     * highlighted header and rows, and then the regular header, each only if its list is
     * non-empty. The regular rows follow. For example, page 2 with 2 highlighted and 3 regular
     * comments adds 1+2+1+3 = 7 rows and raises page by one.
     */
    private void appendComments(Comments response) {
        List<CommentItemEntity> wonderfulComments = response.getWonderfulComment();
        if (response.getPage() == 2 && ListUtils.isNotEmpty(wonderfulComments)) {
            // wonderful comment header
            items.add(new ItemDataWrapper(R.layout.listitem_wonderful_commment_header,
                    response.getWonderfulCount()));
            for (CommentItemEntity commentItem : wonderfulComments) {
                items.add(new ItemDataWrapper(R.layout.listitem_new_comment, commentItem));
            }
        }
        List<CommentItemEntity> comments = response.getList();
        if (response.getPage() == 2 && ListUtils.isNotEmpty(comments)) {
            // comment header
            items.add(new ItemDataWrapper(R.layout.listitem_new_commment_header, response.getTotalCount()));
        }
        if (ListUtils.isNotEmpty(comments)) {
            page++;
            for (CommentItemEntity commentItem : comments) {
                items.add(new ItemDataWrapper(R.layout.listitem_new_comment, commentItem));
            }
        } else {
            // no data
            footerView.setLoadMoreEnabled(null, false);
            footerView.setVisibility(View.VISIBLE);
        }
        // One full redraw covers all rows added above.
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows the provider name as the toolbar title, the comment and like counts, and whether the
     * post is already liked.
     */
    private void bindInfo(InfoDetailEntity infoDetail) {
        toolbar.setTitle(infoDetail.getCpName());
        TextViewUtils.setCountText(mTvCommentCount, infoDetail.getCommentCount());
        TextViewUtils.setCountText(mTvPraiseCount, infoDetail.getLikeCount());
        mIvPraise.setSelected(infoDetail.isLike());
    }

    /**
     * Position of the regular-comment header. onCommentAdded overwrites it, and so does every bind
     * of NewCommentCountVH.
     */
    private int newCommentPos = 1;

    /**
     * After login, opens the comment dialog. The dialog and its submit listener are created once
     * and reused on later clicks. A successful post clears and closes it in onCommentAdded, and
     * showError ends its loading state.
     */
    @OnClick(R.id.tv_comment_btn)
    public void onClickContent(View v) {
        LoginGuard.with(this).runAfterLogin(new Runnable() {
            @Override
            public void run() {
                if (commentDialog == null) {
                    commentDialog = new CommentDialogFragment();
                    commentDialog.setListener(new CommentDialogFragment.CommentSubmitListener() {
                        @Override
                        public void onSubmit(String comment) {
                            ((InfoPresenterApi) presenter).submitComment(ugcId, comment);
                        }
                    });
                }
                commentDialog.show(getChildFragmentManager(), "CommentDialog");
            }
        });
    }

    @OnClick(R.id.ll_comment)
    void onClickComment(View v) {
        mRvInfoDetail.smoothScrollToPosition(3);
    }

    /**
     * Toggles the post's like at once, before the presenter call. For example, 10 likes while not
     * liked becomes 11 with the icon selected and a burst animation, and unliking goes back to 10
     * with no animation. Nothing happens until the detail has loaded. The same praiseInfo call is
     * made for both like and unlike.
     */
    @OnClick(R.id.ll_praise)
    void onClickPraise(View v) {
        LoginGuard.with(this).runAfterLogin(new Runnable() {
            @Override
            public void run() {
                if (smallBang == null) {
                    smallBang = SmallBang.attach2Window(activity);
                }

                if (infoDetail == null) {
                    return;
                }
                boolean like = infoDetail.isLike();
                infoDetail.setLike(!like);
                mIvPraise.setSelected(!like);

                if (!like) {
                    smallBang.bang(mIvPraise);

                    infoDetail.setLikeCount(infoDetail.getLikeCount() + 1);
                } else {
                    infoDetail.setLikeCount(infoDetail.getLikeCount() - 1);
                }
                TextViewUtils.setCountText(mTvPraiseCount, infoDetail.getLikeCount());
                ((InfoPresenterApi) presenter).praiseInfo(ugcId, infoDetail.getCpName());
            }
        });
    }

    public InfoPresenter createPresenter() {
        // Builds the presenter over the info API and two comment sources, with this fragment as
        // its view.
        return new InfoPresenter(new InfoApi(), new CommentApi(), new CommentRemoteSource(), this);
    }

    public PicInfoFragment asFragment() {
        return this;
    }

    @Override
    public void showError(String errMsg) {
        // Only the dialog's loading state ends here, so after a failed submit the dialog stays
        // open with its input.
        if (commentDialog != null) {
            commentDialog.dismissLoading();
        }
        ToastUtils.show(activity, errMsg);
    }

    /**
     * On failure only the footer shows the message, and nothing is appended. On success, a last
     * page turns off load-more on both footer and list. commentCount is reset to the server total
     * before rows are appended, so each page's total replaces any local increments.
     */
    @Override
    public void onCommentsLoaded(boolean success, Comments response, String errMsg) {
        if (!success) {
            footerView.setStatusText(null, 0, errMsg);
            return;
        } else {
            if (!response.isHasMore()) {
                footerView.setLoadMoreEnabled(footerView, false);
                mRvInfoDetail.setLoadMoreEnabled(false);
            }
            commentCount = response.getTotalCount();
            appendComments(response);
        }
    }

    @Override
    public void onCommentAdded(CommentItemEntity response) {
        if (commentDialog != null) {
            commentDialog.dismissLoading();
            commentDialog.clearInput();
            commentDialog.dismiss();
        }

        commentCount++;
        // Locates the new-comment header in items. If there is none yet, a header counting 1 is
        // appended after the existing rows, and the new comment goes right below it.
        int headerPos = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getType() == R.layout.listitem_new_commment_header) {
                headerPos = i;
                break;
            }
        }
        // Example: items holds the web view, a highlighted header and two highlighted rows, with
        // no regular header. newCommentPos becomes 4, the header goes in at 4 and the comment at
        // 5.
        if (headerPos < 0) {
            // 显示新评论头部
            newCommentPos = items.size();
            items.add(new ItemDataWrapper(R.layout.listitem_new_commment_header, 1));
            adapter.notifyItemInserted(newCommentPos);
        } else {
            // An existing header is redrawn because its holder shows commentCount, which was just
            // raised.
            newCommentPos = headerPos;
            adapter.notifyItemChanged(newCommentPos);
        }
        items.add(newCommentPos + 1, new ItemDataWrapper(R.layout.listitem_new_comment, response));
        adapter.notifyItemInserted(newCommentPos + 1);

        // Keeps the detail and the bottom counter in step with commentCount. infoDetail must
        // already be set when this runs.
        infoDetail.setCommentCount(commentCount);
        TextViewUtils.setCountText(mTvCommentCount, commentCount);
    }

    @Override
    public void share(ShareEntity shareEntity) {
        ShareStatParams shareParam = new ShareStatParams();
        shareParam.setUrl(shareEntity.getUrl());
        ShareCallback shareCallback = new ShareCallback(activity, shareParam);
        ShareDelegate.with(activity).share(shareEntity.getUrl(), shareEntity.getTitle(),
                shareEntity.getContent(), shareEntity.getIcon(), shareCallback);
    }

    @Override
    public void refreshList(int pos) {
        // Posts a full redraw to the UI thread, so it can be called from any thread. Nothing
        // happens before the first load has created the adapter.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onLeftClick(View v) {
        activity.onBackPressed();
    }

    @Override
    public void onTitleClick(View v) {
        // The provider's id and name come from the detail, so the click does nothing until the
        // detail has loaded.
        if (infoDetail != null) {
            ContentProviderActivity.launch(activity, infoDetail.getCpId(), infoDetail.getCpName());
        }
    }

    @Override
    public void onRightClick(View v) {
        ((InfoPresenterApi) presenter).retry(ugcId);
    }

    @Override
    public void onInfoLoaded(InfoDetailEntity infoDetailEntity) {
        // Page 1 is requested directly. appendComments then moves page to 2 if that page had
        // comments, so load-more continues from there.
        page = 1;
        infoDetail = infoDetailEntity;
        bindInfo(infoDetail);
        ((InfoPresenterApi) presenter).loadComments(ugcId, 1);
    }

    @Override
    public void setImages(List images) {
        // Stored for the web-view row and used the next time that row binds.
        this.images = images;
    }

    /**
     * Each item's layout id doubles as its view type.
     */
    class InfoAdapter extends BaseItemAdapter<ItemDataWrapper> {

        public InfoAdapter(Context context, List<ItemDataWrapper> datas) {
            super(context, datas);
        }

        @Override
        public int getItemType(int pos, ItemDataWrapper itemData) {
            return itemData.getType();
        }

        @Override
        public ItemViewHolder createViewHolder(int viewType) {
            ItemViewHolder holder;
            switch (viewType) {
                case R.layout.listitem_h5_post_detail:
                    holder = new WebViewDetailVH();
                    break;
                case R.layout.listitem_new_commment_header:
                    holder = new NewCommentCountVH();
                    break;
                case R.layout.listitem_wonderful_commment_header:
                    holder = new WonderfulCommentVH();
                    break;
                // Any type other than the web-view and the two header layouts, including the
                // comment row layout, gets a CommentVH.
                default:
                    holder = new CommentVH();
                    break;
            }
            return holder;
        }
    }

    class WebViewDetailVH implements ItemViewHolder<ItemDataWrapper> {
        @BindView(R.id.wv_detail)
        InfoWebView mWvDetail;

        @Override
        public void initView(View view, int pos) {
            ButterKnife.bind(this, view);
        }

        @Override
        public void bindData(int pos, ItemDataWrapper itemData, int part) {
            // The item data is turned into a string and loaded as UTF-8 HTML, with the API base
            // URL as base, so relative references resolve against the server. The current images
            // list is passed after each load.
            mWvDetail.loadDataWithBaseURL(ApiConfig.getBaseUrl(),
                    itemData.getItemData().toString(),
                    "text/html",
                    "UTF-8",
                    null);
            mWvDetail.setImages(images);
        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.listitem_h5_post_detail, parent, false);
        }
    }

    class NewCommentCountVH implements ItemViewHolder<ItemDataWrapper> {
        @BindView(R.id.tv_header)
        TextView mTvHeader;

        @Override
        public void initView(View view, int pos) {
            ButterKnife.bind(this, view);
        }

        @Override
        public void bindData(int pos, ItemDataWrapper itemData, int part) {
            // Records where the header was last bound and shows the fragment's commentCount, not
            // the total stored in the item.
            newCommentPos = pos;
            mTvHeader.setText(String.valueOf(commentCount));
        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.listitem_new_commment_header, parent, false);
        }
    }

    class WonderfulCommentVH implements ItemViewHolder<ItemDataWrapper> {
        @BindView(R.id.tv_header)
        TextView mTvHeader;

        @Override
        public void initView(View view, int pos) {
            ButterKnife.bind(this, view);
        }

        @Override
        public void bindData(int pos, ItemDataWrapper itemData, int part) {
            // appendComments stores the highlighted-comment count in this header item as an
            // Integer.
            Integer wonderfulCommentCount = (Integer) itemData.getItemData();
            mTvHeader.setText(String.valueOf(wonderfulCommentCount));
        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.listitem_wonderful_commment_header, parent, false);
        }
    }

    class CommentVH implements View.OnClickListener, ItemViewHolder<ItemDataWrapper> {
        @BindView(R.id.iv_avatar)
        CircleImageView mIvAvatar;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_user_level)
        TextView mTvLevel;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_praise)
        TextView mTvPraise;
        @BindView(R.id.expandable_text)
        TextView mExpandableText;
        @BindView(R.id.expand_collapse)
        Button mExpandCollapse;
        @BindView(R.id.etv_expand)
        ExpandableTextView mEtvExpand;
        @BindView(R.id.vs_reply)
        ViewStub mVsReply;
        @BindView(R.id.iv_gender)
        ImageView mIvGender;

        /**
         * Expanded or collapsed state keyed by list position. It is passed with pos to the
         * expandable text on each bind.
         */
        private final SparseBooleanArray expandStates = new SparseBooleanArray();

        private ImageLoader imageLoader;
        private LoginGuard loginGuard;

        /**
         * Inflated from the ViewStub on the first bind that has replies and reused after that,
         * because a ViewStub can be inflated only once.
         */
        private CommentReplyLinear replyView;

        /**
         * The comment bound last; all click handlers act on this one.
         */
        private CommentItemEntity comment;

        @Override
        public void initView(View view, int pos) {
            ButterKnife.bind(this, view);

            imageLoader = ImageLoaders.with(PicInfoFragment.this);
            loginGuard = LoginGuard.with(PicInfoFragment.this);

            // The whole row, the praise count and the avatar share this listener, and onClick
            // tells them apart by view id.
            view.setOnClickListener(this);
            mTvPraise.setOnClickListener(this);
            mIvAvatar.setOnClickListener(this);
        }

        @Override
        public void bindData(int pos, ItemDataWrapper itemData, int part) {
            comment = (CommentItemEntity) itemData.getItemData();
            UserEntity user = comment.getUser();
            imageLoader.load(user.getAvatar(), mIvAvatar, false);
            mTvName.setText(user.getNickname());

            TextViewUtils.setLevel(mTvLevel, comment.getUser().getLevel());
            TextViewUtils.setGender(mIvGender, comment.getUser().getGender());
            mTvTime.setText(comment.getTime());
            mTvPraise.setSelected(comment.isLike());
            TextViewUtils.setLikeText(mTvPraise, comment.getLikeCount());
            mEtvExpand.setText(comment.getContent(), expandStates, pos);

            // A recycled row may still show an earlier comment's replies, so they are cleared and
            // hidden when this comment has none.
            if (ListUtils.isEmpty(comment.getReplyComments())) {
                if (replyView != null) {
                    replyView.removeAllViews();
                    replyView.setVisibility(View.GONE);
                }
            } else {
                if (replyView == null) {
                    replyView = (CommentReplyLinear) mVsReply.inflate();
                }
                replyView.setVisibility(View.VISIBLE);
                replyView.setItemClickListener(replyListener);
                replyView.setDatas(comment);
            }
        }

        /**
         * A reply click opens the replies screen for the comment id in config, and the
         * more-replies link opens it for the comment itself; both need login.
         */
        private CommentReplyLinear.ItemClickListener replyListener = new CommentReplyLinear.ItemClickListener() {
            @Override
            public void onUserNameClick(View commentTx, CommentConfig config) {

            }

            @Override
            public void onReplyUserClick(View replyTx, CommentConfig config) {

            }

            @Override
            public void onReplyClick(final View replyRl, final CommentConfig config) {
                loginGuard.runAfterLogin(new Runnable() {
                    @Override
                    public void run() {
                        if (presenter != null) {
                            CommentReplysActivity.start(replyRl.getContext(), config.commentId);
                        }
                    }
                });
            }

            @Override
            public void onReplyLongClick(View replyTx, CommentConfig config) {

            }

            @Override
            public void onMoreRepliesClick(final View clickView, final CommentItemEntity comment) {
                loginGuard.runAfterLogin(new Runnable() {
                    @Override
                    public void run() {
                        CommentReplysActivity.start(clickView.getContext(), comment.getId());
                    }
                });
            }
        };

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.listitem_new_comment, parent, false);
        }

        @Override
        public void onClick(final View v) {
            // The avatar opens the author's home page without a login check. The praise count
            // toggles the like. Any other click, such as on the row itself, opens the replies
            // screen after login.
            if (v.getId() == R.id.iv_avatar) {
                UserHomeActivity.launch(v.getContext(), comment.getUser().getUserId());
            } else if (v.getId() == R.id.tv_praise) {
                toggleLike(v);
            } else {
                loginGuard.runAfterLogin(new Runnable() {
                    @Override
                    public void run() {
                        CommentReplysActivity.start(v.getContext(), comment.getId());
                    }
                });
            }
        }

        /**
         * After login, reads the current state from the view's selected flag, not from comment,
         * flips both and changes the count by one. For example, 5 becomes 6 with the burst
         * animation when liking, and 4 when unliking. The presenter is then told, and a
         * CommentAddEvent with this comment is posted, which this fragment's receiveCommentEvent
         * also gets.
         */
        private void toggleLike(final View likeView) {
            loginGuard.runAfterLogin(new Runnable() {
                @Override
                public void run() {
                    boolean like = likeView.isSelected();
                    likeView.setSelected(!like);
                    TextView tvPraise = (TextView) likeView;
                    comment.setLike(!like);
                    if (!like) {
                        comment.setLikeCount(comment.getLikeCount() + 1);
                        tvPraise.setText(String.valueOf(comment.getLikeCount()));
                        smallBang.bang(likeView);
                    } else {
                        comment.setLikeCount(comment.getLikeCount() - 1);
                        tvPraise.setText(String.valueOf(comment.getLikeCount()));
                    }
                    if (presenter != null) {
                        ((InfoPresenterApi) presenter).praiseComment(comment.getId(), "");
                        EventBus.getDefault().post(new CommentAddEvent(comment));
                    }
                }
            });
        }
    }
}
