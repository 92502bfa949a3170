/*
 * Shows the messages in which other users replied to the current user. It loads pages through
 * MessageApi and draws each MessageEntity with one of seven row holders. getItemViewType maps the
 * message's from-data type to a view type, and for types 3 and 5 also checks whether receiver data
 * exists; createViewHolder turns that view type into a holder. Each holder inflates its layout,
 * binds views with ButterKnife in initViews and fills them in bindEntity. Each holder also keeps
 * the last bound entity, so its click handler can open a detail screen or start a quick reply
 * through replyToComment or replyToSender. onCreate must run before any request or bind, because
 * it creates the service and image loader those paths use.
 */
package com.calsalor.yiyoushuo.ui.fragment.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.SubjectDetailActivity;
import com.calsalor.yiyoushuo.app.stats.CommentTypeConverter;
import com.calsalor.yiyoushuo.app.utils.CommentTextHelper;
import com.calsalor.yiyoushuo.app.utils.ContentFormatter;
import com.calsalor.yiyoushuo.app.utils.MedalUtils;
import com.calsalor.yiyoushuo.business.comment.QuickReplyActivity;
import com.calsalor.yiyoushuo.business.comment.RichCommentDetailActivity;
import com.calsalor.yiyoushuo.business.comment.config.CommentConfig;
import com.calsalor.yiyoushuo.business.detail.GameDetailActivity;
import com.calsalor.yiyoushuo.business.post.PostDetailActivity;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.ImageRequest;
import com.calsalor.yiyoushuo.data.entity.message.MessageEntity;
import com.calsalor.yiyoushuo.data.entity.user.UserEntity;
import com.calsalor.yiyoushuo.data.remote.api2.MessageApi;
import com.calsalor.yiyoushuo.data.remote.api2.MessageApiImpl;
import com.calsalor.yiyoushuo.data.remote.exception.NetException;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.ui.adapter.ViewHolderFactory;
import com.calsalor.yiyoushuo.ui.fragment.FragmentPresenter;
import com.calsalor.yiyoushuo.ui.fragment.base.RecycleViewFragment;
import com.calsalor.yiyoushuo.util.CollectionUtils;
import com.calsalor.yiyoushuo.util.NumberFormatUtils;
import com.calsalor.yiyoushuo.util.ScreenUtils;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.widget.comment.ReplyTextView;
import com.calsalor.yiyoushuo.widget.loading.EmptyView;
import com.calsalor.yiyoushuo.widget.view.CompatTextView;

import io.techery.properratingbar.ProperRatingBar;

public class ReplyMeFragment extends RecycleViewFragment<MessageEntity, FragmentPresenter> {
    /**
     * Created in onCreate and null before then, so requestPage depends on onCreate having run
     * first.
     */
    private MessageApi messageService;
    /**
     * Bound to this fragment in onCreate and shared by every holder's bindEntity for avatars,
     * covers and game icons.
     */
    private ImageLoader imageLoader;

    /**
     * Builds the fragment with arg_load_on_start set to true in its arguments bundle. It takes no
     * parameters, so every instance gets identical arguments.
     */
    public static ReplyMeFragment newInstance() {
        ReplyMeFragment fragment = new ReplyMeFragment();

        Bundle args = new Bundle();
        args.putBoolean("arg_load_on_start", true);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both fields are created here rather than at construction, so requestPage and the
        // holders' bind code must not run before onCreate.
        messageService = new MessageApiImpl();
        imageLoader = ImageLoader.withFragment(this);
    }

    @Override
    protected ApiResponse requestPage(boolean init, int page, int pageSize) throws NetException {
        return messageService.getMessages(false, 1, pageSize, null);
    }

    @Override
    protected ViewHolderFactory createViewHolder(int viewType) {
        if (viewType == 1 || viewType == 6) {
            return new ReplyMeInfoVH();
        } else if (viewType == 2) {
            return new ReplyMeSubjectVH();
        } else if (viewType == 0) {
            // 游戏
            return new ReplyMeGameVH();
        } else if (viewType == 4) {
            return new ReplyMePostCommentVH();
        } else if (viewType == 5) {
            return new ReplyMeDynamicCommentVH();
        } else if (viewType == 3) {
            return new ReplyMePostVH();
        } else if (viewType == 7) {
            return new ReplyMeDynamicVH();
        }
        return null;
    }

