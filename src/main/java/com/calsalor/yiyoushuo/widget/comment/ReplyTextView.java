/*
 * TextView that shows 'name回复@replyName: content', with the name bold in one colour and the reply
 * target in another. Both colours come from the ReplyLinearLayout attributes and default to
 * colorPrimary. setContent rebuilds the whole text on each call. The spans are plain
 * ColorClickableSpan objects whose onClick is empty, and no movement method is set here, so they
 * only style the text.
 */
package com.calsalor.yiyoushuo.widget.comment;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.AttributeSet;

import com.calsalor.yiyoushuo.AppAttrs;
import com.calsalor.yiyoushuo.R;

public class ReplyTextView extends AppCompatTextView {

    private int nameColor;
    private int replyColor;
    private String name;
    private String replyName;
    private String content;

    public ReplyTextView (Context context) {
        this(context, null);
    }

    public ReplyTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReplyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppAttrs.Styleable.ReplyLinearLayout);

        nameColor = typedArray.getColor(R.styleable.ReplyLinearLayout_replyNameColor,
                ContextCompat.getColor(context, R.color.colorPrimary));

        replyColor = typedArray.getColor(R.styleable.ReplyLinearLayout_replyUserColor,
                ContextCompat.getColor(context, R.color.colorPrimary));

        typedArray.recycle();
    }


    public void setContent(String name, String replyName, String content) {
        this.name = name;
        this.replyName = replyName;
        this.content = content;

        SpannableStringBuilder builder = new SpannableStringBuilder();

        // Either leading part may be absent: ('A', null, 'hi') gives 'A: hi', ('A', 'B', 'hi')
        // gives 'A回复@B: hi', and (null, null, 'hi') gives just 'hi'.
        if (!TextUtils.isEmpty(name)) {
            builder.append(createNameSpan(name));
        }

        if (!TextUtils.isEmpty(replyName)) {
            // There are no spaces around 回复 here, unlike the rows built by CommentReplyLinear.
            builder.append("回复");
            builder.append(createReplyToSpan("@" + replyName));
        }

        // The separator is added only when a name or reply target comes before it, so the text
        // never starts with ': '.
        if (!TextUtils.isEmpty(this.name) || !TextUtils.isEmpty(this.replyName)) {
            builder.append(": ");
        }

        builder.append(this.content);

        setText(builder);
    }

    private SpannableString createNameSpan(String name) {
        SpannableString spannableString = new SpannableString(name);
        ColorClickableSpan nameSpan = new ColorClickableSpan(nameColor);
        spannableString.setSpan(nameSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private SpannableString createReplyToSpan(String replyTo) {
        SpannableString spannableString = new SpannableString(replyTo);
        ColorClickableSpan replySpan = new ColorClickableSpan(replyColor);
        spannableString.setSpan(replySpan, 0, spannableString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
