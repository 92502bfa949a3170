/*
 * Circle-crops to a fixed diameter, or to the smaller output side when the diameter is 0 or less.
 * It can also stroke a ring of borderWidth in borderColor just inside the edge. Diameter and
 * border settings all feed equals, hashCode and the cache key, so Glide caches a separate result
 * for each combination.
 */
package com.calsalor.yiyoushuo.component.imageload.transformation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.calsalor.yiyoushuo.util.ScreenUtils;

import java.security.MessageDigest;

/**
 * Crops the image to a circle of the given diameter (px), optionally with a ring around it.
 */
public class CircleTransformation extends BitmapTransformation {

    private static final String ID = "com.calsalor.yiyoushuo.component.imageload.transformation.Circle";

    private final int diameter;
    private final int borderColor;
    private final int borderWidth;

    /**
     * The diameter here is taken as pixels, and no ring is drawn.
     */
    public CircleTransformation(int diameter) {
        this.diameter = diameter;
        this.borderColor = 0;
        this.borderWidth = 0;
    }

    /**
     * The argument order differs from the one-argument form: color, then width, then the diameter
     * in dp, which is converted to pixels once here.
     */
    public CircleTransformation(int borderColor, int borderWidth, int diameterDp) {
        this.borderColor = borderColor;
        this.borderWidth = borderWidth;
        this.diameter = ScreenUtils.dp2px(diameterDp);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // A diameter of 0 with a 120×80 output gives an 80 px circle.
        int size = diameter > 0 ? diameter : Math.min(outWidth, outHeight);
        Bitmap circle = TransformationUtils.circleCrop(pool, toTransform, size, size);
        // A width of 0 or less skips the ring.
        if (borderWidth > 0) {
            Canvas canvas = new Canvas(circle);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(borderColor);
            paint.setStrokeWidth(borderWidth);
            // The crop is square, so half its width is both the centre and the radius. The stroke
            // moves in by half its width to stay inside: 80 px with width 2 gives radius 39.
            float r = circle.getWidth() / 2f;
            canvas.drawCircle(r, r, r - borderWidth / 2f, paint);
        }
        return circle;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CircleTransformation && ((CircleTransformation) o).diameter == diameter
                && ((CircleTransformation) o).borderColor == borderColor && ((CircleTransformation) o).borderWidth == borderWidth;
    }

    @Override
    public int hashCode() {
        // Different settings can share a hash value; equals still tells them apart.
        return ID.hashCode() + diameter * 1000 + borderWidth * 10 + borderColor;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update((ID + diameter + borderColor + borderWidth).getBytes(CHARSET));
    }
}
