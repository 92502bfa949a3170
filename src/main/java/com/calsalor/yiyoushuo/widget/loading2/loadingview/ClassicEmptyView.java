/*
 * Builds a default no-data page in code: a vertical column holding a flexible space, an icon, a
 * caption and a second flexible space, so the icon and caption sit about a third of the way down.
 * The setters only change the icon or caption created in the constructor.
 */
package com.calsalor.yiyoushuo.widget.loading2.loadingview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.util.LayoutParamsUtils;

public class ClassicEmptyView extends AbsEmptyView {

    private ImageView image;
    private TextView desc;

    public ClassicEmptyView(Context context) {
        this(context, null);
    }

    public ClassicEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stretches the column to the visible height; without it the scroll view measures the
        // column at its natural height, the spaces get no leftover height and the content sits at
        // the top.
        setFillViewport(true);
        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        //指定占位计算比重
        Space topView = new Space(context);
        LinearLayout.LayoutParams topParams = LayoutParamsUtils.createLinearParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        // A height of 0 plus a weight makes this space take only a share of the height left over
        // after the icon and caption.
        topParams.weight = 1.0f;
        contentLayout.addView(topView, topParams);

        image = new ImageView(context);
        image.setImageResource(R.mipmap.ic_launcher);
        contentLayout.addView(image, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        desc = new TextView(context);
        desc.setText("暂无信息");
        desc.setGravity(Gravity.CENTER);
        // setPadding works in pixels, so the 30 above and below the caption looks smaller on
        // denser screens.
        desc.setPadding(0, 30, 0, 30);
        contentLayout.addView(desc, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        //指定占位计算比重
        Space bottomView = new Space(context);
        LinearLayout.LayoutParams bottomParams = LayoutParamsUtils.createLinearParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        // Weight 1 on top and 2 here split the leftover height 1:2; with 900 px left over the top
        // space takes 300 and this one 600, which puts the icon a third of the way down.
        bottomParams.weight = 2.0f;
        contentLayout.addView(bottomView, bottomParams);
        // Both -1 values are MATCH_PARENT, so the column fills the scroll view's width and, with
        // fillViewport, its visible height.
        addView(contentLayout, -1, -1);
    }

    @Override
    public void setDesc(String desc) {
        this.desc.setText(desc);
    }

    @Override
    public void setDescRes(int descRes) {
        this.desc.setText(descRes);
    }

    @Override
    public void setImage(Drawable drawable) {
        this.image.setImageDrawable(drawable);
    }

    @Override
    public void setImageRes(int imageRes) {
        this.image.setImageResource(imageRes);
    }
}
