/*
 * Wraps a Glide RequestManager tied to a context, fragment or activity, and turns the request
 * builders into Glide requests. A view load takes the model from the builder and adds placeholder,
 * listener, transformations, size and cross-fade before calling into. An ImageSource either goes
 * through the builder it carries or goes straight to Glide, where the registered SizeUrlLoader
 * handles it. A UrlImageBuilder load goes into the target and listener that the builder creates.
 */
package com.calsalor.yiyoushuo.component.imageload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.calsalor.yiyoushuo.component.imageload.request.BaseImageBuilder;
import com.calsalor.yiyoushuo.component.imageload.request.ImageBuilder;
import com.calsalor.yiyoushuo.component.imageload.request.ObjectImageBuilder;
import com.calsalor.yiyoushuo.component.imageload.request.UrlImageBuilder;

/**
 * Entry point of image loading: binds Glide to the lifecycle of a context, fragment or activity and
 * runs the requests the builders describe.
 */
public class ImageLoader {

    private final RequestManager requestManager;

    private ImageLoader(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    /**
     * Glide picks the lifecycle from the context; the fragment and activity variants tie requests
     * to that component, so the requests stop with it.
     */
    public static ImageLoader with(Context context) {
        return new ImageLoader(Glide.with(context));
    }

    public static ImageLoader withFragment(Fragment fragment) {
        return new ImageLoader(Glide.with(fragment));
    }

    public static ImageLoader withActivity(FragmentActivity activity) {
        return new ImageLoader(Glide.with(activity));
    }

    public void load(BaseImageBuilder builder, ImageView imageView) {
        // Builders of any other type load a null model.
        Object model;
        if (builder instanceof ImageBuilder) {
            model = ((ImageBuilder) builder).build();
        } else if (builder instanceof ObjectImageBuilder) {
            model = ((ObjectImageBuilder) builder).getObject();
        } else {
            model = null;
        }
        Transformation<Bitmap>[] transformations = builder.buildTransformations();
        RequestBuilder<Drawable> request = requestManager.load(model)
                .placeholder(builder.buildPlaceholder())
                .listener(builder.createRequestListener());
        // An empty array skips transform, which leaves Glide's default handling for the view.
        if (transformations.length > 0) {
            request = request.transform(transformations);
        }
        // A size above 0 fixes the decoded size to a square: 200 gives 200×200 whatever the view
        // measures, while 0 lets Glide use the view's size.
        if (builder instanceof ImageBuilder && ((ImageBuilder) builder).getSize() > 0) {
            request = request.override(((ImageBuilder) builder).getSize());
        }
        if (builder.isCrossFadeEnabled()) {
            request = request.transition(DrawableTransitionOptions.withCrossFade());
        }
        request.into(imageView);
    }

    public void load(ImageSource source, ImageView imageView) {
        // A source made by an ImageBuilder reuses that builder's placeholder, listener and
        // transformations; a bare source loads with Glide's defaults.
        if (source.getBuilder() != null) {
            load(source.getBuilder(), imageView);
            return;
        }
        requestManager.load(source).into(imageView);
    }

    /**
     * No view is involved: the result reaches only the listener and target that the builder makes.
     */
    public void load(UrlImageBuilder builder) {
        requestManager.load(builder.build())
                .listener(builder.createListener())
                .into(builder.createTarget());
    }
}
