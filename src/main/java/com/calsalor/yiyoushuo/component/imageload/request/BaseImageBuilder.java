/*
 * Fluent base for image requests, typed on the concrete builder so each setter returns that
 * subclass. Setters collect bitmap transformations, a placeholder, a result callback and a
 * cross-fade flag; the loader reads them back through buildTransformations, buildPlaceholder,
 * isCrossFadeEnabled and createRequestListener. Color placeholders are reshaped to match the shape
 * the transformations give the bitmap. Successful remote loads of an ImageSource start a
 * disk-cache step on a worker thread.
 */
package com.calsalor.yiyoushuo.component.imageload.request;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.component.imageload.ImageSource;
import com.calsalor.yiyoushuo.component.imageload.ResourceCallback;
import com.calsalor.yiyoushuo.component.imageload.cache.DiskCacheUtils;
import com.calsalor.yiyoushuo.component.imageload.transformation.BorderTransformation;
import com.calsalor.yiyoushuo.component.imageload.transformation.CenterCropTransformation;
import com.calsalor.yiyoushuo.component.imageload.transformation.CircleCropTransformation;
import com.calsalor.yiyoushuo.component.imageload.transformation.CircleTransformation;
import com.calsalor.yiyoushuo.component.imageload.transformation.GaussianBlurTransformation;
import com.calsalor.yiyoushuo.component.imageload.transformation.RoundedCorners;
import com.calsalor.yiyoushuo.framework.scheduler.ThreadDispatcher;
import com.calsalor.yiyoushuo.util.CollectionUtils;
import com.calsalor.yiyoushuo.util.ResourceUtils;
import com.calsalor.yiyoushuo.widget.CircleDrawable;
import com.calsalor.yiyoushuo.widget.RoundRectDrawable;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseImageBuilder<T extends BaseImageBuilder> {

    /**
     * Applied in list order; buildTransformations puts the default center crop at the front.
     */
    protected List<com.bumptech.glide.load.Transformation<Bitmap>> transformations = new ArrayList<>();
    private Drawable placeholder;
    private ResourceCallback callback;
    private boolean skipDefaultTransformation = false;
    private boolean crossFadeEnabled = false;

    /**
     * Handed out in turn by nextPlaceholderColor.
     */
    private static int[] placeholderColors = new int[]{
            Color.parseColor("#4b4b5a"),
            Color.parseColor("#5d655f"),
            Color.parseColor("#5E3D50"),
            Color.parseColor("#566C73"),
            Color.parseColor("#826b48"),
            Color.parseColor("#64483d"),
            Color.parseColor("#134857"),
            Color.parseColor("#734440") //红酒棕
    };

    /**
     * Shared by every builder; holds the index of the next color to hand out.
     */
    private static int colorIndex = 0;


    /**
     * Returns the current color and advances, wrapping after the last of the eight: at index 7 it
     * returns the last color and resets the index to 0.
     */
    public static int nextPlaceholderColor() {
        int color = placeholderColors[colorIndex];
        colorIndex++;
        if (colorIndex > placeholderColors.length - 1) {
            colorIndex = 0;
        }
        return color;
    }


    public T enableCrossFade() {
        this.crossFadeEnabled = true;
        return (T) this;
    }

    public T addCircleCrop() {
        transformations.add(new CircleCropTransformation());
        return (T) this;
    }

    public T addBorder(int borderPx, int borderColor) {
        transformations.add(new BorderTransformation(borderPx, borderColor));
        return (T) this;
    }

    public T addAvatarBorder() {
        // One-pixel border in the avatar border color; applyRoundedColorDrawables turns a color
        // placeholder into a matching bordered circle.
        transformations.add(new BorderTransformation(1, ResourceUtils.getColor(R.color.avatar_border)));
        return (T) this;
    }


    public T addRoundedCorners(int cornerRadiix) {
        transformations.add(new RoundedCorners(cornerRadiix));
        return (T) this;
    }

    public T addRoundedCornersOfType(int cornerRadiix, RoundedCorners.CornerType cornerType) {
        transformations.add(new RoundedCorners(cornerRadiix, 0, cornerType));
        return (T) this;
    }

    public T addCircle(int borderColor) {
        transformations.add(new CircleTransformation(borderColor));
        return (T) this;
    }

    public T addCircleBorder(int borderColor, int borderWidth, int diameterDp) {
        transformations.add(new CircleTransformation(borderColor, borderWidth, diameterDp));
        return (T) this;
    }

    public T addHeavyBlur() {
        transformations.add(new GaussianBlurTransformation(25, 8));
        return (T) this;
    }


    public T addLightBlur() {
        transformations.add(new GaussianBlurTransformation(15, 6));
        return (T) this;
    }

    //默认项目占位颜色
    public T setDefaultPlaceholder() {
        return setPlaceholderColor(Color.parseColor("#eeeeee"));
    }

    public T setPlaceholderRes(int res) {
        placeholder = ResourceUtils.getDrawable(res);
        return (T) this;
    }

    public T setPlaceholderColor(int color) {
        placeholder = new ColorDrawable(color);
        return (T) this;
    }

    public T placeholderColor(int color) {
        return setPlaceholderColor(color);
    }

    /**
     * Center crop is the default first transformation, so this only keeps the chain.
     */
    public T centerCrop() {
        return (T) this;
    }

    /**
     * The builder itself, as the request ImageLoader.load takes.
     */
    public T toRequest() {
        return (T) this;
    }

    public T setRandomPlaceholderColor() {
        placeholder = new ColorDrawable(nextPlaceholderColor());
        return (T) this;
    }

    protected abstract Object getModel();

    public boolean isCrossFadeEnabled() {
        return crossFadeEnabled;
    }

    /**
     * Reshapes a color placeholder first, so it should be called after all transformations are
     * added or the shape will not follow them.
     */
    public Drawable buildPlaceholder() {
        applyRoundedColorDrawables();
        return placeholder;
    }

    //skip default transformation
    public T setSkipDefaultTransformation() {
        skipDefaultTransformation = true;
        return (T) this;
    }

    public com.bumptech.glide.load.Transformation<Bitmap>[] buildTransformations() {
        if (!skipDefaultTransformation) {
            // Center crop goes in at index 0 so it runs before any crop, border or blur the caller
            // added, unless setSkipDefaultTransformation was called.
            transformations.add(0, new CenterCropTransformation());
        }


        // Copies the list, in order, into an array sized from it.
        final com.bumptech.glide.load.Transformation<Bitmap>[] result = new com.bumptech.glide.load.Transformation[CollectionUtils.size(transformations)];
        for (int i = 0; i < result.length; i++) {
            result[i] = transformations.get(i);
        }
        return result;
    }

    public T setCallback(ResourceCallback callback) {
        this.callback = callback;
        return (T) this;
    }

    /**
     * Both handlers return false, so Glide still does its default handling and updates the target
     * with the resource or the error drawable.
     */
    public com.bumptech.glide.request.RequestListener<Drawable> createRequestListener() {
        return new com.bumptech.glide.request.RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                if (callback != null) {
                    // The callback receives this builder's own model, not the model Glide passes
                    // in.
                    callback.onFailure(getModel(), e);
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (callback != null) {
                    callback.onSuccess(getModel());
                }
                // Only images fetched from the network are cached here, and the disk work is
                // posted to a worker thread instead of running on the thread that delivered the
                // result.
                if (model instanceof ImageSource && dataSource == DataSource.REMOTE) {
                    ThreadDispatcher.getInstance().postToWorker(() -> cacheImageToDisk(model));
                }
                return false;

            }

            private void cacheImageToDisk(Object model) {
                DiskCacheUtils.cacheImage((ImageSource) model);
            }


        };
    }

    /**
     * Only a ColorDrawable placeholder is reshaped, using the color it held on entry. Each
     * matching transformation overwrites the placeholder, so the last match in the list decides
     * the shape: with rounded corners followed by a border, the result is a bordered circle.
     */
    private void applyRoundedColorDrawables() {
        if (!(placeholder instanceof ColorDrawable)) {
            return;
        }
        final int placeholderColor = ((ColorDrawable) placeholder).getColor();
        for (com.bumptech.glide.load.Transformation transformation : transformations) {
            if (transformation instanceof RoundedCorners) {
                placeholder = new RoundRectDrawable(placeholderColor, ((RoundedCorners) transformation).getRadius());
            } else if (transformation instanceof CircleTransformation) {
                // A circle transformation gets a RoundRectDrawable given only the color, while a
                // circle crop gets a CircleDrawable.
                placeholder = new RoundRectDrawable(placeholderColor);
            } else if (transformation instanceof CircleCropTransformation) {
                placeholder = new CircleDrawable(placeholderColor);
            } else if (transformation instanceof BorderTransformation) {
                transformation = (BorderTransformation) transformation;
                placeholder = new CircleDrawable(placeholderColor, ((BorderTransformation) transformation).getBorderWidth(), ((BorderTransformation) transformation).getBorderColor());
            }
        }
    }
}
