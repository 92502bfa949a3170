/*
 * Shows one comment with its paged replies and a bottom bar for replying. LoadingFragment drives
 * loadData and onDataLoaded: each load asks the presenter for ten replies of the current page,
 * appends them and advances the page. The first load also builds the adapter and sets the
 * comment's author as the default reply target. The presenter calls back through showConfig to
 * change the reply target and keyboard. After a sent reply it calls showReplyResult, which updates
 * the count, the local list and a four-reply preview on the comment, and posts a reply event.
 */
package com.calsalor.yiyoushuo.business.comment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.event.PairArgs;
import com.calsalor.yiyoushuo.app.utils.KeyboardUtils;
import com.calsalor.yiyoushuo.business.comment.adapter.CommentReplyAdapter;
import com.calsalor.yiyoushuo.business.comment.config.CommentConfig;
import com.calsalor.yiyoushuo.data.api.meta.DoTaskData;
import com.calsalor.yiyoushuo.data.api.meta.LikeResult;
import com.calsalor.yiyoushuo.data.api.service.ReportService2;
import com.calsalor.yiyoushuo.data.entity.comment.CommentItemEntity;
import com.calsalor.yiyoushuo.data.entity.comment.CommentReplyEntity;
import com.calsalor.yiyoushuo.data.entity.comment.CommentReplys;
import com.calsalor.yiyoushuo.data.remote.api2.CommentApiImpl;
import com.calsalor.yiyoushuo.data.remote.exception.NetException;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.framework.base.EventCodes;
import com.calsalor.yiyoushuo.framework.base.event.EventBus;
import com.calsalor.yiyoushuo.ui.fragment.BasePresenter;
import com.calsalor.yiyoushuo.ui.fragment.base.LoadingFragment;
import com.calsalor.yiyoushuo.util.ToastUtils;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.widget.SimpleTextWatcher;

import java.util.ArrayList;
import java.util.List;

public class CommentReplysFragment extends LoadingFragment implements View.OnClickListener, OnLoadMoreListener, CommentContract.CommentView {

    private RecyclerView recyclerView;
    private SwipeToLoadLayout swipeLayout;
    private LinearLayout replyLayout;
    private TextView replyToView;
    private EditText contentInput;
    private TextView sendView;

    private CommentConfig config;
    /**
     * Read from the arg_comment_id argument in onCreate; it selects whose replies are loaded.
     */
    private long commentId;
    // data section
    private CommentReplyAdapter adapter;
    private CommentItemEntity comment;
    /**
     * Copied from the last page loaded. While true, a newly sent reply is not added to the local
     * list.
     */
    private boolean hasMore;
    /**
     * Accumulates every page loaded so far. The adapter is built on this same list, so changes
     * show only after a notify call.
     */
    private List<CommentReplyEntity> replies = new ArrayList<>();
    /**
     * Next page to request. It starts at 1 and goes up by one after each page arrives, so the
     * first load asks for page 1.
     */
    private int page = 1;

    @Override
    public Fragment getFragment() {
        return asFragment();
    }

    @Override
    public BasePresenter getPresenter() {
        return createPresenter();
    }

    public static CommentReplysFragment newInstance(Bundle args) {
        CommentReplysFragment fragment = new CommentReplysFragment();
        // Writes arg_load_on_start into the caller's own bundle, so args must not be null.
        args.putBoolean("arg_load_on_start", true);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        setRefreshEnabled(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // The comment id is required, and creating this fragment without it throws.
        if (bundle == null || !bundle.containsKey("arg_comment_id")) {
            throw new IllegalArgumentException("must pass bundle argument");
        }
        commentId = bundle.getLong("arg_comment_id");
    }

    public CommentContract.CommentPresenter createPresenter() {
        return new CommentPresenterImpl(new CommentApiImpl(), this);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.frag_comment_reply, container, false);
        bindViews(view);
        initListeners();
        return view;
    }

    @Override
    protected ApiResponse loadData() throws NetException {
        return ((CommentContract.CommentPresenter) presenter).loadReplies(commentId, page, 10);
    }

