/*
 * A vertical list of at most two replies for one comment, each shown as a styled line, plus a
 * "more" label when the comment reports more replies than are shown. setDatas copies the comment's
 * replies and calls refreshReplies, which rebuilds every child. Name spans, reply-user spans,
 * whole-line taps and long presses each build a CommentConfig from commentItem and the reply's
 * place in replies. They pass it to the one optional ItemClickListener, read at tap time, so a
 * listener set after the views are built still receives taps.
 */
package com.calsalor.yiyoushuo.ui.fragment.comment.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import androidx.core.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalor.yiyoushuo.AppStyleables;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.utils.DensityUtils;
import com.calsalor.yiyoushuo.data.entity.comment.CommentItemEntity;
import com.calsalor.yiyoushuo.data.entity.comment.CommentReplyEntity;
import com.calsalor.yiyoushuo.widget.comment.ColorClickableSpan;
import com.calsalor.yiyoushuo.widget.comment.ReplyLinkMovementMethod;
import com.calsalor.yiyoushuo.business.comment.config.CommentConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :评论内回复列表视图，只显示前两条
 */

public class CommentReplyLinear extends LinearLayout {
    /**
     * The three colours are read once in the constructor from the ReplyLinearLayout styleable.
     */
    private int nameColor;
    private int replyUserColor;
    private int contentColor;
    /**
     * Owned list that setDatas clears and refills, so later changes to the entity's list are not
     * seen until setDatas is called again.
     */
    private List<CommentReplyEntity> replies;
    private ItemClickListener itemClickListener;
    private LayoutInflater inflater;
    private CommentItemEntity commentItem;

    public CommentReplyLinear(Context context) {
        this(context, null);
    }

    public CommentReplyLinear(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentReplyLinear(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readStyleAttributes(context,attrs);
    }

    /**
     * Reads indexes 0, 1 and 2, each defaulting to colorPrimary; recycle returns the TypedArray
     * once the values are copied.
     */
    private void readStyleAttributes(Context context,AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, AppStyleables.Styleable.ReplyLinearLayout);
        nameColor = ta.getColor(0, ContextCompat.getColor(context, R.color.colorPrimary));
        replyUserColor = ta.getColor(1, ContextCompat.getColor(context, R.color.colorPrimary));
        contentColor = ta.getColor(2, ContextCompat.getColor(context, R.color.colorPrimary));
        ta.recycle();
    }


    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * A null comment is ignored and the current views and data are kept.
     */
    public void setDatas(CommentItemEntity commentItem) {
        if (commentItem == null) {
            return;
        }
        this.commentItem = commentItem;
        List<CommentReplyEntity> dataList = commentItem.getReplyComments();
        if (replies == null) {
            replies = new ArrayList<>();
        }
        replies.clear();
        replies.addAll(dataList);
        refreshReplies();
    }

