/*
 * Circle-crops the bitmap with Glide's helper and then strokes a ring of borderWidth in
 * borderColor on top of the crop. equals, hashCode and the disk cache key all use the width and
 * the color, so Glide's caches keep a separate result for each combination.
 */
package com.calsalor.yiyoushuo.component.imageload.transformation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Circle crop with a thin ring around it (the avatar look).
 */
public class BorderTransformation extends BitmapTransformation {

    private static final String ID = "com.calsalor.yiyoushuo.component.imageload.transformation.Border";

    private final int borderWidth;
    private final int borderColor;

    public BorderTransformation(int borderWidth, int borderColor) {
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public int getBorderColor() {
        return borderColor;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The ring is drawn on the crop's result, so the crop has to come first.
        Bitmap circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        Canvas canvas = new Canvas(circle);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(borderColor);
        paint.setStrokeWidth(borderWidth);
        // A stroke is centred on its path, so the radius shrinks by half the width to keep the
        // whole ring inside the bitmap. A 100 px crop with width 4 draws at radius 48, which
        // covers 46 to 50.
        float r = Math.min(circle.getWidth(), circle.getHeight()) / 2f;
        canvas.drawCircle(circle.getWidth() / 2f, circle.getHeight() / 2f, r - borderWidth / 2f, paint);
        return circle;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BorderTransformation && ((BorderTransformation) o).borderWidth == borderWidth
                && ((BorderTransformation) o).borderColor == borderColor;
    }

    @Override
    public int hashCode() {
        // The hash mixes both values, so different widths or colors usually land in different
        // buckets.
        return ID.hashCode() + borderWidth * 31 + borderColor;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The width and the color are appended to the ID as decimal text before hashing; any
        // change to either gives a different cache entry.
        messageDigest.update((ID + borderWidth + borderColor).getBytes(CHARSET));
    }
}
