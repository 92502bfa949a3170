/*
 * Shows one comment with its replies as a single list: the first row is the comment itself, the
 * second row is the reply count, and every later row is a reply. Positions are shifted by two, so
 * row 2 maps to reply 0 in the base list, and the header and count rows get no data item. Each
 * reply row stores a CommentConfig in a view tag, and a tap hands that config to the presenter
 * through dispatchConfig. A tap on the header's like control updates the comment entity in place
 * and then asks the presenter to like it.
 */
package com.calsalor.yiyoushuo.business.comment.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.UserHomeActivity;
import com.calsalor.yiyoushuo.app.utils.CommentTextHelper;
import com.calsalor.yiyoushuo.app.utils.ContentFormatter;
import com.calsalor.yiyoushuo.app.utils.MedalUtils;
import com.calsalor.yiyoushuo.business.comment.CommentContract;
import com.calsalor.yiyoushuo.business.comment.config.CommentConfig;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.request.ImageBuilder;
import com.calsalor.yiyoushuo.data.entity.comment.CommentItemEntity;
import com.calsalor.yiyoushuo.data.entity.comment.CommentReplyEntity;
import com.calsalor.yiyoushuo.data.entity.user.UserEntity;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.widget.comment.ColorClickableSpan;
import com.calsalor.yiyoushuo.widget.recyclerview.BaseListAdapter;
import com.calsalor.yiyoushuo.widget.recyclerview.ItemViewHolder;
import com.calsalor.yiyoushuo.widget.view.CompatTextView;

import java.util.List;

public class CommentReplyAdapter extends BaseListAdapter {

    /**
     * The parent comment shown in the header row; its id goes into every CommentConfig built here.
     */
    private CommentItemEntity comment;
    private ImageLoader imageLoader;
    /**
     * May be null; each click handler that dispatches checks it first.
     */
    private CommentContract.CommentPresenter listener;

    private int textColor = Color.parseColor("#333333");

    public CommentReplyAdapter(CommentItemEntity comment, List<CommentReplyEntity> datas, CommentContract.CommentPresenter listener) {
        super(datas);
        this.comment = comment;
        this.listener = listener;
    }


    /**
     * Maps an adapter position to a reply only for view type 3; for example, position 5 reads base
     * item 3. Every other type returns null.
     */
    protected CommentReplyEntity getReplyItem(int position, int viewType) {
        switch (viewType) {
            case 3:
                // the first two positions are the comment header and the reply count
                return (CommentReplyEntity) super.getItem(position - 2, viewType);
            default:
                break;
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // Two fixed rows come before the replies, so an empty reply list still yields 2 rows.
        return super.getItemCount() + 2;
    }

    @Override
    protected Object getItem(int position, int viewType) {
        return getReplyItem(position, viewType);
    }

    public void bindReplyItem(ItemViewHolder holder, CommentReplyEntity data, int position) {
        // Created lazily from the context of the first bound row and reused for all later rows.
        if (imageLoader == null) {
            imageLoader = ImageLoader.with(holder.getItemView().getContext());
        }
        if (holder.getViewType() == 1) {
            bindCommentHeader(holder);
        } else if (holder.getViewType() == 3) {
            bindReplyView(holder, data, position);
        } else {
            // The count row is hidden while the reply list is empty. Otherwise it shows the parent
            // comment's reply count, not the size of the loaded list.
            if (items.isEmpty()) {
                holder.getItemView().setVisibility(View.GONE);
            } else {
                holder.getItemView().setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_comment_count, String.valueOf(comment.getReplyCount()));
            }
        }
    }

