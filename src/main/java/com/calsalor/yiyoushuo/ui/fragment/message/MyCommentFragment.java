/*
 * Shows comment messages as a paged list. loadData fetches each page through messageApi,
 * getItemViewType turns each message's source type into a view type, and createViewHolder picks
 * one of six inner holders for it. Each holder inflates its row, binds views in initViews, fills
 * them from the MessageEntity in bindData, and in onClick opens a detail screen or the quick-reply
 * screen through replyToSender or replyToTarget. imageLoader, made in onCreate, is shared by all
 * holders. Between onCreate and onDestroy, the fragment listens for COMMENT_UPDATE and drops rows
 * whose sender comment id matches the event.
 */
package com.calsalor.yiyoushuo.ui.fragment.message;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.CommentReplysActivity;
import com.calsalor.yiyoushuo.activity.SubjectDetailActivity;
import com.calsalor.yiyoushuo.app.event.LongPairArgs;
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
import com.calsalor.yiyoushuo.component.imageload.request.ImageBuilder;
import com.calsalor.yiyoushuo.data.entity.message.MessageEntity;
import com.calsalor.yiyoushuo.data.entity.user.UserEntity;
import com.calsalor.yiyoushuo.data.remote.api2.MessageApi;
import com.calsalor.yiyoushuo.data.remote.api2.MessageApiImpl;
import com.calsalor.yiyoushuo.data.remote.exception.NetException;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.framework.base.EventCodes;
import com.calsalor.yiyoushuo.framework.base.event.EventBus;
import com.calsalor.yiyoushuo.framework.base.event.MessageHandler;
import com.calsalor.yiyoushuo.ui.adapter.ViewHolderFactory;
import com.calsalor.yiyoushuo.ui.fragment.FragmentPresenter;
import com.calsalor.yiyoushuo.ui.fragment.base.BaseFragment;
import com.calsalor.yiyoushuo.ui.fragment.base.FragmentUtils;
import com.calsalor.yiyoushuo.ui.fragment.base.RecycleViewFragment;
import com.calsalor.yiyoushuo.util.CollectionUtils;
import com.calsalor.yiyoushuo.util.NumberFormatUtils;
import com.calsalor.yiyoushuo.util.ScreenUtils;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.widget.comment.ReplyTextView;
import com.calsalor.yiyoushuo.widget.loading.EmptyView;
import com.calsalor.yiyoushuo.widget.view.CompatTextView;

import io.techery.properratingbar.ProperRatingBar;

/**
 * 我的评论的聚合消息列表
 */
public class MyCommentFragment extends RecycleViewFragment<MessageEntity,FragmentPresenter> implements MessageHandler {

    /**
     * Created in onCreate and used by loadData for every page request.
     */
    private MessageApi messageApi;

    /**
     * Tied to this fragment through withFragment. Every holder shares it for avatars, covers and
     * game icons.
     */
    private ImageLoader imageLoader;

