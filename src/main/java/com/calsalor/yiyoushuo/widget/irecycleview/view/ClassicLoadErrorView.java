/*
 * Builds a centred load-failure panel in code: a default image above a default network-error
 * message, in a vertical container added as a child of this AbsErrorView. The constructors chain
 * to the three-argument one, which fills both fields, and the setters later replace the image or
 * the text through them. Unlike the empty view, the container centres its children horizontally
 * and the text view is only as wide as its content.
 */
package com.calsalor.yiyoushuo.widget.irecycleview.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalor.yiyoushuo.R;
import com.galrifen.commom.recyclerview.AbsErrorView;

public class ClassicLoadErrorView extends AbsErrorView {

    private ImageView imageView;
    private TextView descView;

    public ClassicLoadErrorView(Context context) {
        // Passes null attributes and a zero default style straight to the full constructor.
        this(context, null, 0);
    }

    public ClassicLoadErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicLoadErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        // The text view below wraps its content, so this horizontal centring is what lines it up
        // under the image.
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.bg_girl_lying);
        LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.addView(imageView, ivParams);

        descView = new TextView(context);
        descView.setText("啊呀，加载失败了，请检查网络");
        descView.setGravity(Gravity.CENTER);
        // Raw pixel padding: 30 px above and below the message, whatever the density.
        descView.setPadding(0, 30, 0, 30);
        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.addView(descView, tvParams);

        FrameLayout.LayoutParams cParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // CENTER gravity places the image and text block in the middle of this view.
        cParams.gravity = Gravity.CENTER;
        addView(container, cParams);
    }

    @Override
    public void setDesc(String description) {
        descView.setText(description);
    }

    @Override
    public void setDescRes(int resId) {
        descView.setText(resId);
    }

    @Override
    public void setImage(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    @Override
    public void setImageRes(int resId) {
        imageView.setImageResource(resId);
    }
}
