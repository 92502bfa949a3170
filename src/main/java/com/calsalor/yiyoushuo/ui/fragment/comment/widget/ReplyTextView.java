/*
 * A single reply line built from plain strings: bold clickable name, optional clickable reply-user
 * name, then the content. setContent must be called to set the text, movement method and view
 * listeners. Every span and view handler reads itemClickListener when tapped, so the listener may
 * be set before or after setContent.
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
import android.view.View;
import android.widget.TextView;

import com.calsalor.yiyoushuo.AppStyleables;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.comment.ColorClickableSpan;
import com.calsalor.yiyoushuo.widget.comment.ReplyLinkMovementMethod;

/**
 * 单条回复视图：昵称和被回复人可点击
 */

public class ReplyTextView extends TextView {
    public ReplyTextView(Context context) {
        this(context, null);
    }

    public ReplyTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReplyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readStyleAttributes(context,attrs);
    }

    /**
     * Read at construction from the ReplyLinearLayout styleable, indexes 0, 1 and 3.
     */
    private int nameColor;
    private int replyUserColor;
    private int linkColor;
    private String userName;
    private String replyUserName;
    private String content;

    private ClickListener itemClickListener;

    /**
     * Each colour falls back to colorPrimary when the attribute is absent; recycle releases the
     * TypedArray after reading.
     */
    private void readStyleAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, AppStyleables.Styleable.ReplyLinearLayout);
        nameColor = ta.getColor(0, ContextCompat.getColor(context, R.color.colorPrimary));
        replyUserColor = ta.getColor(1, ContextCompat.getColor(context, R.color.colorPrimary));
        linkColor = ta.getColor(3, ContextCompat.getColor(context, R.color.colorPrimary));
        ta.recycle();
    }


    /**
     * Each call rebuilds the text and reinstalls the movement method and both listeners. Unlike
     * CommentReplyLinear, no "@" is added, so the result reads "Alice 回复 Bob: hi".
     */
    public void setContent(String userName, String replyUserName, String content) {
        this.userName = userName;
        this.replyUserName = replyUserName;
        this.content = content;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(buildNameSpan(userName));
        if (!TextUtils.isEmpty(replyUserName)) {
            spannableStringBuilder.append(" 回复 ").append(buildReplyUserSpan(replyUserName));
        }
        spannableStringBuilder.append(": ").append(content);
        setText(spannableStringBuilder);
        // linkColor is passed for both colour arguments.
        setMovementMethod(new ReplyLinkMovementMethod(linkColor, linkColor));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v);
                }
            }
        });

        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemLongClick(v);
                }
                // Returning true consumes the long press so onItemClick is not also called.
                return true;
            }
        });
    }


    /**
     * The tap passes this view itself to onNameClick, so the listener gets the whole
     * ReplyTextView.
     */
    private SpannableString buildNameSpan(String nickname) {
        SpannableString nameSpan = new SpannableString(nickname);
        nameSpan.setSpan(new ColorClickableSpan(nameColor) {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onNameClick(ReplyTextView.this);
                }
            }
        }, 0, nameSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        nameSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, nameSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return nameSpan;
    }

    /**
     * Colours the replied-to name with replyUserColor and sends taps to onReplyUserClick with this
     * view.
     */
    private SpannableString buildReplyUserSpan(String replyUserName) {
        SpannableString creatorSpan = new SpannableString(replyUserName);
        creatorSpan.setSpan(new ColorClickableSpan(replyUserColor) {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onReplyUserClick(ReplyTextView.this);
                }
            }
        }, 0, creatorSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return creatorSpan;
    }

    /**
     * Subclasses must implement item click and long click; name and reply-user taps do nothing
     * unless overridden.
     */
    public abstract class ClickListener{
        public abstract void onItemClick(View view);

        public abstract void onItemLongClick(View view);

        public void onNameClick(View view){}

        public void onReplyUserClick(View view){}
    }

    public void setItemClickListener(ClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