    /**
     * Builds a fragment whose arguments bundle carries arg_load_on_start = true. Keeping the flag
     * in the arguments rather than in a field lets it survive the system recreating the fragment.
     */
    public static MyCommentFragment newInstance() {
        MyCommentFragment fragment = new MyCommentFragment();
        Bundle args = new Bundle();
        args.putBoolean("arg_load_on_start", true);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Holders and loadData dereference both helpers without null checks, so they are set up
        // here, right after super.onCreate.
        messageApi = new MessageApiImpl();
        imageLoader = ImageLoader.withFragment(this);

        //注册消息
        EventBus.getInstance().register(EventCodes.COMMENT_UPDATE, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus stops delivering COMMENT_UPDATE to
        // this fragment.
        EventBus.getInstance().unregister(this);
    }

    @Override
    protected ApiResponse loadData(boolean reset, int page, int pageSize) throws NetException {
        // Only pageSize is forwarded; the other arguments are fixed values. A NetException from
        // the request passes straight to the caller.
        return messageApi.getMessages(false, 3, pageSize, null);
    }

    /**
     * Maps a view type from getItemViewType to its holder. For example, type 3 is CommentPostVH
     * and type 4 is PostCommentVH; type 6 (source type 4) shows in the info row. The numbers must
     * stay in step with getItemViewType; an unmatched view type gets null.
     */
    @Override
    protected com.calsalor.yiyoushuo.ui.adapter.ViewHolderFactory createViewHolder(int viewType) {
        if (viewType == 0) {
            return new CommentGameVH();
        } else if (viewType == 1 || viewType == 6) {
            return new CommentInfoVH();
        } else if (viewType == 3) {
            return new CommentPostVH();
        } else if (viewType == 2) {
            return new CommentSubjectVH();
        } else if (viewType == 7) {
            return new CommentDynamicVH();
        } else if (viewType == 4) {
            return new PostCommentVH();
        }
        // Reached for -1, which getItemViewType returns for unknown source types, and for 5, which
        // getItemViewType never returns.
        return null;
    }

    /**
     * Reads fromData.getType() and maps it: 0→0, 1→1, 2→2, 4→6, 5→7, 3→3 or 4, anything else→-1.
     * getFromData() must be non-null for every item, since it is dereferenced without a check.
     */
    @Override
    protected int getItemViewType(int position, MessageEntity item) {
        int type = item.getFromData().getType();
        if (type == 0) {
            return 0;
        } else if (type == 1) {
            return 1;
        } else if (type == 2) {
            return 2;
        } else if (type == 4) {
            // Source type 4 becomes view type 6 because view type 4 is taken by the
            // post-with-receiver case below. createViewHolder gives 6 the same CommentInfoVH as 1.
            return 6;
        } else if (type == 5) {
            return 7;
        } else {
            if (type != 3) {
                return -1;
            }
            // Source type 3 splits on receiverData: with none it is view type 3 (CommentPostVH),
            // otherwise 4. PostCommentVH therefore only ever binds rows that have receiverData.
            if (item.getReceiverData() == null) {
                return 3;
            }
            return 4;
        }
    }

    /**
     * Holder for source types 1 and 4, inflated from listitem_message_info. Its bindData follows
     * the same layout rules as CommentSubjectVH.
     */
    @Deprecated
    class CommentInfoVH implements View.OnClickListener, ViewHolderFactory {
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
        private MessageEntity mEntity;

        @Override
        public void bindViewData(int position, Object item, int layoutId) {
            bindData(position, (MessageEntity) item, layoutId);
        }

        @Override
        public void initViews(View rootView, int layoutId) {
            // The @BindView fields stay null until this bind runs, so it must come before the
            // setOnClickListener calls.
            ButterKnife.bind(this, rootView);
            mLlContainer.setOnClickListener(this);
            rootView.setOnClickListener(this);
            mTvReply.setOnClickListener(this);
        }

        public void bindData(int position, MessageEntity entity, int layoutId) {
            mEntity = entity;
            MessageEntity.FromDataEntity fromData = mEntity.getFromData();

            MessageEntity.SenderDataEntity senderData = mEntity.getSenderData();
            // senderData and its user are dereferenced without checks, so every message bound here
            // must carry both.
            UserEntity userData = senderData.getUser();
            imageLoader.load(ImageBuilder.create(userData.getAvatar())
                    .addAvatarBorder()
                    .setPlaceholderRes(R.drawable.ic_mine_avatar), mIvAvatar);
            mTvName.setText(userData.getNickname());
            mTvTime.setText(mEntity.getTime());
            CommentTextHelper.setGenderIcon(mIvGender, userData.getGender());
            MedalUtils.showMedal(mTvUserMedal, userData.getMedalData());
            // The first setContent argument is null and the second is the reply target's nickname,
            // or null when the sender replied to no one. The body goes through formatReply rather
            // than format.
            mTvReplyContent.setContent(null, senderData.getReplyUser() != null ? senderData.getReplyUser().getNickname() : null, ContentFormatter.formatReply(senderData.getContent()));

            MessageEntity.ReceiverDataEntity receiverData = mEntity.getReceiverData();

            // isNotEmpty treats null and empty titles alike. Both branches set visibility, so the
            // result never depends on what an earlier bindData call on this holder left behind.
            if (StringUtil.isNotEmpty(fromData.getUgcTitle())) {
                mTvTitle.setText(fromData.getUgcTitle());
                mTvTitle.setVisibility(View.VISIBLE);
            } else {
                mTvTitle.setVisibility(View.GONE);
            }

            mTvContent.setText(ContentFormatter.format(fromData.getUgcContent()));
            // An empty or null cover hides mIvIcon and skips the image load altogether.
            if (StringUtil.isEmpty(fromData.getUgcCover())) {
                mIvIcon.setVisibility(View.GONE);
            } else {
                mIvIcon.setVisibility(View.VISIBLE);
                imageLoader.load(ImageBuilder.create(fromData.getUgcCover()).setDefaultPlaceholder(), mIvIcon);
            }

            // The receiver's reply line is shown only when receiverData and its user are both
            // present. In that branch both name arguments to setContent end up as the receiver's
            // nickname.
            if (receiverData != null && receiverData.getUser() != null) {
                UserEntity receiverUser = null;
                receiverUser = receiverData.getUser();
                String replyNickName = receiverUser != null ? receiverUser.getNickname() : "";
                mTvComment.setContent(receiverData.getUser().getNickname(), replyNickName, ContentFormatter.format(receiverData.getContent()));
                mTvComment.setVisibility(View.VISIBLE);
            } else {
                mTvComment.setVisibility(View.GONE);
            }
        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.listitem_message_info, parent, false);
        }

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Holder for source type 2. It binds exactly like CommentInfoVH into listitem_message_info,
     * and it also routes taps.
     */
    class CommentSubjectVH implements View.OnClickListener, ViewHolderFactory {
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
         * Set by bindData and read by onClick, so a tap acts on whichever message this holder
         * shows at that moment.
         */
        private MessageEntity mEntity;

        @Override
        public void bindViewData(int position, Object item, int layoutId) {
            bindData(position, (MessageEntity) item, layoutId);
        }

        @Override
        public void initViews(View rootView, int layoutId) {
            ButterKnife.bind(this, rootView);
            mLlContainer.setOnClickListener(this);
            rootView.setOnClickListener(this);
            mTvReply.setOnClickListener(this);
        }

        public void bindData(int position, MessageEntity entity, int layoutId) {
            mEntity = entity;
            MessageEntity.FromDataEntity fromData = mEntity.getFromData();

            MessageEntity.SenderDataEntity senderData = mEntity.getSenderData();
            UserEntity userData = senderData.getUser();
            imageLoader.load(ImageBuilder.create(userData.getAvatar())
                    .addAvatarBorder()
                    .setPlaceholderRes(R.drawable.ic_mine_avatar), mIvAvatar);
            mTvName.setText(userData.getNickname());
            mTvTime.setText(mEntity.getTime());
            CommentTextHelper.setGenderIcon(mIvGender, userData.getGender());
            MedalUtils.showMedal(mTvUserMedal, userData.getMedalData());
            mTvReplyContent.setContent(null, senderData.getReplyUser() != null ? senderData.getReplyUser().getNickname() : null,  ContentFormatter.formatReply(senderData.getContent()));

            MessageEntity.ReceiverDataEntity receiverData = mEntity.getReceiverData();

            if (StringUtil.isNotEmpty(fromData.getUgcTitle())) {
                mTvTitle.setText(fromData.getUgcTitle());
                mTvTitle.setVisibility(View.VISIBLE);
            } else {
                mTvTitle.setVisibility(View.GONE);
            }
            mTvContent.setText(ContentFormatter.format(fromData.getUgcContent()));
            if (StringUtil.isEmpty(fromData.getUgcCover())) {
                mIvIcon.setVisibility(View.GONE);
            } else {
                mIvIcon.setVisibility(View.VISIBLE);
                imageLoader.load(ImageBuilder.create(fromData.getUgcCover()).setDefaultPlaceholder(), mIvIcon);
            }

            if (receiverData != null && receiverData.getUser() != null) {
                UserEntity receiverUser = null;
                receiverUser = receiverData.getUser();
                String replyNickName = receiverUser != null ? receiverUser.getNickname() : "";
                mTvComment.setContent(receiverData.getUser().getNickname(), replyNickName, ContentFormatter.format(receiverData.getContent()));
                mTvComment.setVisibility(View.VISIBLE);
            } else {
                mTvComment.setVisibility(View.GONE);
            }
        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.listitem_message_info, parent, false);
        }

        /**
         * Branches on the tapped view's id. ll_container opens the subject detail for fromData's
         * id, and tv_reply starts a quick reply to the sender. A tap anywhere else on the row
         * opens the replies of the receiver's comment, and does nothing when there is no
         * receiverData.
         */
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.ll_container) {
                SubjectDetailActivity.launch(
                        activity,
                        mEntity.getFromData().getId()
                );
            } else if (v.getId() == R.id.tv_reply) {
                replyToSender(mEntity);
            } else if (mEntity.getReceiverData() != null) {
                CommentReplysActivity.start(
                        activity,
                        mEntity.getReceiverData().getId()
                );
            }
        }
    }

    /**
     * Holder for source type 0, inflated from listitem_message_game. In place of a title and ugc
     * cover, it shows game name, tag, score, recommendation text and game icon.
     */
    class CommentGameVH implements View.OnClickListener, ViewHolderFactory {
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
        @BindView(R.id.ll_container)
        LinearLayout mLlContainer;
        private MessageEntity mEntity;
        private int gapPx;

        @Override
        public void bindViewData(int position, Object item, int layoutId) {
            bindData(position, (MessageEntity) item, layoutId);
        }

        @Override
        public void initViews(View rootView, int layoutId) {
            ButterKnife.bind(this, rootView);
            mLlContainer.setOnClickListener(this);
            rootView.setOnClickListener(this);
            mTvReply.setOnClickListener(this);
            gapPx = ScreenUtils.dp2px(6.0F);
        }

        public void bindData(int position, MessageEntity entity, int layoutId) {
            mEntity = entity;
            MessageEntity.FromDataEntity fromData = mEntity.getFromData();

            MessageEntity.SenderDataEntity senderData = mEntity.getSenderData();
            UserEntity userData = senderData.getUser();
            imageLoader.load(ImageBuilder.create(userData.getAvatar())
                    .addAvatarBorder()
                    .setPlaceholderRes(R.drawable.ic_mine_avatar), mIvAvatar);
            mTvName.setText(userData.getNickname());
            mTvTime.setText(mEntity.getTime());
            CommentTextHelper.setGenderIcon(mIvGender, userData.getGender());
            MedalUtils.showMedal(mTvUserMedal, userData.getMedalData());
            mTvReplyContent.setContent(null, senderData.getReplyUser() != null ? senderData.getReplyUser().getNickname() : null,  ContentFormatter.formatReply(senderData.getContent()));

            MessageEntity.ReceiverDataEntity receiverData = mEntity.getReceiverData();

            mTvGame.setText(fromData.getGameName());
            // The text is formatDecimalFixed's result for one place with the 分 suffix appended.
            mTvGrade.setText(NumberFormatUtils.formatDecimalFixed(fromData.getGameScore(), 1) + "分");
            mTvTag.setText(fromData.getMainTag());
            // The int cast drops the fraction, so a score of 4.7 fills four stars while mTvGrade
            // still shows the decimal value.
            mPrbGrade.setRating((int) fromData.getGameScore());
            mTvDesc.setText(ContentFormatter.format(fromData.getGameRcommendReason()));
            // The icon comes from getGameIcon, and the request crops it to a circle sized from 64
            // dp. An empty icon hides the view and skips loading.
            if (StringUtil.isEmpty(fromData.getGameIcon())) {
                mIvIcon.setVisibility(View.GONE);
            } else {
                mIvIcon.setVisibility(View.VISIBLE);
                imageLoader.load(ImageBuilder
                        .create(fromData.getGameIcon())
                        .addCircle(ScreenUtils.dp2px(64.0F))
                        .setIconPlaceholder(), mIvIcon);
            }

            if (receiverData != null && receiverData.getUser() != null) {
                UserEntity receiverUser = null;
                receiverUser = receiverData.getUser();
                String replyNickName = receiverUser != null ? receiverUser.getNickname() : "";
                mTvComment.setContent(receiverData.getUser().getNickname(), replyNickName, ContentFormatter.format(receiverData.getContent()));
                mTvComment.setVisibility(View.VISIBLE);

            } else {
                mTvComment.setVisibility(View.GONE);
            }
        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.listitem_message_game, parent, false);
        }

        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.ll_container) {
                GameDetailActivity.start(
                        activity,
                        mEntity.getFromData().getId(),
                        16
                );

            } else if (v.getId() == R.id.tv_reply) {
                replyToSender(mEntity);
            } else {
                // Opens the comment detail on the receiver's id when there is one, otherwise on
                // the sender's own comment id. With receiver id 88 and sender id 42 it uses 88;
                // with no receiver it uses 42.
                long commentId = mEntity.getSenderData().getId();
                long messageId = mEntity.getReceiverData() != null ? mEntity.getReceiverData().getId() : commentId;
                RichCommentDetailActivity.start(activity, messageId, mEntity.getFromData().getId(), 0);
            }
        }
    }

    /**
     * Holder for source type 3 without receiverData (view type 3), inflated from
     * listitem_message_post. It has no receiver reply line, and its ll_container is a plain View.
     */
    class CommentPostVH implements View.OnClickListener, ViewHolderFactory {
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
        private MessageEntity mEntity;

        @Override
        public void bindViewData(int position, Object item, int layoutId) {
            bindData(position, (MessageEntity) item, layoutId);
        }

        @Override
        public void initViews(View rootView, int layoutId) {
            ButterKnife.bind(this, rootView);
            mLlContainer.setOnClickListener(this);
            rootView.setOnClickListener(this);
            mTvReply.setOnClickListener(this);
        }

        public void bindData(int position, MessageEntity entity, int layoutId) {
            mEntity = entity;
            MessageEntity.FromDataEntity fromData = mEntity.getFromData();

            MessageEntity.SenderDataEntity senderData = mEntity.getSenderData();
            UserEntity userData = senderData.getUser();
            imageLoader.load(ImageBuilder.create(userData.getAvatar())
                    .addAvatarBorder()
                    .setPlaceholderRes(R.drawable.ic_mine_avatar), mIvAvatar);
            mTvName.setText(userData.getNickname());
            mTvTime.setText(mEntity.getTime());
            CommentTextHelper.setGenderIcon(mIvGender, userData.getGender());
            MedalUtils.showMedal(mTvUserMedal, userData.getMedalData());
            mTvReplyContent.setContent(null, senderData.getReplyUser() != null ? senderData.getReplyUser().getNickname() : null,  ContentFormatter.formatReply(senderData.getContent()));

            if (StringUtil.isNotEmpty(fromData.getUgcTitle())) {
                mTvTitle.setText(fromData.getUgcTitle());
                mTvTitle.setVisibility(View.VISIBLE);
            } else {
                mTvTitle.setVisibility(View.GONE);
            }
            mTvContent.setText(ContentFormatter.format(fromData.getUgcContent()));
            if (StringUtil.isEmpty(fromData.getUgcCover())) {
                mIvIcon.setVisibility(View.GONE);
            } else {
                mIvIcon.setVisibility(View.VISIBLE);
                imageLoader.load(ImageBuilder.create(fromData.getUgcCover()).setDefaultPlaceholder(), mIvIcon);
            }
        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.listitem_message_post, parent, false);
        }

        /**
         * tv_reply goes to replyToTarget. Every other tap, on ll_container or the row root, opens
         * the post detail for fromData's id.
         */
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_reply) {
                replyToTarget(mEntity);
            } else {
                PostDetailActivity.start(
                        activity,
                        mEntity.getFromData().getId()
                );
            }
        }
    }

    /**
     * Holder for source type 3 with receiverData (view type 4). It inflates listitem_message_info
     * like CommentInfoVH and CommentSubjectVH, and it shows the receiver's reply under the post
     * summary.
     */
    class PostCommentVH implements View.OnClickListener, ViewHolderFactory {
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
        private MessageEntity mEntity;

        @Override
        public void bindViewData(int position, Object item, int layoutId) {
            bindData(position, (MessageEntity) item, layoutId);
        }

        @Override
        public void initViews(View rootView, int layoutId) {
            ButterKnife.bind(this, rootView);
            mLlContainer.setOnClickListener(this);
            rootView.setOnClickListener(this);
            mTvReply.setOnClickListener(this);
        }

        public void bindData(int position, MessageEntity entity, int layoutId) {
            mEntity = entity;
            MessageEntity.FromDataEntity fromData = mEntity.getFromData();

            MessageEntity.SenderDataEntity senderData = mEntity.getSenderData();
            UserEntity userData = senderData.getUser();
            imageLoader.load(ImageBuilder.create(userData.getAvatar())
                    .addAvatarBorder()
                    .setPlaceholderRes(R.drawable.ic_mine_avatar), mIvAvatar);
            mTvName.setText(userData.getNickname());
            mTvTime.setText(mEntity.getTime());
            CommentTextHelper.setGenderIcon(mIvGender, userData.getGender());
            MedalUtils.showMedal(mTvUserMedal, userData.getMedalData());
            mTvReplyContent.setContent(null, senderData.getReplyUser() != null ? senderData.getReplyUser().getNickname() : null,  ContentFormatter.formatReply(senderData.getContent()));

            // getItemViewType routes a row here only when this is non-null, yet the check below
            // still guards the receiver's user.
            MessageEntity.ReceiverDataEntity receiverData = mEntity.getReceiverData();

            if (StringUtil.isNotEmpty(fromData.getUgcTitle())) {
                mTvTitle.setText(fromData.getUgcTitle());
                mTvTitle.setVisibility(View.VISIBLE);
            } else {
                mTvTitle.setVisibility(View.GONE);
            }
            mTvContent.setText(ContentFormatter.format(fromData.getUgcContent()));
            if (StringUtil.isEmpty(fromData.getUgcCover())) {
                mIvIcon.setVisibility(View.GONE);
            } else {
                mIvIcon.setVisibility(View.VISIBLE);
                imageLoader.load(ImageBuilder.create(fromData.getUgcCover()).setDefaultPlaceholder(), mIvIcon);
            }

            if (receiverData != null && receiverData.getUser() != null) {
                UserEntity receiverUser = null;
                receiverUser = receiverData.getUser();
                String replyNickName = receiverUser != null ? receiverUser.getNickname() : "";
                mTvComment.setContent(receiverData.getUser().getNickname(), replyNickName, ContentFormatter.format(receiverData.getContent()));
            } else {
                mTvComment.setVisibility(View.GONE);
            }
        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.listitem_message_info, parent, false);
        }

        @Override
        public void onClick(View v) {
            // Read before the branch, though only the ll_container case uses it.
            MessageEntity.FromDataEntity fromData = mEntity.getFromData();
            if (v.getId() == R.id.ll_container) {
                PostDetailActivity.start(
                        activity,
                        fromData.getId()
                );
            } else if (v.getId() == R.id.tv_reply) {
                replyToSender(mEntity);
            } else {
                // Taps on the row root open the receiver's reply list. Since view type 4 requires
                // receiverData, this check passes for every row this holder gets from
                // getItemViewType.
                if (mEntity.getReceiverData() != null) {
                    CommentReplysActivity.start(
                            activity,
                            mEntity.getReceiverData().getId()
                    );
                }
            }
        }
    }

    /**
     * Holder for source type 5 (view type 7), inflated from listitem_message_dynamic. It picks a
     * thumbnail from the cover, a video or an image, and marks video thumbnails with a play icon.
     */
    class CommentDynamicVH implements View.OnClickListener, ViewHolderFactory {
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
        private MessageEntity mEntity;

        @Override
        public void bindViewData(int position, Object item, int layoutId) {
            bindData(position, (MessageEntity) item, layoutId);
        }

        @Override
        public void initViews(View rootView, int layoutId) {
            ButterKnife.bind(this, rootView);
            mLlContainer.setOnClickListener(this);
            rootView.setOnClickListener(this);
            mTvReply.setOnClickListener(this);
        }

        public void bindData(int position, MessageEntity entity, int layoutId) {
            mEntity = entity;
            MessageEntity.FromDataEntity fromData = mEntity.getFromData();

            MessageEntity.SenderDataEntity senderData = mEntity.getSenderData();
            UserEntity userData = senderData.getUser();
            imageLoader.load(ImageBuilder.create(userData.getAvatar())
                    .addAvatarBorder()
                    .setPlaceholderRes(R.drawable.ic_mine_avatar), mIvAvatar);
            mTvName.setText(userData.getNickname());
            mTvTime.setText(mEntity.getTime());
            CommentTextHelper.setGenderIcon(mIvGender, userData.getGender());
            MedalUtils.showMedal(mTvUserMedal, userData.getMedalData());
            mTvReplyContent.setContent(null, senderData.getReplyUser() != null ? senderData.getReplyUser().getNickname() : null,  ContentFormatter.formatReply(senderData.getContent()));

            if (StringUtil.isNotEmpty(fromData.getUgcTitle())) {
                mTvTitle.setText(fromData.getUgcTitle());
                mTvTitle.setVisibility(View.VISIBLE);
            } else {
                mTvTitle.setVisibility(View.GONE);
            }
            mTvContent.setText(ContentFormatter.format(fromData.getUgcContent()));

            // The thumbnail falls through in order: ugc cover, then the first video's cover, then
            // the first image's URL. With no cover and a video whose cover is c, it uses c and
            // shows the play icon. With no cover and no video but an image at u, it uses u without
            // the icon.
            String coverUrl = fromData.getUgcCover();
            boolean isVideo = false;
            if (StringUtil.isEmpty(coverUrl) && CollectionUtils.isNotEmpty(fromData.getVideoData())) {
                coverUrl = fromData.getVideoData()[0].getCover();
                // isVideo stays true once a video exists, even when that video's cover is empty
                // and the image URL is picked next.
                isVideo = true;
            }
            if (StringUtil.isEmpty(coverUrl) && CollectionUtils.isNotEmpty(fromData.getImageData())) {
                coverUrl = fromData.getImageData()[0].getUrl();
            }

            // INVISIBLE keeps the play icon's space in the layout, where GONE would remove it.
            mIvIconPlay.setVisibility(isVideo ? View.VISIBLE : View.INVISIBLE);

            if (StringUtil.isEmpty(coverUrl)) {
                mIvIcon.setVisibility(View.GONE);
            } else {
                mIvIcon.setVisibility(View.VISIBLE);
                imageLoader.load(ImageBuilder.create(coverUrl).setDefaultPlaceholder(), mIvIcon);
            }
        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.listitem_message_dynamic, parent, false);
        }

        /**
         * tv_reply goes to replyToTarget. Any other tap opens the comment detail on the receiver's
         * id, with last argument 1 (CommentGameVH passes 0), when receiverData exists. Without
         * receiverData it opens the post detail for fromData's id.
         */
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_reply) {
                replyToTarget(mEntity);

            } else {
                if (mEntity.getReceiverData() != null) {
                    long messageId = mEntity.getReceiverData().getId();
                    RichCommentDetailActivity.start(activity, messageId, mEntity.getFromData().getId(), 1);
                } else {
                    PostDetailActivity.start(
                            activity,
                            mEntity.getFromData().getId()
                    );
                }
            }
        }
    }

    /**
     * Fills a CommentConfig for a reply to the sender's comment and opens the quick-reply screen.
     * commentId is the sender's comment id, toReplyName and toReplyId come from the sender's user,
     * and targetId is fromData's id. The comment type is converted from fromData's source type.
     * The subject, game and post-comment holders call this.
     */
    private void replyToSender(MessageEntity entity) {
        CommentConfig commentConfig = new CommentConfig();
        commentConfig.commentId = entity.getSenderData().getId();
        // getUser() is dereferenced without a check, so the sender must carry a user here and in
        // replyToTarget.
        commentConfig.toReplyName = entity.getSenderData().getUser().getNickname();
        commentConfig.toReplyId = entity.getSenderData().getUser().getId();
        commentConfig.targetId = entity.getFromData().getId();
        QuickReplyActivity.start(activity, commentConfig, CommentTypeConverter.toCommentType(entity.getFromData().getType()));
    }

    /**
     * Builds the same config as replyToSender, except that toReplyId is left at whatever
     * CommentConfig starts with. CommentPostVH and CommentDynamicVH call this.
     */
    private void replyToTarget(MessageEntity entity) {
        CommentConfig commentConfig = new CommentConfig();
        commentConfig.commentId = entity.getSenderData().getId();
        commentConfig.toReplyName = entity.getSenderData().getUser().getNickname();
        commentConfig.targetId = entity.getFromData().getId();
        QuickReplyActivity.start(activity, commentConfig, CommentTypeConverter.toCommentType(entity.getFromData().getType()));
    }

    @Override
    protected boolean configureEmptyView(EmptyView emptyView) {
        // Sets the tip text and image that the empty view shows when the list has no rows.
        emptyView.setViceEmptyTitle(getString(R.string.my_comment_empty_tip));
        emptyView.setEmptyImage(R.drawable.img_my_comment_empty);
        return true;
    }

    @Override
    public void handleMessage(Message msg) {
        // Returns before touching the adapter once the fragment is no longer alive.
        if (!BaseFragment.isFragmentAlive(this)) {
            return;
        }

        if (msg.what == EventCodes.COMMENT_UPDATE) {
            // For COMMENT_UPDATE, msg.obj must be a LongPairArgs; any other object makes this cast
            // throw ClassCastException.
            LongPairArgs args = (LongPairArgs) msg.obj;
            // 移除与消息中评论 id 匹配的条目
            if (args.getCode() == 2) {
                // Code 2 drops rows of source type 3 or 5 whose sender comment id equals
                // getSecondValue, and code 3 does the same for source type 0. Other codes remove
                // nothing. For example, code 2 with second value 42 drops a type-3 row with sender
                // id 42 but keeps a type-0 row with that id.
                FragmentUtils.removeMatching(this, MessageEntity.class, entity -> matchesPostComment(args, entity));
            } else if (args.getCode() == 3) {
                FragmentUtils.removeMatching(this, MessageEntity.class, entity -> matchesDirectComment(args, entity));
            }

            // Runs for every COMMENT_UPDATE, even when nothing was removed. An already-empty list
            // therefore also triggers onListEmpty.
            if (getAdapter().getDataCount() == 0) {
                onListEmpty();
            }
        }
    }

    /**
     * Rows whose source type is neither 3 nor 5 never match. For the rest, only the sender's
     * comment id is compared with getSecondValue; getFirstValue plays no part.
     */
    private static boolean matchesPostComment(LongPairArgs args, MessageEntity entity) {
        int type = entity.getFromData().getType();
        if ((type != 3)
                && (type != 5)) {
            return false;
        }
        final long commentId = entity.getSenderData().getId();
        return commentId == args.getSecondValue();
    }

    /**
     * Matches only source type 0, the rows CommentGameVH shows. Like matchesPostComment, it
     * compares the sender's comment id with getSecondValue.
     */
    private static boolean matchesDirectComment(LongPairArgs args, MessageEntity entity) {
        int type = entity.getFromData().getType();
        if (type != 0) {
            return false;
        }
        final long commentId = entity.getSenderData().getId();
        return commentId == args.getSecondValue();
    }
}
