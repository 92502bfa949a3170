/*
 * Draws a grid of square images in one custom View, sizing every cell from the measured width, the
 * column count and the spacing. setImgUrls tags each URL with its index, resets all cells to a
 * placeholder and posts a RefreshRunnable. That runnable waits until onDraw has run, then
 * loadImages asks ImageLoader3 for every image at cell size. A successful onImageLoaded reads the
 * index back out of the URL, and setBitmap repaints just that cell through the Rect cached by
 * drawRow. onMeasure sets rowCount and cellSize, which onDraw, drawRow and the tap handling in
 * dispatchTouchEvent all read.
 */
package com.calsalor.yiyoushuo.widget.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.calsalor.yiyoushuo.AppStyleables;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.utils.BitmapUtils;
import com.calsalor.yiyoushuo.app.utils.LogUtils;
import com.calsalor.yiyoushuo.app.utils.ResourceUtils;
import com.calsalor.yiyoushuo.app.utils.imageload.ImageLoader2.ImageLoadCallback;
import com.calsalor.yiyoushuo.app.utils.imageload.ImageLoader3;
import com.calsalor.yiyoushuo.utils.CollectionUtils;

import java.util.Arrays;

/**
 * 自动将图片平分宽度的图片网格布局控件. 每张图的宽等于(布局宽度-间隔总和)/列数
 * row （从0开始算）
 */
public class ImageGrid extends View implements ImageLoadCallback {

    /**
     * Appended with the cell index to every URL, so "a.jpg" at index 2 is requested as "a.jpg?p=2"
     * and the loader callback can tell which cell it belongs to.
     */
    private static final String POSITION_SUFFIX_TAG = "?p=";

    private static final String TAG = "ImageGrid";

    // 最大行数
    private int maxRow = 100;

    private int rowCount, // 总行数
            imageCount; // 图片总数

    private ImageGridItemClickListener itemClickListener;

    /**
     * Drawn in every cell until its real image arrives; built once from R.drawable.ic_default.
     */
    private Bitmap placeholderBitmap;

    /**
     * One entry per image, filled with the placeholder in setImageSize so drawRow always has a
     * bitmap to draw.
     */
    private Bitmap[] bitmaps;

    /**
     * Cell bounds keyed by image index; drawRow creates them lazily, onMeasure clears them when
     * the cell size changes and setImageSize replaces the map.
     */
    private SparseArray<Rect> cellRects;

    /**
     * Stored with the position suffix, so setImgUrls compares with contains and onImageLoaded with
     * endsWith.
     */
    private String[] imageUrls;

    /**
     * Set by onDraw and cleared by setImgUrls; RefreshRunnable waits for it before loading images.
     */
    private boolean drawComplete = false;

    /**
     * When false, onMeasure keeps the previous size and onDraw draws nothing.
     */
    private boolean needReLayout = true;

    private int spacing, // 每张图之间的间隔(px)
            columnNumber, // 列数
            cellSize; // 每个单元格的宽，由宽度/列数得来

    private float downX, downY; // 按下时的位置

    /**
     * 是否处于按下的状态
     */
    private boolean pressed;

    /**
     * Supplies the touch slop that turns a press into a move in dispatchTouchEvent.
     */
    private ViewConfiguration viewConfiguration;

    /**
     * Kept for loadImages, which casts it to Activity, so the view must be created with an
     * Activity context.
     */
    private Context context;