    /**
     * Removes every child first, so repeated calls never stack rows; with no replies it returns
     * before the "more" label, even if getReplyCount is positive.
     */
    public void refreshReplies() {
        removeAllViews();
        if (replies == null || replies.size() == 0) {
            return;
        }
        int totalCount = replies.size();
        View itemView;
        // One LayoutParams instance is shared by every row and the "more" label.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Shows min(size, 2); for example 5 replies give 2 rows.
        int showCount = totalCount > 2 ? 2 : totalCount;
        for (int i = 0; i < showCount; i++) {
            itemView = createReplyView(i);
            if (itemView == null) {
                throw new NullPointerException("listview item layout is null, please check getView()...");
            }
            addView(itemView, i, lp);
        }

        // Compares the comment's reported reply count, not the list size: a count of 7 with 2 rows
        // shown gives "还有5条回复".
        if (commentItem.getReplyCount() > showCount) {
            TextView tvMore = new TextView(getContext());
            tvMore.setTextSize(12);
            tvMore.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            tvMore.setLayoutParams(lp);
            tvMore.setGravity(Gravity.RIGHT);
            // 5dp converted to pixels for the label's top and bottom padding.
            int padding = DensityUtils.dp2px(getContext(), 5);
            tvMore.setPadding(0, padding, 0, padding);
            tvMore.setText(String.format("还有%d条回复", commentItem.getReplyCount() - showCount));
            tvMore.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onMoreRepliesClick(v, commentItem);
                    }
                }
            });
            addView(tvMore);
        }

    }

    private View createReplyView(final int position) {
        if (inflater == null) {
            inflater = LayoutInflater.from(getContext());
        }
        View itemView = inflater.inflate(R.layout.layout_replay, this, false);
        TextView tvReply = (TextView) itemView.findViewById(R.id.tv_reply);
        final CommentReplyEntity rc = replies.get(position);
        final String userName = rc.getUser().getNickname();


        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(buildUserNameSpan(userName, rc));
        String replyUserName = rc.getReplyUser();
        // With an empty reply user the line reads "Alice: hi"; otherwise "Alice 回复 @Bob: hi".
        if (!TextUtils.isEmpty(replyUserName)) {
            spannableStringBuilder.append(" 回复 ").append(buildReplyUserSpan(replyUserName, rc));
        }
        spannableStringBuilder.append(": ").append(rc.getContent());
        tvReply.setText(spannableStringBuilder);
        int pressedColor = ContextCompat.getColor(getContext(), R.color.split_line);
        // Gives the clickable spans a movement method to receive taps, with split_line passed as
        // both colours.
        tvReply.setMovementMethod(new ReplyLinkMovementMethod(pressedColor, pressedColor));

        // position is fixed when the row is built, but replies is read at tap time, so the handler
        // sees whatever list setDatas last filled.
        tvReply.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    CommentReplyEntity commentReply = replies.get(position);
                    CommentConfig commentConfig = new CommentConfig();
                    commentConfig.commentId = commentItem.getId();
                    commentConfig.toReplyId = commentReply.getId();
                    // indexOf returns the first equal entry, so a reply equal to an earlier one
                    // reports the earlier index.
                    commentConfig.replyPosition = replies.indexOf(commentReply);
                    itemClickListener.onReplyClick(v, commentConfig);
                }
            }
        });
        tvReply.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemClickListener != null) {
                    CommentReplyEntity commentReply = replies.get(position);
                    CommentConfig commentConfig = new CommentConfig();
                    commentConfig.commentId = commentItem.getId();
                    commentConfig.toReplyId = commentReply.getId();
                    commentConfig.replyPosition = replies.indexOf(commentReply);
                    itemClickListener.onReplyLongClick(v, commentConfig);
                }
                // Returning true consumes the long press so the plain click handler does not also
                // fire.
                return true;
            }
        });
        return itemView;
    }

    /**
     * Colours the whole nickname with nameColor, makes it bold and clickable; a tap passes the
     * reply author's user id as toReplyId rather than the reply id.
     */
    private SpannableString buildUserNameSpan(String nickname, final CommentReplyEntity commentReplyEntity) {
        SpannableString nameSpan = new SpannableString(nickname);
        nameSpan.setSpan(new ColorClickableSpan(nameColor) {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    CommentConfig commentConfig = new CommentConfig();
                    commentConfig.commentId = commentItem.getId();
                    commentConfig.toReplyId = commentReplyEntity.getUser().getUserId();
                    commentConfig.replyPosition = replies.indexOf(commentReplyEntity);
                    itemClickListener.onUserNameClick(view, commentConfig);
                }
            }
        }, 0, nameSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        nameSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, nameSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return nameSpan;
    }

    /**
     * Prefixes "@" to the name and colours it with replyUserColor; the config is built like the
     * name span's but goes to onReplyUserClick.
     */
    private SpannableString buildReplyUserSpan(String replyUserName, final CommentReplyEntity replyEntity) {
        // 获取@XXX的字符
        SpannableString creatorSpan = new SpannableString("@" + replyUserName);
        creatorSpan.setSpan(new ColorClickableSpan(replyUserColor) {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    CommentConfig commentConfig = new CommentConfig();
                    commentConfig.commentId = commentItem.getId();
                    commentConfig.toReplyId = replyEntity.getUser().getUserId();
                    commentConfig.replyPosition = replies.indexOf(replyEntity);
                    itemClickListener.onReplyUserClick(view, commentConfig);
                }
            }
        }, 0, creatorSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return creatorSpan;
    }

    /**
     * The first four callbacks get a CommentConfig for one reply; onMoreRepliesClick gets the
     * whole comment.
     */
    public interface ItemClickListener {
        void onUserNameClick(View view, CommentConfig commentConfig);

        void onReplyUserClick(View view, CommentConfig commentConfig);

        void onReplyClick(View view, CommentConfig commentConfig);

        void onReplyLongClick(View view, CommentConfig commentConfig);

        void onMoreRepliesClick(View view, CommentItemEntity commentItem);
    }
}
