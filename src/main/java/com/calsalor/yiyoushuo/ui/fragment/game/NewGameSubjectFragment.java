/*
 * Shows a game subject: a collapsing header with a cover, title and intro, a list of game entries,
 * and a paged comment section with latest and wonderful comments. LoadingFragment's loadData asks
 * the presenter for the subject detail. onDataLoaded then rebuilds the shared items list (a
 * divider plus one row per game), binds the header and requests the first comment page, and the
 * presenter replies through the GameSubjectView callbacks. Every row is an ItemDataWrapper whose
 * type is a layout id, and SubjectAdapter picks a holder by that id. Each insert must keep
 * commentStartIndex and newComments in step with items.
 */
package com.calsalor.yiyoushuo.ui.fragment.game;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.CommentReplysActivity;
import com.calsalor.yiyoushuo.activity.UserHomeActivity;
import com.calsalor.yiyoushuo.app.event.PairArgs;
import com.calsalor.yiyoushuo.app.event.TimestampFlag;
import com.calsalor.yiyoushuo.app.feedback.ShareHelper;
import com.calsalor.yiyoushuo.app.feedback.ShareResultListener;
import com.calsalor.yiyoushuo.app.stats.EventReporter;
import com.calsalor.yiyoushuo.app.utils.CommentTextHelper;
import com.calsalor.yiyoushuo.app.utils.MedalUtils;
import com.calsalor.yiyoushuo.business.comment.CommentDialogFragment;
import com.calsalor.yiyoushuo.business.comment.config.CommentConfig;
import com.calsalor.yiyoushuo.business.detail.GameDetailActivity;
import com.calsalor.yiyoushuo.business.download.state.DownloadViewBinder;
import com.calsalor.yiyoushuo.business.login.LoginGuard;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.ImageRequest;
import com.calsalor.yiyoushuo.data.api.meta.LikeResult;
import com.calsalor.yiyoushuo.data.entity.ShareEntity;
import com.calsalor.yiyoushuo.data.entity.comment.CommentItemEntity;
import com.calsalor.yiyoushuo.data.entity.comment.Comments;
import com.calsalor.yiyoushuo.data.entity.subject.SubjectDetailEntity;
import com.calsalor.yiyoushuo.data.entity.subject.SubjectItemEntry;
import com.calsalor.yiyoushuo.data.entity.user.UserEntity;
import com.calsalor.yiyoushuo.data.remote.api2.CommentApiImpl;
import com.calsalor.yiyoushuo.data.remote.api2.SubjectApiImpl;
import com.calsalor.yiyoushuo.data.remote.exception.NetException;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.framework.base.EventCodes;
import com.calsalor.yiyoushuo.framework.base.event.EventBus;
import com.calsalor.yiyoushuo.framework.base.event.MessageHandler;
import com.calsalor.yiyoushuo.framework.scheduler.ThreadDispatcher;
import com.calsalor.yiyoushuo.ui.adapter.BaseRecyclerAdapter;
import com.calsalor.yiyoushuo.ui.adapter.ItemDataWrapper;
import com.calsalor.yiyoushuo.ui.adapter.ViewHolderFactory;
import com.calsalor.yiyoushuo.ui.fragment.FragmentPresenter;
import com.calsalor.yiyoushuo.ui.fragment.base.BaseFragment;
import com.calsalor.yiyoushuo.ui.fragment.base.DownloadViewHolder;
import com.calsalor.yiyoushuo.ui.fragment.base.LoadingFragment;
import com.calsalor.yiyoushuo.util.CollectionUtils;
import com.calsalor.yiyoushuo.util.ScreenUtils;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.util.ToastUtils;
import com.calsalor.yiyoushuo.widget.ColorUtils;
import com.calsalor.yiyoushuo.widget.GeneralLineLayoutManager;
import com.calsalor.yiyoushuo.widget.ScaleImageView;
import com.calsalor.yiyoushuo.widget.comment.CommentReplyLinear;
import com.calsalor.yiyoushuo.widget.irecycleview.LoadMoreRecycleView;
import com.calsalor.yiyoushuo.widget.irecycleview.OnLoadMoreListener;
import com.calsalor.yiyoushuo.widget.listview.LoadMoreDefaultFooterView;
import com.calsalor.yiyoushuo.widget.view.CompatTextView;
import com.calsalor.yiyoushuo.widget.view.ExpandableTextView;
import com.galrifen.commom.downloader.DownloadClient;
import com.galrifen.commom.downloader.DownloadNotifyData;

import io.techery.properratingbar.ProperRatingBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏专题详情
 */
