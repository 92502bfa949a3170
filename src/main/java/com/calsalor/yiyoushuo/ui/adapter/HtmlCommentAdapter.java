/*
 * Turns loaded comments into a flat list of typed rows for a RecyclerView. Each comment becomes a
 * user row, one row per parsed HTML paragraph or image, an action bar, its loaded replies, an
 * optional "more replies" row and a divider, under optional wonderful and latest section headers.
 * Inner holder factories render each row type and handle praise, reply, report and delete taps. A
 * praise tap updates the row at once and queues a like request on a handler that folds taps within
 * 500 ms into one. `openReplyDetail` records where a returned reply belongs, so `addReply` relies
 * on it having run first.
 */
package com.calsalor.yiyoushuo.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.event.LongPairArgs;
import com.calsalor.yiyoushuo.app.prefs.UserManager;
import com.calsalor.yiyoushuo.app.stats.EventReporter;
import com.calsalor.yiyoushuo.app.utils.CommentTextHelper;
import com.calsalor.yiyoushuo.business.comment.RichCommentDetailActivity;
import com.calsalor.yiyoushuo.business.login.LoginGuard;
import com.calsalor.yiyoushuo.data.api.meta.LikeResult;
import com.calsalor.yiyoushuo.data.api.service.ReportService;
import com.calsalor.yiyoushuo.data.entity.comment.CommentItemEntity;
import com.calsalor.yiyoushuo.data.entity.comment.CommentReplyEntity;
import com.calsalor.yiyoushuo.data.entity.comment.Comments;
import com.calsalor.yiyoushuo.data.remote.api2.CommentApi;
import com.calsalor.yiyoushuo.data.remote.api2.CommentApiImpl;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;
import com.calsalor.yiyoushuo.framework.base.EventCodes;
import com.calsalor.yiyoushuo.framework.base.event.EventBus;
import com.calsalor.yiyoushuo.ui.fragment.base.FragmentLifecycleListener;
import com.calsalor.yiyoushuo.util.CollectionUtils;
import com.calsalor.yiyoushuo.util.ResourceUtils;
import com.calsalor.yiyoushuo.util.ScreenUtils;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.util.ToastUtils;
import com.calsalor.yiyoushuo.util.html.HtmlParser;
import com.calsalor.yiyoushuo.util.html.IHtmlElement;
import com.calsalor.yiyoushuo.util.html.ImgElement;
import com.calsalor.yiyoushuo.widget.dialog.ConfirmDialog;
import com.calsalor.yiyoushuo.widget.view.CompatTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

/**
 * Row insert and change notifications go to the `recyclerAdapter` passed in, so the RecyclerView
 * learns of changes only through that adapter.
 */
public class HtmlCommentAdapter extends BaseRecyclerAdapter<ItemDataWrapper> implements FragmentLifecycleListener {

    /**
     * Used for login guards, the image and user holders, and the like callback; its context is
     * read once in the constructor.
     */
    private Fragment fragment;
    private Context context;
    /**
     * Width available to image rows, computed once at construction.
     */
    private int contentWidth;

    /**
     * Count shown in the latest header. It is replaced from each page that has normal comments and
     * incremented by `insertLatestComment`.
     */
    private int totalCount;
    private final int textColor;
    /**
     * Becomes true once the latest header is appended; until then `latestHeaderPosition` holds no
     * valid index.
     */
    private boolean latestHeaderShown;
    /**
     * Index just after the latest-comments header, which is the insertion point for new comments.
     * It is set when the header is first added and moved down when a reply is inserted above it.
     */
    private int latestHeaderPosition;
    /**
     * Keeps a single wonderful header however many pages carry wonderful comments.
     */
    private boolean wonderfulHeaderShown;

    private long sourceId;
    private int sourceType;
    private CommentApi commentService = new CommentApiImpl();