    /**
     * A tap on the header starts a reply to the parent comment itself; replyPosition and toReplyId
     * keep their default 0.
     */
    private View.OnClickListener replyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                CommentConfig config = new CommentConfig();
                config.commentId = comment.getId();
                config.toReplyName = comment.getUser().getNickname();
                listener.dispatchConfig(config);
            }
        }
    };

    private View.OnClickListener avatarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both bind methods put the UserEntity under R.id.tag_id before they attach this
            // listener.
            UserEntity entity = (UserEntity) v.getTag(R.id.tag_id);
            UserHomeActivity.launch(v.getContext(), entity.getId());
        }
    };

    private void bindReplyView(ItemViewHolder holder, CommentReplyEntity data, int replyPosition) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // With a reply target, the text becomes 回复 @name: content; for example, target abc and
        // content ok give 回复 @abc: ok. Without a target, only the content is shown.
        if (!StringUtil.isEmpty(data.getReplyUser())) {
            builder.append("回复 ");
            builder.append(buildReplyMention(data.getReplyUser()));
            builder.append(": ");
        }
        builder.append(data.getContent());
        ImageView ivAvatar = (ImageView) holder.findView(R.id.iv_avatar);
        imageLoader.load(ImageBuilder.create(data.getUser().getAvatar())
                        .addCircleCrop()
                        .addAvatarBorder()
                        .setPlaceholderRes(R.drawable.ic_mine_avatar)
                , ivAvatar
        );
        CommentTextHelper.setGenderIcon((ImageView) holder.findView(R.id.iv_gender), data.getUser().getGender());
        ivAvatar.setTag(R.id.tag_id, data.getUser());
        ivAvatar.setOnClickListener(avatarClickListener);
        holder.setText(R.id.tv_name, data.getUser().getNickname())
                .setText(R.id.tv_time, data.getTime())
                .setText(R.id.tv_content, builder);
        MedalUtils.bindMedal(((CompatTextView) holder.findView(R.id.tv_user_medal)), data.getUser().getMedalData());
        // A fresh config is built on each bind, so a recycled row always dispatches the reply it
        // currently shows.
        CommentConfig config = new CommentConfig();
        config.commentId = comment.getId();
        config.replyPosition = replyPosition;
        config.toReplyName = data.getUser().getNickname();
        config.toReplyId = data.getId();
        holder.findView(R.id.tv_content).setTag(config);
        holder.findView(R.id.tv_content).setOnClickListener(contentClickListener);
    }

    private View.OnClickListener contentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CommentConfig config = (CommentConfig) v.getTag();
            if (listener != null) {
                listener.dispatchConfig(config);
            }
        }
    };

    private View.OnClickListener likeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Optimistic toggle: the selection, the like flag and the count all change before the
            // request is sent. For example, an unselected control with count 7 becomes selected
            // with 8. likeComment is sent for both directions.
            boolean isSelected = v.isSelected();
            v.setSelected(!isSelected);
            TextView tv = (TextView) v;
            // The tag is the CommentItemEntity set in bindCommentHeader, so the change also lands
            // in the adapter's comment field.
            CommentItemEntity item = (CommentItemEntity) v.getTag();
            item.setLike(!isSelected);
            if (!isSelected) {
                item.setLikeCount(item.getLikeCount() + 1);
            } else {
                item.setLikeCount(item.getLikeCount() - 1);
            }
            CommentTextHelper.setCount(tv, item.getLikeCount());
            if (listener != null) {
                listener.likeComment(item.getId());
            }
        }
    };

    private void bindCommentHeader(ItemViewHolder holder) {
        ImageView ivAvatar = (ImageView) holder.findView(R.id.iv_avatar);
        imageLoader.load(ImageBuilder.create(comment.getUser().getAvatar())
                        .addCircleCrop()
                        .addAvatarBorder()
                        .setPlaceholderRes(R.drawable.ic_mine_avatar)
                , ivAvatar
        );
        ivAvatar.setTag(R.id.tag_id, comment.getUser());
        ivAvatar.setOnClickListener(avatarClickListener);
        holder.setText(R.id.tv_name, comment.getUser().getNickname())
                .setText(R.id.tv_time, comment.getTime())
                .setText(R.id.tv_content, ContentFormatter.format(comment.getContent()));

        MedalUtils.bindMedal(((CompatTextView) holder.findView(R.id.tv_user_medal)), comment.getUser().getMedalData());
        CompatTextView tvPraise = (CompatTextView) holder.findView(R.id.ctv_praise);
        tvPraise.setSelected(comment.isLike());
        CommentTextHelper.setCount(tvPraise, comment.getLikeCount());
        CommentTextHelper.setGenderIcon((ImageView) holder.findView(R.id.iv_gender), comment.getUser().getGender());
        tvPraise.setTag(comment);
        tvPraise.setOnClickListener(likeClickListener);
        // A tap anywhere else on the header row dispatches a reply to the comment.
        holder.getItemView().setOnClickListener(replyClickListener);
    }

    private SpannableString buildReplyMention(String name) {
        SpannableString replyName = new SpannableString("@" + name);
        // The span only colours the mention; its click handler does nothing.
        ColorClickableSpan span = new ColorClickableSpan(textColor) {
            @Override
            public void onClick(View widget) {

            }
        };
        replyName.setSpan(span, 0, replyName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return replyName;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header, 1 is the count row, and every later position is a reply.
        if (position == 0) {
            return 1;
        } else if (position == 1) {
            return 2;
        }
        return 3;
    }

    @Override
    public int getLayoutRes(int viewType) {
        switch (viewType) {
            case 2:
                return R.layout.listitem_comment_reply_count;
            case 1:
                return R.layout.listitem_comment_reply_header;
            // View type 3 and any other value use the reply layout.
            default:
                return R.layout.listitem_comment_reply;
        }
    }

    @Override
    public void bindItem(ItemViewHolder holder, Object data, int position) {
        // Header and count rows arrive with null data, which the cast lets through.
        bindReplyItem(holder, (CommentReplyEntity) data, position);
    }

}