public class NewGameSubjectFragment extends LoadingFragment implements AppBarLayout.OnOffsetChangedListener,
        MessageHandler, GameSubjectContract.GameSubjectView {

    @BindView(R.id.iv_screen)
    ScaleImageView mIvScreen;

    @BindView(R.id.etv_expand)
    TextView mExpandableText;

    @BindView(R.id.prv_comment)
    LoadMoreRecycleView mRvSubject;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.iv_share)
    ImageView mIvShare;

    @BindView(R.id.iv_back)
    ImageView mIvBack;

    @BindView(R.id.tb_header)
    Toolbar mToolbarLayout;

    @BindView(R.id.ctl_layout)
    CollapsingToolbarLayout mCollapsingToolBar;

    @BindView(R.id.appbar)
    AppBarLayout mAppbarLayout;

    @BindView(R.id.tv_praise_counter)
    TextView mTvPraiseCount;

    @BindView(R.id.tv_comment_counter)
    TextView mTvCommentCount;

    @BindView(R.id.ll_frame_container)
    LinearLayout mFrameContainer;

    @BindView(R.id.iv_praise)
    ImageView mIvPraise;

    @BindView(R.id.coo_layout)
    CoordinatorLayout mCoordinatorLayout;

    /**
     * Holds the loaded detail and stays null until onDataLoaded runs. The praise and comment
     * handlers read it directly, so they assume the detail has loaded.
     */
    private SubjectDetailEntity subjectDetail;
    /**
     * Created on the first detail load and reused after that; later loads only notify it.
     */
    private SubjectAdapter adapter;
    private LoadMoreDefaultFooterView loadMoreFooter;
    /**
     * Created on the first content tap and reused, so its send listener is attached only once.
     */
    private CommentDialogFragment commentDialog;

    /**
     * Read from the arg_subject_id argument; it stays 0 when no arguments are set.
     */
    private long subjectId = 0;
    /**
     * The next comment page to request. It starts at 1 and advances only when a returned page
     * holds comments, so after a failed load the next load-more asks for the same page.
     */
    private int page = 1;
    /**
     * The rows shown by SubjectAdapter. They are changed here before each notify call and are also
     * handed to the presenter in dispatchMessage.
     */
    private List<ItemDataWrapper> items = new ArrayList<>();
    /**
     * The index in items of the first comment row; once a latest-comment count header exists, it
     * is the row just before this one. onDataLoaded resets it to the row count, so a divider and
     * three games give 4.
     */
    private int commentStartIndex = 1;
    /**
     * Comments posted from this screen, newest first. insertComments uses them to drop duplicates
     * from the first page.
     */
    private List<ItemDataWrapper> newComments = new ArrayList<>();

    @Override
    public FragmentPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Null arguments are replaced by an empty Bundle, and callers pass the subject id under
     * arg_subject_id. The arg_load_on_start flag is set to true on every instance.
     */
    public static NewGameSubjectFragment newInstance(Bundle args) {

        if (args == null) {
            args = new Bundle();
        }
        NewGameSubjectFragment fragment = new NewGameSubjectFragment();
        args.putBoolean("arg_load_on_start", true);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRefreshEnabled(false);
        Bundle arguments = getArguments();
        if (arguments != null) {
            subjectId = arguments.getLong("arg_subject_id", 0);
            // The view is reported only when arguments exist, using the id that was just read.
            EventReporter.reportSubjectView(subjectId);
        }
        // The registration for follow changes is undone in onDestroy.
        EventBus.getInstance().register(EventCodes.FOLLOW_CHANGED, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the offset listener added in initToolbar, so the app bar stops calling back into
        // this fragment.
        mAppbarLayout.removeOnOffsetChangedListener(this);
        EventBus.getInstance().unregister(this);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.frag_new_game_subject, container, false);
        // Binding has to happen first, because initToolbar and initRecyclerView use the bound
        // views.
        ButterKnife.bind(this, root);
        initToolbar(root);
        initRecyclerView();
        return root;
    }

    /**
     * Makes the bound Toolbar the activity's action bar, so the host must be an AppCompatActivity
     * or the cast fails. The default home button and title are turned off because the screen shows
     * its own back button and title views, which onOffsetChanged fades in.
     */
    private void initToolbar(View root) {

        ((AppCompatActivity) activity).setSupportActionBar(mToolbarLayout);
        ActionBar supportActionBar = ((AppCompatActivity) activity).getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(false);
            supportActionBar.setDisplayShowTitleEnabled(false);
        }
        View shadowView = root.findViewById(R.id.view_shadow);
        mAppbarLayout.addOnOffsetChangedListener(this);
    }

    private void initRecyclerView() {
        mRvSubject.setLayoutManager(new GeneralLineLayoutManager(activity, mRvSubject));
        // The footer also serves as the error and end-of-list display used in onCommentsLoaded.
        loadMoreFooter = new LoadMoreDefaultFooterView(activity);
        mRvSubject.setFocusable(false);
        mRvSubject.setLoadMoreFooterView(loadMoreFooter);
        mRvSubject.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Skips the request while presenter.isLoading() is true, so scrolling does not ask
                // for the same page twice.
                if (!((GameSubjectContract.Presenter) presenter).isLoading()) {
                    ((GameSubjectContract.Presenter) presenter).loadComments(subjectId, page);
                }
            }
        });
    }

    @OnClick(R.id.iv_share)
    void onClickShare(View view) {
        ((GameSubjectContract.Presenter) presenter).loadShareInfo(subjectId);
    }

    @OnClick(R.id.iv_back)
    void onClickBack(View view) {
        activity.onBackPressed();
    }

    @OnClick(R.id.tv_content)
    public void onClickContent(View view) {
        // Opening the comment dialog requires login. The sent text goes to presenter.sendComment,
        // and the outcome comes back through onCommentSuccess or onError.
        LoginGuard.of(this).runIfLoggedIn(new Runnable() {
            @Override
            public void run() {
                if (commentDialog == null) {
                    commentDialog = new CommentDialogFragment();
                    commentDialog.setSendListener(new CommentDialogFragment.SendListener() {
                        @Override
                        public void onSend(String content) {
                            ((GameSubjectContract.Presenter) presenter)
                                    .sendComment(subjectId, content);
                        }
                    });
                }
                commentDialog.show(getChildFragmentManager(), "CommentDialog");
            }
        });
    }

    @OnClick(R.id.iv_comment)
    void onClickComment(View view) {
        // Scrolls to the first comment row, which sits just after the count header when one
        // exists.
        mRvSubject.smoothScrollToPosition(commentStartIndex);
    }

    @OnClick(R.id.iv_praise)
    void onClickPraise(View view) {
        LoginGuard.of(this).runIfLoggedIn(new Runnable() {
            @Override
            public void run() {
                // The state changes before the request is sent: the entity, icon and counter flip
                // at once, so an unliked subject with 10 likes becomes liked with 11. The
                // presenter then gets the id and title, and its result reaches onLikeSuccess or
                // onUnlikeSuccess.
                boolean liked = subjectDetail.isLike();
                subjectDetail.setLike(!liked);
                mIvPraise.setSelected(!liked);
                if (!liked) {
                    subjectDetail.setLikeCount(subjectDetail.getLikeCount() + 1);
                } else {
                    subjectDetail.setLikeCount(subjectDetail.getLikeCount() - 1);
                }
                CommentTextHelper.setCount(mTvPraiseCount, subjectDetail.getLikeCount());
                ((GameSubjectContract.Presenter) presenter)
                        .likeSubject(subjectId, subjectDetail.getTitle());
            }
        });
    }

    public GameSubjectContract.Presenter newPresenter() {
        // Pairs the comment and subject API clients with this fragment as the view.
        return new GameSubjectPresenter(new CommentApiImpl(), new SubjectApiImpl(), this);
    }

    @Override
    protected ApiResponse loadData() throws NetException {
        // Runs as LoadingFragment's load step; any NetException propagates to the caller.
        return ((GameSubjectContract.Presenter) presenter).loadSubjectDetail(subjectId);
    }

    @Override
    protected void onDataLoaded(ApiResponse response) {
        // Response data of any type other than SubjectDetailEntity is ignored.
        Object data = response.getData();
        if (data instanceof SubjectDetailEntity) {
            // A reload rebuilds the list from scratch, which drops any comment rows already shown.
            items.clear();
            subjectDetail = (SubjectDetailEntity) data;
            List<SubjectItemEntry> list = subjectDetail.getList();
            if (CollectionUtils.isNotEmpty(list)) {
                // The divider is added only when there is at least one game. With none, items
                // stays empty and commentStartIndex becomes 0.
                items.add(new ItemDataWrapper(R.layout.v_divideline_10_fill_f2f2f2, null));
                for (SubjectItemEntry itemEntry : list) {
                    items.add(new ItemDataWrapper(R.layout.listitem_game_subject, itemEntry));
                }
            }
            commentStartIndex = items.size();
            // The adapter is built once around items; later loads only notify it.
            if (adapter == null) {
                adapter = new SubjectAdapter(activity, items);
                mRvSubject.setIAdapter(adapter);
            }
            adapter.notifyDataSetChanged();
            bindSubjectInfo();
            bindCounts();
            // The first comment page is requested only after the game rows exist, because
            // onCommentsLoaded places comments after them.
            if (!((GameSubjectContract.Presenter) presenter).isLoading()) {
                ((GameSubjectContract.Presenter) presenter).loadComments(subjectId, page);
            }
        }
    }

    private void bindSubjectInfo() {
        ImageLoader.withFragment(this)
                .load(ImageRequest.create(subjectDetail.getCover()).setRandomPlaceholderColor(), mIvScreen);
        mExpandableText.setText(subjectDetail.getIntroduce());
        mTvTitle.setText(subjectDetail.getTitle());
    }

    private void bindCounts() {

        CommentTextHelper.setCount(mTvCommentCount, subjectDetail.getCommentCount());
        CommentTextHelper.setCount(mTvPraiseCount, subjectDetail.getLikeCount());
        mIvPraise.setSelected(subjectDetail.isLike());
    }

    @Override
    public void onError(String error) {
        // The error may come from sending a comment, so any upload progress in the dialog is
        // closed first.
        if (commentDialog != null) commentDialog.dismissUploadDialog();
        ToastUtils.showShort(activity, error);
    }

    @Override
    public void onLikeSuccess(LikeResult likeResult) {
        // A task reward toast is shown only when a result came back; onUnlikeSuccess does the
        // same.
        if (likeResult != null) ToastUtils.showTaskReward(getActivity(), likeResult.getDoTaskData());
    }

    @Override
    public void onUnlikeSuccess(LikeResult likeResult) {
        if (likeResult != null) ToastUtils.showTaskReward(getActivity(), likeResult.getDoTaskData());
    }

    @Override
    public void onCommentSuccess(CommentItemEntity comment) {
        // The dialog is closed and its input cleared only if the dialog was created.
        if (commentDialog != null) {
            commentDialog.dismissUploadDialog();
            commentDialog.clearInput();
            commentDialog.dismiss();
        }
        ToastUtils.showTaskReward(getContext(), comment.getDoTaskData());

        // Counts the new comment locally. The header and the bottom counter both show this value.
        subjectDetail.setCommentCount(subjectDetail.getCommentCount() + 1);
        // When the row before commentStartIndex is already the latest-comment header, its count is
        // updated in place; the != 0 test stops get(-1) from running on an empty list. Otherwise a
        // header is appended at the end, so a list of size 4 gets the header at index 4 and
        // commentStartIndex becomes 5.
        if (commentStartIndex != 0 && items.get(commentStartIndex - 1).getType() == R.layout.listitem_new_commment_header) {
            items.get(commentStartIndex - 1).setItemData(subjectDetail.getCommentCount());
            adapter.notifyItemChanged(commentStartIndex - 1);
        } else {
            items.add(new ItemDataWrapper(R.layout.listitem_new_commment_header, subjectDetail.getCommentCount()));
            commentStartIndex = items.size();
            adapter.notifyItemInserted(commentStartIndex - 1);
        }

        ItemDataWrapper wrapper = new ItemDataWrapper(R.layout.listitem_new_comment, comment);
        // The comment goes to the front of newComments and into items at commentStartIndex.
        // commentStartIndex is not advanced, so each later post lands above this one.
        newComments.add(0, wrapper);
        items.add(commentStartIndex, wrapper);
        adapter.notifyItemInserted(commentStartIndex);

        CommentTextHelper.setCount(mTvCommentCount, subjectDetail.getCommentCount());
    }

    /**
     * Merges the first latest-comments page with the comments posted here, and returns the
     * position where the wonderful block is inserted. Local comments that also appear in the page
     * are removed first. The latest-comment header is then found, created or recounted to the
     * server total plus the local comments still kept. Finally, every comment in list is appended
     * at the end of items.
     */
    private int insertComments(List<CommentItemEntity> list, int commentCount) {

        int indexOfHeader = -1;
        //插入以往已经插入前面的评论项，由于这页可能有相同项之前后重复

        if (CollectionUtils.isNotEmpty(newComments)) {

            // Walks newComments from oldest to newest and removes each one whose id appears in the
            // page, from both newComments and items. indexOfHeader records the items position of
            // the last comment removed.
            for (int index = newComments.size() - 1; index >= 0; index--) {
                ItemDataWrapper wrapper = newComments.get(index);
                for (int j = 0; j < list.size(); j++) {
                    CommentItemEntity itemEntity = list.get(j);
                    if (itemEntity.getId() == ((CommentItemEntity) wrapper.getItemData()).getId()) {
                        int commentIdx = this.items.indexOf(newComments.remove(index));
                        if (commentIdx != -1) {
                            this.items.remove(commentIdx);
                            indexOfHeader = commentIdx;
                        }
                        break;
                    }
                }
                // The loop stops only when the oldest local comment has no match. Once any match
                // is found, every remaining local comment is checked.
                if (indexOfHeader == -1) break;//第index项没有重复项，则前面的肯定无重复
            }
            if (indexOfHeader != -1) {

                // If the newest removed duplicate sat right after the header, the header and
                // subjectDetail are set to the server total plus the local comments still kept.
                if (this.items.size() > indexOfHeader && this.items.get(indexOfHeader - 1).getType() == R.layout.listitem_new_commment_header) {
                    subjectDetail.setCommentCount(newComments.size() + commentCount);
                    this.items.get(indexOfHeader - 1).setItemData(commentCount + newComments.size());
                }
                // commentStartIndex becomes the position that the newest removed duplicate held.
                commentStartIndex = indexOfHeader;
            } else {
                // With no duplicates, the row just before the local comments is checked for the
                // header. For example, a divider, three games, a header and two local comments
                // make 7 rows, so index is 7 - 2 - 1 = 4, the header, and its count becomes the
                // total + 2.
                int index = this.items.size() - newComments.size() - 1;
                if (index >= 0 && this.items.get(index).getType() == R.layout.listitem_new_commment_header) {
                    subjectDetail.setCommentCount(newComments.size() + commentCount);
                    this.items.get(index).setItemData(commentCount + newComments.size());
                } else {
                    // Otherwise a header is inserted just before the local comments, at index + 1.
                    index++;
                    this.items.add(index
                            , new ItemDataWrapper(R.layout.listitem_new_commment_header, commentCount + newComments.size()));
                }
                commentStartIndex = index + 1;
            }
        } else {
            // With no local comments, a header holding the server total is appended and the page's
            // comments follow it.
            this.items.add(new ItemDataWrapper(R.layout.listitem_new_commment_header, commentCount));
            commentStartIndex = this.items.size();
        }
        // The returned index is the row just before commentStartIndex.
        indexOfHeader = commentStartIndex - 1;
        for (CommentItemEntity comment : list) {
            this.items.add(new ItemDataWrapper(R.layout.listitem_new_comment, comment));
        }
        // Refreshes the bottom counter from subjectDetail, which the branches above may have set
        // to the total plus local comments; for example, 10 + 2 shows 12.
        CommentTextHelper.setCount(mTvCommentCount, subjectDetail.getCommentCount());
        return indexOfHeader;
    }

    @Override
    public void onCommentsLoaded(boolean success, Comments comments, String error) {

        // On failure the footer shows the error and page is left unchanged.
        if (!success) {
            loadMoreFooter.setStatusText(null, 0, error);
            return;
        }
        List<CommentItemEntity> list = comments.getList();
        // A response that reports page 2 is handled as the first batch: its latest comments are
        // merged with the local ones, and the wonderful comments are placed above them. Any other
        // page simply appends.
        if (comments.getPage() == 2) {
            //这里插入最新评论
            int headerIndex = commentStartIndex;
            // page advances only for a non-empty list, and headerIndex then comes from
            // insertComments. With an empty list but local comments, headerIndex is the row count
            // minus the local comments minus 2. With neither, it stays at commentStartIndex.
            if (CollectionUtils.isNotEmpty(list)) {
                page++;
                headerIndex = insertComments(list, comments.getTotalCount());
            } else if (CollectionUtils.isNotEmpty(newComments)) {
                //        这一页是空的，则刚刚插入其他评论放主楼之后，精彩评论之前
                headerIndex = this.items.size() - newComments.size() - 2;
            }

            //插入精彩评论
            List<CommentItemEntity> wonderfuls = comments.getWonderfulComment();
            if (CollectionUtils.isNotEmpty(wonderfuls)) {

                // Inserts the wonderful header, carrying the wonderful count, at headerIndex,
                // followed by the wonderful comments in order, which pushes later rows down.
                items.add(headerIndex, new ItemDataWrapper(R.layout.listitem_wonderful_commment_header, comments.getWonderfulCount()));
                int insertIndx = headerIndex + 1;
                for (CommentItemEntity entity : wonderfuls) {
                    items.add(insertIndx, new ItemDataWrapper(R.layout.listitem_new_comment, entity));
                    insertIndx++;
                }
                // commentStartIndex shifts by the number of inserted rows; two wonderful comments
                // plus their header move it by 3.
                commentStartIndex = commentStartIndex + wonderfuls.size() + 1;
            }
        } else if (CollectionUtils.isNotEmpty(list)) {
            // Later pages are appended at the end of items.
            page++;
            for (CommentItemEntity comment : list) {
                items.add(new ItemDataWrapper(R.layout.listitem_new_comment, comment));
            }
        }
        // An empty page, whether first or later, turns load-more off and leaves the footer
        // visible.
        if (CollectionUtils.isEmpty(list)) {
            loadMoreFooter.setLoadMoreEnabled(null, false);
            loadMoreFooter.setVisibility(View.VISIBLE);
        }
        // A full refresh is used because rows may have been inserted at several positions above.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onShareReady(ShareEntity shareInfo) {
        // Maps the share entity onto the helper: the title becomes the summary, the content the
        // thumbnail URL and the icon the image URL. The result listener also gets the URL.
        ShareHelper.from(activity)
                .setUrl(shareInfo.getUrl())
                .setSummary(shareInfo.getTitle())
                .setThumbnailUrl(shareInfo.getContent())
                .setImageUrl(shareInfo.getIcon())
                .setListener(new ShareResultListener(getActivity(), shareInfo.getUrl()))
                .share();
    }

    @Override
    public void refreshItem(final int position) {
        // Waits 200 ms before notifying the row at position in items, and does nothing if no
        // adapter has been built yet.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    adapter.notifyItemChanged(position);
                }
            }
        }, 200);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // Fades the toolbar in as the app bar collapses. The alpha is |offset| * 255 / total
        // scroll range, or 0 when the range is 0. For example, a range of 400 and an offset of
        // -200 give 127, so the title is about half opaque and the toolbar gets the white color at
        // alpha 127.
        int rgba = ContextCompat.getColor(activity, R.color.white);
        int srgba = ContextCompat.getColor(activity, R.color.status_bar_color);
        //convert the alpha value to integer ranging from 0 to 255.
        int integerAlpha = (appBarLayout.getTotalScrollRange() == 0) ? 0 :
                (Math.abs(offset) * 255) / appBarLayout.getTotalScrollRange();

        // The dark icons are used only when the app bar is fully collapsed, with alpha exactly
        // 255; every other offset, 254 included, shows the light ones.
        if (integerAlpha == 255) {
            //do sth when the Toolbar is totally presented
            mIvBack.setImageResource(R.drawable.ic_black_back);
            mIvShare.setImageResource(R.drawable.ic_black_share);
        } else {
            mIvBack.setImageResource(R.drawable.ic_white_back);
            mIvShare.setImageResource(R.drawable.ic_white_share);
        }

        // view alpha ranges from 0 to 1
        ViewCompat.setAlpha(mTvTitle, integerAlpha / 255f);
        mToolbarLayout.setBackgroundColor(ColorUtils.applyAlpha(integerAlpha, rgba));
    }

    /**
     * Finds the first game entry whose id equals timestampFlag.timestamp, sets its follow flag to
     * 1 or 0 and redraws only that row. If there is no adapter, nothing happens.
     */
    private void onFollowChanged(TimestampFlag timestampFlag) {

        if (adapter != null) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getItemData() instanceof SubjectItemEntry) {
                    SubjectItemEntry entry = (SubjectItemEntry) items.get(i).getItemData();
                    if (entry.getId() == timestampFlag.timestamp) {
                        entry.setIsFollow(timestampFlag.flag ? 1 : 0);
                        adapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        }

    }

    @Override
    public void handleMessage(Message msg) {
        // Events that reach a fragment which is no longer alive are dropped.
        if (!BaseFragment.isFragmentAlive(this)) return;
        if (msg.what == EventCodes.FOLLOW_CHANGED) {
            onFollowChanged((TimestampFlag) msg.obj);
        } else if (msg.what == EventCodes.ITEM_STATE_CHANGED) {
            // Item state changes are handled off the main thread: dispatchMessage runs the
            // presenter's handleEvent with the message's PairArgs and items.
            ThreadDispatcher.getInstance().postToBackground(() -> NewGameSubjectFragment.this.dispatchMessage(msg));
        }
    }

    private void dispatchMessage(Message msg) {
        PairArgs args = (PairArgs) msg.obj;
        ((GameSubjectContract.Presenter) presenter).handleEvent(args, items);
    }

    /**
     * Maps each row's type, which is its layout id, to a holder. Any type not listed, including
     * the divider layout, gets a DividerVH.
     */
    private class SubjectAdapter extends BaseRecyclerAdapter<ItemDataWrapper> {

        public SubjectAdapter(Context context, List<ItemDataWrapper> datas) {
            super(context, datas);
        }

        @Override
        protected int getItemType(int position, ItemDataWrapper data) {
            return data.getType();
        }

        @Override
        protected ViewHolderFactory createHolder(int type) {
            switch (type) {
                case R.layout.listitem_game_subject:
                    return new SubjectVH();
                case R.layout.listitem_new_comment:
                    return new CommentVH();

                case R.layout.listitem_new_commment_header:
                    return new NewCountVH();
                case R.layout.listitem_wonderful_commment_header:
                    return new WonderfulCountVH();

                default:
                    return new DividerVH();
            }
        }
    }

    /**
     * Holder for the divider row; it inflates the divider layout and binds nothing.
     */
    class DividerVH implements ViewHolderFactory {

        @Override
        public void bindViewData(int position, Object o, int viewType) {
            bindEmpty(position, (ItemDataWrapper) o, viewType);
        }

        @Override
        public void initViews(View view, int type) {

        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.v_divideline_10_fill_f2f2f2, parent, false);
        }

        public void bindEmpty(int position, ItemDataWrapper data, int type) {

        }

    }

    /**
     * Holder for one comment row. It keeps the last comment bound to it, and its click handlers
     * act on that comment.
     */
    class CommentVH implements View.OnClickListener, ViewHolderFactory {

        @BindView(R.id.iv_avatar)
        ImageView mIvAvatar;

        @BindView(R.id.tv_name)
        TextView mTvName;

        @BindView(R.id.tv_time)
        TextView mTvTime;

        @BindView(R.id.ctv_praise)
        CompatTextView mTvPraise;

        @BindView(R.id.etv_expand)
        ExpandableTextView mEtvExpand;

        @BindView(R.id.vs_reply)
        ViewStub mVsReply;

        @BindView(R.id.tv_user_medal)
        CompatTextView tvMedal;

        @BindView(R.id.iv_gender)
        ImageView mIvGender;

        /**
         * Inflated from mVsReply the first time a bound comment has replies, then reused.
         */
        CommentReplyLinear replyView;

        /**
         * Stores the expanded or collapsed text state by adapter position and is passed to
         * mEtvExpand on each bind. It belongs to this holder instance.
         */
        private final SparseBooleanArray expandedStates = new SparseBooleanArray();

        private CommentItemEntity comment;
        private ImageLoader imageLoader;
        private LoginGuard loginChecker;

        @Override
        public void bindViewData(int position, Object o, int viewType) {
            bindComment(position, (ItemDataWrapper) o, viewType);
        }

        @Override
        public void initViews(View view, int type) {
            // The whole row, the praise view and the avatar share one click listener, and onClick
            // tells them apart by view id.
            ButterKnife.bind(this, view);
            imageLoader = ImageLoader.withFragment(NewGameSubjectFragment.this);
            loginChecker = LoginGuard.of(NewGameSubjectFragment.this);
            view.setOnClickListener(this);
            mTvPraise.setOnClickListener(this);
            mIvAvatar.setOnClickListener(this);
        }


        public void bindComment(int position, ItemDataWrapper data, int type) {
            comment = (CommentItemEntity) data.getItemData();
            UserEntity user = comment.getUser();
            imageLoader.load(ImageRequest.create(user.getAvatar())
                            .addAvatarBorder()
                            .setPlaceholderRes(R.drawable.ic_mine_avatar)
                    , mIvAvatar);
            mTvName.setText(user.getNickname());
            mTvTime.setText(comment.getTime());
            mTvPraise.setSelected(comment.isLike());
            CommentTextHelper.setCount(mTvPraise, comment.getLikeCount());
            mEtvExpand.setText(comment.getContent(), expandedStates, position);
            MedalUtils.bindMedal(tvMedal, user.getMedalData());
            CommentTextHelper.setGenderIcon(mIvGender, user.getGender());

            // For a comment without replies, an existing reply view is emptied and hidden; the
            // ViewStub is inflated only when replies are present.
            if (CollectionUtils.isEmpty(comment.getReplyComments())) {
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

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.listitem_new_comment, parent, false);
        }

        @Override
        public void onClick(final View v) {
            // The avatar opens the author's home without a login check, while praise and row taps
            // go through LoginGuard.
            if (v.getId() == R.id.iv_avatar) {
                UserHomeActivity.launch(v.getContext(), comment.getUser().getId());
            } else if (v.getId() == R.id.ctv_praise) {
                onPraiseClick(v);
            } else {
                loginChecker.runIfLoggedIn(new Runnable() {
                    @Override
                    public void run() {
                        CommentReplysActivity.start(v.getContext(), comment.getId());
                    }
                });
            }
        }

        private void onPraiseClick(View praiseView) {
            loginChecker.runIfLoggedIn(new Runnable() {
                @Override
                public void run() {
                    // The view's selected state is taken as the current like state. The comment
                    // and its count flip at once, so 5 unliked becomes 6 liked, and likeComment is
                    // sent only when a presenter exists.
                    boolean liked = praiseView.isSelected();
                    praiseView.setSelected(!liked);
                    comment.setLike(!liked);
                    TextView textView = (TextView) praiseView;
                    if (!liked) {
                        comment.setLikeCount(comment.getLikeCount() + 1);
                    } else {
                        comment.setLikeCount(comment.getLikeCount() - 1);
                    }
                    CommentTextHelper.setCount(textView, comment.getLikeCount());
                    if (presenter != null) {
                        ((GameSubjectContract.Presenter) presenter).likeComment(comment.getId());
                    }
                }
            });
        }

        /**
         * Reply and more taps open the replies screen after login, and the reply tap also needs a
         * presenter. Long clicks, reply-to taps and name taps do nothing.
         */
        private CommentReplyLinear.OnReplyActionListener replyListener = new CommentReplyLinear.OnReplyActionListener() {
            @Override
            public void onReplyClick(View view, CommentConfig commentConfig) {
                loginChecker.runIfLoggedIn(new Runnable() {
                    @Override
                    public void run() {
                        if (presenter != null) {
                            CommentReplysActivity.start(view.getContext()
                                    , commentConfig.commentId);
                        }
                    }
                });
            }

            @Override
            public void onReplyLongClick(View v, CommentConfig commentConfig) {
            }

            @Override
            public void onReplyToClick(View view, CommentConfig commentConfig) {
            }

            @Override
            public void onNameClick(View view, CommentConfig commentConfig) {
            }

            @Override
            public void onMoreClick(View view, CommentItemEntity entity) {
                loginChecker.runIfLoggedIn(new Runnable() {
                    @Override
                    public void run() {
                        CommentReplysActivity.start(view.getContext(), entity.getId());
                    }
                });
            }
        };
    }

    /**
     * Header row for the wonderful comments. Its item data must be an Integer count, which is
     * shown as plain digits.
     */
    class WonderfulCountVH implements ViewHolderFactory {

        @BindView(R.id.tv_header)
        TextView mTvHeader;

        @Override
        public void bindViewData(int position, Object o, int viewType) {
            bindCount(position, (ItemDataWrapper) o, viewType);
        }

        @Override
        public void initViews(View view, int type) {
            ButterKnife.bind(this, view);
        }


        public void bindCount(int position, ItemDataWrapper data, int type) {
            Integer count = (Integer) data.getItemData();
            mTvHeader.setText(String.valueOf(count));
        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.listitem_wonderful_commment_header, parent, false);
        }
    }

    /**
     * Header row for the latest comments, with the same Integer contract. onCommentSuccess and
     * insertComments replace that Integer to change the number shown.
     */
    class NewCountVH implements ViewHolderFactory {

        @BindView(R.id.tv_header)
        TextView mTvHeader;

        @Override
        public void bindViewData(int position, Object o, int viewType) {
            bindCount(position, (ItemDataWrapper) o, viewType);
        }

        @Override
        public void initViews(View view, int type) {
            ButterKnife.bind(this, view);
        }


        public void bindCount(int position, ItemDataWrapper data, int type) {
            Integer count = (Integer) data.getItemData();
            mTvHeader.setText(String.valueOf(count));
        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.listitem_new_commment_header, parent, false);
        }
    }

    /**
     * Holder for one game entry; the download button comes from DownloadViewHolder.
     */
    class SubjectVH extends DownloadViewHolder implements View.OnClickListener, ViewHolderFactory {

        private ImageLoader imageLoader;

        @BindView(R.id.iv_screen)
        ImageView mIvScreen;

        @BindView(R.id.tv_score)
        TextView mTvScore;

        @BindView(R.id.iv_avatar)
        ImageView mIvAvatar;

        @BindView(R.id.tv_name)
        TextView mTvName;

        @BindView(R.id.prb_grade)
        ProperRatingBar mPrbGrade;

        @BindView(R.id.tv_grade)
        TextView mTvGrade;

        @BindView(R.id.tv_content)
        TextView mTvContent;

        @BindView(R.id.ctv_game_subject_notice)
        CompatTextView mNotice;

        private SubjectItemEntry item;

        private int coverRadius;
        private int iconRadius;


        @Override
        public void bindViewData(int position, Object o, int viewType) {
            bindItem(position, (ItemDataWrapper) o, viewType);
        }

        @Override
        public void initViews(View view, int type) {
            ButterKnife.bind(this, view);
            imageLoader = ImageLoader.withFragment(NewGameSubjectFragment.this);
            coverRadius = ScreenUtils.dp2px(6);
            view.setOnClickListener(this);
            iconRadius = ScreenUtils.dp2px(4);
        }

        public void bindItem(int position, ItemDataWrapper data, int type) {
            item = (SubjectItemEntry) data.getItemData();
            // Only entries with object type 0 are bound. For any other type, the views keep what
            // an earlier binding put there.
            if (item.getObjectType() == 0) {
                imageLoader.load(ImageRequest.create(item.getObjectCover())
                                .setRandomPlaceholderColor()
                                .addRoundedCorners(iconRadius)
                        , mIvScreen);
                imageLoader.load(ImageRequest.create(item.getGameIcon())
                                .addCircle(ScreenUtils.dp2px(34))
                                .setRandomPlaceholderColor()
                        , mIvAvatar);
                // The score is shown twice with the 分 suffix, and the rating bar gets it truncated
                // to an int, so 8.6 becomes 8.
                mTvScore.setText(String.format("%s分", item.getGameScore()));
                mTvName.setText(item.getObjectTitle());
                mPrbGrade.setRating((int) item.getGameScore());
                mTvGrade.setText(String.format("%s分", item.getGameScore()));
                mTvContent.setText(item.getObjectIntroduce());
                // The notice is shown only when the announcement is non-empty.
                if (StringUtil.isNotEmpty(item.getAnnouncement())) {
                    mNotice.setVisibility(View.VISIBLE);
                    mNotice.setText(item.getAnnouncement());
                } else {
                    mNotice.setVisibility(View.GONE);
                }
                // Queries this game's download status and passes it to updateDownloadButton.
                DownloadClient.getInstance().querySyncStatus(item.getId(), this::updateDownloadButton);
            }
        }

        /**
         * Renders the download button from the entry's fields together with the reported status.
         */
        private void updateDownloadButton(DownloadNotifyData data) {

            DownloadViewBinder.bindGameState(mTvDownload, item.getId(), item.isSubscribe(), item.isShowDownloadBtn()
                    , item.getDownloadUrl(), item.getPackageName(), item.getVersionCode(), item.getSize(), item.getStatus()
                    , data
                    , 2);

        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.listitem_game_subject, parent, false);
        }

        @Override
        public void onClick(View v) {
            // A tap opens the game detail for the entry last bound to this holder.
            GameDetailActivity.start(v.getContext(), item.getId(), 20);
        }

    }

}
