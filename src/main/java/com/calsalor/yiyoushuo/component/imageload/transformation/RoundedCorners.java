/*
 * Draws the bitmap through a shader into a pooled bitmap of the same size, clipped to a rounded
 * rectangle inset by margin on every side. For a one-side corner type, plain rectangles then paint
 * the opposite corners square again. The radius, margin and corner type all feed equals, hashCode
 * and the disk cache key.
 */
package com.calsalor.yiyoushuo.component.imageload.transformation;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Rounds the corners of the image, all of them or only those of one side.
 */
public class RoundedCorners extends BitmapTransformation {

    private static final String ID = "com.calsalor.yiyoushuo.component.imageload.transformation.RoundedCorners";

    public enum CornerType {
        ALL, TOP, BOTTOM, LEFT, RIGHT
    }

    private final int radius;
    private final int margin;
    private final CornerType cornerType;

    public RoundedCorners(int radius) {
        this(radius, 0, CornerType.ALL);
    }

    public RoundedCorners(int radius, int margin, CornerType cornerType) {
        this.radius = radius;
        this.margin = margin;
        this.cornerType = cornerType;
    }

    public int getRadius() {
        return radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used; the result keeps the input's size, so any resize
        // has to come from an earlier transformation.
        int w = toTransform.getWidth();
        int h = toTransform.getHeight();
        Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
        // hasAlpha is set so that the area outside the rounded shape stays transparent instead of
        // being treated as opaque.
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP repeats the edge pixels, but only the area inside the shapes drawn below is
        // painted.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float right = w - margin;
        float bottom = h - margin;
        // Everything outside the margin inset stays transparent: a 100×80 bitmap with margin 5
        // draws from (5,5) to (95,75).
        canvas.drawRoundRect(new RectF(margin, margin, right, bottom), radius, radius, paint);
        // Square off the corners that stay sharp by painting plain rectangles over them.
        switch (cornerType) {
            case TOP:
                // TOP keeps the top corners round, so the bottom strip of radius height is
                // refilled; with the numbers above and radius 10 that is y 65 to 75.
                canvas.drawRect(new RectF(margin, bottom - radius, right, bottom), paint);
                break;
            case BOTTOM:
                // BOTTOM keeps the bottom corners round, so the top strip is refilled: y 5 to 15
                // in the same example.
                canvas.drawRect(new RectF(margin, margin, right, margin + radius), paint);
                break;
            case LEFT:
                // LEFT keeps the left corners round, so a strip of radius width on the right is
                // refilled; RIGHT below does the same on the left.
                canvas.drawRect(new RectF(right - radius, margin, right, bottom), paint);
                break;
            case RIGHT:
                canvas.drawRect(new RectF(margin, margin, margin + radius, bottom), paint);
                break;
            // ALL keeps all four corners round, so nothing is painted over.
            default:
                break;
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCorners && ((RoundedCorners) o).radius == radius
                && ((RoundedCorners) o).margin == margin && ((RoundedCorners) o).cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        // The enum's ordinal goes into the hash, so reordering CornerType changes hash values but
        // not the disk key, which uses the enum's name.
        return ID.hashCode() + radius * 10000 + margin * 100 + cornerType.ordinal();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The corner type enters as its name, for example TOP, after the radius and margin as
        // decimal text.
        messageDigest.update((ID + radius + margin + cornerType).getBytes(CHARSET));
    }
}
