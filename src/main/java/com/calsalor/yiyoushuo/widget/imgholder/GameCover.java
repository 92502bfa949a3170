/*
 * Shows a game cover in a ScaleFrameLayout from a GameCoverBuilder, in one of two ways. With a
 * secondary URL, that image fills the cover view with rounded corners. Otherwise, with a primary
 * URL, a placeholder drawable fills the cover and the primary image is drawn in a centred square
 * overlay. Loading waits until a builder is set and onMeasure has computed coverSize, and the
 * loaded flag limits it to one load per setBuilder call.
 */
package com.calsalor.yiyoushuo.widget.imgholder;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.request.ImageBuilder;
import com.calsalor.yiyoushuo.component.imageload.request.ObjectImageBuilder;
import com.calsalor.yiyoushuo.util.LayoutParamsUtils;
import com.calsalor.yiyoushuo.util.ScreenUtils;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.widget.view.ScaleFrameLayout;

public class GameCover extends ScaleFrameLayout {
    private ImageView coverView;
    private ImageView overlayView;
    private ImageLoader imageLoader;
    private int transformType = -1;
    private GameCoverBuilder builder;
    /**
     * Cleared by setBuilder and set by loadImage after any attempt, even when both URLs are empty
     * and nothing loads.
     */
    private boolean loaded = false;
    private int coverSize;
    private int cornerRadius;

    public GameCover(Context context) {
        this(context, null);
    }

    public GameCover(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameCover(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        coverView = new ImageView(getContext());
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Index 0 keeps the cover beneath the overlay that is added later.
        addView(coverView, 0, LayoutParamsUtils.createParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public GameCoverBuilder getBuilder() {
        return builder;
    }

    public void setBuilder(GameCoverBuilder builder) {
        this.builder = builder;
        // If the view has not been measured yet, coverSize is 0 and the load is left to onMeasure.
        loaded = false;
        loadImage();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height;
        // proportion is not declared here and is inherited; when it is positive, the height
        // follows the width instead of the measure spec. Example: width 400 and proportion 0.75
        // give height 300, and coverSize = (int)(400 * 0.23 + 0.5) = 92.
        if (proportion > 0) {
            double value = width * proportion;
            height = (int) (value + 0.5);
        } else {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        coverSize = (int) (Math.max(width, height) * 0.23f + 0.5);

        // The overlay is resized on every measure, even after loading, but the images are not
        // reloaded for the new size.
        if (overlayView != null && overlayView.getLayoutParams() != null) {
            overlayView.getLayoutParams().width = coverSize;
            overlayView.getLayoutParams().height = coverSize;
        }
        loadImage();
    }

    private void loadImage() {
        if (!loaded && builder != null && coverSize > 0) {
            // The builder's loader, possibly null, replaces the view's loader on each load, and
            // getImageLoader then falls back to one made from the context.
            imageLoader = builder.getImageLoader();
            if (StringUtil.isNotEmpty(builder.getSecondaryUrl())) {
                ImageBuilder imageBuilder = ImageBuilder.create(builder.getSecondaryUrl()).addRoundedCorners(builder.radius);
                // A nonzero type is used as the placeholder colour, and zero picks a random one.
                if (builder.getType() != 0) {
                    imageBuilder.setPlaceholderColor(builder.type);
                } else {
                    imageBuilder.setRandomPlaceholderColor();
                }
                getImageLoader().load(imageBuilder, coverView);
                if (overlayView != null) {
                    overlayView.setVisibility(INVISIBLE);
                }
            } else if (StringUtil.isNotEmpty(builder.getPrimaryUrl())) {
                // The overlay is made only once, at child index 1 just above coverView, as a
                // centred coverSize square; cornerRadius is set here to ScreenUtils.dp2px(4f).
                if (overlayView == null) {
                    cornerRadius = ScreenUtils.dp2px(4f);
                    overlayView = new ImageView(getContext());
                    overlayView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(coverSize, coverSize);
                    params.gravity = Gravity.CENTER;
                    addView(overlayView, 1, params);
                } else {
                    overlayView.setVisibility(VISIBLE);
                }
                //底部图片
                getImageLoader().load(ObjectImageBuilder.create(builder.getPlaceholderRes()).addRoundedCorners(builder.radius), coverView);

                //顶部图片
                getImageLoader().load(ImageBuilder.create(builder.getPrimaryUrl())
                        .addCircleBorder(coverSize, cornerRadius, transformType)
                        .setPlaceholderColor(Color.TRANSPARENT), overlayView);
            }
            loaded = true;
        }
    }

    public ImageLoader getImageLoader() {
        if (imageLoader == null) {
            imageLoader = ImageLoader.with(getContext());
        }
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * Holds the cover settings: radius defaults to 0 and placeholderRes to bg_mine_top, and
     * setType, unlike the other setters, does not return the builder.
     */
    public static class GameCoverBuilder {
        private String primaryUrl;
        private String secondaryUrl;
        private int type;
        private int radius;
        private int placeholderRes = R.drawable.bg_mine_top;
        private ImageLoader imageLoader;

        private GameCoverBuilder() {
        }

        public static GameCoverBuilder create() {
            return new GameCoverBuilder();
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public GameCoverBuilder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public int getPlaceholderRes() {
            return placeholderRes;
        }

        public ImageLoader getImageLoader() {
            return imageLoader;
        }

        public GameCoverBuilder setImageLoader(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
            return this;
        }

        public String getPrimaryUrl() {
            return primaryUrl;
        }

        public GameCoverBuilder setPrimaryUrl(String primaryUrl) {
            this.primaryUrl = primaryUrl;
            return this;
        }

        public String getSecondaryUrl() {
            return secondaryUrl;
        }

        public GameCoverBuilder setSecondaryUrl(String secondaryUrl) {
            this.secondaryUrl = secondaryUrl;
            return this;
        }

    }


}