    @Override
    protected int getItemViewType(int position, MessageEntity messageEntity) {
        MessageEntity.FromDataEntity dataEntity = messageEntity.getFromData();

        switch (dataEntity.getType()) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            // Type 4 maps to 6 because view type 4 already means a post with receiver data; 6
            // routes to ReplyMeInfoVH, like type 1.
            case 4:
                return 6;
            case 5: {
                // Without receiver data, view type 7 selects ReplyMeDynamicVH, which replies
                // through replyToSender. With receiver data, view type 5 selects
                // ReplyMeDynamicCommentVH.
                if (messageEntity.getReceiverData() == null) {
                    return 7;
                }

                return 5;
            }

            case 3: {
                // Same split as type 5: no receiver data gives ReplyMePostVH (3), and receiver
                // data gives ReplyMePostCommentVH (4).
                if (messageEntity.getReceiverData() == null) {
                    return 3;
                }

                return 4;
            }

            default:
                // Any other from-data type maps to -1, which createViewHolder doesn't match, so it
                // returns null.
                return -1;
        }
    }

    /**
     * Opens the quick-reply screen for a reply inside the receiver's comment. commentId is the
     * receiver comment's id, toReplyId and toReplyName come from the sender, and targetId is the
     * from-data id. getReceiverData() is dereferenced without a check, so the message must carry
     * receiver data; view types 4 and 5 are chosen only when it does.
     */
    private void replyToComment(MessageEntity messageEntity) {
        CommentConfig commentConfig = new CommentConfig();
        commentConfig.commentId = messageEntity.getReceiverData().getId();
        commentConfig.toReplyName = messageEntity.getSenderData().getUser().getNickname();
        commentConfig.toReplyId = messageEntity.getSenderData().getId();
        commentConfig.targetId = messageEntity.getFromData().getId();

        // The comment type passed on is the from-data type converted by CommentTypeConverter, so
        // the quick-reply screen gets the same category the row was built from.
        QuickReplyActivity.start(context, commentConfig,
                CommentTypeConverter.convert(messageEntity.getFromData().getType()));
    }

    /**
     * Unlike replyToComment, this uses the sender's own id as commentId and sets no toReplyId, so
     * it needs no receiver data. ReplyMePostVH and ReplyMeDynamicVH call it, and those holders are
     * chosen only when receiver data is null.
     */
    private void replyToSender(MessageEntity messageEntity) {
        CommentConfig commentConfig = new CommentConfig();
        commentConfig.toReplyName = messageEntity.getSenderData().getUser().getNickname();
        commentConfig.commentId = messageEntity.getSenderData().getId();
        commentConfig.targetId = messageEntity.getFromData().getId();

        QuickReplyActivity.start(context, commentConfig,
                CommentTypeConverter.convert(messageEntity.getFromData().getType()));
    }

    @Override
    protected boolean configEmptyView(EmptyView emptyView) {
        emptyView.setViceEmptyTitle(getString(R.string.my_answer_empty_tip));
        emptyView.setEmptyImage(R.drawable.img_my_anwser_empty);
        return true;
    }

    @Deprecated
    class ReplyMeInfoVH implements ViewHolderFactory, View.OnClickListener {
        @BindView(R.id.iv_avatar)
        ImageView mIvAvatar;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_user_medal)
        CompatTextView mTvUserMedal;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_reply)
        TextView mTvReply;
        @BindView(R.id.tv_reply_content)
        ReplyTextView mTvReplyContent;
        @BindView(R.id.tv_comment)
        ReplyTextView mTvComment;
        @BindView(R.id.iv_icon)
        ImageView mIvIcon;
        @BindView(R.id.iv_gender)
        ImageView mIvGender;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.ll_container)
        LinearLayout mLlContainer;

        /**
         * Remembers the most recently bound message; it is replaced on every bindEntity call.
         */
        private MessageEntity entity;

        @Override
        public void bindViewData(int position, Object data, int itemViewType) {
            bindEntity(position, (MessageEntity) data, itemViewType);
        }

        @Override
        public void initViews(View view, int itemViewType) {
            ButterKnife.bind(this, view);
            mLlContainer.setOnClickListener(this);
            view.setOnClickListener(this);
            mTvReply.setOnClickListener(this);
        }

        /**
         * getSenderData() and its user are dereferenced without checks, so every message bound
         * here must carry both.
         */
        public void bindEntity(int position, MessageEntity data, int itemViewType) {
            this.entity = data;
            MessageEntity.FromDataEntity fromDataEntity = data.getFromData();
            MessageEntity.SenderDataEntity senderDataEntity = data.getSenderData();

            // 用户信息
            UserEntity user = senderDataEntity.getUser();
            // Loads the sender's avatar with a placeholder drawable, so the view shows the
            // placeholder until the image is ready.
            imageLoader.load(ImageRequest.ImageBuilder.create(user.getAvatar()).asAvatar()
                    .placeholder(R.drawable.ic_mine_avatar), mIvAvatar);
            mTvName.setText(user.getNickname());
            CommentTextHelper.setGenderIcon(mIvGender, user.getGender());
            mTvTime.setText(data.getTime());
            MedalUtils.bindMedal(mTvUserMedal, user.getMedalData());
            // 评论信息
            mTvReplyContent.setContent(null,
                    senderDataEntity.getReplyUser() != null ? senderDataEntity.getReplyUser().getNickname()
                            : null, ContentFormatter.formatReply(senderDataEntity.getContent()));
            // Receiver data may be null; it is checked below before the comment line is filled.
            MessageEntity.ReceiverDataEntity receiver = data.getReceiverData();

            // The title is set unconditionally here, whereas the post, post-comment and dynamic
            // holders hide an empty title.
            mTvTitle.setText(fromDataEntity.getUgcTitle());
            mTvContent.setText(ContentFormatter.format(fromDataEntity.getUgcContent()));

            // 是否有icon
            if (StringUtil.isEmpty(fromDataEntity.getUgcCover())) {
                // With no cover, the icon is hidden with GONE so it takes no space. Both branches
                // set the visibility, so the result doesn't depend on what an earlier bind left
                // behind.
                mIvIcon.setVisibility(View.GONE);
            } else {
                mIvIcon.setVisibility(View.VISIBLE);
                imageLoader.load(ImageRequest.ImageBuilder.create(
                        fromDataEntity.getUgcCover()).asCover(), mIvIcon);
            }

            // The receiver's comment line appears only when both the receiver data and its user
            // exist; otherwise it is hidden.
            if (receiver == null || receiver.getUser() == null) {
                mTvComment.setVisibility(View.GONE);
            } else {
                UserEntity replyUser = receiver.getUser();
                // replyUser is non-null in this branch because of the check above, so replyStr is
                // the receiver's nickname. That nickname is passed as both the first and second
                // argument.
                String replyStr = replyUser != null ? replyUser.getNickname() : "";
                mTvComment.setVisibility(View.VISIBLE);
                mTvComment.setContent(receiver.getUser().getNickname(), replyStr,
                        ContentFormatter.format(receiver.getContent()));
            }
        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            // Inflates with attachToRoot false, returning the row without adding it to parent. The
            // subject, post-comment and dynamic-comment holders use the same layout.
            return inflater.inflate(R.layout.listitem_message_info, parent, false);
        }

        @Override
        public void onClick(View v) {
        }

    }

    /**
     * Row holder for view type 2. It binds the same views as ReplyMeInfoVH in the same way, and
     * adds click handling that opens the subject detail or a reply.
     */
    class ReplyMeSubjectVH implements ViewHolderFactory, View.OnClickListener {

        @BindView(R.id.iv_avatar)
        ImageView mIvAvatar;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_user_medal)
        CompatTextView mTvUserMedal;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_reply)
        TextView mTvReply;
        @BindView(R.id.tv_reply_content)
        ReplyTextView mTvReplyContent;
        @BindView(R.id.tv_comment)
        ReplyTextView mTvComment;
        @BindView(R.id.iv_icon)
        ImageView mIvIcon;
        @BindView(R.id.iv_gender)
        ImageView mIvGender;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.ll_container)
        LinearLayout mLlContainer;

        /**
         * Last bound message, read by onClick; a click can only be handled correctly after
         * bindEntity has set it.
         */
        private MessageEntity entity;

        @Override
        public void bindViewData(int position, Object data, int itemViewType) {
            bindEntity(position, (MessageEntity) data, itemViewType);
        }

        @Override
        public void initViews(View view, int itemViewType) {
            // Binds the fields before the listeners are attached, since the listener calls
            // dereference those fields.
            ButterKnife.bind(this, view);
            mLlContainer.setOnClickListener(this);
            view.setOnClickListener(this);
            mTvReply.setOnClickListener(this);
        }

        /**
         * Same steps as ReplyMeInfoVH.bindEntity: sender data and its user must be non-null, the
         * title is always shown, and the cover and comment line toggle visibility.
         */
        public void bindEntity(int position, MessageEntity data, int itemViewType) {

            this.entity = data;
            MessageEntity.FromDataEntity fromDataEntity = data.getFromData();
            MessageEntity.SenderDataEntity senderDataEntity = data.getSenderData();

            // 用户信息
            UserEntity user = senderDataEntity.getUser();
            imageLoader.load(ImageRequest.ImageBuilder.create(user.getAvatar()).asAvatar()
                    .placeholder(R.drawable.ic_mine_avatar), mIvAvatar);
            mTvName.setText(user.getNickname());
            CommentTextHelper.setGenderIcon(mIvGender, user.getGender());
            mTvTime.setText(data.getTime());
            MedalUtils.bindMedal(mTvUserMedal, user.getMedalData());
            // 评论信息
            mTvReplyContent.setContent(null,
                    senderDataEntity.getReplyUser() != null ? senderDataEntity.getReplyUser().getNickname()
                            : null, ContentFormatter.formatReply(senderDataEntity.getContent()));
            MessageEntity.ReceiverDataEntity receiver = data.getReceiverData();

            mTvTitle.setText(fromDataEntity.getUgcTitle());
            mTvContent.setText(ContentFormatter.format(fromDataEntity.getUgcContent()));

            // 是否有icon
            if (StringUtil.isEmpty(fromDataEntity.getUgcCover())) {
                mIvIcon.setVisibility(View.GONE);
            } else {
                mIvIcon.setVisibility(View.VISIBLE);
                imageLoader.load(ImageRequest.ImageBuilder.create(fromDataEntity.getUgcCover()).asCover(), mIvIcon);
            }

            // The comment line is shown only when receiver data and its user are both present.
            if (receiver == null || receiver.getUser() == null) {
                mTvComment.setVisibility(View.GONE);
            } else {
                UserEntity replyUser = receiver.getUser();
                // Because of the check above, replyStr is the receiver's nickname here.
                String replyStr = replyUser != null ? replyUser.getNickname() : "";
                mTvComment.setVisibility(View.VISIBLE);
                mTvComment.setContent(receiver.getUser().getNickname(), replyStr,
                        ContentFormatter.format(receiver.getContent()));
            }

        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            // Reuses listitem_message_info, which is why this holder binds the same ids as the
            // info holder.
            return inflater.inflate(R.layout.listitem_message_info, parent, false);
        }

        @Override
        public void onClick(View v) {
            // The container opens the subject detail for the from-data id, and the reply button
            // calls replyToComment, which needs receiver data. Any other click, including on the
            // row itself, opens the comment detail with the receiver comment id, or 0L when there
            // is none.
            if (v.getId() == R.id.ll_container) {
                SubjectDetailActivity.launch(context, entity.getFromData().getId());
                return;
            }
            if (v.getId() == R.id.tv_reply) {
                replyToComment(entity);
                return;
            }
            RichCommentDetailActivity.start(context,
                    entity.getReceiverData() != null ? entity.getReceiverData().getId() : 0L,
                    entity.getFromData().getId(),
                    CommentTypeConverter.convert(entity.getFromData().getType()));

        }

    }

    /**
     * Row holder for view type 0. It inflates listitem_message_game and shows the sender and the
     * reply along with game name, score, rating bar, tag, recommendation text and icon.
     */
    class ReplyMeGameVH implements ViewHolderFactory, View.OnClickListener {

        @BindView(R.id.iv_avatar)
        ImageView mIvAvatar;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_user_medal)
        CompatTextView mTvUserMedal;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_reply)
        TextView mTvReply;
        @BindView(R.id.tv_reply_content)
        ReplyTextView mTvReplyContent;
        @BindView(R.id.tv_comment)
        ReplyTextView mTvComment;
        @BindView(R.id.iv_icon)
        ImageView mIvIcon;
        @BindView(R.id.iv_gender)
        ImageView mIvGender;
        @BindView(R.id.ll_container)
        LinearLayout mLlContainer;
        @BindView(R.id.tv_game)
        TextView mTvGame;
        @BindView(R.id.tv_tag)
        TextView mTvTag;
        @BindView(R.id.prb_grade)
        ProperRatingBar mPrbGrade;
        @BindView(R.id.tv_grade)
        TextView mTvGrade;
        @BindView(R.id.tv_desc)
        TextView mTvDesc;

        /**
         * Last bound message, read by onClick to pick the game id and comment ids.
         */
        private MessageEntity entity;
        /**
         * Six dp converted to pixels, computed in initViews.
         */
        private int padding;

        @Override
        public void bindViewData(int position, Object data, int itemViewType) {
            bindEntity(position, (MessageEntity) data, itemViewType);
        }

        @Override
        public void initViews(View view, int itemViewType) {
            // Fields must be bound before the three listeners are attached below.
            ButterKnife.bind(this, view);
            mLlContainer.setOnClickListener(this);
            view.setOnClickListener(this);
            mTvReply.setOnClickListener(this);

            padding = ScreenUtils.dp2px(6.0F);
        }

        /**
         * Sender data and its user must be non-null, since both are dereferenced without checks.
         */
        public void bindEntity(int position, MessageEntity data, int itemViewType) {
            this.entity = data;

            MessageEntity.FromDataEntity fromDataEntity = data.getFromData();
            MessageEntity.SenderDataEntity senderDataEntity = data.getSenderData();

            // 用户信息
            UserEntity user = senderDataEntity.getUser();
            imageLoader.load(ImageRequest.ImageBuilder.create(user.getAvatar()).asAvatar()
                    .placeholder(R.drawable.ic_mine_avatar), mIvAvatar);
            mTvName.setText(user.getNickname());
            CommentTextHelper.setGenderIcon(mIvGender, user.getGender());
            mTvTime.setText(data.getTime());
            MedalUtils.bindMedal(mTvUserMedal, user.getMedalData());

            // 评论信息
            mTvReplyContent.setContent(null,
                    senderDataEntity.getReplyUser() != null ? senderDataEntity.getReplyUser()
                            .getNickname() : null, ContentFormatter.formatReply(senderDataEntity.getContent()));
            MessageEntity.ReceiverDataEntity receiver = data.getReceiverData();

            // 游戏信息
            mTvGame.setText(fromDataEntity.getGameName());
            // Formats the score with precision argument 1 and appends 分 for the score text.
            mTvGrade.setText(NumberFormatUtils.formatDecimalFixed(fromDataEntity.getGameScore(), 1) + "分");
            mTvTag.setText(fromDataEntity.getMainTag());
            // The int cast truncates toward zero, so a score of 4.7 gives the rating bar 4 while
            // the text above keeps the decimal.
            mPrbGrade.setRating((int) fromDataEntity.getGameScore());
            mTvDesc.setText(ContentFormatter.format(fromDataEntity.getGameRcommendReason()));
            // Hides the icon when the game has no icon URL; otherwise it loads the icon at a
            // requested size of 64 dp converted to pixels.
            if (StringUtil.isEmpty(fromDataEntity.getGameIcon())) {
                mIvIcon.setVisibility(View.GONE);
            } else {
                mIvIcon.setVisibility(View.VISIBLE);
                imageLoader.load(ImageRequest.ImageBuilder.create(fromDataEntity.getGameIcon())
                        .size(ScreenUtils.dp2px(64.0F)).asIcon(), mIvIcon);
            }
            // The comment line appears only when receiver data and its user both exist.
            if (receiver == null || receiver.getUser() == null) {
                mTvComment.setVisibility(View.GONE);
            } else {
                UserEntity replyUser = receiver.getUser();
                String replyStr = replyUser != null ? replyUser.getNickname() : "";
                mTvComment.setVisibility(View.VISIBLE);
                // Passes null as the second argument, where the info and subject holders pass the
                // receiver's nickname.
                mTvComment
                        .setContent(receiver.getUser().getNickname(), null,
                                ContentFormatter.format(receiver.getContent()));
            }

        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            // Uses the game row layout, the only holder that inflates listitem_message_game.
            return inflater.inflate(R.layout.listitem_message_game, parent, false);
        }

        @Override
        public void onClick(View v) {
            // The container opens the game detail for the from-data id with the fixed argument 16,
            // and the reply button calls replyToComment. Other clicks open the comment detail with
            // the receiver comment id, or 0L without one.
            if (v.getId() == R.id.ll_container) {
                GameDetailActivity.start(context, entity.getFromData().getId(), 16);
                return;
            }
            if (v.getId() == R.id.tv_reply) {
                replyToComment(entity);
                return;
            }
            RichCommentDetailActivity.start(context,
                    entity.getReceiverData() != null ? entity.getReceiverData().getId() : 0L,
                    entity.getFromData().getId(),
                    CommentTypeConverter.convert(entity.getFromData().getType()));
        }

    }

    /**
     * Row holder for view type 4, a type-3 message that has receiver data. It inflates
     * listitem_message_info and shows the post's title only when non-empty.
     */
    class ReplyMePostCommentVH implements ViewHolderFactory, View.OnClickListener {
        @BindView(R.id.iv_avatar)
        ImageView mIvAvatar;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_user_medal)
        CompatTextView mTvUserMedal;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_reply)
        TextView mTvReply;
        @BindView(R.id.tv_reply_content)
        ReplyTextView mTvReplyContent;
        @BindView(R.id.tv_comment)
        ReplyTextView mTvComment;
        @BindView(R.id.iv_icon)
        ImageView mIvIcon;
        @BindView(R.id.iv_gender)
        ImageView mIvGender;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.ll_container)
        LinearLayout mLlContainer;

        /**
         * Last bound message; onClick reads its from data and receiver data.
         */
        private MessageEntity entity;

        @Override
        public void bindViewData(int position, Object data, int itemViewType) {
            bindEntity(position, (MessageEntity) data, itemViewType);
        }

        @Override
        public void initViews(View view, int itemViewType) {
            // Binding has to precede the listener setup, which dereferences the bound fields.
            ButterKnife.bind(this, view);
            mLlContainer.setOnClickListener(this);
            view.setOnClickListener(this);
            mTvReply.setOnClickListener(this);
        }

        /**
         * Sender data and its user are dereferenced without checks. Receiver data is normally
         * present because view type 4 is chosen only when it is, but it is still checked before
         * the comment line is filled.
         */
        public void bindEntity(int position, MessageEntity data, int itemViewType) {
            this.entity = data;

            MessageEntity.FromDataEntity fromDataEntity = data.getFromData();
            MessageEntity.SenderDataEntity senderDataEntity = data.getSenderData();

            // 用户信息
            UserEntity user = senderDataEntity.getUser();
            imageLoader.load(ImageRequest.ImageBuilder.create(user.getAvatar()).asAvatar()
                    .placeholder(R.drawable.ic_mine_avatar), mIvAvatar);
            mTvName.setText(user.getNickname());
            CommentTextHelper.setGenderIcon(mIvGender, user.getGender());
            mTvTime.setText(data.getTime());
            MedalUtils.bindMedal(mTvUserMedal, user.getMedalData());
            mTvReplyContent
                    .setContent(null, senderDataEntity.getReplyUser() != null ? senderDataEntity
                                .getReplyUser().getNickname() : null,
                            ContentFormatter.formatReply(senderDataEntity.getContent()));
            MessageEntity.ReceiverDataEntity receiver = data.getReceiverData();

            // The title is hidden when empty, unlike in the info and subject holders, which always
            // set it.
            if (StringUtil.isNotEmpty(fromDataEntity.getUgcTitle())) {
                mTvTitle.setText(fromDataEntity.getUgcTitle());
                mTvTitle.setVisibility(View.VISIBLE);
            } else {
                mTvTitle.setVisibility(View.GONE);
            }
            mTvContent.setText(ContentFormatter.format(fromDataEntity.getUgcContent()));

            // 是否有icon
            if (StringUtil.isEmpty(fromDataEntity.getUgcCover())) {
                mIvIcon.setVisibility(View.GONE);
            } else {
                mIvIcon.setVisibility(View.VISIBLE);
                imageLoader.load(ImageRequest.ImageBuilder.create(fromDataEntity.getUgcCover()).asCover(),
                        mIvIcon);
            }

            // Shows the receiver's comment line only when its user exists, passing null as the
            // second argument like the game holder does.
            if (receiver == null || receiver.getUser() == null) {
                mTvComment.setVisibility(View.GONE);
            } else {
                UserEntity replyUser = receiver.getUser();
                String replyStr = replyUser != null ? replyUser.getNickname() : "";
                mTvComment.setVisibility(View.VISIBLE);
                mTvComment
                        .setContent(receiver.getUser().getNickname(), null, ContentFormatter
                                .format(receiver.getContent()));
            }

        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            // Shares listitem_message_info with the info, subject and dynamic-comment holders.
            return inflater.inflate(R.layout.listitem_message_info, parent, false);
        }

        @Override
        public void onClick(View v) {
            // Read before branching, so entity must already have been bound when any click
            // arrives.
            MessageEntity.FromDataEntity fromDataEntity = entity.getFromData();
            // The container opens the post detail for the from-data id, and the reply button calls
            // replyToComment, whose receiver-data requirement view type 4 guarantees. Any other
            // click opens the comment detail.
            if (v.getId() == R.id.ll_container) {
                PostDetailActivity.start(context, fromDataEntity.getId());
                return;
            }
            if (v.getId() == R.id.tv_reply) {
                replyToComment(entity);
                return;
            }
            RichCommentDetailActivity.start(context,
                    entity.getReceiverData() != null ? entity.getReceiverData().getId() : 0L,
                    entity.getFromData().getId(),
                    CommentTypeConverter.convert(fromDataEntity.getType()));
        }

    }

    /**
     * Row holder for view type 5, a type-5 message that has receiver data. Its binding matches
     * ReplyMePostCommentVH: the title is hidden when empty, the cover is optional, and the
     * receiver's comment line appears when its user exists.
     */
    class ReplyMeDynamicCommentVH implements ViewHolderFactory, View.OnClickListener {

        @BindView(R.id.iv_avatar)
        ImageView mIvAvatar;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_user_medal)
        CompatTextView mTvUserMedal;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_reply)
        TextView mTvReply;
        @BindView(R.id.tv_reply_content)
        ReplyTextView mTvReplyContent;
        @BindView(R.id.tv_comment)
        ReplyTextView mTvComment;
        @BindView(R.id.iv_icon)
        ImageView mIvIcon;
        @BindView(R.id.iv_gender)
        ImageView mIvGender;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.ll_container)
        LinearLayout mLlContainer;

        /**
         * Last bound message, used by onClick for the ids it passes on.
         */
        private MessageEntity entity;

        @Override
        public void bindViewData(int position, Object data, int itemViewType) {
            bindEntity(position, (MessageEntity) data, itemViewType);
        }

        @Override
        public void initViews(View view, int itemViewType) {
            // Fields are bound first because the listener calls right after dereference them.
            ButterKnife.bind(this, view);
            mLlContainer.setOnClickListener(this);
            view.setOnClickListener(this);
            mTvReply.setOnClickListener(this);
        }

        /**
         * Sender data and its user must be non-null. Receiver data is present for view type 5, but
         * it is still checked before the comment line is filled.
         */
        public void bindEntity(int position, MessageEntity data, int itemViewType) {
            this.entity = data;

            MessageEntity.FromDataEntity fromDataEntity = data.getFromData();
            MessageEntity.SenderDataEntity senderDataEntity = data.getSenderData();

            // 用户信息
            UserEntity user = senderDataEntity.getUser();
            imageLoader.load(ImageRequest.ImageBuilder.create(user.getAvatar()).asAvatar()
                    .placeholder(R.drawable.ic_mine_avatar), mIvAvatar);
            mTvName.setText(user.getNickname());
            CommentTextHelper.setGenderIcon(mIvGender, user.getGender());
            mTvTime.setText(data.getTime());
            MedalUtils.bindMedal(mTvUserMedal, user.getMedalData());
            mTvReplyContent
                    .setContent(null, senderDataEntity.getReplyUser() != null ? senderDataEntity
                                .getReplyUser().getNickname() : null,
                            ContentFormatter.formatReply(senderDataEntity.getContent()));
            MessageEntity.ReceiverDataEntity receiver = data.getReceiverData();

            // Hides an empty title so the row doesn't reserve space for it.
            if (StringUtil.isNotEmpty(fromDataEntity.getUgcTitle())) {
                mTvTitle.setText(fromDataEntity.getUgcTitle());
                mTvTitle.setVisibility(View.VISIBLE);
            } else {
                mTvTitle.setVisibility(View.GONE);
            }
            mTvContent.setText(ContentFormatter.format(fromDataEntity.getUgcContent()));

            // 是否有icon
            if (StringUtil.isEmpty(fromDataEntity.getUgcCover())) {
                mIvIcon.setVisibility(View.GONE);
            } else {
                mIvIcon.setVisibility(View.VISIBLE);
                imageLoader.load(ImageRequest.ImageBuilder.create(fromDataEntity.getUgcCover()).asCover(),
                        mIvIcon);
            }

            // The comment line depends on the receiver's user and passes null as the second
            // argument.
            if (receiver == null || receiver.getUser() == null) {
                mTvComment.setVisibility(View.GONE);
            } else {
                UserEntity replyUser = receiver.getUser();
                String replyStr = replyUser != null ? replyUser.getNickname() : "";
                mTvComment.setVisibility(View.VISIBLE);
                mTvComment
                        .setContent(receiver.getUser().getNickname(), null, ContentFormatter
                                .format(receiver.getContent()));
            }
        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            // Reuses listitem_message_info, so it binds the same ids as the other comment holders.
            return inflater.inflate(R.layout.listitem_message_info, parent, false);
        }

        @Override
        public void onClick(View v) {
            MessageEntity.FromDataEntity fromDataEntity = entity.getFromData();
            // The container opens PostDetailActivity with the from-data id, as in the post-comment
            // holder. The reply button calls replyToComment, and any other click opens the comment
            // detail.
            if (v.getId() == R.id.ll_container) {
                PostDetailActivity.start(context, fromDataEntity.getId());
                return;
            }
            if (v.getId() == R.id.tv_reply) {
                replyToComment(entity);
                return;
            }
            RichCommentDetailActivity.start(context,
                    entity.getReceiverData() != null ? entity.getReceiverData().getId() : 0L,
                    entity.getFromData().getId(),
                    CommentTypeConverter.convert(fromDataEntity.getType()));
        }
    }

    /**
     * Row holder for view type 3, a type-3 message without receiver data. It inflates
     * listitem_message_post, which has no comment line, and declares mLlContainer as a plain View,
     * matching its generated binding.
     */
    class ReplyMePostVH implements ViewHolderFactory, View.OnClickListener {
        @BindView(R.id.iv_avatar)
        ImageView mIvAvatar;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_user_medal)
        CompatTextView mTvUserMedal;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_reply)
        TextView mTvReply;
        @BindView(R.id.tv_reply_content)
        ReplyTextView mTvReplyContent;
        @BindView(R.id.iv_icon)
        ImageView mIvIcon;
        @BindView(R.id.iv_gender)
        ImageView mIvGender;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.ll_container)
        View mLlContainer;

        /**
         * Last bound message, read by onClick for the sender and from-data ids.
         */
        private MessageEntity entity;

        @Override
        public void bindViewData(int position, Object data, int itemViewType) {
            bindEntity(position, (MessageEntity) data, itemViewType);
        }

        @Override
        public void initViews(View view, int itemViewType) {
            // Binds before attaching listeners, since those calls dereference the bound fields.
            ButterKnife.bind(this, view);
            mLlContainer.setOnClickListener(this);
            view.setOnClickListener(this);
            mTvReply.setOnClickListener(this);
        }

        /**
         * Sender data and its user must be non-null. Receiver data isn't read at all, which fits a
         * view type chosen only when it is null.
         */
        public void bindEntity(int position, MessageEntity data, int itemViewType) {
            this.entity = data;

            MessageEntity.FromDataEntity fromDataEntity = data.getFromData();
            MessageEntity.SenderDataEntity senderDataEntity = data.getSenderData();

            // 用户信息
            UserEntity user = senderDataEntity.getUser();
            imageLoader.load(ImageRequest.ImageBuilder.create(user.getAvatar()).asAvatar()
                    .placeholder(R.drawable.ic_mine_avatar), mIvAvatar);
            mTvName.setText(user.getNickname());
            CommentTextHelper.setGenderIcon(mIvGender, user.getGender());
            mTvTime.setText(data.getTime());
            MedalUtils.bindMedal(mTvUserMedal, user.getMedalData());
            mTvReplyContent.setContent(null,
                    senderDataEntity.getReplyUser() != null ? senderDataEntity.getReplyUser()
                            .getNickname() : null, ContentFormatter.formatReply(senderDataEntity.getContent()));

            // Hides an empty title and shows a non-empty one.
            if (StringUtil.isNotEmpty(fromDataEntity.getUgcTitle())) {
                mTvTitle.setText(fromDataEntity.getUgcTitle());
                mTvTitle.setVisibility(View.VISIBLE);
            } else {
                mTvTitle.setVisibility(View.GONE);
            }
            mTvContent.setText(ContentFormatter.format(fromDataEntity.getUgcContent()));

            // 是否有icon
            if (StringUtil.isEmpty(fromDataEntity.getUgcCover())) {
                // Hides the cover view when there is no cover URL, and shows and loads it
                // otherwise.
                mIvIcon.setVisibility(View.GONE);
            } else {
                mIvIcon.setVisibility(View.VISIBLE);
                imageLoader.load(ImageRequest.ImageBuilder.create(fromDataEntity.getUgcCover()).asCover(),
                        mIvIcon);
            }
        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            // Uses its own post layout, which omits the receiver comment view.
            return inflater.inflate(R.layout.listitem_message_post, parent, false);
        }

        @Override
        public void onClick(View v) {
            MessageEntity.FromDataEntity fromDataEntity = entity.getFromData();
            // The reply button uses replyToSender, which needs no receiver data. Every other
            // click, on the container or the row, opens the post detail for the from-data id.
            if (v.getId() == R.id.tv_reply) {
                replyToSender(entity);
                return;
            }
            PostDetailActivity.start(context, fromDataEntity.getId());
        }

    }

    /**
     * Row holder for view type 7, a type-5 message without receiver data. It inflates
     * listitem_message_dynamic and picks a thumbnail from the cover, the first video or the first
     * image, overlaying a play icon when the thumbnail comes from a video.
     */
    class ReplyMeDynamicVH implements ViewHolderFactory, View.OnClickListener {
        @BindView(R.id.iv_avatar)
        ImageView mIvAvatar;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_user_medal)
        CompatTextView mTvUserMedal;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_reply)
        TextView mTvReply;
        @BindView(R.id.tv_reply_content)
        ReplyTextView mTvReplyContent;
        @BindView(R.id.iv_icon)
        ImageView mIvIcon;
        @BindView(R.id.iv_icon_play)
        ImageView mIvIconPlay;
        @BindView(R.id.iv_gender)
        ImageView mIvGender;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.ll_container)
        View mLlContainer;

        /**
         * Last bound message, read by onClick.
         */
        private MessageEntity entity;

        @Override
        public void bindViewData(int position, Object data, int itemViewType) {
            bindEntity(position, (MessageEntity) data, itemViewType);
        }

        @Override
        public void initViews(View view, int itemViewType) {
            // Binds the fields before the listeners below use them.
            ButterKnife.bind(this, view);
            mLlContainer.setOnClickListener(this);
            view.setOnClickListener(this);
            mTvReply.setOnClickListener(this);
        }

        /**
         * Sender data and its user must be non-null; receiver data isn't read.
         */
        public void bindEntity(int position, MessageEntity data, int itemViewType) {
            this.entity = data;

            MessageEntity.FromDataEntity fromDataEntity = data.getFromData();
            MessageEntity.SenderDataEntity senderDataEntity = data.getSenderData();

            // 用户信息
            UserEntity user = senderDataEntity.getUser();
            imageLoader.load(ImageRequest.ImageBuilder.create(user.getAvatar()).asAvatar()
                    .placeholder(R.drawable.ic_mine_avatar), mIvAvatar);
            mTvName.setText(user.getNickname());
            CommentTextHelper.setGenderIcon(mIvGender, user.getGender());
            mTvTime.setText(data.getTime());
            MedalUtils.bindMedal(mTvUserMedal, user.getMedalData());
            mTvReplyContent.setContent(null,
                    senderDataEntity.getReplyUser() != null ? senderDataEntity.getReplyUser()
                            .getNickname() : null, ContentFormatter.formatReply(senderDataEntity.getContent()));

            // Hides the title when it is empty.
            if (StringUtil.isNotEmpty(fromDataEntity.getUgcTitle())) {
                mTvTitle.setText(fromDataEntity.getUgcTitle());
                mTvTitle.setVisibility(View.VISIBLE);
            } else {
                mTvTitle.setVisibility(View.GONE);
            }
            mTvContent.setText(ContentFormatter.format(fromDataEntity.getUgcContent()));

            // 是否有icon
            String cover = fromDataEntity.getUgcCover();
            // Starts as false and becomes true only when the video fallback applies. For example,
            // with no cover, one video whose cover is empty, and some images: hasVideo becomes
            // true, the image step then supplies the first image's URL, and the play icon shows
            // over that image.
            boolean hasVideo = false;
            // Falls back to the first video's cover only when the content has no cover of its own
            // and the video array is non-empty, so index 0 exists.
            if (StringUtil.isEmpty(cover) && CollectionUtils.isNotEmpty(
                    fromDataEntity.getVideoData())) {
                hasVideo = true;
                cover = fromDataEntity.getVideoData()[0].getCover();
            }

            // Still empty after the video step, so the first image's URL is used; the non-empty
            // check keeps index 0 valid.
            if (StringUtil.isEmpty(cover) && CollectionUtils.isNotEmpty(fromDataEntity.getImageData())) {
                cover = fromDataEntity.getImageData()[0].getUrl();
            }

            // INVISIBLE rather than GONE keeps the play icon's space in the layout when no video
            // is involved.
            mIvIconPlay.setVisibility(hasVideo ? View.VISIBLE : View.INVISIBLE);

            // With no cover from any source, the thumbnail is hidden with GONE; otherwise the
            // chosen URL is loaded as a cover.
            if (StringUtil.isEmpty(cover)) {
                mIvIcon.setVisibility(View.GONE);
            } else {
                mIvIcon.setVisibility(View.VISIBLE);
                imageLoader.load(ImageRequest.ImageBuilder.create(cover).asCover(), mIvIcon);
            }
        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            // Only this holder inflates listitem_message_dynamic, the layout that contains
            // iv_icon_play.
            return inflater.inflate(R.layout.listitem_message_dynamic, parent, false);
        }

        @Override
        public void onClick(View v) {
            MessageEntity.FromDataEntity fromDataEntity = entity.getFromData();
            // The reply button uses replyToSender, since no receiver comment exists. Any other
            // click opens the post detail for the from-data id.
            if (v.getId() == R.id.tv_reply) {
                replyToSender(entity);
                return;
            }
            PostDetailActivity.start(context, fromDataEntity.getId());
        }

    }
}