    /**
     * Delays and merges like requests. The no-argument `Handler` binds to the constructing
     * thread's `Looper`, so the adapter must be built on a thread that has one.
     */
    private Handler handler;
    /**
     * `insertLatestComment` and the first branch of `updateLatestHeader` check it for null;
     * `addReply` and the header count refresh call it directly, so it must be set before they run.
     */
    private RecyclerView.Adapter recyclerAdapter;

    //点击回复的位置
    private int answerPosition;

    /**
     * When true, every inserted comment uses the floor user row (1058066) and the action bar with
     * extra option (1058067).
     */
    private boolean showFloor;

    public HtmlCommentAdapter(Fragment fragment, RecyclerView.Adapter recyclerAdapter, List dataList,
                              long sourceId, int sourceType) {
        this(fragment, recyclerAdapter, dataList, sourceId, sourceType, false);
    }

    public HtmlCommentAdapter(Fragment fragment, RecyclerView.Adapter recyclerAdapter, List dataList,
                              long sourceId, int sourceType, boolean showFloor) {
        super(fragment.getContext(), dataList);
        this.fragment = fragment;
        this.context = fragment.getContext();
        this.textColor = ResourceUtils.getColor(R.color.new_text_black);
        this.handler = new CommentLikeHandler();
        this.recyclerAdapter = recyclerAdapter;
        // Assuming `dp2px` scales by density, a 1080 px screen at density 3 loses 186 px and
        // leaves 894 px.
        contentWidth = ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(62.0F);
        this.sourceId = sourceId;
        this.sourceType = sourceType;
        this.showFloor = showFloor;
    }


    @Override
    public int getItemType(int position, ItemDataWrapper wrapper) {
        // The wrapper's stored type alone decides which holder `createHolder` builds for the row.
        return wrapper.getType();
    }

    //条目类型: 1058049 段落, 1058050 图片, 1058051 评论用户, 1058066 带楼层的评论用户,
    //1058052 回复, 1058053 操作行, 1058067 带额外操作的操作行, 1058054 标题, 1058065 更多回复, 1058064 分割线
    @Override
    public ViewHolderFactory createHolder(int type) {
        if (1058049 == type) {
            return new VHHtmlParagraph(R.layout.item_html_comment_paragraph);
        }
        if (1058050 == type) {
            // The image holder gets the item list and the content width computed in the
            // constructor.
            return new VHHtmlImage(fragment, R.layout.item_html_comment_img, getItems(), contentWidth);
        }
        if (1058051 == type) {
            return new VHHtmlCommentUser(fragment);
        }
        if (1058066 == type) {
            return new VHHtmlCommentUserWithFloor(fragment);
        }

        if (1058052 == type) {
            return new VHHtmlCommentAnswer();
        }

        if (1058053 == type) {
            return new VHHtmlCommentAnswerBar();
        }

        if (1058067 == type) {
            return new VHHtmlCommentAnswerBarWithExtraOpt();
        }

        if (1058054 == type) {
            return new VHHtmlCommentPanelTitle();
        }

        if (1058065 == type) {
            return new VHHtmlCommentAnswerMore();
        }

        // Any type not matched above, including the divider 1058064, gets a divider holder.
        return new VHHtmlCommentDivider();
    }

    /**
     * Inserts a reply at `answerPosition`, which `openReplyDetail` set to the comment's "more" row
     * or divider, so the reply lands after the last shown reply. Example: user 10, bar 11, divider
     * 12; a reply tap sets `answerPosition` to 12, the reply goes to 12 and the divider moves to
     * 13.
     */
    public void addReply(CommentReplyEntity replyEntity) {
        getItems().add(answerPosition, new ItemDataWrapper(1058052, replyEntity));
        // A reply inserted above the latest header, in the wonderful section, shifts the header's
        // index by one; inserts below it leave the index as it is.
        if (latestHeaderShown && answerPosition < latestHeaderPosition) {
            latestHeaderPosition++;
        }
        recyclerAdapter.notifyItemInserted(answerPosition);
        // The row after the reply is refreshed because the divider's top padding depends on the
        // row above it, which has changed from an action bar to a reply.
        recyclerAdapter.notifyItemChanged(answerPosition + 1);
    }

