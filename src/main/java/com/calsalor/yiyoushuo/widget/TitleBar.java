/*
 * A title bar built in code, with a 48dp button on the left, a title area that takes the rest of
 * the width, and a 48dp button on the right, all as tall as the bar and vertically centered. The
 * title is a TextSwitcher inside a ViewFlipper. setTitle goes to the switcher, which swaps between
 * the TextViews built by createTitleView. The public setters only attach click listeners, change
 * the right button, or set the title.
 */
package com.calsalor.yiyoushuo.widget;

import android.content.Context;
import android.graphics.Color;
import androidx.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.util.ScreenUtils;

/**
 * 标题栏
 */

public class TitleBar extends LinearLayout {

    private ImageView leftButton;
    private ViewFlipper titleFlipper;
    private TextSwitcher titleSwitcher;
    private ImageView rightButton;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        leftButton = new ImageView(context);
        leftButton.setScaleType(ImageView.ScaleType.CENTER);
        // ScaleType CENTER centers the icon in the area left after padding, so 5dp of right
        // padding moves the back icon 2.5dp to the left.
        leftButton.setPadding(0, 0, ScreenUtils.dp2px(context, 5f), 0);
        leftButton.setImageResource(R.drawable.ic_black_back);
        addView(leftButton, ScreenUtils.dp2px(context, 48f), LayoutParams.MATCH_PARENT);

        titleFlipper = new ViewFlipper(context);
        titleFlipper.setInAnimation(context, android.R.anim.fade_in);
        titleFlipper.setOutAnimation(context, R.anim.fast_fade_out);

        titleSwitcher = new TextSwitcher(context);
        // ViewSwitcher calls the factory twice, so two title TextViews exist, each scheduling its
        // own marquee start.
        titleSwitcher.setFactory(() -> createTitleView(context));
        titleFlipper.addView(titleSwitcher, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        addView(titleFlipper, layoutParams);

        rightButton = new ImageView(context);
        rightButton.setScaleType(ImageView.ScaleType.CENTER);
        // The top padding moves the right icon 2.5dp down from center.
        rightButton.setPadding(0, ScreenUtils.dp2px(context, 5f), 0, 0);
        rightButton.setImageResource(R.drawable.ic_more);
        addView(rightButton, ScreenUtils.dp2px(context, 48f), LayoutParams.MATCH_PARENT);
    }

    private static View createTitleView(Context context) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setTextColor(Color.parseColor("#333333"));
        // A marquee runs only on a single, horizontally scrolling line while the view is selected;
        // a repeat limit of -1 makes it repeat forever.
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textView.setMarqueeRepeatLimit(-1);
        textView.setHorizontallyScrolling(true);
        textView.setSingleLine(true);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        textView.setLayoutParams(lp);
        // Selecting the view after one second starts the marquee when the title is wider than its
        // space.
        textView.postDelayed(() -> startMarquee(textView), 1000);
        return textView;
    }

    private static void startMarquee(TextView tv) {
        tv.setSelected(true);
    }

    public void setLeftClick(OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    public void setRightClick(OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        // No in or out animations are set on the switcher, so the new text shows at once in the
        // other TextView.
        titleSwitcher.setText(title);
    }

    /**
     * GONE also frees the right button's 48dp, because the weighted title area takes whatever
     * width is left.
     */
    public void setRightVisibility(int visibility) {
        rightButton.setVisibility(visibility);
    }

    public void setRightImage(@DrawableRes int drawable) {
        rightButton.setImageResource(drawable);
    }

}
