/*
 * Blurs a bitmap for Glide in three steps. It shrinks the source by the sampling factor into a
 * pooled bitmap, blurs that with BitmapBlur using the radius, then stretches the blurred result
 * into a second pooled bitmap of the requested output size. Blurring at the reduced size means
 * fewer pixels are processed. equals, hashCode and updateDiskCacheKey depend only on radius and
 * sampling, so Glide treats two instances with the same pair as the same transformation in its
 * caches.
 */
package com.calsalor.yiyoushuo.component.imageload.transformation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.calsalor.yiyoushuo.component.imageload.BitmapBlur;

import java.security.MessageDigest;

/**
 * 高斯模糊图像变换
 */
public class GaussianBlurTransformation extends BitmapTransformation {
    private static final String ID = "com.calsalor.yiyoushuo.component.imageload.transformation.GaussianBlur";

    private static int DEFAULT_RADIUS = 25;
    private static int DEFAULT_SAMPLING = 1;

    private int radius;
    private int sampling;

    public GaussianBlurTransformation() {
        this(DEFAULT_RADIUS, DEFAULT_SAMPLING);
    }

    public GaussianBlurTransformation(int radius, int sampling) {
        this.radius = radius;
        this.sampling = sampling;
    }


    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Integer division, so sampling must be nonzero or this throws ArithmeticException. For
        // example, a 1080x720 source with sampling 4 gives a 270x180 working bitmap.
        int scaledWidth = toTransform.getWidth() / sampling;
        int scaledHeight = toTransform.getHeight() / sampling;
        Bitmap bitmap = pool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        bitmap.setHasAlpha(true);

        Canvas canvas = new Canvas(bitmap);
        // Draws the whole source rectangle into the smaller bitmap, which scales it down.
        canvas.drawBitmap(toTransform, new Rect(0, 0, toTransform.getWidth(), toTransform.getHeight()), new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), null);
        bitmap = BitmapBlur.blur(bitmap, radius, true);

        // The blurred bitmap is stretched to the full outWidth x outHeight, e.g. 270x180 up to
        // 1080x720, without keeping the aspect ratio when the two differ.
        Bitmap result = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(result);
        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(0, 0, outWidth, outHeight), null);
        return result;

    }

    @Override
    public String toString() {
        return "BlurTransformation(radius=" + radius + ", sampling=" + sampling + ")";
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof GaussianBlurTransformation) {
            GaussianBlurTransformation other = (GaussianBlurTransformation) o;
            return other.radius == radius
                    && other.sampling == sampling;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Adds both parameters to the ID's hash, so instances that are equal always hash alike.
        return ID.hashCode() + radius * 1000 + sampling * 10;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key is the ID followed by the decimal radius and sampling; radius 25 and sampling 1
        // append "251".
        messageDigest.update((ID + radius + sampling).getBytes(CHARSET));
    }

}
