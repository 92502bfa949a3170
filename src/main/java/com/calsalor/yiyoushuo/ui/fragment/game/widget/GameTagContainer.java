/*
 * Lays out child views in a single horizontal row. It keeps only as many leading visible children
 * as fit within the width minus padding, and leaves the rest unpositioned. onMeasure walks the
 * children in order, adding each one's measured width plus horizontal margins until the next would
 * overflow. It sizes itself from that row unless the spec is EXACTLY. onLayout repeats the same
 * fit test against the actual width, records the row in lines, lineWidths and lineHeights, and
 * positions it left, centred or right according to the gravity attribute.
 */
package com.calsalor.yiyoushuo.ui.fragment.game.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.calsalor.yiyoushuo.AttrIds;

import java.util.ArrayList;
import java.util.List;

public class GameTagContainer extends ViewGroup {
    private static final String TAG = "FlowLayout";

    /**
     * 对于每一行显示View的集合
     */
    protected List<List<View>> lines = new ArrayList<>();
    /**
     * 放置每一行的最大的高度的集合
     */
    protected List<Integer> lineHeights = new ArrayList<>();
    /**
     * Row widths including each child's left and right margins, used to compute the alignment
     * offset.
     */
    protected List<Integer> lineWidths = new ArrayList<>();
    /**
     * 当前行放置的View
     */
    private List<View> currentLine = new ArrayList<>();

    private int gravity;
    private static final int ALIGN_LEFT = -1;
    private static final int ALIGN_CENTER = 0;
    private static final int ALIGN_RIGHT = 1;

    public GameTagContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attrs, AttrIds.TagFlowLayoutStyleable.TagFlowLayout);
        // Reads attribute index 0 of the styleable, defaulting to left; a value other than -1, 0
        // or 1 matches no case in onLayout and leaves the row at paddingLeft.
        gravity = ta.getInt(0, ALIGN_LEFT);
        ta.recycle();
    }

    public GameTagContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameTagContainer(Context context) {
        this(context, null);
    }

    /**
     * 测量子控件，根据第一行能放下的子控件大小设置自己的大小
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int width = 0;
        int height = 0;

        // 记录每一行的宽度与高度
        int lineWidth = 0;
        int lineHeight = 0;

        int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {

            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                // The end-of-loop commit is skipped by continue, so when the last child is GONE
                // the row totals are committed here instead.
                if (i == cCount - 1) {
                    width = Math.max(lineWidth, width);
                    height += lineHeight;
                }
                continue;
            }

            // 测量子View的宽和高
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // 得到LayoutParams
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            // 子View占据的宽度
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            // 子View占据的高度
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // 当前行放不下时只保留第一行，不再测量后面的子View
            if (lineWidth + childWidth > widthSize - getPaddingLeft() - getPaddingRight()) {
                // Example: spec width 300 with padding 10 on each side leaves 280; children 100,
                // 100 and 100 wide including margins give lineWidth 200 after two, the third makes
                // 300 > 280, so width becomes 200 and height the taller of the two.
                width = Math.max(width, lineWidth);// 取最大的

                // 叠加行高
                height += lineHeight;
                // Stops at the first overflow, so at most one row is counted; if even the first
                // child overflows, width and height stay 0.
                break;
            } else {// 不换行
                // 叠加行宽
                lineWidth += childWidth;
                // 得到当前行最大的高度
                lineHeight = Math.max(lineHeight, childHeight);
            }
            // 如果是最后一个，则将当前记录的最大宽度和当前lineWidth做比较
            if (i == cCount - 1) {
                width = Math.max(lineWidth, width);
                height += lineHeight;
            }

        }

        // With EXACTLY the spec size is used as is; AT_MOST and UNSPECIFIED use the fitted row
        // plus padding.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : width + getPaddingLeft() + getPaddingRight(), heightMode == MeasureSpec.EXACTLY ? heightSize : height + getPaddingTop() + getPaddingBottom());
    }

    /**
     * 只排列第一行能放下的子控件，并按对齐方式摆放
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        lines.clear();
        lineHeights.clear();
        lineWidths.clear();

        // Laid-out width including padding, which is why padding is subtracted in the fit test
        // below.
        int width = getWidth();
        int lineHeight = 0;
        int lineWidth = 0;

        currentLine.clear();
        int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            // Margins are added separately here; the sum equals childWidth in onMeasure, so the
            // same children pass the fit test when the width is unchanged.
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // 当前行放不下则停止
            if (lineWidth + childWidth + lp.leftMargin + lp.rightMargin > width - getPaddingLeft() - getPaddingRight()) {
                break;
            }
            lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin + lp.bottomMargin);
            currentLine.add(child);

        }
        // 记录最后一行
        lineHeights.add(lineHeight);
        // Exactly one row is recorded per pass, so lines always has one entry, which is empty when
        // no child fits.
        lineWidths.add(lineWidth);
        lines.add(currentLine);

        int left = getPaddingLeft();
        int top = getPaddingTop();

        int currentLineCount = lines.size();

        for (int i = 0; i < currentLineCount; i++) {
            currentLine = lines.get(i);
            lineHeight = lineHeights.get(i);
            lineWidth = lineWidths.get(i);

            // 设置对齐方式
            switch (gravity) {
                case ALIGN_CENTER:
                    // Example: width 300, lineWidth 200 and paddingLeft 10 give left 10 + 50 = 60.
                    left = getPaddingLeft() + (width - lineWidth) / 2;
                    break;
                case ALIGN_LEFT:
                    left = getPaddingLeft();
                    break;
                case ALIGN_RIGHT:
                    // Example: width 300, lineWidth 200, paddingRight 10 gives left 90.
                    left = width - lineWidth - getPaddingRight();
                    break;
            }

            for (int j = 0; j < currentLine.size(); j++) {
                View child = currentLine.get(j);
                if (child.getVisibility() == View.GONE) {
                    continue;
                }

                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

                int cWidth = child.getMeasuredWidth();
                int cHeight = child.getMeasuredHeight();

                // The child sits inside its margins, and left then advances past both margins, so
                // the next child's left margin starts after this one's right margin.
                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + cWidth;
                int bc = tc + cHeight;

                child.layout(lc, tc, rc, bc);
                left += cWidth + lp.leftMargin + lp.rightMargin;
            }
            // Moves down by the row height, margins included.
            top += lineHeight;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Parsing XML attributes into MarginLayoutParams makes layout_margin values take effect
        // and keeps the MarginLayoutParams casts in onMeasure and onLayout valid.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }
}
