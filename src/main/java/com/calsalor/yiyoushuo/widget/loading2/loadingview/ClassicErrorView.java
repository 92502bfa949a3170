/*
 * Builds a default failure page in code. An outer column holds a flexible space, an inner column
 * with an icon and a caption, and a second flexible space, weighted 1:2 so the inner column sits
 * about a third of the way down. A tap on the inner column calls whatever ReloadClickListener was
 * last passed to setReloadClickListener, if any; the other setters only change the icon or
 * caption.
 */
package com.calsalor.yiyoushuo.widget.loading2.loadingview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.util.LayoutParamsUtils;

public class ClassicErrorView extends AbsErrorView {

    private ImageView image;
    private TextView desc;
    /**
     * Null until setReloadClickListener is called; the click handler checks for null, so taps
     * before then do nothing.
     */
    private ReloadClickListener reloadClickListener;

    public ClassicErrorView(Context context) {
        this(context, null, 0);
    }

    public ClassicErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stretches the outer column to the visible height so its two weighted spaces have
        // leftover height to share.
        setFillViewport(true);
        //主容器,用来占位计算比重
        LinearLayout mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        mContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        Space topView = new Space(context);
        LinearLayout.LayoutParams topParams = LayoutParamsUtils.createLinearParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        topParams.weight = 1.0f;
        mContainer.addView(topView, topParams);

        //内容容器
        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        // The listener sits on the inner column, so a tap on the icon or caption triggers a reload
        // but a tap on the spaces above or below does not.
        contentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reloadClickListener != null) {
                    reloadClickListener.onReload();
                }
            }
        });

        image = new ImageView(context);
        image.setImageResource(R.mipmap.ic_launcher);
        contentLayout.addView(image, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        desc = new TextView(context);
        desc.setText("啊呀，加载失败了，请检查网络");
        desc.setGravity(Gravity.CENTER);
        desc.setPadding(0, 30, 0, 30);
        contentLayout.addView(desc, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // The inner column wraps its content, leaving the rest of the outer column's height to the
        // two spaces.
        mContainer.addView(contentLayout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        //指定占位计算比重
        Space bottomView = new Space(context);
        LinearLayout.LayoutParams bottomParams = LayoutParamsUtils.createLinearParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        // Weight 2 here against 1 on top: with 600 px left over, 200 go above the inner column and
        // 400 below it.
        bottomParams.weight = 2.0f;
        mContainer.addView(bottomView, bottomParams);

        FrameLayout.LayoutParams contentLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Centre gravity places the outer column, which wraps its width, in the middle
        // horizontally; fillViewport still stretches its height to the visible area.
        contentLayoutParams.gravity = Gravity.CENTER;
        addView(mContainer, contentLayoutParams);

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


    @Override
    public void setReloadClickListener(ReloadClickListener reloadClickListener) {
        // Passing null turns taps back into no-ops, because the click handler skips a null
        // listener.
        this.reloadClickListener = reloadClickListener;
    }
}