    @Override
    protected void onDataLoaded(ApiResponse data) {
        // The load-more state is cleared first, whichever page arrived. Once the server reports no
        // more pages, load-more is turned off and nothing here turns it back on.
        swipeLayout.setLoadingMore(false);

        CommentReplys result = (CommentReplys) data.getData();
        hasMore = result.isHasMore();
        if (!result.isHasMore()) {
            swipeLayout.setLoadMoreEnabled(false);
        }

        replies.addAll(result.getList());
        page++;

        // A null adapter marks the first load. The comment is taken from this response, its reply
        // count is set from the total, and the reply bar targets the comment's author. Later loads
        // only refresh the adapter.
        if (adapter == null) {
            comment = result.getComment();
            comment.setReplyCount(result.getTotalCount());
            adapter = new CommentReplyAdapter(comment, replies, (CommentContract.CommentPresenter) presenter);
            recyclerView.setAdapter(adapter);

            this.config = new CommentConfig();
            this.config.commentId = commentId;
            this.config.toReplyName = comment.getUser()
                    .getNickname();

            // For a nickname such as Ann the text is "回复@Ann: ", eight characters long. Characters
            // 0 and 1 are grey, characters 3 to 7 (the name, the colon and the space) are bold,
            // and the @ at index 2 keeps the default style.
            String msg = String.format("回复@%s: ", this.config.toReplyName);
            SpannableStringBuilder spanStr = new SpannableStringBuilder(msg);
            spanStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this.activity, R.color.new_text_grey)), 0, 2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(new StyleSpan(Typeface.BOLD), 3, msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            replyToView.setText(spanStr);
        } else {
            adapter.notifyDataSetChanged();
        }

    }

    private void bindViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.swipe_target);
        swipeLayout = (SwipeToLoadLayout) view.findViewById(R.id.stll_comment_replys);
        replyLayout = (LinearLayout) view.findViewById(R.id.ll_comment_reply);
        replyToView = (TextView) view.findViewById(R.id.tv_to_reply);
        contentInput = (EditText) view.findViewById(R.id.et_content);
        sendView = (TextView) view.findViewById(R.id.tv_send_msg);
    }

    private void initListeners() {
        sendView.setOnClickListener(this);
        swipeLayout.setOnLoadMoreListener(this);

        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops and the list cannot scroll further down, the swipe layout
                // is put into loading-more. Any other scroll state hides the keyboard.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                        swipeLayout.setLoadingMore(true);
                    }
                } else {
                    KeyboardUtils.hideKeyboard(activity, recyclerView);
                }
            }
        });
        contentInput.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                sendView.setEnabled(s.length() > 0);
            }
        });
    }

    @Override
    public void onLoadMore() {
        loadNextPage();
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showShort(activity, msg);
    }

    @Override
    public void showLikeResult(LikeResult result) {
        if (result != null) {
            ToastUtils.showTaskReward(getContext(), result.getDoTaskData());
        }
    }

    /**
     * Runs after a reply is sent. It shows a task reward if the response carries one and a plain
     * success toast otherwise, clears the input and raises the reply count by one.
     */
    @Override
    public void showReplyResult(CommentReplyEntity comment) {
        DoTaskData doTaskData = comment.getDoTaskData();
        if (doTaskData != null) {
            ToastUtils.showTaskReward(activity, doTaskData);
        } else {
            ToastUtils.showShort(activity, "回复成功");
        }

        contentInput.setText("");
        this.comment.setReplyCount(this.comment.getReplyCount() + 1);
        // The reply is appended to the local list only when every page is already loaded; while
        // more pages remain it is not added here. Adapter position 1 is refreshed when the list
        // was empty before this reply.
        if (!hasMore) {
            if (replies.isEmpty()) {
                adapter.notifyItemChanged(1);
            }
            replies.add(comment);
            adapter.notifyItemInserted(replies.size() + 2);
        }

        // The comment keeps a copy of at most the first four replies. With six loaded it gets
        // replies 0 to 3; with two it gets both.
        int count = replies.size() <= 4 ? replies.size() : 4;
        this.comment.setReplyComments(new ArrayList<CommentReplyEntity>(replies.subList(0, count)));
        //reply success
        EventBus.getInstance()
                .post(EventCodes.REPLY_SENT, new PairArgs(3, comment));


        // The reply is reported with the comment id as a string, and the report's result is not
        // handled.
        ReportService2.getInstance()
                .reportCommentReply(9, 0, comment.getCommentId() + "")
                .subscribe();
    }

    @Override
    public void showConfig(int type, CommentConfig config) {
        // Type 0 focuses the input and shows the keyboard, and type 8 hides the keyboard. Other
        // types change neither.
        if (type == 0) {
            contentInput.requestFocus();
            KeyboardUtils.showKeyboard(activity, contentInput);
        } else if (8 == type) {
            KeyboardUtils.hideKeyboard(activity, contentInput);
        }

        //如果config为空，则不再继续
        if (config == null) {
            return;
        }

        // A non-null config replaces the reply target, and the bar text is rebuilt with the same
        // styling as in onDataLoaded.
        this.config = config;

        String msg = String.format("回复@%s: ", this.config.toReplyName);
        SpannableStringBuilder spanStr = new SpannableStringBuilder(msg);
        spanStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this.activity, R.color.new_text_grey)), 0, 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new StyleSpan(Typeface.BOLD), 3, msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        replyToView.setText(spanStr);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_send_msg) {
            sendReply(v);
        }
    }

    private void sendReply(View view) {
        // Nothing is sent until a reply target exists, which onDataLoaded or showConfig sets.
        if (config == null) {
            return;
        }
        // The text is trimmed, so input made only of spaces counts as empty.
        String content = contentInput.getText()
                .toString()
                .trim();
        if (StringUtil.isEmpty(content)) {
            ToastUtils.showShort(this.activity, "评论不能为空");
            return;
        }
        ((CommentContract.CommentPresenter) presenter).sendReply(config.commentId, config.toReplyId, content);
        // Passing null only hides the keyboard and keeps the current reply target for the next
        // send.
        showConfig(8, null);

    }

    public CommentReplysFragment asFragment() {
        return this;
    }
}