    /**
     * Appends one page at the end of the list: wonderful comments under their header, then normal
     * comments under the latest header. It returns the number of rows added, including any
     * headers. Only `updateLatestHeader` sends notifications here.
     */
    public int appendComments(String floor, Comments data) {
        List<ItemDataWrapper> list = getItems();
        int beforeSize = list.size();

        List<CommentItemEntity> wonderfulList = data.getWonderfulComment();
        if (CollectionUtils.isNotEmpty(wonderfulList)) {
            // The wonderful header's count is taken from the first page that has wonderful
            // comments and is never refreshed.
            if (!wonderfulHeaderShown) {
                wonderfulHeaderShown = true;
                ItemDataWrapper header = new ItemDataWrapper(1058054,
                        data.getWonderfulCount(), ResourceUtils.getString(R.string.wonderful_comment));
                list.add(header);
            }

            for (CommentItemEntity wonderful : wonderfulList) {
                appendComment(floor, wonderful);
            }
        }
        List<CommentItemEntity> listCommentEntities = data.getList();
        if (CollectionUtils.isNotEmpty(listCommentEntities)) {
            // The total is read only from pages with normal comments. The header is added or its
            // count refreshed before the comments are appended beneath it.
            totalCount = data.getTotalCount();
            updateLatestHeader();
            //添加所有评论
            for (CommentItemEntity item : listCommentEntities) {
                appendComment(floor, item);
            }
        }

        return list.size() - beforeSize;
    }

    /**
     * Puts a new comment at the top of the latest section, right under the header. The count and
     * header are updated first, because on the first call that step appends the header and gives
     * `latestHeaderPosition` its value.
     */
    public void insertLatestComment(String floor, CommentItemEntity itemEntity) {
        totalCount++;
        updateLatestHeader();
        int commentItemSize = insertCommentAt(floor, itemEntity, latestHeaderPosition);
        if (recyclerAdapter != null) {
            // The range notified is the exact number of rows `insertCommentAt` reports.
            recyclerAdapter.notifyItemRangeInserted(latestHeaderPosition, commentItemSize);
        }
    }

    /**
     * Appends the comment's rows at the index `getDataSize` reports, without sending a
     * notification.
     */
    public void appendComment(String floor, CommentItemEntity item) {
        int count = getDataSize();
        insertCommentAt(floor, item, count);
    }


    /**
     * 添加评论
     * <p>
     * 评论item
     * 评论内容
     * 评论回复
     * 评论操作行
     *
     * @param floor    评论楼层
     * @param item     评论对象
     * @param position 插入的位置pos
     * @return 该评论插入的数量
     */
    public int insertCommentAt(String floor, CommentItemEntity item, int position) {
        // Rows are written in display order starting at `position`, and `pos` advances past each
        // one.
        List<ItemDataWrapper> list = getItems();
        int pos = position;
        if (showFloor) {
            list.add(pos++, new ItemDataWrapper(1058066, item, floor));
        } else {
            list.add(pos++, new ItemDataWrapper(1058051, item, floor));
        }

        //添加评论内容到HTML
        List<IHtmlElement> htmlElements = HtmlParser.parseHtml(item.getContent());
        if (CollectionUtils.isNotEmpty(htmlElements)) {
            for (IHtmlElement htmlElement : htmlElements) {
                if (htmlElement instanceof ImgElement) {
                    list.add(pos++, new ItemDataWrapper(1058050, htmlElement));
                } else {
                    list.add(pos++, new ItemDataWrapper(1058049, htmlElement));
                }
            }
        }
        if (showFloor) {
            list.add(pos++, new ItemDataWrapper(1058067, item, floor));
        } else {
            list.add(pos++, new ItemDataWrapper(1058053, item, floor));
        }
        //添加回复数据
        List<CommentReplyEntity> replyComments = item.getReplyComments();
        if (CollectionUtils.isNotEmpty(replyComments)) {
            for (CommentReplyEntity replyComment : replyComments) {
                // Each reply is stamped with its parent's id, which the reply row passes on when
                // its text is tapped.
                replyComment.setCommentId(item.getId());
                list.add(pos, new ItemDataWrapper(1058052, replyComment));
                pos++;
            }

            // The "more" row appears only when some replies are loaded but fewer than the reply
            // count. A comment with no loaded replies gets none, even if its reply count is
            // positive.
            if (replyComments.size() < item.getReplyCount()) {
                list.add(pos, new ItemDataWrapper(1058065, item));
                pos++;
            }
        }

        // Every comment block ends in a divider, which is what stops the forward scan in
        // `openReplyDetail`.
        list.add(pos++, new ItemDataWrapper(1058064, null));
        // Example: floor off, content parsed into 2 elements, 3 of 5 replies loaded gives user 1 +
        // 2 + bar 1 + 3 + more 1 + divider 1 = 9 rows.
        return pos - position;
    }

