/*
 * Vertical list of up to two reply rows under one comment, plus a footer that says how many
 * replies are hidden. setDatas copies the comment's replies into a reused list and calls
 * refreshReplies, which rebuilds every child view from that list. Each row is a TextView holding
 * 'name 回复 @target: content'. The name and target are clickable spans, and the row itself takes
 * click and long click. All five user actions go to one OnReplyActionListener with a CommentConfig
 * built from the parent comment id and the reply's index; with no listener set, taps do nothing.
 */
package com.calsalor.yiyoushuo.widget.comment;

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

import com.calsalor.yiyoushuo.AppAttrs;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.business.comment.config.CommentConfig;
import com.calsalor.yiyoushuo.data.entity.comment.CommentItemEntity;
import com.calsalor.yiyoushuo.data.entity.comment.CommentReplyEntity;
import com.calsalor.yiyoushuo.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 回复文本显示框
 */
public class CommentReplyLinear extends LinearLayout {

    /**
     * Set together with replyComments by setDatas. refreshReplies reads it only when replyComments
     * is non-null, so it is never read before setDatas has run.
     */
    private CommentItemEntity commentItem;
    /**
     * Owned copy of the replies. setDatas clears and refills the same instance, and row listeners
     * look entries up in it by position when tapped.
     */
    private List<CommentReplyEntity> replyComments;
    private LayoutInflater inflater;

    /**
     * Span colours come from the ReplyLinearLayout attributes; both default to colorPrimary.
     */
    private int nameColor;
    private int replyColor;

    private OnReplyActionListener itemClickListener;

    public CommentReplyLinear(Context context) {
        this(context, null);
    }

    public CommentReplyLinear(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentReplyLinear(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppAttrs.Styleable.ReplyLinearLayout);

        nameColor = typedArray.getColor(R.styleable.ReplyLinearLayout_replyNameColor,
                ContextCompat.getColor(context, R.color.colorPrimary));

        replyColor = typedArray.getColor(R.styleable.ReplyLinearLayout_replyUserColor,
                ContextCompat.getColor(context, R.color.colorPrimary));

        // Returns the TypedArray to its pool, so it must not be read after this line.
        typedArray.recycle();
    }


