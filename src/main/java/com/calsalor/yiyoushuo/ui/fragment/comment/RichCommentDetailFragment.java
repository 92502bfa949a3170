/*
 * Shows one comment and its replies as a single list. requestData turns each page's response into
 * typed row wrappers: the author, parsed HTML content elements, the answer bar, the reply count,
 * then the replies. createItemHolder picks a holder for each row type. A footer input sends
 * replies, and replyTo decides the parent: tapping a reply sets it, while the answer bar's reply
 * button or a successful send clears it. Praise taps update the row at once and reach the server
 * through a delayed handler message, and each new reply is announced on the event bus.
 */
package com.calsalor.yiyoushuo.ui.fragment.comment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import androidx.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.UserHomeActivity;
import com.calsalor.yiyoushuo.app.event.BusPoster;
import com.calsalor.yiyoushuo.app.event.ReplyCommentEvent;
import com.calsalor.yiyoushuo.app.utils.KeyboardUtils;
import com.calsalor.yiyoushuo.app.utils.ResourceUtils;
import com.calsalor.yiyoushuo.app.utils.ToastUtils;
import com.calsalor.yiyoushuo.app.utils.imageload.ImageLoader;
import com.calsalor.yiyoushuo.app.utils.imageload.ImageLoaderFactory;
import com.calsalor.yiyoushuo.data.entity.comment.CommentItemEntity;
import com.calsalor.yiyoushuo.data.entity.comment.CommentReplyEntity;
import com.calsalor.yiyoushuo.data.entity.comment.CommentReplys;
import com.calsalor.yiyoushuo.data.entity.user.UserEntity;
import com.calsalor.yiyoushuo.data.remote.api.CommentApi;
import com.calsalor.yiyoushuo.data.remote.api.ICommentApi;
import com.calsalor.yiyoushuo.data.remote.exception.NetException;
import com.calsalor.yiyoushuo.data.remote.form.CommentReplyForm;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.async.ApiCallback;
import com.calsalor.yiyoushuo.ui.adapter.HtmlCommentAdapter;
import com.calsalor.yiyoushuo.ui.adapter.ItemDataWrapper;
import com.calsalor.yiyoushuo.ui.adapter.ItemViewHolder;
import com.calsalor.yiyoushuo.ui.adapter.VHHtmlCommentUser;
import com.calsalor.yiyoushuo.ui.dialog.LoadingDialog;
import com.calsalor.yiyoushuo.ui.fragment.base.RecycleViewFragment;
import com.calsalor.yiyoushuo.ui.helper.LoginGuard;
import com.calsalor.yiyoushuo.ui.helper.TextViewUtils;
import com.calsalor.yiyoushuo.utils.ListUtils;
import com.calsalor.yiyoushuo.utils.StringUtils;
import com.calsalor.yiyoushuo.utils.html.HtmlParser;
import com.calsalor.yiyoushuo.utils.html.IHtmlElement;
import com.calsalor.yiyoushuo.utils.html.ImgElement;
import com.calsalor.yiyoushuo.widget.EditTextUtils;

import java.util.ArrayList;
import java.util.List;

import xyz.hanks.library.SmallBang;

/**
 * 富文本评论详情页
 */

public class RichCommentDetailFragment extends RecycleViewFragment {

    /**
     * Each row type combines bit 16 with a small index, for example 1 << 16 | 2 = 65538.
     * createItemHolder builds the four types declared here and hands any other type to the HTML
     * adapter.
     */
    private static final int TYPE_USER = 1 << 16 | 2;

    private static final int TYPE_REPLY_COUNT = 1 << 16 | 3;

    private static final int TYPE_REPLY = 1 << 16 | 4;

    private static final int TYPE_ANSWER_BAR = 1 << 16 | 5;

    private ICommentApi commentApi = new CommentApi();

    private EditText replyInput;

    /**
     * Attached to the activity window in onActivityCreated; it plays the burst animation when a
     * praise tap ends in the liked state.
     */
    private SmallBang smallBang;