    public ImageGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppStyleables.Styleable.ImageGrid);
        // Defaults when the attributes are absent: 10 px spacing and 9 columns.
        spacing = typedArray.getDimensionPixelSize(R.styleable.ImageGrid_imageGridSpacing, 10);
        columnNumber = typedArray.getInteger(R.styleable.ImageGrid_imageGridColumns, 9);
        typedArray.recycle();

        if (placeholderBitmap == null) {
            placeholderBitmap = BitmapUtils.drawableToBitmap(ResourceUtils
                    .getDrawable(R.drawable.ic_default));
        }

        viewConfiguration = ViewConfiguration.get(context);
        this.context = context;
    }

    public void setOnImageGridItemClickListener(ImageGridItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 设置最大显示的行数，默认100行
     *
     * @param maxRow 最大显示的行数
     */
    public void setMaxRow(int maxRow) {
        this.maxRow = maxRow;
    }

    /**
     * 设置该View将分隔的列数
     *
     * @param columnNumber 列数
     */
    public void setColumnNumber(int columnNumber) {
        // Only stored; the new value applies at the next setImgUrls cap, measure and draw.
        this.columnNumber = columnNumber;
    }

    /**
     * 设置是否要在onDraw中重新布局控件的位置
     *
     * @param needReLayout 是否要重新布局
     */
    public void setNeedReLayout(boolean needReLayout) {
        this.needReLayout = needReLayout;
    }

    /**
     * 获取该GridView设定的列数
     *
     * @return 列数
     */
    public int getColumnNumer() {
        return columnNumber;
    }

    /**
     * 设置某个位置的图片
     *
     * @param bitmap   所要位置里的图片Bitmap
     * @param position 图片位置
     */
    public void setBitmap(Bitmap bitmap, int position) {
        // A cell is replaced only by a non-null bitmap that differs from the current one, so a
        // repeated callback with the same bitmap causes no redraw.
        if (position >= bitmaps.length) {
            throw new IllegalArgumentException("position cannot bigger than the capacity");
        } else if (bitmap != null && bitmaps[position] != bitmap) {
            bitmaps[position] = bitmap;
            // Only the changed cell is redrawn; the Rect is created during onDraw, so until then
            // the lookup returns null and the whole view is redrawn instead.
            Rect dirty = cellRects.get(position);
            if (dirty != null) {
                invalidate(dirty);
            } else {
                invalidate();
            }
        }
    }

    /**
     * 根据图片的URLs 来设置网格里的图片
     *
     * @param imgUrls 要显示的图片链接
     */
    public void setImgUrls(String[] imgUrls) {
        // Cleared so a pending RefreshRunnable waits for the next draw pass before loading.
        this.drawComplete = false;
        boolean isSame = true;
        // With no URLs, imageCount becomes 0 and onMeasure shrinks the view to 0 by 0.
        if (imgUrls == null || imgUrls.length == 0) {
            this.imageCount = 0;
            requestLayout();
            invalidate();
            return;
        } else {
            // 限制小格子里图片的最大数量为（列数*最大行数）。
            int size = Math.min(columnNumber * maxRow, imgUrls.length);
            // The list counts as unchanged only when the capped size matches and every stored
            // tagged URL contains the new URL at the same index; in that case nothing is reset or
            // reloaded.
            if (size != imageCount || !CollectionUtils.isNotEmpty(imgUrls)) {
                isSame = false;
            } else {
                for (int i = 0; i < size; i++) {
                    if (!imageUrls[i].contains(imgUrls[i])) {
                        isSame = false;
                        break;
                    }
                }
            }

            if (!isSame) {
                setImageSize(size);
                this.imageUrls = new String[size];
                for (int i = 0; i < size; i++) {
                    imageUrls[i] = imgUrls[i] + POSITION_SUFFIX_TAG + i;
                }

                // Loading is deferred because cellSize, used as the request size, is only known
                // after measuring; the runnable keeps retrying until drawComplete is set.
                postDelayed(new RefreshRunnable(), 50L);
                LogUtils.debug(TAG, "%s, refresh data : %s", this.toString(), imageUrls[0]);
            }
        }
    }

    void loadImages() {
        if (imageUrls == null || imageUrls.length == 0) {
            return;
        }
        int width = cellSize;
        int height = cellSize;
        // Each request passes this view as the callback, so results come back through
        // onImageLoaded.
        for (int i = 0; i < imageCount; i++) {
            String url = imageUrls[i];
            ImageLoader3.with((Activity) context)
                    .load(url, width, height, this);
        }
    }

    /**
     * 设置该Grid里会有多少张图片
     *
     * @param imageCount 图片数
     */
    void setImageSize(int imageCount) {
        this.imageCount = imageCount;
        this.bitmaps = new Bitmap[imageCount];
        cellRects = new SparseArray<Rect>(imageCount);
        // Reset to placeholders before layout so the next draw shows empty cells instead of the
        // previous images.
        Arrays.fill(bitmaps, placeholderBitmap);
        requestLayout();
        invalidate();
    }

    /**
     * 当前已绘制的坐标数
     */
    private int drawIndex;

    @Override
    protected void onDraw(Canvas canvas) {
        if (!needReLayout) {
            return;
        }
        int rowCount = this.rowCount;

        if (imageCount <= 0 || columnNumber <= 0) {
            drawComplete = true;
            return;
        }
        int lastLineImageCount = 0;

        // Number of images in the last row: 7 images in 3 columns gives 1, while 6 images gives a
        // full row of 3.
        lastLineImageCount = imageCount % columnNumber == 0 ? columnNumber : imageCount
                % columnNumber;

        // 复位，防止重复绘制
        drawIndex = 0;
        // Rows one and two are special-cased but yield the same cells as the general loop; drawRow
        // continues from drawIndex, so images fill left to right, row by row.
        if (rowCount == 1) {
            drawComplete = true;
            drawRow(canvas, 0, lastLineImageCount);
        } else if (rowCount == 2) {
            drawComplete = true;
            drawRow(canvas, 0, columnNumber);
            drawRow(canvas, 1, lastLineImageCount);
        } else {
            for (int i = 0; i < rowCount - 1; i++) {
                // 绘制整行的图片
                drawRow(canvas, i, columnNumber);
            }
            drawRow(canvas, rowCount - 1, lastLineImageCount);
            drawComplete = true;
        }
    }

    /**
     * 绘制一行的所有图片到画布上
     *
     * @param canvas 画布
     * @param row    当前行的index
     * @param number 该行应该要绘制的图片数目
     */
    private void drawRow(Canvas canvas, int row, int number) {
        // 必须是正方形的，所以size的大小是一样的
        int size = cellSize, space = spacing;

        // 当前绘制的坐标，从0开始
        int index = drawIndex;
        // 每个单元格左上角的Y坐标
        int top = row == 0 ? 0 : (size + space) * row;
        // 每个单元格右下角的Y坐标
        int bottom = top + size;
        // 每个单元格左上角的X坐标
        int left = 0;
        // 每个单元格右下角的X坐标
        int right = left + size;

        // With cellSize 100 and spacing 10, row 2 spans y 220 to 320 and its cells start at x 0,
        // 110 and 220.
        for (int i = 0; i < number; i++) {
            // A cached Rect is reused as it is, so its position only changes when setImageSize
            // or a new cell size in onMeasure rebuilds the cache.
            Rect rect = cellRects.get(index);
            if (rect == null) {
                rect = new Rect();
                rect.left = left;
                rect.top = top;
                rect.right = right;
                rect.bottom = bottom;
                cellRects.put(index, rect);
            }
            canvas.drawBitmap(bitmaps[index], null, rect, null);
            // 下一张图片的左上角X坐标
            left = left + size + space;
            // 下一张图片的右下角X坐标
            right = left + size;
            // 下一张图片的索引
            index++;
        }

        // 该行绘制完成，下次绘制将从下一行开始
        drawIndex = index;
    }


    /**
     * super is never called and true is always returned, so every event is consumed here and this
     * view's onTouchEvent is not invoked.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A tap is a press that stays within the touch slop and ends in ACTION_UP; the cell is
        // chosen from the down position, not the up position.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                pressed = true;
                break;
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!pressed) {
                    break;
                }
                int slop = viewConfiguration.getScaledTouchSlop();
                if (Math.abs(downY - event.getY()) > slop || Math.abs(downX - event.getX()) > slop) {
                    pressed = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pressed) {
                    // 先根据行列数来判断 父容器的宽度和高度，再除去宽/列数就是每个cell的大小，向上取整
                    int cellWidth = getWidth() / columnNumber;
                    int cellHeight = getHeight() / rowCount;
                    // Width 300, 3 columns and one row of height 100: a press at (150, 50) gives
                    // row = ceil(1.5) = 2 from X and column = ceil(0.5) = 1 from Y, so the
                    // listener receives (0, 1).
                    int row = (int) Math.ceil(downX / cellWidth);
                    int column = (int) Math.ceil(downY / cellHeight);
                    // A press at x or y 0 yields 0 and is dropped, as is any cell past the last
                    // image; the Y-based index is passed first, as the row.
                    if (itemClickListener != null && row >= 1 && column >= 1
                            && (column - 1) * columnNumber + (row - 1) < imageCount) {
                        itemClickListener.onItemClick(column - 1, row - 1);
                    }
                }
                pressed = false;
                break;
            default:
                break;
        }
        // 消费掉Touch事件
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When re-layout is off, the previously measured size is kept.
        if (!needReLayout) {
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
            return;
        }
        if (imageCount <= 0) {
            setMeasuredDimension(0, 0);
        } else {
            // Takes the spec size whatever the mode, so the view fills the width it is offered.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // 计算总行数
            rowCount = imageCount % columnNumber == 0 ? imageCount / columnNumber : imageCount / columnNumber + 1;
            // 限制最大行数，默认100行
            rowCount = Math.min(rowCount, maxRow);
            // 每一个小格子的大小
            int newCellSize = (width - (columnNumber - 1) * spacing) / columnNumber;
            // Clearing makes drawRow rebuild every Rect at the new size, since cached Rects are
            // otherwise reused unchanged.
            if (newCellSize != cellSize) {
                cellRects.clear();
            }
            cellSize = newCellSize;
            // 7 images in 3 columns give rowCount 3; width 320 and spacing 10 give cellSize (320 -
            // 20) / 3 = 100, so the height is 3 * 100 + 2 * 10 = 320.
            int height = rowCount == 1 ? cellSize : rowCount * cellSize + (rowCount - 1) * spacing;

            setMeasuredDimension(width, height);
        }
    }

    @Override
    public void onImageLoadStart() {
    }

    @Override
    public void onImageLoaded(String url, Bitmap result) {
        if (result != null && url != null) {
            // Parses the digits after the last "?p=", so "a.jpg?p=2" yields position 2.
            int position = Integer.valueOf(url.substring(
                    url.lastIndexOf(POSITION_SUFFIX_TAG) + POSITION_SUFFIX_TAG.length()));
            // The endsWith check drops results for a URL list that was replaced after the request,
            // since the stored tagged URL at that index must match.
            if (CollectionUtils.isNotEmpty(imageUrls)
                    && position < imageUrls.length && url.endsWith(imageUrls[position])) {
                setBitmap(result, position);
            }
        }
    }

    @Override
    public void onImageLoadFailed(String url, Exception e) {
        e.printStackTrace();
        LogUtils.e(TAG, "load img fail : url (%s)", url);
    }

    @Override
    public void onImageLoadEnd() {
    }

    /**
     * Reports a tap with zero-based row and column indices; dispatchTouchEvent calls it only for
     * cells that hold an image.
     */
    public interface ImageGridItemClickListener {

        /**
         * 小图被点击
         *
         * @param row 行标
         * @param column 列标
         */
        void onItemClick(int row, int column);
    }

    /**
     * Polls every 50 ms until onDraw has set drawComplete, then loads all images once.
     */
    class RefreshRunnable implements Runnable {
        @Override
        public void run() {
            if (drawComplete) {
                loadImages();
            } else {
                postDelayed(this, 50L); // 等待一会
            }
        }
    }


}