    public void setItemClickListener(OnReplyActionListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * A null comment leaves the current rows untouched. The comment's reply list must be non-null,
     * since addAll would throw on null.
     */
    public void setDatas(CommentItemEntity comment) {
        if (comment == null) {
            return;
        }

        commentItem = comment;
        List<CommentReplyEntity> replys = comment.getReplyComments();
        if (replyComments == null) {
            replyComments = new ArrayList<>();
        }
        replyComments.clear();
        // The entries are copied, so later changes to the entity's list show only after the next
        // setDatas.
        replyComments.addAll(replys);

        refreshReplies();
    }

    /**
     * Can be called before setDatas: with no list it only clears the children. It rebuilds every
     * row from scratch, so call it after changing the data.
     */
    public void refreshReplies() {
        removeAllViews();

        int count = replyComments == null ? 0 : replyComments.size();

        if (replyComments == null || count == 0) {
            return;
        }

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // Only the first two replies get rows; a list of 5 yields rows for indexes 0 and 1.
        if (count > 2) {
            count = 2;//viewGroup只显示前2条
        }

        for (int i = 0; i < count; i++) {
            View itemView = createReplyView(i);
            if (itemView == null) {
                throw new NullPointerException("listview item layout is null, please check getView()...");
            } else {
                addView(itemView, i, layoutParams);
            }
        }

        // The hidden count uses the comment's reply total, not the list size. With a total of 7
        // and two rows shown, the footer reads 还有5条回复. An empty list returned earlier, so then no
        // footer appears even if the total is positive.
        if (commentItem.getReplyCount() > count) {
            TextView footView = new TextView(getContext());
            //这里随便加载一个TextView，如果需要的话，可以改一下样式..
            footView.setTextSize(12f);
            footView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            footView.setLayoutParams(layoutParams);
            footView.setGravity(Gravity.RIGHT);
            int padding = ScreenUtils.dp2px(5f);
            footView.setPadding(0, padding, 0, padding);
            footView.setText(String.format("还有%d条回复", commentItem.getReplyCount() - count));
            // The footer passes the whole parent comment to onMoreClick rather than a
            // CommentConfig.
            footView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onMoreClick(v, commentItem);
                    }
                }
            });
            addView(footView);
        }
    }

    private View createReplyView(int position) {
        if (inflater == null) {
            inflater = LayoutInflater.from(getContext());
        }

        // attachToRoot is false. refreshReplies attaches the view itself with
        // MATCH_PARENT/WRAP_CONTENT params, which replace the ones inflated from the layout.
        View view = inflater.inflate(R.layout.layout_replay, this, false);

        TextView replyTextView = (TextView) view.findViewById(R.id.tv_reply);
        CommentReplyEntity comment = replyComments.get(position);

        // User A replying to B with 'hi' reads 'A 回复 @B: hi'; without a reply target it reads 'A:
        // hi'.
        String username = comment.getUser().getNickname();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(createNameSpan(username, comment));

        String replyTo = comment.getReplyUser();
        if (!TextUtils.isEmpty(replyTo)) {
            builder.append(" 回复 ");
            builder.append(createReplyToSpan(replyTo, comment));
        }

        builder.append(": ");
        builder.append(comment.getContent());

        replyTextView.setText(builder);

        // Pressing a span tints that span and pressing elsewhere tints the whole row, both in the
        // split_line colour. Each row gets its own movement method because it keeps touch state
        // between down and up.
        int stateColor = ContextCompat.getColor(getContext(), R.color.split_line);
        replyTextView.setMovementMethod(new ReplyLinkMovementMethod(stateColor, stateColor));
        replyTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The entry is fetched again at click time by the captured position. indexOf
                    // uses equals, so replyPosition equals that position unless an earlier entry
                    // is equal to it.
                    CommentReplyEntity comment = replyComments.get(position);

                    CommentConfig CommentConfig = new CommentConfig();
                    CommentConfig.commentId = commentItem.getId();
                    CommentConfig.toReplyId = comment.getId();
                    CommentConfig.replyPosition = replyComments.indexOf(comment);
                    itemClickListener.onReplyClick(v, CommentConfig);
                }
            }
        });

        replyTextView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemClickListener != null) {
                    CommentReplyEntity comment = replyComments.get(position);

                    CommentConfig CommentConfig = new CommentConfig();
                    CommentConfig.commentId = commentItem.getId();
                    CommentConfig.toReplyId = comment.getId();
                    CommentConfig.replyPosition = replyComments.indexOf(comment);
                    itemClickListener.onReplyLongClick(v, CommentConfig);
                }
                // Returning true consumes the long press, so no click fires after it.
                return true;
            }
        });

        return view;
    }

    private SpannableString createNameSpan(String name, CommentReplyEntity comment) {
        SpannableString spannableString = new SpannableString(name);
        // This anonymous subclass supplies the click that ColorClickableSpan leaves empty. Here
        // toReplyId is the reply author's user id, while the row click passes the reply's own id.
        ColorClickableSpan nameSpan = new ColorClickableSpan(nameColor) {
            @Override
            public void onClick(View widget) {
                if (itemClickListener != null) {
                    CommentConfig CommentConfig = new CommentConfig();
                    CommentConfig.commentId = commentItem.getId();
                    CommentConfig.toReplyId = comment.getUser().getId();
                    CommentConfig.replyPosition = replyComments.indexOf(comment);
                    itemClickListener.onNameClick(widget, CommentConfig);
                }
            }
        };
        spannableString.setSpan(nameSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private SpannableString createReplyToSpan(String replyTo, CommentReplyEntity comment) {
        // The '@' is inside the span, so it is coloured and clickable along with the name.
        SpannableString spannableString = new SpannableString("@" + replyTo);
        ColorClickableSpan replySpan = new ColorClickableSpan(replyColor) {
            @Override
            public void onClick(View widget) {
                if (itemClickListener != null) {
                    CommentConfig CommentConfig = new CommentConfig();
                    CommentConfig.commentId = commentItem.getId();
                    CommentConfig.toReplyId = comment.getUser().getId();
                    CommentConfig.replyPosition = replyComments.indexOf(comment);
                    itemClickListener.onReplyToClick(widget, CommentConfig);
                }
            }
        };
        spannableString.setSpan(replySpan, 0, spannableString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    public interface OnReplyActionListener {
        void onReplyClick(View replyView, CommentConfig CommentConfig);

        void onReplyLongClick(View replyView, CommentConfig CommentConfig);

        void onMoreClick(View footView, CommentItemEntity comment);

        void onNameClick(View nameView, CommentConfig CommentConfig);

        void onReplyToClick(View replyToView, CommentConfig CommentConfig);
    }
}
