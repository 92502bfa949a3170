/*
 * Holds a ViewPager of images loaded by Glide from a list of URLs, plus a row of dot views centred
 * along the bottom. With more than one image the adapter reports Integer.MAX_VALUE pages and maps
 * each page to an image by the remainder, so swiping forward goes round forever; the page listener
 * maps pages to dots the same way. Auto-play is a Runnable on a main-thread Handler that advances
 * one page and reposts itself. startAutoPlay, stopAutoPlay, touches and detaching add or remove
 * that post. onMeasure sets the height to the width times imgAspectRatio unless the height spec is
 * exact.
 */
package com.calsalor.yiyoushuo.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner slider: a looping ViewPager of images with dot indicators at the bottom. While auto-play
 * is on it moves to the next image every few seconds, and it stops while a finger is down. Its
 * height follows the width times the aspect ratio unless the height is fixed.
 */
public class ImageSlider extends RelativeLayout {

    /**
     * The delay between automatic page moves, and also the full wait after a touch ends.
     */
    private static final int AUTO_PLAY_INTERVAL_MS = 5000;

    /**
     * Called with the index of the image that was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final ViewPager viewPager;
    private final LinearLayout indicatorLayout;
    /**
     * Bound to the main looper, so nextPage always runs on the UI thread and can move the pager.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> imageUrls = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    /**
     * Read from the sliderRatio attribute, or 0.427 when the attribute is absent. Zero or below
     * leaves the height to the parent.
     */
    private float imgAspectRatio;
    /**
     * Set only by startAutoPlay and cleared by stopAutoPlay. Touch handling resumes playing only
     * while it is set.
     */
    private boolean autoPlay;

    /**
     * Reposts itself on every run, so once started it keeps going until removed. With one image or
     * none it only reposts.
     */
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (imageUrls.size() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
            handler.postDelayed(this, AUTO_PLAY_INTERVAL_MS);
        }
    };

    public ImageSlider(Context context) {
        this(context, null);
    }

    public ImageSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageSlider);
        imgAspectRatio = typedArray.getFloat(R.styleable.ImageSlider_sliderRatio, 0.427f);
        typedArray.recycle();

        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Page indexes past the image count wrap: with 3 images, page 7 selects dot 1.
                selectDot(position % imageUrls.size());
            }
        });

        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        indicatorLayout.setGravity(Gravity.CENTER);
        LayoutParams indicatorParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        indicatorParams.addRule(ALIGN_PARENT_BOTTOM);
        indicatorParams.addRule(CENTER_HORIZONTAL);
        // Keeps the dot row 10 dp above the bottom edge.
        indicatorParams.bottomMargin = ScreenUtils.dp2px(10);
        addView(indicatorLayout, indicatorParams);
    }

    /**
     * Shows these images from the first one; the listener gets the index of a tapped image.
     */
    public void setImages(List<String> urls, OnItemClickListener listener) {
        imageUrls.clear();
        imageUrls.addAll(urls);
        itemClickListener = listener;
        // A new adapter on each call, so the pager restarts at page 0 and builds its pages from
        // the new list.
        viewPager.setAdapter(new SliderAdapter());
        indicatorLayout.removeAllViews();
        int dotSize = ScreenUtils.dp2px(6);
        // Dots are made only for two images or more, so a single image gets no indicator.
        for (int i = 0; imageUrls.size() > 1 && i < imageUrls.size(); i++) {
            View dot = new View(getContext());
            dot.setBackgroundResource(R.drawable.bg_circle_indicator_dot);
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(dotSize, dotSize);
            dotParams.rightMargin = ScreenUtils.dp2px(5);
            indicatorLayout.addView(dot, dotParams);
        }
        // With no dots this changes nothing.
        selectDot(0);
    }

    private void selectDot(int index) {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            // Only the selected flag changes; the dot background decides how a selected dot looks.
            indicatorLayout.getChildAt(i).setSelected(i == index);
        }
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setImgAspectRatio(float imgAspectRatio) {
        this.imgAspectRatio = imgAspectRatio;
        requestLayout();
    }

    public void startAutoPlay() {
        autoPlay = true;
        // Removing first keeps at most one pending post, so repeated calls never speed up the
        // rotation.
        handler.removeCallbacks(nextPage);
        handler.postDelayed(nextPage, AUTO_PLAY_INTERVAL_MS);
    }

    public void stopAutoPlay() {
        autoPlay = false;
        handler.removeCallbacks(nextPage);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && imgAspectRatio > 0) {
            // Example: a width of 1000 px at ratio 0.427 gives an exact height of 427 px,
            // truncated.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    (int) (MeasureSpec.getSize(widthMeasureSpec) * imgAspectRatio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (autoPlay) {
            // A finger going down cancels the pending move, so the page does not change under the
            // finger.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                handler.removeCallbacks(nextPage);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                // Lifting or cancelling restarts the full interval rather than resuming the old
                // one.
                startAutoPlay();
            }
        }
        // The event is always passed on, so the pager still swipes and the images still take taps.
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending move so the handler holds no post once the view is detached; autoPlay
        // stays set.
        handler.removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }

    private class SliderAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // More than one image loops: the pager gets a very large count and wraps the index.
            return imageUrls.size() > 1 ? Integer.MAX_VALUE : imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The image index for any page. Each page's click reports this index, not the page
            // number.
            final int index = position % imageUrls.size();
            ImageView imageView = new ImageView(container.getContext());
            // FIT_XY stretches each image to fill the page, whose height the aspect ratio in
            // onMeasure sets.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(container.getContext()).load(imageUrls.get(index)).into(imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(index);
                    }
                }
            });
            // The ImageView itself is returned as the key object, which isViewFromObject compares
            // by identity.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
