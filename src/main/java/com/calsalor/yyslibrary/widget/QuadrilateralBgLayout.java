/*
 * A FrameLayout that paints its own background as a four-sided shape in one fill color. The top
 * edge spans the full width, and each bottom corner is moved inward by a ratio times the view
 * height. The ratios and the color come from XML attributes in the constructor. onDraw builds the
 * path on each pass and clears it after drawing.
 */
package com.calsalor.yyslibrary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.calsalor.yyslibrary.R;

/**
 * 左侧底部 或者左侧顶部 右侧顶部 或者右侧底部 不是直角的 自定义角度+背景色的 对称四边形过渡
 */
public class QuadrilateralBgLayout extends FrameLayout {
    // 右上角的余切值，乘以高度得到底边右端相对右边缘的内缩距离
    private float rightTopRatio = 0.0f;

    // 左上角的余切值，乘以高度得到底边左端相对左边缘的内缩距离
    private float leftTopRatio = 0.0f;

    // 控制需要背景颜色
    private int backgroundColor = 0;

    /**
     * The paint is created on the first onDraw, and it takes backgroundColor at that moment.
     * Changing the field later would not recolor it.
     */
    private Paint paint;
    private Path path ;


    public QuadrilateralBgLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        path  = new Path();

        // Giving a ViewGroup a background drawable turns off its will-not-draw flag, which is what
        // lets onDraw run at all.
        setBackgroundColor(Color.TRANSPARENT);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.QuadrilateralBgLayout, defStyleAttr, 0);

        if (ta != null) {

            // If an attribute is missing, its value is 0. A color of 0 is fully transparent, and a
            // ratio of 0 means a square corner.
            backgroundColor = ta.getColor(R.styleable.QuadrilateralBgLayout_yysui_background_color, 0);
            leftTopRatio = ta.getFloat(R.styleable.QuadrilateralBgLayout_yysui_cot_left_top_corner, 0);
            rightTopRatio = ta.getFloat(R.styleable.QuadrilateralBgLayout_yysui_cot_right_top_corner, 0);
            setBackgroundColor(Color.TRANSPARENT);
            ta.recycle();
        }
    }

    public QuadrilateralBgLayout(@NonNull Context context) {
        this(context, null);

    }

    public QuadrilateralBgLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    @Override
    protected void onDraw(Canvas canvas) {

        // 通过控制画布 实现四边形背景
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(backgroundColor);
        }
        int w = getMeasuredWidth() ;
        int h = getMeasuredHeight() ;

        // 刚开始可能需要 layout 才能得到 当前的 宽高 这时候不绘制
        if(w > 0 && h > 0){
            canvas.save();

            // Worked example: w=300, h=100, rightTopRatio=0.5 gives rightX=250, and
            // leftTopRatio=0.2 gives leftX=20. The shape is then (0,0), (300,0), (250,100),
            // (20,100). The int cast drops any fractional pixels.
            int rightX = (int) (w - rightTopRatio * h);
            int leftX =  (int) (leftTopRatio * h);

            path.moveTo(0,0);
            path.lineTo(w,0);

            path.lineTo(rightX, h);
            path.lineTo(leftX,h);

            // Drawing back to the origin closes the outline before the fill.
            path.lineTo(0,0);
            // 绘制按路径填充颜色
            canvas.drawPath(path,paint);
            canvas.restore();
            // 绘制完成记得复位 防止造成重叠效果
            path.reset();
        }

    }
}
