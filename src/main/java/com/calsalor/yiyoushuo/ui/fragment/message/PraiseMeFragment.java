/*
 * Shows the list of praise messages other users left on the user's content, one row per message.
 * Pages come from messageApi in requestData, and addData and filterData keep only messages whose
 * fromData is set. getViewType turns fromData's type (and, for type 3, the presence of
 * receiverData) into an adapter view type, and createViewHolder picks the matching inner holder.
 * Each holder inflates its layout in createView, binds views and listeners in initViews, fills
 * them in bindData and routes taps to a detail screen in onClick. The holders share the fragment's
 * imageLoader, which onCreate sets up.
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
import com.calsalor.yiyoushuo.activity.CommentReplysActivity;
import com.calsalor.yiyoushuo.activity.SubjectDetailActivity;
import com.calsalor.yiyoushuo.app.utils.CommentTextHelper;
import com.calsalor.yiyoushuo.app.utils.ContentFormatter;
import com.calsalor.yiyoushuo.app.utils.MedalUtils;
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

import java.util.Iterator;
import java.util.List;

/**
 * 赞我的
 */
public class PraiseMeFragment extends RecycleViewFragment<MessageEntity, FragmentPresenter> {

    /**
     * Shared by every inner holder for avatars, icons and covers. It is bound to this fragment in
     * onCreate, so no holder may bind before onCreate has run.
     */
    private ImageLoader imageLoader;
    /**
     * Source of the message pages; created in onCreate and used only by requestData.
     */
    private MessageApi messageApi;

    /**
     * Row for fromData type 0 (view type 0). It shows the sender, a game card with icon, score,
     * tag and recommendation text, and the liked comment when receiverData carries a user.
     */
    class PraiseMeGameVH implements View.OnClickListener, ViewHolderFactory {
        @BindView(R.id.iv_avatar)
        ImageView mIvAvatar;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.iv_gender)
        ImageView mIvGender;
        @BindView(R.id.tv_user_medal)
        CompatTextView mTvUserMedal;
        @BindView(R.id.tv_reply)
        TextView mTvReply;
        @BindView(R.id.tv_reply_content)
        TextView mTvReplyContent;
        @BindView(R.id.tv_comment)
        ReplyTextView mTvComment;
        @BindView(R.id.iv_icon)
        ImageView mIvIcon;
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
        private int padding;
        /**
         * Message last passed to bindData. onClick reads it, so taps always follow the row
         * currently shown.
         */
        private MessageEntity entity;


        @Override
        public void bindViewData(int position, Object data, int viewType) {
            // The cast assumes the row data is a MessageEntity, as the fragment's list type
            // declares.
            bindData(position, (MessageEntity) data, viewType);
        }

        @Override
        public void initViews(View convertView, int viewType) {
            // Binding must come first: mLlContainer stays null until ButterKnife fills it, and the
            // next line would throw.
            ButterKnife.bind(this, convertView);
            mLlContainer.setOnClickListener(this);
            // Both the card and the whole row report to onClick, which tells them apart by view
            // id.
            convertView.setOnClickListener(this);
            padding = ScreenUtils.dp2px(6.0F);
        }

