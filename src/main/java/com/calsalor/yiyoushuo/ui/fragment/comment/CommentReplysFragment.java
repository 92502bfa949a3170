/*
 * Shows one comment with its paged replies and a reply box, and sends new replies through a
 * CommentReplysContract presenter. The base LoadingFragment calls loadData for page 1;
 * onDataLoaded then appends each page and increments the page number. On the first page it builds
 * the adapter and a CommentConfig that targets the comment author. Scrolling to the bottom asks
 * the swipe layout for more pages until the server reports no more. onConfigChanged switches the
 * reply target and keyboard state, and sendReply uses it to reset after sending. onReplyAdded and
 * onLoadError post a CommentAddEvent carrying the comment's updated reply count and a preview of
 * up to four replies.
 */
package com.calsalor.yiyoushuo.ui.fragment.comment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.annotation.Nullable;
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
import com.calsalor.yiyoushuo.app.event.CommentAddEvent;
import com.calsalor.yiyoushuo.app.utils.KeyboardUtils;
import com.calsalor.yiyoushuo.app.utils.ToastUtils;
import com.calsalor.yiyoushuo.data.entity.comment.CommentItemEntity;
import com.calsalor.yiyoushuo.data.entity.comment.CommentReplyEntity;
import com.calsalor.yiyoushuo.data.entity.comment.CommentReplys;
import com.calsalor.yiyoushuo.data.remote.api2.CommentApiImpl;
import com.calsalor.yiyoushuo.data.remote.exception.NetException;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.ui.fragment.BasePresenter;
import com.calsalor.yiyoushuo.ui.fragment.base.LoadingFragment;
import com.calsalor.yiyoushuo.business.comment.adapter.CommentReplyAdapter;
import com.calsalor.yiyoushuo.ui.fragment.comment.config.CommentConfig;
import com.calsalor.yiyoushuo.utils.StringUtils;
import com.calsalor.yiyoushuo.widget.SimpleTextWatcher;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CommentReplysFragment extends LoadingFragment implements View.OnClickListener,
        OnLoadMoreListener, CommentReplysContract.View {

    /**
     * Next page to request, starting at 1 and incremented after every successful load.
     */
    private int page = 1;

    private RecyclerView recyclerView;
    private SwipeToLoadLayout swipeLayout;

    // 评论框
    private LinearLayout replyLayout;
    private TextView replyHintView;
    private EditText contentEdit;
    private TextView sendView;

    private String commentId;
    private CommentItemEntity comment;
    /**
     * Current reply target: null until the first page loads or onConfigChanged supplies one, and
     * sendReply does nothing while it is null.
     */
    private CommentConfig config;

    private CommentReplyAdapter adapter;
    /**
     * Accumulates all loaded pages in order and backs the adapter, so it is only added to and
     * never replaced.
     */
    private List<CommentReplyEntity> replys = new ArrayList<>();
    /**
     * Set from each page's response; when false, new replies are appended locally in onReplyAdded.
     */
    private boolean hasMore;

    @Override
    public Fragment getContentFragment() {
        return getSelf();
    }

    @Override
    public BasePresenter getLoadingFragment() {
        // Builds a new presenter on each call instead of returning a cached one.
        return createPresenter();
    }

    public static CommentReplysFragment newInstance(Bundle bundle) {
        CommentReplysFragment fragment = new CommentReplysFragment();
        // Writes into the caller's bundle, so the flag is also added to the Bundle object that was
        // passed in.
        bundle.putBoolean("arg_load_on_start", true);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Turned off at attach time, before the base class builds its views, so this screen only
        // pages downward.
        setRefreshEnabled(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Fails fast when the comment id is missing, since every load and reply request depends on
        // it.
        if (bundle == null || !bundle.containsKey("arg_comment_id")) {
            throw new IllegalArgumentException("must pass bundle argument");
        }

        commentId = bundle.getString("arg_comment_id");
    }

    public CommentReplysContract.Presenter createPresenter() {
        return new CommentRepliesPresenter(new CommentApiImpl(), this);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View rootView = inflater.inflate(R.layout.frag_comment_reply, container, false);
        bindViews(rootView);
        setupListeners();
        return rootView;
    }

    @Override
    protected ApiResponse loadData() throws NetException {
        // Requests a fixed page size of 10 for the current page.
        return ((CommentReplysContract.Presenter) presenter).loadReplys(commentId, page, 10);
    }

    @Override
    protected void onDataLoaded(ApiResponse response) {
        swipeLayout.setLoadingMore(false);
        CommentReplys commentReplys = (CommentReplys) response.getData();
        hasMore = commentReplys.isHasMore();
        // Once the server reports no more pages, load-more is switched off for the rest of this
        // fragment's life.
        if (!commentReplys.isHasMore()) {
            swipeLayout.setLoadMoreEnabled(false);
        }
        replys.addAll(commentReplys.getList());
        page++;
        if (adapter == null) {
            // The first page also carries the parent comment; its reply count is replaced with the
            // server's total.
            comment = commentReplys.getComment();
            comment.setReplyCount(commentReplys.getTotalCount());
            adapter = new CommentReplyAdapter(comment, replys, (CommentReplysContract.Presenter) presenter);
            recyclerView.setAdapter(adapter);

            config = new CommentConfig();
            config.commentId = commentId;
            // By default, replies target the comment author until onConfigChanged selects another
            // target.
            config.toReplyName = comment.getUser().getNickname();

            String hint = String.format("回复@%s: ", config.toReplyName);
            SpannableStringBuilder builder = new SpannableStringBuilder(hint);
            //为前2个字符设置颜色
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.new_text_grey)),
                    0,
                    2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // For the name "Ann", the hint "回复@Ann: " has 8 characters: indices 0–2 are grey,
            // index 2 ('@') is left plain, and indices 3–8 (name and colon) are bold.
            builder.setSpan(new StyleSpan(Typeface.BOLD), 3, hint.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            replyHintView.setText(builder);
        } else {
            // Later pages refresh the whole list so the appended range is shown.
            adapter.notifyDataSetChanged();
        }
    }

    private void bindViews(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.swipe_target);
        swipeLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.stll_comment_replys);
        replyLayout = (LinearLayout) rootView.findViewById(R.id.ll_comment_reply);
        replyHintView = (TextView) rootView.findViewById(R.id.tv_to_reply);
        contentEdit = (EditText) rootView.findViewById(R.id.et_content);
        sendView = (TextView) rootView.findViewById(R.id.tv_send_msg);
    }

    private void setupListeners() {
        sendView.setOnClickListener(this);
        swipeLayout.setOnLoadMoreListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayout.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Direction 1 means downward; when the list is idle and cannot scroll further
                    // down, it triggers the swipe layout's load-more.
                    if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                        swipeLayout.setLoadingMore(true);
                    }
                } else {
                    // Any drag or fling hides the keyboard.
                    KeyboardUtils.hideKeyboard(context, recyclerView);
                }
            }
        });

        contentEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The send button is enabled only while the box contains text.
                sendView.setEnabled(editable.length() > 0);
            }
        });
    }

    @Override
    public void onLoadMore() {
        loadNextPage();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(context, msg);
    }

    @Override
    public void onLoadError(String err) {
        // Even on failure, the current reply count and preview are broadcast.
        notifyCommentChanged();
    }

    @Override
    public void onReplyAdded(CommentReplyEntity reply) {
        // The count always rises; the reply is only added to the list when every page has already
        // been loaded, so it cannot land ahead of pages that have not been fetched yet.
        comment.setReplyCount(comment.getReplyCount() + 1);
        if (!hasMore) {
            if (replys.isEmpty()) {
                // Before the first reply is appended, adapter position 1 is refreshed as well.
                adapter.notifyItemChanged(1);
            }
            replys.add(reply);
            // The inserted position is computed from the list size after the append plus 2.
            adapter.notifyItemInserted(replys.size() + 2);
        }

        notifyCommentChanged();
    }

    /**
     * 刷新数量ui
     */
    private void notifyCommentChanged() {
        //更新到评论中的回复
        int replySize = replys.size() > 4 ? 4 : replys.size();
        // Copies the sublist because subList is a live view of replys; for 7 loaded replies the
        // preview keeps the first 4, and for 2 replies it keeps both.
        comment.setReplyComments(new ArrayList<>(replys.subList(0, replySize)));
        EventBus.getDefault().post(new CommentAddEvent(comment, 1));
    }

    @Override
    public void onConfigChanged(int commentType, CommentConfig config) {
        // Type 0 focuses the box and opens the keyboard; type 8 closes the keyboard; other types
        // leave the keyboard alone.
        if (commentType == 0) {
            contentEdit.requestFocus();
            KeyboardUtils.showKeyboard(context, contentEdit);
        } else if (8 == commentType) {
            KeyboardUtils.hideKeyboard(context, contentEdit);
        }

        // A null config keeps the current target and hint unchanged.
        if (config != null) {
            this.config = config;
            String hint = String.format("回复@%s: ", this.config.toReplyName);
            SpannableStringBuilder builder = new SpannableStringBuilder(hint);
            //为前2个字符设置颜色
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.new_text_grey)),
                    0,
                    2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            builder.setSpan(new StyleSpan(Typeface.BOLD), 3, hint.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            replyHintView.setText(builder);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send_msg:
                sendReply(v);
                break;
        }
    }

    private void sendReply(View view) {
        if (config != null) {
            String content = contentEdit.getText().toString().trim();
            // The content is trimmed first, so input made only of spaces is rejected with a toast.
            if (StringUtils.isEmpty(content)) {
                ToastUtils.show(context, "评论不能为空");
            } else {
                ((CommentReplysContract.Presenter) presenter).sendReply(config.commentId, config.toReplyId, content);

                // After sending, the keyboard is hidden and the box cleared, while the reply
                // target and hint stay the same.
                onConfigChanged(8, null);
                contentEdit.setText("");
            }
        }
    }

    public CommentReplysFragment getSelf() {
        return this;
    }
}