    /**
     * On the first call it appends the latest header; on later calls it only rewrites the header's
     * count.
     */
    private void updateLatestHeader() {
        List<ItemDataWrapper> list = getItems();
        if (!latestHeaderShown) {
            latestHeaderShown = true;

            ItemDataWrapper header = new ItemDataWrapper(1058054,
                    totalCount, "最新评论");
            list.add(header);
            // The header sits at `size - 1`, and the index after it is stored as the insertion
            // point. Example: with 20 rows the header goes to index 20 and `latestHeaderPosition`
            // becomes 21.
            latestHeaderPosition = list.size();
            if (recyclerAdapter != null) {
                recyclerAdapter.notifyItemInserted(latestHeaderPosition - 1);
            }
        } else {
            ItemDataWrapper itemDataWrapper = list.get(latestHeaderPosition - 1);
            // The count is rewritten only if the row just above the stored index is still a header
            // (1058054).
            if (1058054 == itemDataWrapper.getType()) {
                itemDataWrapper.setItemData(totalCount);
                recyclerAdapter.notifyItemChanged(latestHeaderPosition - 1);
            }
        }
    }


    /**
     * Renders a reply row; tapping it opens the parent comment's detail without the keyboard.
     */
    class VHHtmlCommentAnswer implements ViewHolderFactory {

        private CommentReplyEntity reply;
        private int position;