        public void bindData(int position, MessageEntity entity, int viewType) {
            this.entity = entity;
            MessageEntity.FromDataEntity fromData = entity.getFromData();
            // getSenderData() and its user are used without null checks, so every message reaching
            // this holder needs a sender.
            UserEntity senderData = entity.getSenderData().getUser();
            // The avatar loads with a border and uses ic_mine_avatar as its placeholder.
            imageLoader.load(ImageBuilder.create(senderData.getAvatar()).addAvatarBorder()
                    .setPlaceholderRes(R.drawable.ic_mine_avatar), mIvAvatar);
            CommentTextHelper.setGenderIcon(mIvGender, senderData.getGender());
            mTvName.setText(senderData.getNickname());
            mTvTime.setText(entity.getTime());
            MedalUtils.showMedal(mTvUserMedal, senderData.getMedalData());
            mTvReplyContent.setText("赞了这条评论");
            mTvGame.setText(fromData.getGameName());
            mTvGrade.setText(NumberFormatUtils.formatDecimalFixed(fromData.getGameScore(), 1) + "分");
            mTvTag.setText(fromData.getMainTag());
            // The stars take the score cast to int, which drops the fraction. A score of 4.7
            // lights 4 stars, while the grade text above is formatted from the full 4.7.
            mPrbGrade.setRating((int) fromData.getGameScore());
            mTvDesc.setText(ContentFormatter.format(fromData.getGameRcommendReason()));
            // The reply label is hidden for every row of this holder; mTvReplyContent carries the
            // action text instead.
            mTvReply.setVisibility(View.GONE);
            // Visibility is set on both branches so the icon's state depends only on the current
            // entity. An empty game icon hides the view; otherwise it loads through addCircle
            // sized from 64 dp, with a random placeholder colour.
            if (StringUtil.isEmpty(fromData.getGameIcon())) {
                mIvIcon.setVisibility(View.GONE);
            } else {
                mIvIcon.setVisibility(View.VISIBLE);
                imageLoader.load(ImageBuilder.create(fromData.getGameIcon())
                        .addCircle(ScreenUtils.dp2px(64.0F)).setRandomPlaceholderColor(), mIvIcon);
            }

            //评论对应的内容是否存在
            MessageEntity.ReceiverDataEntity receiverData = entity.getReceiverData();
            // The comment line appears only when receiverData and its user are both non-null;
            // otherwise it is hidden. For example, a message without receiverData shows no quoted
            // comment.
            if (receiverData != null && receiverData.getUser() != null) {
                UserEntity userData = receiverData.getUser();
                String replyName = "";
                if (userData != null) {
                    replyName = userData.getNickname();
                }
                mTvComment.setVisibility(View.VISIBLE);
                // This holder passes null as the middle argument, whereas the subject, info and
                // post-comment holders pass the receiver's nickname there.
                mTvComment.setContent(receiverData.getUser().getNickname(), null, ContentFormatter.format(receiverData.getContent()));
            } else {
                mTvComment.setVisibility(View.GONE);
            }
        }


        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            // With attachToRoot false, the parent only supplies layout params and the returned row
            // is not attached to it.
            return inflater.inflate(R.layout.listitem_message_game, parent, false);
        }

        /**
         * A tap on the game card opens the game page with the fixed source value 9. Any other tap
         * opens the comment reply page, or the game page when there is no receiverData.
         */
        @Override
        public void onClick(View v) {
            // receiverData is null-checked before use here, so the else branch can read its id.
            if (v.getId() == R.id.ll_container || entity.getReceiverData() == null) {
                GameDetailActivity.start(context, entity.getFromData().getId(), 9);
            } else {
                //点赞和回复 均跳到评论详情页
                CommentReplysActivity.start(context, entity.getReceiverData().getId());
            }
        }
    }

    /**
     * 赞评论 专题
     */
    class PraiseMeSubjectVH implements View.OnClickListener, ViewHolderFactory {
        @BindView(R.id.iv_avatar)
        ImageView mIvAvatar;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.iv_gender)
        ImageView mIvGender;
        @BindView(R.id.tv_user_medal)
        CompatTextView mTvUserMedal;
        @BindView(R.id.tv_reply)
        TextView mTvReply;
        @BindView(R.id.tv_reply_content)
        TextView mTvReplyContent;
        @BindView(R.id.tv_comment)
        ReplyTextView mTvComment;
        @BindView(R.id.iv_icon)
        ImageView mIvIcon;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.ll_container)
        LinearLayout mLlContainer;
        /**
         * Message last bound; onClick reads either its fromData id or its receiverData id.
         */
        private MessageEntity entity;

        @Override
        public void bindViewData(int position, Object data, int viewType) {
            bindData(position, (MessageEntity) data, viewType);
        }

        @Override
        public void initViews(View convertView, int viewType) {
            // Binding precedes the listener calls because mLlContainer is null until ButterKnife
            // fills it.
            ButterKnife.bind(this, convertView);
            mLlContainer.setOnClickListener(this);
            convertView.setOnClickListener(this);
        }

        public void bindData(int position, MessageEntity entity, int viewType) {
            this.entity = entity;
            MessageEntity.FromDataEntity fromData = entity.getFromData();
            // The sender and its user are dereferenced without checks, so a message without a
            // sender fails here.
            UserEntity senderData = entity.getSenderData().getUser();
            imageLoader.load(ImageBuilder.create(senderData.getAvatar()).addAvatarBorder()
                    .setPlaceholderRes(R.drawable.ic_mine_avatar), mIvAvatar);
            mTvName.setText(senderData.getNickname());
            CommentTextHelper.setGenderIcon(mIvGender, senderData.getGender());
            mTvTime.setText(entity.getTime());
            MedalUtils.showMedal(mTvUserMedal, senderData.getMedalData());
            mTvReplyContent.setText("赞了这条评论");
            MessageEntity.ReceiverDataEntity receiverData = entity.getReceiverData();
            // Unlike the post holders, this holder sets the title even when it is empty and never
            // hides it.
            mTvTitle.setText(fromData.getUgcTitle());
            mTvContent.setText(ContentFormatter.format(fromData.getUgcContent()));
            mTvReply.setVisibility(View.GONE);
            // An empty cover hides the image; otherwise the image loads with the default
            // placeholder. Setting visibility on both branches keeps a rebound row from keeping
            // the previous state.
            if (StringUtil.isEmpty(fromData.getUgcCover())) {
                mIvIcon.setVisibility(View.GONE);
            } else {
                mIvIcon.setVisibility(View.VISIBLE);
                imageLoader.load(ImageBuilder.create(fromData.getUgcCover())
                        .setDefaultPlaceholder(), mIvIcon);
            }

            //评论对应的内容是否存在
            if (receiverData != null && receiverData.getUser() != null) {
                UserEntity userData = receiverData.getUser();
                String replyName = "";
                if (userData != null) {
                    replyName = userData.getNickname();
                }
                mTvComment.setVisibility(View.VISIBLE);
                // Both the first and second arguments end up as the receiver's nickname, because
                // the outer condition already guarantees the user is non-null. For a receiver
                // named A, the call is setContent(A, A, formatted content).
                mTvComment.setContent(receiverData.getUser().getNickname(), replyName,
                        ContentFormatter.format(receiverData.getContent()));
            } else {
                mTvComment.setVisibility(View.GONE);
            }

        }


        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            // This holder shares the info layout with PraiseMeInfoVH and PraiseMePostCommentVH, so
            // all three bind the same ids.
            return inflater.inflate(R.layout.listitem_message_info, parent, false);
        }

        /**
         * The card, or any tap when there is no receiverData, opens the subject page; other taps
         * open the comment reply page.
         */
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.ll_container || entity.getReceiverData() == null) {
                SubjectDetailActivity.launch(context, entity.getFromData().getId());
            } else {
                // receiverData is non-null on this branch because the condition above sent null
                // cases to the subject page.
                long sourceCommentId = entity.getReceiverData().getId();
                //点赞和回复 均跳到评论详情页
                CommentReplysActivity.start(context, sourceCommentId);
            }
        }
    }


    /**
     * Still created for view types 1 and 6. The layout and binding match the subject row, but taps
     * do nothing.
     */
    @Deprecated
    class PraiseMeInfoVH implements View.OnClickListener, ViewHolderFactory {
        @BindView(R.id.iv_avatar)
        ImageView mIvAvatar;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.iv_gender)
        ImageView mIvGender;
        @BindView(R.id.tv_user_medal)
        CompatTextView mTvUserMedal;
        @BindView(R.id.tv_reply)
        TextView mTvReply;
        @BindView(R.id.tv_reply_content)
        TextView mTvReplyContent;
        @BindView(R.id.tv_comment)
        ReplyTextView mTvComment;
        @BindView(R.id.iv_icon)
        ImageView mIvIcon;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.ll_container)
        LinearLayout mLlContainer;
        private MessageEntity entity;

        @Override
        public void bindViewData(int position, Object data, int viewType) {
            bindData(position, (MessageEntity) data, viewType);
        }

        @Override
        public void initViews(View convertView, int viewType) {
            ButterKnife.bind(this, convertView);
            mLlContainer.setOnClickListener(this);
            convertView.setOnClickListener(this);
        }

        /**
         * Fills the row exactly as PraiseMeSubjectVH.bindData does, except that the comment text
         * is set before the line is made visible.
         */
        public void bindData(int position, MessageEntity messageEntity, int viewType) {
            this.entity = messageEntity;
            MessageEntity.FromDataEntity fromData = messageEntity.getFromData();
            UserEntity senderData = messageEntity.getSenderData().getUser();
            imageLoader.load(ImageBuilder.create(senderData.getAvatar()).addAvatarBorder()
                    .setPlaceholderRes(R.drawable.ic_mine_avatar), mIvAvatar);
            mTvName.setText(senderData.getNickname());
            CommentTextHelper.setGenderIcon(mIvGender, senderData.getGender());
            mTvTime.setText(messageEntity.getTime());
            MedalUtils.showMedal(mTvUserMedal, senderData.getMedalData());
            mTvReplyContent.setText("赞了这条评论");
            MessageEntity.ReceiverDataEntity receiverData = messageEntity.getReceiverData();
            mTvTitle.setText(fromData.getUgcTitle());
            mTvContent.setText(ContentFormatter.format(fromData.getUgcContent()));
            mTvReply.setVisibility(View.GONE);
            if (StringUtil.isEmpty(fromData.getUgcCover())) {
                mIvIcon.setVisibility(View.GONE);
            } else {
                mIvIcon.setVisibility(View.VISIBLE);
                imageLoader.load(ImageBuilder.create(fromData.getUgcCover())
                        .setDefaultPlaceholder(), mIvIcon);
            }

            //评论对应的内容是否存在
            if (receiverData != null && receiverData.getUser() != null) {
                UserEntity userData = receiverData.getUser();
                String replyName = "";
                if (userData != null) {
                    replyName = userData.getNickname();
                }
                mTvComment.setContent(receiverData.getUser().getNickname(), replyName,
                        ContentFormatter.format(receiverData.getContent()));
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
     * 赞帖子
     */
    class PraiseMePostVH implements View.OnClickListener, ViewHolderFactory {
        @BindView(R.id.iv_avatar)
        ImageView mIvAvatar;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.iv_gender)
        ImageView mIvGender;
        @BindView(R.id.tv_user_medal)
        CompatTextView mTvUserMedal;
        @BindView(R.id.tv_reply)
        TextView mTvReply;
        @BindView(R.id.tv_reply_content)
        TextView mTvReplyContent;
        @BindView(R.id.iv_icon)
        ImageView mIvIcon;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.ll_container)
        View mLlContainer;
        /**
         * Last bound message; onClick opens the post with its fromData id.
         */
        private MessageEntity entity;

        @Override
        public void bindViewData(int position, Object data, int viewType) {
            bindData(position, (MessageEntity) data, viewType);
        }

        @Override
        public void initViews(View convertView, int viewType) {
            ButterKnife.bind(this, convertView);
            // Either tap target opens the same post, so onClick does not check the view id.
            mLlContainer.setOnClickListener(this);
            convertView.setOnClickListener(this);
        }

        /**
         * Chosen for fromData type 3 with no receiverData, so there is no quoted-comment line to
         * fill. The row shows the sender, 赞了这个帖子, an optional title, and the post text and cover.
         */
        public void bindData(int position, MessageEntity messageEntity, int viewType) {
            this.entity = messageEntity;
            MessageEntity.FromDataEntity fromData = messageEntity.getFromData();
            UserEntity senderData = messageEntity.getSenderData().getUser();
            imageLoader.load(ImageBuilder.create(senderData.getAvatar()).addAvatarBorder()
                    .setPlaceholderRes(R.drawable.ic_mine_avatar), mIvAvatar);
            mTvName.setText(senderData.getNickname());
            CommentTextHelper.setGenderIcon(mIvGender, senderData.getGender());
            mTvTime.setText(messageEntity.getTime());
            MedalUtils.showMedal(mTvUserMedal, senderData.getMedalData());
            mTvReplyContent.setText("赞了这个帖子");
            // An empty title collapses its view (GONE) instead of showing a blank line. The view
            // is made visible again when a later entity has a title.
            if (StringUtil.isNotEmpty(fromData.getUgcTitle())) {
                mTvTitle.setText(fromData.getUgcTitle());
                mTvTitle.setVisibility(View.VISIBLE);
            } else {
                mTvTitle.setVisibility(View.GONE);
            }
            mTvContent.setText(ContentFormatter.format(fromData.getUgcContent()));
            mTvReply.setVisibility(View.GONE);
            // The cover follows the same rule: if empty it is hidden, otherwise it loads with the
            // default placeholder.
            if (StringUtil.isEmpty(fromData.getUgcCover())) {
                mIvIcon.setVisibility(View.GONE);
            } else {
                mIvIcon.setVisibility(View.VISIBLE);
                imageLoader.load(ImageBuilder.create(fromData.getUgcCover())
                        .setDefaultPlaceholder(), mIvIcon);
            }

        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.listitem_message_post, parent, false);
        }

        @Override
        public void onClick(View v) {
            //跳转到帖子详情
            PostDetailActivity.start(context, entity.getFromData().getId());
        }
    }

    /**
     * 赞 动态
     */
    class PraiseMeDynamicVH implements View.OnClickListener, ViewHolderFactory {
        @BindView(R.id.iv_avatar)
        ImageView mIvAvatar;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.iv_gender)
        ImageView mIvGender;
        @BindView(R.id.tv_user_medal)
        CompatTextView mTvUserMedal;
        @BindView(R.id.tv_reply)
        TextView mTvReply;
        @BindView(R.id.tv_reply_content)
        TextView mTvReplyContent;
        @BindView(R.id.iv_icon)
        ImageView mIvIcon;
        @BindView(R.id.iv_icon_play)
        ImageView mIvIconPlay;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.ll_container)
        View mLlContainer;

        /**
         * Last bound message; onClick opens its fromData id in the post detail screen.
         */
        private MessageEntity entity;

        @Override
        public void bindViewData(int position, Object data, int viewType) {
            bindData(position, (MessageEntity) data, viewType);
        }

        @Override
        public void initViews(View convertView, int viewType) {
            ButterKnife.bind(this, convertView);
            mLlContainer.setOnClickListener(this);
            convertView.setOnClickListener(this);
        }

        /**
         * Handles fromData type 5 (view type 7). It fills the sender data and title like the post
         * holder, then picks one preview picture for mIvIcon.
         */
        public void bindData(int position, MessageEntity messageEntity, int viewType) {
            this.entity = messageEntity;
            // fromData is dereferenced freely because messages without it were dropped when the
            // list was filled.
            MessageEntity.FromDataEntity fromData = messageEntity.getFromData();
            UserEntity senderData = messageEntity.getSenderData().getUser();
            imageLoader.load(ImageBuilder.create(senderData.getAvatar()).addAvatarBorder()
                    .setPlaceholderRes(R.drawable.ic_mine_avatar), mIvAvatar);
            mTvName.setText(senderData.getNickname());
            CommentTextHelper.setGenderIcon(mIvGender, senderData.getGender());
            mTvTime.setText(messageEntity.getTime());
            MedalUtils.showMedal(mTvUserMedal, senderData.getMedalData());
            mTvReplyContent.setText("赞了这个动态");
            if (StringUtil.isNotEmpty(fromData.getUgcTitle())) {
                mTvTitle.setText(fromData.getUgcTitle());
                mTvTitle.setVisibility(View.VISIBLE);
            } else {
                mTvTitle.setVisibility(View.GONE);
            }
            mTvContent.setText(ContentFormatter.format(fromData.getUgcContent()));
            mTvReply.setVisibility(View.GONE);
            // hasImage becomes true only when the picture is taken from the video list, and it
            // alone drives the play overlay.
            boolean hasImage = false;
            String ugcCover = fromData.getUgcCover();
            // The preview order is ugcCover, else the first video's cover, else the first image's
            // URL. With an empty ugcCover, one video with cover C and images [U], C is shown with
            // the play icon. With no video and images [U], U is shown without it.
            if (StringUtil.isEmpty(ugcCover) && CollectionUtils.isNotEmpty(fromData.getVideoData())) {
                ugcCover = fromData.getVideoData()[0].getCover();
                hasImage = true;
            }

            // This step also runs after the video step. If the first video's cover is empty, the
            // first image is used while hasImage stays true, so the play icon still shows.
            if (StringUtil.isEmpty(ugcCover) && CollectionUtils.isNotEmpty(fromData.getImageData())) {
                ugcCover = fromData.getImageData()[0].getUrl();
            }
            // INVISIBLE rather than GONE keeps the play icon's layout space when it is not shown.
            mIvIconPlay.setVisibility(hasImage ? View.VISIBLE : View.INVISIBLE);
            // If no source gave a picture, the preview view is removed from the layout.
            if (StringUtil.isEmpty(ugcCover)) {
                mIvIcon.setVisibility(View.GONE);
            } else {
                mIvIcon.setVisibility(View.VISIBLE);
                imageLoader.load(ImageBuilder.create(ugcCover).setDefaultPlaceholder(), mIvIcon);
            }

        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.listitem_message_dynamic, parent, false);
        }

        @Override
        public void onClick(View v) {
            //跳转到帖子详情
            PostDetailActivity.start(context, entity.getFromData().getId());
        }
    }

    /**
     * 赞帖子下的评论
     */
    class PraiseMePostCommentVH implements View.OnClickListener, ViewHolderFactory {
        @BindView(R.id.iv_avatar)
        ImageView mIvAvatar;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.iv_gender)
        ImageView mIvGender;
        /**
         * The field name differs from the id; the binding class maps tv_user_medal to mTvUseMedal.
         */
        @BindView(R.id.tv_user_medal)
        CompatTextView mTvUseMedal;
        @BindView(R.id.tv_reply)
        TextView mTvReply;
        @BindView(R.id.tv_reply_content)
        TextView mTvReplyContent;
        @BindView(R.id.tv_comment)
        ReplyTextView mTvComment;
        @BindView(R.id.iv_icon)
        ImageView mIvIcon;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.ll_container)
        LinearLayout mLlContainer;

        /**
         * Last bound message; onClick reads its fromData id and its receiverData id.
         */
        private MessageEntity entity;

        @Override
        public void bindViewData(int position, Object data, int viewType) {
            bindData(position, (MessageEntity) data, viewType);
        }

        @Override
        public void initViews(View convertView, int viewType) {
            ButterKnife.bind(this, convertView);
            mLlContainer.setOnClickListener(this);
            convertView.setOnClickListener(this);
        }

        /**
         * Fills the row the same way as the post holder, plus the quoted comment line. getViewType
         * sends type 3 rows here only when receiverData is non-null.
         */
        public void bindData(int position, MessageEntity messageEntity, int viewType) {
            this.entity = messageEntity;
            MessageEntity.FromDataEntity fromData = messageEntity.getFromData();
            UserEntity senderData = messageEntity.getSenderData().getUser();
            imageLoader.load(ImageBuilder.create(senderData.getAvatar()).addAvatarBorder()
                    .setPlaceholderRes(R.drawable.ic_mine_avatar), mIvAvatar);
            mTvName.setText(senderData.getNickname());
            CommentTextHelper.setGenderIcon(mIvGender, senderData.getGender());
            mTvTime.setText(messageEntity.getTime());
            MedalUtils.showMedal(mTvUseMedal, senderData.getMedalData());
            mTvReplyContent.setText("赞了这条评论");
            MessageEntity.ReceiverDataEntity receiverData = messageEntity.getReceiverData();
            if (StringUtil.isNotEmpty(fromData.getUgcTitle())) {
                mTvTitle.setText(fromData.getUgcTitle());
                mTvTitle.setVisibility(View.VISIBLE);
            } else {
                mTvTitle.setVisibility(View.GONE);
            }
            mTvContent.setText(ContentFormatter.format(fromData.getUgcContent()));
            mTvReply.setVisibility(View.GONE);
            if (StringUtil.isEmpty(fromData.getUgcCover())) {
                mIvIcon.setVisibility(View.GONE);
            } else {
                mIvIcon.setVisibility(View.VISIBLE);
                imageLoader.load(ImageBuilder.create(fromData.getUgcCover())
                        .setDefaultPlaceholder(), mIvIcon);
            }

            //评论对应的内容是否存在
            if (receiverData != null && receiverData.getUser() != null) {
                UserEntity userData = receiverData.getUser();
                String replyName = "";
                if (userData != null) {
                    replyName = userData.getNickname();
                }
                mTvComment.setVisibility(View.VISIBLE);
                // For a receiver with nickname A, the call receives A as both the first and second
                // argument, followed by the formatted comment text.
                mTvComment.setContent(receiverData.getUser().getNickname(), replyName,
                        ContentFormatter.format(receiverData.getContent()));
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
            // The card opens the post; any other tap opens the replies of receiverData.
            // receiverData is non-null whenever getViewType chose this holder for the current
            // entity.
            MessageEntity.FromDataEntity fromData = entity.getFromData();
            if (v.getId() == R.id.ll_container) {
                PostDetailActivity.start(context, fromData.getId());
            } else {
                //点赞和回复 均跳到评论详情页
                CommentReplysActivity.start(context, entity.getReceiverData().getId());
            }
        }
    }


    /**
     * Maps the adapter view types from getViewType to holders. Type 6 (server type 4) shows in the
     * info row; unknown types return null, which the base class shows as an empty row.
     */
    @Override
    protected ViewHolderFactory createViewHolder(int viewType) {
        // Each call builds a fresh holder instance.
        if (viewType == 0) {
            return new PraiseMeGameVH();
        } else if (viewType == 1) {
            return new PraiseMeInfoVH();
        } else if (viewType == 3) {
            //帖子
            return new PraiseMePostVH();
        } else if (viewType == 2) {
            //专题
            return new PraiseMeSubjectVH();
        } else if (viewType == 6) {
            return new PraiseMeInfoVH();
        } else if (viewType == 4) {
            //帖子的评论
            return new PraiseMePostCommentVH();
        } else if (viewType == 7) {
            //动态
            return new PraiseMeDynamicVH();
        }
        // getViewType's -1 for unrecognised server types lands here.
        return null;
    }

    @Override
    protected ApiResponse requestData(boolean refresh, int page, int pageSize) throws NetException {
        // Every call sends the same false, 2 and null along with pageSize; the refresh flag and
        // page number are not forwarded.
        return messageApi.getMessages(false, 2, pageSize, null);
    }

    /**
     * Removes in place every message whose fromData is null, since getViewType and every holder
     * dereference fromData. For example, [a, b with null fromData, c] becomes [a, c]. A null or
     * empty list is left as is.
     */
    @Override
    public void filterData(List<MessageEntity> mDatas) {
        //去掉data为null的
        if (CollectionUtils.isNotEmpty(mDatas)) {
            // Removing through the iterator avoids the ConcurrentModificationException that
            // calling list.remove inside a for-each loop would raise.
            Iterator<MessageEntity> it = mDatas.iterator();
            while (it.hasNext()) {
                MessageEntity entity = it.next();
                // Only fromData is checked; a null element in the list would throw
                // NullPointerException here.
                if (entity.getFromData() == null) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Appends to dataList, in array order, only the messages with non-null fromData, so [a, b with
     * null fromData] adds just a. A null array adds nothing.
     */
    @Override
    protected void addData(MessageEntity[] entities) {
        //只添加data不为null的
        if (entities != null) {
            for (int i = 0; i < entities.length; i++) {
                // The element itself is not null-checked, so a null entry throws
                // NullPointerException.
                if (entities[i].getFromData() != null) {
                    dataList.add(entities[i]);
                }
            }
        }
    }

    /**
     * Translates fromData's type into the view type used by createViewHolder. Types 0, 1 and 2
     * keep their value, 4 becomes 6, 5 becomes 7, 3 splits on receiverData, and anything else
     * gives -1.
     */
    @Override
    protected int getViewType(int position, MessageEntity t) {
        // This relies on addData and filterData having dropped messages without fromData.
        int type = t.getFromData().getType();
        if (type == 0) {
            return 0;
        } else if (type == 1) {
            return 1;
        } else if (type == 2) {
            return 2;
        } else if (type == 4) {
            // Type 4 is moved to 6, which createViewHolder serves with PraiseMeInfoVH.
            return 6;
        } else if (type == 5) {
            return 7;
        }
        // Type 3 is a praise on a post when receiverData is null (view type 3, PraiseMePostVH).
        // Otherwise it is a praise on a comment under a post (view type 4, PraiseMePostCommentVH).
        if (type == 3) {
            if (t.getReceiverData() == null) {
                return 3;
            } else {
                return 4;
            }
        }
        return -1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestData and every holder's bindData use the two fields set below, so they must exist
        // before the first load or bind.
        super.onCreate(savedInstanceState);
        messageApi = new MessageApiImpl();
        imageLoader = ImageLoader.withFragment(this);
    }

    /**
     * Builds the fragment with an argument bundle holding arg_load_on_start = true; a fragment
     * made with the bare constructor has no such bundle.
     */
    public static PraiseMeFragment newInstance() {
        PraiseMeFragment fragment = new PraiseMeFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("arg_load_on_start", true);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sets the empty state's secondary title from my_praise_empty_tip and its picture, then
     * returns true.
     */
    @Override
    protected boolean setupEmptyView(EmptyView emptyView) {
        emptyView.setViceEmptyTitle(getString(R.string.my_praise_empty_tip));
        emptyView.setEmptyImage(R.drawable.img_my_praise_empty);
        return true;
    }

}
