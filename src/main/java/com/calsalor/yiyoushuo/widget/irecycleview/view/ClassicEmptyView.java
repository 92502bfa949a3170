/*
 * Builds a centred empty-state panel in code: an image stacked above a one-line description, both
 * inside a vertical container that becomes a child of this AbsEmptyView. All constructors chain to
 * the three-argument one, which creates both children with a default image and text. Because the
 * two fields are filled there, the four setters can swap the image or the text at any time after
 * construction.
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
import com.galrifen.commom.recyclerview.AbsEmptyView;

public class ClassicEmptyView extends AbsEmptyView {

    /**
     * Package-private and assigned once in the constructor; every setter below relies on both
     * being non-null.
     */
    ImageView imageView;
    TextView descView;

    public ClassicEmptyView(Context context) {
        this(context, null);
    }

    public ClassicEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);   // 设置布局内容竖直排列
        imageView = new ImageView(context);
        // This image stays until setImage or setImageRes replaces it.
        imageView.setImageResource(R.drawable.bg_girl_sad); //设置默认图片
        LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.addView(imageView, ivParams);
        descView = new TextView(context);
        descView.setText("暂无信息");
        descView.setGravity(Gravity.CENTER);
        // Padding is in raw pixels, not dp, so the gap around the text changes with screen
        // density.
        descView.setPadding(0, 30, 0, 30);
        // With MATCH_PARENT width and centre gravity, the text is centred across the container,
        // whose width is set by the wider of image and text.
        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.addView(descView, tvParams);

        // WRAP_CONTENT with CENTER gravity keeps the whole stack in the middle of this view,
        // whatever size the view is given.
        FrameLayout.LayoutParams cParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cParams.gravity = Gravity.CENTER;
        addView(container, cParams);
    }

    @Override
    public void setDesc(String msg) {
        descView.setText(msg);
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