        @BindView(R.id.tv_html_answer)
        TextView tvHtmlAnswer;

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.item_html_comment_answer, parent, false);
        }

        @Override
        public void initViews(View view, int viewType) {
            ButterKnife.bind(this, view);
        }

        @Override
        public void bindViewData(int position, Object data, int viewType) {
            bindAnswerItem(position, (ItemDataWrapper) data, viewType);
        }

        public void bindAnswerItem(int postion, ItemDataWrapper colData, int colType) {
            CommentReplyEntity reply = (CommentReplyEntity) colData.getItemData();
            CommentTextHelper.setReplyHeader(tvHtmlAnswer, textColor, reply);
            this.reply = reply;
            // The position is kept so the tap can scan forward from this row to the end of its
            // comment.
            this.position = postion;
        }

        @OnClick(R.id.tv_html_answer)
        void onAnswerClick(View view) {
            openReplyDetail(position, reply.getCommentId(), false);
        }

    }

    /**
     * Divider row whose top spacing depends on the row above it.
     */
    class VHHtmlCommentDivider implements ViewHolderFactory {
        View rootView;

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.item_html_comment_divider, parent, false);
        }

        @Override
        public void initViews(View view, int viewType) {
            ButterKnife.bind(this, view);
            rootView = view;
        }

        @Override
        public void bindViewData(int position, Object data, int viewType) {
            bindDividerItem(position, (ItemDataWrapper) data, viewType);
        }

        public void bindDividerItem(int postion, ItemDataWrapper colData, int colType) {

            //分割线紧跟操作行时不加顶部间距
            int previousType = postion > 0 ? getItem(postion - 1).getType() : 0;
            if (previousType == 1058053 || previousType == 1058067) {
                rootView.setPadding(0, 0, 0, 0);
            } else {
                rootView.setPadding(0, ScreenUtils.dp2px(15.0F), 0, 0);
            }
        }

    }


    /**
     * Section header showing "N条" and the title; the icon appears only for titles starting with
     * "精彩".
     */
    class VHHtmlCommentPanelTitle implements ViewHolderFactory {
        @BindView(R.id.tv_title)
        TextView tvTitle;

        @BindView(R.id.tv_comment_count)
        TextView tvCommentCount;

        @BindView(R.id.iv_right_icon)
        ImageView ivRightIcon;

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.item_html_comment_panel_title, parent, false);
        }

        @Override
        public void initViews(View view, int viewType) {
            ButterKnife.bind(this, view);
        }

        @Override
        public void bindViewData(int position, Object data, int viewType) {
            bindPanelTitleItem(position, (ItemDataWrapper) data, viewType);
        }

        public void bindPanelTitleItem(int position, ItemDataWrapper wrapper, int viewType) {
            // Item data is the Integer count stored in the header wrapper, and the extra holds the
            // title text.
            Integer commentCount = (Integer) wrapper.getItemData();
            tvCommentCount.setText(String.format("%s条", commentCount));
            String title = wrapper.getExtra();

            tvTitle.setText(title);
            if (title.startsWith("精彩")) {
                ivRightIcon.setVisibility(View.VISIBLE);
                ivRightIcon.setImageResource(R.drawable.ic_wonderful_comments);
            } else {
                // `INVISIBLE` rather than `GONE` keeps the icon's space, so the title layout stays
                // the same in both sections.
                ivRightIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Row telling how many replies are not loaded yet; tapping it opens the comment detail.
     */
    class VHHtmlCommentAnswerMore implements ViewHolderFactory {

        private CommentItemEntity comment;
        private int position;

        @BindView(R.id.tv_answer_more)
        TextView tvAnswerMore;

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.item_html_comment_answer_more, parent, false);
        }

        @Override
        public void initViews(View view, int viewType) {
            ButterKnife.bind(this, view);
        }

        @Override
        public void bindViewData(int position, Object data, int viewType) {
            bindAnswerMoreItem(position, (ItemDataWrapper) data, viewType);
        }

        public void bindAnswerMoreItem(int postion, ItemDataWrapper colData, int colType) {
            CommentItemEntity item = (CommentItemEntity) colData.getItemData();
            comment = item;
            position = postion;
            // Example: reply count 5 with 3 loaded shows 还有2条回复.
            tvAnswerMore.setText(String.format("还有%s条回复", item.getReplyCount() - item.getReplyComments().size()));
        }

        @OnClick(R.id.tv_answer_more)
        void onMoreClick(View view) {
            // The scan starts on this row, which is itself a stop type, so `answerPosition`
            // becomes this row and a returned reply goes just above it.
            openReplyDetail(position, comment.getId(), false);
        }

    }


    /**
     * Plain action bar with time, recommend label, praise and reply; used when floors are off.
     */
    class VHHtmlCommentAnswerBar implements ViewHolderFactory {

        private CommentItemEntity comment;
        private int position;

        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_recommend_divider)
        View mTvRecommendDivider;
        @BindView(R.id.tv_recommend)
        TextView mTvRecommend;

        @BindView(R.id.iv_reply)
        ImageView mIVReply;
        @BindView(R.id.tv_praise)
        CompatTextView tvPraise;

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.item_html_comment_answer_bar, parent, false);
        }

        @Override
        public void initViews(View view, int viewType) {
            ButterKnife.bind(this, view);
        }

        @Override
        public void bindViewData(int position, Object data, int viewType) {
            bindAnswerBarItem(position, (ItemDataWrapper) data, viewType);
        }

        public void bindAnswerBarItem(int postion, ItemDataWrapper colData, int colType) {
            CommentItemEntity comment = (CommentItemEntity) colData.getItemData();
            this.comment = comment;
            this.position = postion;

            tvTime.setText(comment.getTime());

            // The recommend label and its divider show only when `getRecommend()` is 1; otherwise
            // `GONE` frees their space.
            if (comment.getRecommend() == 1) {
                mTvRecommendDivider.setVisibility(View.VISIBLE);
                mTvRecommend.setVisibility(View.VISIBLE);
            } else {
                mTvRecommendDivider.setVisibility(View.GONE);
                mTvRecommend.setVisibility(View.GONE);
            }

            // Zero likes show an empty label instead of "0".
            if (comment.getLikeCount() == 0) {
                tvPraise.setText("");
            } else {
                tvPraise.setText("" + comment.getLikeCount());
            }

            if (comment.isLike()) {
                tvPraise.setDrawableLeft(ResourceUtils.getDrawable(R.drawable.ic_comment_praise_selected));
            } else {
                tvPraise.setDrawableLeft(ResourceUtils.getDrawable(R.drawable.ic_comment_praise_unselected));
            }
        }

        @OnClick(R.id.tv_praise)
        void onPraiseClick(View v) {
            LoginGuard.of(fragment).runIfLoggedIn(new Runnable() {
                @Override
                public void run() {
                    // The toggle is applied locally before any request, so the row changes at
                    // once. Example: not liked with 4 becomes liked with 5, and a second tap
                    // returns it to 4.
                    comment.setLike(!comment.isLike());
                    if (comment.isLike()) {
                        comment.setLikeCount(comment.getLikeCount() + 1);
                    } else {
                        comment.setLikeCount(comment.getLikeCount() - 1);
                    }
                    if (comment.getLikeCount() == 0) {
                        tvPraise.setText("");
                    } else {
                        tvPraise.setText("" + comment.getLikeCount());
                    }

                    if (comment.isLike()) {
                        tvPraise.setDrawableLeft(ResourceUtils.getDrawable(R.drawable.ic_comment_praise_selected));
                    } else {
                        tvPraise.setDrawableLeft(ResourceUtils.getDrawable(R.drawable.ic_comment_praise_unselected));
                    }

                    // Any pending like message for this same comment object is removed first. Taps
                    // within 500 ms therefore produce one request, sent with the state at the
                    // moment it fires.
                    handler.removeMessages(R.integer.MSG_LIKE_COMMENT, comment);
                    Message msg = handler.obtainMessage(R.integer.MSG_LIKE_COMMENT, position, 0, comment);
                    handler.sendMessageDelayed(msg, 500L);
                }
            });

        }

        @OnClick(R.id.iv_reply)
        void onReplyClick(View v) {
            LoginGuard.of(fragment).runIfLoggedIn(new Runnable() {
                @Override
                public void run() {
                    // Runs only for a logged-in user and opens the detail with the keyboard, after
                    // recording where a returned reply should go.
                    openReplyDetail(position, comment.getId(), true);
                }
            });
        }

    }


    @Override
    public void onFragmentShow() {

    }

    /**
     * Floor variant of the action bar with different praise icons and an extra button: it asks to
     * delete the user's own comment and reports anyone else's.
     */
    class VHHtmlCommentAnswerBarWithExtraOpt implements ViewHolderFactory {

        private CommentItemEntity comment;
        private int position;

        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_recommend_divider)
        View mTvRecommendDivider;
        @BindView(R.id.tv_recommend)
        TextView mTvRecommend;

        @BindView(R.id.iv_reply)
        ImageView mIVReply;
        @BindView(R.id.tv_praise)
        CompatTextView tvPraise;
        @BindView(R.id.iv_extra_opt)
        ImageView mIVExtraOpt;
        private long extraId;


        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.item_html_comment_answer_bar_with_extra_opt, parent, false);
        }

        @Override
        public void initViews(View view, int viewType) {
            ButterKnife.bind(this, view);
        }

        @Override
        public void bindViewData(int position, Object data, int viewType) {
            bindAnswerBarWithExtraOptItem(position, (ItemDataWrapper) data, viewType);
        }

        public void bindAnswerBarWithExtraOptItem(int postion, ItemDataWrapper colData, int colType) {
            this.comment = (CommentItemEntity) colData.getItemData();
            // The wrapper's extra is the floor string set by `insertCommentAt`, parsed as a long
            // with 0L passed as the default.
            this.extraId = StringUtil.parseLong(colData.getExtra(), 0L);
            this.position = postion;

            tvTime.setText(comment.getTime());

            if (comment.getRecommend() == 1) {
                mTvRecommendDivider.setVisibility(View.VISIBLE);
                mTvRecommend.setVisibility(View.VISIBLE);
            } else {
                mTvRecommendDivider.setVisibility(View.GONE);
                mTvRecommend.setVisibility(View.GONE);
            }

            if (comment.getLikeCount() == 0) {
                tvPraise.setText("");
            } else {
                tvPraise.setText("" + comment.getLikeCount());
            }

            if (comment.isLike()) {
                tvPraise.setDrawableLeft(ResourceUtils.getDrawable(R.drawable.ic_new_comment_praise_selected));
            } else {
                tvPraise.setDrawableLeft(ResourceUtils.getDrawable(R.drawable.ic_new_comment_praise_unselected));
            }

            // A comment with no user, or one not by the current user, gets the report icon.
            if (comment.getUser() != null && UserManager.getInstance().isCurrentUser(comment.getUser().getId())) {
                mIVExtraOpt.setImageResource(R.drawable.ic_new_comment_delete);
            } else {
                // 举报图标
                mIVExtraOpt.setImageResource(R.drawable.ic_new_comment_report);
            }
        }

        @OnClick(R.id.iv_extra_opt)
        void onExtraOptClick(View v) {
            // The same ownership check is repeated at tap time, so the action always follows the
            // current user, not the state at bind time.
            if (comment.getUser() != null && UserManager.getInstance().isCurrentUser(comment.getUser().getId())) {
                new ConfirmDialog.ConfirmDialogBuilder(v.getContext())
                        .setContent("是否删除该内容?")
                        .setNegativeText("取消")
                        .setPositiveText("删除")
                        .setPositiveClickListener(dialog -> onDeleteConfirmed(v, dialog))
                        .build()
                        .show();
            } else {
                // The report is logged before the request starts; the request's result only shows
                // a toast.
                EventReporter.reportReportPostComment(comment.getId());
                ReportService.getInstance()
                        .reportObject(3, comment.getId())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(o -> onReportSuccess(v, o), e -> onReportFailure(v, e));
            }
        }

        /**
         * Deletion starts only from the dialog's positive button.
         */
        private void onDeleteConfirmed(View v, Dialog dialog) {
            requestDelete(v.getContext());
        }

        private void onReportSuccess(View v, Object o) throws Exception {
            ToastUtils.showShort(v.getContext(), "举报成功");
        }

        private void onReportFailure(View v, Throwable e) throws Exception {
            ToastUtils.showShort(v.getContext(), "举报失败");
        }

        private void requestDelete(Context context) {
            ReportService.getInstance()
                    .deleteUgc(1, this.comment.getId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> onDeleteSuccess(context, o),
                            e -> onDeleteFailure(context, e));
        }

        private void onDeleteSuccess(Context context, Object o) throws Exception {
            ToastUtils.showShort(context, "删除成功");
            EventReporter.reportDeletePostComment(comment.getId(), true);
            // Other listeners learn of the deletion through `COMMENT_DELETED`, which carries
            // `extraId` and the comment id; this method does not remove the comment's rows.
            EventBus.getInstance().post(EventCodes.COMMENT_DELETED, new LongPairArgs(2, extraId, comment.getId()));
        }

        private void onDeleteFailure(Context context, Throwable e) throws Exception {
            ToastUtils.showShort(context, "删除失败");
            // A failed deletion is logged with false, alongside the error toast.
            EventReporter.reportDeletePostComment(comment.getId(), false);
        }

        /**
         * Same optimistic toggle and 500 ms merged request as the plain bar, with this variant's
         * icons.
         */
        @OnClick(R.id.tv_praise)
        void onPraiseClick(View v) {
            LoginGuard.of(fragment).runIfLoggedIn(new Runnable() {
                @Override
                public void run() {
                    comment.setLike(!comment.isLike());
                    if (comment.isLike()) {
                        comment.setLikeCount(comment.getLikeCount() + 1);
                    } else {
                        comment.setLikeCount(comment.getLikeCount() - 1);
                    }
                    if (comment.getLikeCount() == 0) {
                        tvPraise.setText("");
                    } else {
                        tvPraise.setText("" + comment.getLikeCount());
                    }

                    if (comment.isLike()) {
                        tvPraise.setDrawableLeft(ResourceUtils.getDrawable(R.drawable.ic_new_comment_praise_selected));
                    } else {
                        tvPraise.setDrawableLeft(ResourceUtils.getDrawable(R.drawable.ic_new_comment_praise_unselected));
                    }

                    handler.removeMessages(R.integer.MSG_LIKE_COMMENT, comment);
                    Message msg = handler.obtainMessage(R.integer.MSG_LIKE_COMMENT, position, 0, comment);
                    handler.sendMessageDelayed(msg, 500L);
                }
            });

        }

        /**
         * Guarded by login, it records the insertion point and opens the detail with the keyboard.
         */
        @OnClick(R.id.iv_reply)
        void onReplyClick(View v) {
            LoginGuard.of(fragment).runIfLoggedIn(new Runnable() {
                @Override
                public void run() {
                    openReplyDetail(position, comment.getId(), true);
                }
            });
        }

    }


    /**
     * 延迟发送评论点赞请求
     */
    private class CommentLikeHandler extends Handler {
        /**
         * Runs once a like message survives its 500 ms delay, and sends the like for the comment
         * carried in `msg.obj`.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == R.integer.MSG_LIKE_COMMENT) {
                final CommentItemEntity comment = (CommentItemEntity) msg.obj;
                // The callback is tied to the fragment. On success it shows any task reward and
                // logs a like only if the comment is still liked when the response arrives.
                commentService.likeComment(true, comment.getId(),
                        3, new AsyncCallback<LikeResult>(fragment) {
                            @Override
                            public void onSuccess(ApiResponse<LikeResult> response) {
                                if (response.getData() != null) {
                                    ToastUtils.showTaskReward(context, response.getData().getDoTaskData());
                                }
                                if (comment.isLike()) {
                                    EventReporter.reportLikeComment(comment.getId());
                                }
                            }
                        });
            }
        }
    }


    /**
     * Scans forward from the tapped row to the first "more" or divider row of the same comment,
     * stores it for `addReply`, then starts the detail activity. Example: bar at 12, reply at 13,
     * divider at 14 gives `answerPosition` 14.
     */
    private void openReplyDetail(int postion, long id, boolean showKeyBoard) {

        int position = postion;
        int type = getItem(position).getType();
        // The loop ends because every comment block ends in a divider, and a "more" row, when
        // present, comes before it.
        while (type != 1058065
                && type != 1058064) {
            position++;
            type = getItem(position).getType();
        }

        answerPosition = position;
        RichCommentDetailActivity.start(context, id, sourceId, sourceType, showKeyBoard);
    }

    @Override
    public void onFragmentRestore(Fragment fragment, Bundle savedInstanceState) {

    }

    @Override
    public void onFragmentDestroy(Fragment fragment) {
        // Drops every pending like message, so taps made in the last 500 ms before destruction
        // send no request.
        handler.removeCallbacksAndMessages(null);
    }

}
