/*
 * Builds a default loading page in code: a vertical column with a flexible space, an icon, a
 * caption and a second flexible space weighted 1:2, stretched to the visible height so the icon
 * and caption sit about a third of the way down. startLoading and stopLoading act on whatever
 * drawable the icon holds when they are called, so a caller sets an AnimationDrawable through
 * setImage or setImageRes to get motion.
 */
package com.calsalor.yiyoushuo.widget.loading2.loadingview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.util.LayoutParamsUtils;

public class ClassicLoadingView extends AbsLoadingView {

    private ImageView image;

    private TextView desc;

    public ClassicLoadingView(Context context) {
        this(context, null, 0);
    }

    public ClassicLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without this the column keeps its natural height and the weighted spaces have no
        // leftover height to share.
        setFillViewport(true);
        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        Space topView = new Space(context);
        LinearLayout.LayoutParams topParams = LayoutParamsUtils.createLinearParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        topParams.weight = 1.0f;
        contentLayout.addView(topView, topParams);

        image = new ImageView(context);
        // The default icon animates only if this resource loads as an AnimationDrawable; otherwise
        // startLoading and stopLoading do nothing.
        image.setImageResource(R.mipmap.ic_launcher);
        contentLayout.addView(image, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        desc = new TextView(context);
        desc.setText("正在加载...");
        desc.setGravity(Gravity.CENTER);
        desc.setPadding(0, 30, 0, 30);
        contentLayout.addView(desc, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        Space bottomView = new Space(context);
        LinearLayout.LayoutParams bottomParams = LayoutParamsUtils.createLinearParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        // Against weight 1 on top, leftover height splits 1:2; with 450 px spare, 150 go above the
        // icon and 300 below the caption.
        bottomParams.weight = 2.0f;
        contentLayout.addView(bottomView, bottomParams);
        addView(contentLayout, -1, -1);
    }

    @Override
    public void setDesc(String desc) {
        this.desc.setText(desc);
    }

    @Override
    public void setDescRes(int decRes) {
        this.desc.setText(decRes);
    }

    @Override
    public void setImage(Drawable drawable) {
        this.image.setImageDrawable(drawable);
    }

    @Override
    public void setImageRes(int imageRes) {
        this.image.setImageResource(imageRes);
    }

    @Override
    public void startLoading() {
        // Only an AnimationDrawable is started; any other drawable, or none, is skipped instead of
        // being cast.
        if (image.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) image.getDrawable();
            animationDrawable.start();
        }
    }

    @Override
    public void stopLoading() {
        // The drawable is read again here rather than kept from startLoading, so if setImage
        // replaced it meanwhile, the current drawable is the one stopped.
        if (image.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) image.getDrawable();
            animationDrawable.stop();
        }
    }
}
