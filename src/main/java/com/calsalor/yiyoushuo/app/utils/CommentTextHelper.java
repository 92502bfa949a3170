/*
 * Builds the styled text and small views used to show comments. Helpers color part of a string,
 * set gender icons and count labels, and assemble reply lines from a CommentReplyEntity. The reply
 * builders wrap the author and replied-to names in ColorClickableSpan and append the content after
 * a colon. createAvatarItem builds an avatar-and-name column entirely in code. Every method is
 * static and the class holds no fields.
 */
package com.calsalor.yiyoushuo.app.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.ImageRequest;
import com.calsalor.yiyoushuo.data.entity.comment.CommentReplyEntity;
import com.calsalor.yiyoushuo.util.LayoutParamsUtils;
import com.calsalor.yiyoushuo.util.ResourceUtils;
import com.calsalor.yiyoushuo.util.ScreenUtils;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.widget.comment.ColorClickableSpan;

public class CommentTextHelper {
    /**
     * Colors only the suffix part. For example, prefix "Ann" and suffix "12" give "Ann12" with the
     * color spanning indices 3 to 5. A null prefix returns an empty span instead of the text
     * "null".
     */
    public static Spannable colorSuffix(String prefix, String suffix, int color) {
        if (prefix == null) {
            return new SpannableString("");
        }
        SpannableString spannableString = new SpannableString(prefix + suffix);
        spannableString.setSpan(new ForegroundColorSpan(color), prefix.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Mirror of colorSuffix: the color covers indices 0 to prefix.length(). Here the null guard is
     * on suffix, so the prefix must be non-null.
     */
    public static Spannable colorPrefix(String prefix, String suffix, int color) {
        if (suffix == null) {
            return new SpannableString("");
        }
        SpannableString spannableString = new SpannableString(prefix + suffix);
        spannableString.setSpan(new ForegroundColorSpan(color), 0, prefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Gender 0 hides the icon and 1 or 2 show the matching drawable. Any other value leaves the
     * view's visibility and image exactly as they were.
     */
    public static void setGenderIcon(ImageView iconView, int gender) {
        if (gender == 0) {
            iconView.setVisibility(View.GONE);
        } else if (gender == 1) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(R.drawable.ic_label_gender_male);
        } else if (gender == 2) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(R.drawable.ic_label_gender_female);
        }
    }

    /**
     * Zero or negative counts clear the text but keep the view visible.
     */
    public static void setCount(TextView tv, long count) {
        if (count <= 0) {
            tv.setText("");
        } else {
            tv.setText(String.valueOf(count));
        }
    }

    public static void setCountText(TextView tv, long count) {
        if (count <= 0) {
            tv.setText("");
        } else {
            tv.setText(String.valueOf(count));
        }
    }

    /**
     * Unlike setCount, a zero or negative count hides the label entirely. Positive counts are
     * passed through StringUtil.limitDigits with 3.
     */
    public static void setCountLabel(TextView tv, int count) {
        if (count <= 0) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(StringUtil.limitDigits(count, 3));
        }
    }

    public static void setReplyHeader(TextView tv, int authorColor, CommentReplyEntity cmt) {
        String nickname = cmt.getUser().getNickname();
        SpannableStringBuilder builder = new SpannableStringBuilder();

        // buildNicknameSpan returns null for an empty name, so it is only called once the name is
        // known to be non-empty.
        if (!TextUtils.isEmpty(nickname)) {
            builder.append(buildNicknameSpan(nickname, authorColor));
        }

        String replyTo = cmt.getReplyUser();
        if (!TextUtils.isEmpty(replyTo)) {
            builder.append(" 回复 ");
            Spannable replyAuthor = new SpannableString("@" + replyTo);
            replyAuthor.setSpan(new ColorClickableSpan(authorColor), 0, replyAuthor.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(replyAuthor);
        }

        builder.append(": ");
        builder.append(cmt.getContent());

        tv.setText(builder);
    }

    public static void setReplyBody(TextView tv, int authorColor, CommentReplyEntity cmt) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        String replyTo = cmt.getReplyUser();
        if (!TextUtils.isEmpty(replyTo)) {
            builder.append("回复 ");
            Spannable replyAuthor = new SpannableString("@" + replyTo);
            replyAuthor.setSpan(new ColorClickableSpan(authorColor), 0, replyAuthor.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(replyAuthor);
        }

        builder.append(": ");
        builder.append(cmt.getContent());

        tv.setText(builder);
    }

    /**
     * Applies a clickable author color and bold across the whole name. It returns null rather than
     * an empty span when the name is empty.
     */
    public static CharSequence buildNicknameSpan(String nickname, int authorColor) {
        if (StringUtil.isEmpty(nickname)) {
            return null;
        }
        Spannable nicknameSpan = new SpannableString(nickname);
        nicknameSpan.setSpan(new ColorClickableSpan(authorColor), 0, nickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        nicknameSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, nickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return nicknameSpan;
    }

    /**
     * Returns a vertical column with 10dp padding. It holds an 80dp avatar, then a 10sp-high
     * spacer, then a single-line name ellipsized at the end. The avatar is handed to ImageLoader
     * with a 1dp border and a placeholder, so it may fill in after this method returns.
     */
    public static LinearLayout createAvatarItem(Context context, String uri, String nickname) {
        LinearLayout layout = new LinearLayout(context);
        int itemPadding = ScreenUtils.dp2px(10);
        layout.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);

        ImageView avatar = new ImageView(context);
        com.calsalor.yiyoushuo.component.imageload.request.ImageBuilder builder = ImageRequest.ImageBuilder.create(uri)
                .addBorder(ScreenUtils.dp2px(1), ResourceUtils.getColor(R.color.avatar_border))
                .setPlaceholderRes(R.drawable.ic_mine_avatar);

        ImageLoader.with(context).load(builder, avatar);
        LinearLayout.LayoutParams avatarParam = LayoutParamsUtils.createLinearParams(ScreenUtils.dp2px(80), ScreenUtils.dp2px(80));
        layout.addView(avatar, avatarParam);

        Space space = new Space(context);
        layout.addView(space, LayoutParamsUtils.createLinearParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.sp2px(10)));
        TextView name = new TextView(context);
        name.setGravity(Gravity.CENTER);
        // sp2px already yields pixels, so the size unit must be COMPLEX_UNIT_PX; otherwise it
        // would be scaled twice.
        name.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.sp2px(14));
        name.setText(nickname);
        name.setTextColor(Color.parseColor("#2f2f2f"));
        name.setEllipsize(TextUtils.TruncateAt.END);
        name.setLines(1);
        layout.addView(name, LayoutParamsUtils.createLinearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }
}
