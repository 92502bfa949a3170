/*
 * Small view helpers: colour arithmetic on packed ARGB ints, font line height, trimmed EditText
 * text, and a start-side compound drawable. Every drawable setter ends in setDrawable(TextView,
 * Drawable), which sizes the drawable before attaching it. The gender calls hand off to
 * CommentTextHelper.
 */
package com.calsalor.yiyoushuo.widget;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calsalor.yiyoushuo.app.utils.CommentTextHelper;
import com.calsalor.yiyoushuo.widget.view.ProgressTextView;

/**
 * View helpers for colours, compound icons and input text.
 */
public class ColorUtils {

    /**
     * The colour with its alpha replaced (alpha 0-255).
     */
    public static int withAlpha(int alpha, int color) {
        // Alpha is clamped to 0-255 and shifted into the top byte, and the low 24 bits keep the
        // colour's RGB. Example: alpha 128 on 0xFF336699 gives 0x80336699; alpha 300 acts as 255.
        return (Math.max(0, Math.min(255, alpha)) << 24) | (color & 0x00FFFFFF);
    }

    public static int applyAlpha(int alpha, int color) {
        return withAlpha(alpha, color);
    }

    /**
     * The colour between from (fraction 0) and to (fraction 1), channel by channel.
     */
    public static int blendColor(float fraction, int from, int to) {
        // Each channel is from + (to - from) * fraction, truncated toward zero. Example: with
        // fraction 0.5, red 0 to 255 gives 127 (127.5 truncated).
        int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * fraction);
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * fraction);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * fraction);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * fraction);
        return Color.argb(a, r, g, b);
    }

    public static float getFontHeight(TextPaint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative, so descent - ascent is the full height from the top of the ascent to
        // the bottom of the descent.
        return fm.descent - fm.ascent;
    }

    public static String getText(EditText editText) {
        // Never returns null; surrounding whitespace is trimmed.
        return editText.getText() == null ? "" : editText.getText().toString().trim();
    }

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    public static void applyBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    /**
     * Puts the drawable at the start of the text (null removes it).
     */
    public static void setDrawable(TextView textView, Drawable drawable) {
        if (drawable != null) {
            // setCompoundDrawables draws only within the bounds already set on a drawable, so the
            // drawable is first given its intrinsic size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        // Top, end and bottom are always set to null, so any drawable already on those sides is
        // removed too.
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    public static void setDrawable(TextView textView, int drawableRes) {
        // The resource is loaded with the view's own context.
        setDrawable(textView, ContextCompat.getDrawable(textView.getContext(), drawableRes));
    }

    public static void clearDrawable(TextView textView) {
        setDrawable(textView, (Drawable) null);
    }

    public static void setStatusIcon(ProgressTextView button, int drawableRes) {
        // A ProgressTextView is passed as a TextView, so its status icon is its start drawable.
        setDrawable(button, drawableRes);
    }

    public static void clearStatusIcon(ProgressTextView button) {
        clearDrawable(button);
    }

    public static void setGenderIcon(ImageView iconView, int gender) {
        CommentTextHelper.setGenderIcon(iconView, gender);
    }

    public static void showGender(ImageView iconView, int gender) {
        CommentTextHelper.setGenderIcon(iconView, gender);
    }
}