    /**
     * Built in onDataLoaded. createItemHolder relies on it for every row type not handled here, so
     * those holders can be made only after a load.
     */
    private HtmlCommentAdapter adapter;

    private ImageLoader imageLoader;

    // 本页的评论ID
    private String commentId;

    // 回复的对象
    private CommentReplyEntity replyTo;

    // 加载对话框
    private LoadingDialog loadingDialog;

    // 是否正在发送评论回复
    private boolean submitting;

    // 是否还有更多
    private boolean hasMore;

    /**
     * Packs the comment id, a load-on-start flag that is always true, and whether the keyboard
     * should open after a load. The game id and comment type that onDataLoaded reads are not put
     * here, and Bundle returns 0 for absent keys.
     */
    public static RichCommentDetailFragment newInstance(String commentId, boolean showKeyBoard) {
        Bundle args = new Bundle();
        args.putString("arg_comment_id", commentId);
        args.putBoolean("arg_load_on_start", true);
        args.putBoolean("arg_show_keyboard", showKeyBoard);
        RichCommentDetailFragment fragment = new RichCommentDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        setRefreshEnabled(false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        smallBang = SmallBang.attach2Window(activity);
        imageLoader = ImageLoaderFactory.with(this);
        // requestData, sendReply and onReplySent all use commentId; the latter two pass it through
        // Long.parseLong, which throws on a non-numeric id.
        commentId = getArguments().getString("arg_comment_id");
    }

    @Override
    protected View onCreateFooterView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // The footer holds the reply box and the send button; replyInput is kept for sendReply,
        // the hint changes and the keyboard calls.
        View foot = inflater.inflate(R.layout.footer_comment_reply, container, false);
        replyInput = (EditText) foot.findViewById(R.id.et_content);
        foot.findViewById(R.id.tv_send_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The send goes through LoginGuard, which decides when the Runnable runs; v is
                // final so the Runnable can pass it on.
                LoginGuard.with(activity).run(new Runnable() {
                    @Override
                    public void run() {
                        sendReply(v);
                    }
                });
            }
        });
        return foot;
    }

    /**
     * The checks run in order: empty text shows a toast, then a submission already in progress
     * drops the tap. Only after both does it set submitting and show the dialog. The flag stays
     * true until onFinish, so taps during a request do not send the same reply twice.
     */
    private void sendReply(View v) {
        String content = EditTextUtils.getText(replyInput);
        if (StringUtils.isEmpty(content)) {
            ToastUtils.showToast(activity, "回复内容不能为空哦～");
            return;
        }

        if (submitting) {
            return;
        }

        submitting = true;
        showSubmitDialog();
        // A null replyTo sends 0 as the parent reply id; otherwise the tapped reply's id is used.
        // For example, tapping reply 42 and then sending builds the form (commentId, 42, content).
        CommentReplyForm form = new CommentReplyForm(Long.parseLong(commentId), replyTo == null ? 0L : replyTo.getId(), content);
        commentApi.replyComment(true, form, new ApiCallback<CommentReplyEntity>(this) {
            @Override
            public void onSuccess(ApiResponse<CommentReplyEntity> response) {
                onReplySent(response.getData());
            }

            @Override
            public void onFinish(ApiResponse<CommentReplyEntity> response) {
                submitting = false;
                dismissSubmitDialog();
            }
        });
    }

    private void onReplySent(CommentReplyEntity data) {
        replyInput.setText("");
        // The hint goes back to the plain reply hint, and replyTo is cleared, so the next
        // send targets the comment itself.
        replyInput.setHint(R.string.reply_hint);
        replyTo = null;

        // With no further pages, the list already ends at the last reply, so the new reply is
        // appended at size() and stamped with this page's comment id. When more pages remain, it
        // is not inserted locally.
        if (!hasMore) {
            // 如果没有更多，往最后一项添加数据
            int endIndex = getDataList().size();
            data.setCommentId(Long.parseLong(commentId));
            insertItem(endIndex, new ItemDataWrapper(TYPE_REPLY, data));
        }

        // The event is posted whether or not the row was inserted.
        BusPoster.post(new ReplyCommentEvent(data));
    }


    /**
     * Fetches page pageIndex with 10 replies per page. On an OK, non-empty response it swaps the
     * CommentReplys payload for a flat list of row wrappers; any other response is returned
     * untouched. Header rows are built only when upToDown is true and the comment is present. For
     * example, a comment whose HTML parses to text, image and text, with 2 replies, yields user, 3
     * element rows, answer bar, count and 2 replies: 8 rows.
     */
    @Override
    protected ApiResponse requestData(boolean upToDown, int timeStamp, int pageIndex) throws NetException {
        // 评论详情请求信息
        ApiResponse response = commentApi.getCommentReplies(false, commentId, pageIndex, 10, null);
        if (response.isOk() && !response.isEmptyResult()) {
            List<ItemDataWrapper> wrapperList = new ArrayList<>();
            CommentReplys data = (CommentReplys) response.getData();
            // hasMore is refreshed on every page and later decides whether onReplySent appends the
            // new reply locally.
            hasMore = data.isHasMore();
            CommentItemEntity commentEntity = data.getComment();
            if (commentEntity != null) {
                if (upToDown) {
                    wrapperList.add(new ItemDataWrapper(TYPE_USER, commentEntity));
                    List<IHtmlElement> elements = HtmlParser.parse(commentEntity.getContent());
                    if (ListUtils.isNotEmpty(elements)) {
                        for (IHtmlElement element : elements) {
                            // Image elements and all other elements get separate row types.
                            // Neither is among the four handled in createItemHolder, so their
                            // holders come from the HTML adapter.
                            if (element instanceof ImgElement) {
                                wrapperList.add(new ItemDataWrapper(1058050, element));
                            } else {
                                wrapperList.add(new ItemDataWrapper(1058049, element));
                            }
                        }
                    }
                    wrapperList.add(new ItemDataWrapper(TYPE_ANSWER_BAR, commentEntity));
                    // The reply count is stored boxed as an Integer; VHCommentReplyCount casts it
                    // back and unboxes it.
                    wrapperList.add(new ItemDataWrapper(TYPE_REPLY_COUNT, commentEntity.getReplyCount()));
                }
            }

            List<CommentReplyEntity> replyList = data.getList();
            if (ListUtils.isNotEmpty(replyList)) {
                for (CommentReplyEntity replyEntity : replyList) {
                    wrapperList.add(new ItemDataWrapper(TYPE_REPLY, replyEntity));
                }
            }
            // Replacing the payload with the wrapper list gives the data items that getItemType
            // casts to ItemDataWrapper.
            response.setData(wrapperList);
        }
        return response;
    }

    @Override
    protected void onDataLoaded(ApiResponse response) {
        super.onDataLoaded(response);
        // The HTML adapter is rebuilt after every load over the same data list and base adapter.
        // It must exist before createItemHolder meets a content row type.
        adapter = new HtmlCommentAdapter(this, getAdapter(), getDataList(),
                getArguments().getLong("arg_game_id"), getArguments().getInt("arg_comment_type"));
        if (getArguments().getBoolean("arg_show_keyboard")) {
            // The keyboard request is delayed 200 ms through the fragment's handler, and it is
            // repeated after every load while the argument is true.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    KeyboardUtils.showKeyboard(activity, replyInput);
                }
            }, 200);
        }
    }

    @Override
    protected int getItemType(int position, Object data) {
        // Every item must be an ItemDataWrapper, as requestData and onReplySent produce; any other
        // object fails this cast.
        return ((ItemDataWrapper) data).getType();
    }

    @Override
    protected Object createItemHolder(int type) {
        Object holder;
        switch (type) {
            case TYPE_USER:
                holder = new VHHtmlCommentUser(this);
                break;

            case TYPE_REPLY_COUNT:
                holder = new VHCommentReplyCount();
                break;

            case TYPE_ANSWER_BAR:
                holder = new VHHtmlCommentAnswerBar();
                break;

            case TYPE_REPLY:
                holder = new VHCommentReply();
                break;

            default:
                // Unlisted types, including the content element types from requestData, go to the
                // HTML adapter, which is null until the first onDataLoaded.
                holder = adapter.createHolder(type);
                break;

        }
        return holder;

    }

    @Override
    protected void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            // The like request is made only when the delayed message fires, so several taps within
            // 500 ms send one request carrying the entity's final state.
            case R.integer.MSG_LIKE_COMMENT:
                likeComment((CommentItemEntity) message.obj);
                break;

            default:

                break;
        }
    }

    private void likeComment(CommentItemEntity commentEntity) {
        // Sends the comment id as a string with a fixed type value. The success callback is empty
        // because the row already shows the new state.
        commentApi.likeComment(true, String.valueOf(commentEntity.getId()), 3, new ApiCallback(this) {
            @Override
            public void onSuccess(ApiResponse response) {
            }
        });
    }

    /**
     * The dialog is built lazily, cannot be cancelled by back or an outside touch, and is reused
     * only until dismissSubmitDialog nulls it.
     */
    private void showSubmitDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.LoadingDialogBuilder(activity).progress(true, 0).progressIndeterminateStyle(true).content("正在提交...").build();

            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.show();
    }

    private void dismissSubmitDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // After nulling, the next submission builds a fresh dialog.
            loadingDialog = null;
        }
    }

    /**
     * Holder for one reply row; it keeps the bound reply so its click handlers know which reply
     * and user were tapped.
     */
    class VHCommentReply implements ItemViewHolder<ItemDataWrapper> {

        private CommentReplyEntity replyEntity;

        @BindView(R.id.iv_avatar)
        ImageView ivAvatar;
        @BindView(R.id.iv_gender)
        ImageView ivGender;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_user_level)
        TextView tvUserLevel;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_time)
        TextView tvTime;

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.listitem_comment_reply, parent, false);
        }

        @Override
        public void initView(View itemView, int type) {
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(int position, ItemDataWrapper item, int type) {
            CommentReplyEntity reply = (CommentReplyEntity) item.getItemData();
            UserEntity user = reply.getUser();
            this.replyEntity = reply;
            // The avatar, gender, name and level are set only when the reply has a user.
            if (user != null) {
                imageLoader.load(user.getAvatar(), ivAvatar, R.drawable.ic_default_avatar);
                TextViewUtils.setGender(ivGender, user.getGender());
                tvName.setText(user.getNickname());
                TextViewUtils.setUserLevel(tvUserLevel, user.getLevel());
            }

            tvTime.setText(reply.getTime());

            // A reply aimed at another reply gets the styled reply text, while a reply to the
            // comment shows its plain content.
            if (reply.getReplyUser() == null) {
                tvContent.setText(reply.getContent());
            } else {
                TextViewUtils.setReplyContent(tvContent, ResourceUtils.getColor(R.color.new_text_black), reply);
            }
        }

        @OnClick(R.id.tv_content)
        void onAnswerClick(View view) {
            // A reply without a user can be neither answered nor used to open a profile.
            if (replyEntity.getUser() == null) {
                return;
            }
            LoginGuard.with(activity).run(new Runnable() {
                @Override
                public void run() {
                    KeyboardUtils.showKeyboard(activity, replyInput);
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    builder.append("回复");
                    // The reply's user is non-null here; the handler returns early otherwise.
                    builder.append(TextViewUtils.colorText("@" + replyEntity.getUser().getNickname(),
                            ResourceUtils.getColor(R.color.new_text_black)));
                    replyInput.setHint(builder);
                    // Storing the reply here makes the next send use its id as the parent; the
                    // hint names that user after the @.
                    replyTo = replyEntity;
                }
            });
        }

        @OnClick({R.id.iv_avatar, R.id.tv_name})
        void onUserClick(View view) {
            if (replyEntity.getUser() == null) {
                return;
            }
            UserHomeActivity.start(activity, replyEntity.getUser().getUserId());
        }
    }

    /**
     * Shows the reply count; a count of zero shows empty text rather than 0.
     */
    class VHCommentReplyCount implements ItemViewHolder<ItemDataWrapper> {

        @BindView(R.id.tv_comment_count)
        TextView tvCommentCount;

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.listitem_comment_reply_count, parent, false);
        }

        @Override
        public void initView(View itemView, int position) {
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(int position, ItemDataWrapper item, int itemType) {
            int count = (Integer) item.getItemData();
            if (count == 0) {
                tvCommentCount.setText("");
            } else {
                tvCommentCount.setText(String.valueOf(count));
            }
        }
    }


    /**
     * Answer bar under the comment body; it keeps its position and entity so that the praise
     * handler can update and report them.
     */
    class VHHtmlCommentAnswerBar implements ItemViewHolder<ItemDataWrapper> {

        private int position;

        private CommentItemEntity commentEntity;

        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_reply)
        TextView tvReply;
        @BindView(R.id.tv_praise)
        TextView tvPraise;

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.item_html_comment_answer_bar, parent, false);
        }

        @Override
        public void initView(View itemView, int type) {
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(int position, ItemDataWrapper item, int itemType) {
            CommentItemEntity commentEntity = (CommentItemEntity) item.getItemData();
            this.commentEntity = commentEntity;
            this.position = position;
            tvTime.setText(commentEntity.getTime());
            TextViewUtils.updatePraise(tvPraise, commentEntity.getLikeCount(), commentEntity.isLike());
        }

        @OnClick(R.id.tv_praise)
        void onPraiseClick(final View praiseView) {
            LoginGuard.with(getActivity()).run(new Runnable() {
                @Override
                public void run() {
                    // The new selection state is the opposite of the clicked view's current state.
                    boolean isSelected = praiseView.isSelected();
                    tvPraise.setSelected(!isSelected);


                    TextView view = (TextView) praiseView;
                    // Like state and count are flipped locally first. For example, an unliked
                    // count of 5 becomes 6 liked, and a second tap returns it to 5 unliked.
                    commentEntity.setLike(!commentEntity.isLike());
                    if (commentEntity.isLike()) {
                        commentEntity.setLikeCount(commentEntity.getLikeCount() + 1);
                    } else {
                        commentEntity.setLikeCount(commentEntity.getLikeCount() - 1);
                    }

                    if (commentEntity.isLike()) {
                        TextViewUtils.updatePraise(view, commentEntity.getLikeCount(), true);
                        // The burst plays only when the tap ends in the liked state.
                        smallBang.bang(praiseView);
                    } else {
                        TextViewUtils.updatePraise(view, commentEntity.getLikeCount(), false);
                    }

                    // Dropping any pending like message before queuing the new one collapses rapid
                    // taps into one request, sent 500 ms after the last tap; arg1 carries this
                    // row's position.
                    removeMessages(R.integer.MSG_LIKE_COMMENT);

                    Message message = Message.obtain();
                    message.what = R.integer.MSG_LIKE_COMMENT;
                    message.arg1 = VHHtmlCommentAnswerBar.this.position;
                    message.obj = commentEntity;
                    sendMessageDelayed(message, 500);
                }
            });

        }

        @OnClick(R.id.tv_reply)
        void onReplyClick(View view) {
            // Clears replyTo and restores the plain hint, so the next send carries 0 as the parent
            // reply id.
            replyInput.setHint(R.string.reply_hint);
            KeyboardUtils.showKeyboard(activity, replyInput);
            replyTo = null;
        }
    }
}
