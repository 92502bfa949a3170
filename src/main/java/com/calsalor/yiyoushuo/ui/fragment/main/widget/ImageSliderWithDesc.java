/*
 * Shows a paged banner of images, with a caption and a row of indicator dots at the bottom, and
 * moves it forward on a timer. setImageUrls gives the banner list to a pager adapter. The adapter
 * loops without end by reporting a huge page count and mapping each page to its position modulo
 * the list size. The page-change listener maps back the same way to move the selected dot, swap
 * the caption and notify the slide listener. A handler message re-posts itself each interval to
 * advance the pager. Touches and the host fragment's resume, pause and destroy callbacks stop and
 * restart it, and the view's height follows its width through an aspect ratio.
 */
package com.calsalor.yiyoushuo.ui.fragment.main.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.util.ListUtils;
import com.calsalor.yiyoushuo.app.utils.DensityUtils;
import com.calsalor.yiyoushuo.app.utils.imageload.ImageLoader;
import com.calsalor.yiyoushuo.app.utils.imageload.ImageLoader2;
import com.calsalor.yiyoushuo.data.entity.discover.BannerEntity;
import com.calsalor.yiyoushuo.ui.fragment.base.BaseFragment;
import com.calsalor.yiyoushuo.ui.fragment.base.FragmentLifecycleListener;
import com.calsalor.yiyoushuo.widget.ColorUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class ImageSliderWithDesc extends RelativeLayout implements View.OnClickListener {

    // ================固定值===============
    private static final String LOG_TAG = "ImageSlider";

    /**
     * Delay between automatic page advances, used both for the first post and for each re-post
     * inside the handler.
     */
    private static final int SLIDE_INTERVAL_MS = 5000;
    private static final int SLIDE_MESSAGE     = 0x1111;

    /**
     * Builds one full-size ImageView per page and tags it with its index in the banner list, so
     * the shared click handler can report which banner was tapped.
     */
    private static class BannerPagerAdapter extends PagerAdapter {
        private List<BannerEntity> bannerEntities;
        private Context       context;
        private ImageLoader   imageLoader;
        private ImageSliderWithDesc view;

        BannerPagerAdapter() {
        }

        BannerPagerAdapter(ImageSliderWithDesc view, Context context, List<BannerEntity> bannerEntities) {
            this.view = view;
            this.context = context;
            this.bannerEntities = bannerEntities;
            // The context is cast to Activity here, so the slider needs an Activity context by the
            // time images are set.
            this.imageLoader = ImageLoader2.with((Activity) context);
        }

        @Override
        public int getCount() {
            if (bannerEntities == null) {
                return 0;
            }
            //当只有一个图片的时候不循环
            return bannerEntities.size() == 1 ? 1 : Integer.MAX_VALUE;
        }

        /**
         * Number of actual banners, the divisor that turns a virtual page into a list index.
         */
        private int getRealCount() {
            return bannerEntities == null ? 0 : bannerEntities.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the ImageView that instantiateItem added to the container for this
            // page.
            container.removeView((ImageView) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int realCount = getRealCount();
            // With no banners nothing is added and null is returned as the page key.
            if (realCount == 0) {
                return null;
            }
            // Maps the virtual page to a banner: with 3 banners, page 7 gives 7 % 3 = 1, the
            // second banner.
            int realPosition = position % realCount;
            String imgUrl = bannerEntities.get(realPosition).getCover();
            ImageView mNewPager = new ImageView(context);
            mNewPager.setLayoutParams(new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            mNewPager.setScaleType(ImageView.ScaleType.FIT_XY);
            // Every page shares the slider as its click listener; onClick reads back the position
            // tag set on the next line.
            mNewPager.setOnClickListener(view);
            mNewPager.setTag(R.id.banner_image_position_id, realPosition);
            imageLoader.displayImage(imgUrl, mNewPager);
            container.addView(mNewPager);
            // request focus on the slider shortly after the page view is added
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.requestFocus();
                }
            }, 100);
            return mNewPager;
        }
    }

    /**
     * 图片指示器点击监听器
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * 图片指示器滑动监听器
     */
    public interface OnSlideListener {
        void onSlide(int position);
    }

    /**
     * Links the host fragment's lifecycle to the timer: resume restarts auto-slide, while pause
     * and destroy cancel the pending advance; create and stop do nothing.
     */
    private class SliderLifecycleCallbacks implements FragmentLifecycleListener {

        @Override
        public void onCreate(Fragment fragment, Bundle savedInstanceState) {
        }

        @Override
        public void onResume() {
            resumeAutoSlide();
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onPause() {
            pauseAutoSlide();
        }

        @Override
        public void onDestroy(Fragment fragment) {
            pauseAutoSlide();
        }
    }

    //=================可变值===============

    private static class AutoSlideHandler extends Handler {
        /**
         * Held weakly so a queued advance message does not keep the pager alive; if the pager has
         * been collected, the message is dropped and the loop ends.
         */
        private WeakReference<ViewPager> pagerRef;

        AutoSlideHandler(ViewPager viewPager) {
            this.pagerRef = new WeakReference<>(viewPager);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SLIDE_MESSAGE) {
                ViewPager viewPager = pagerRef.get();
                if (viewPager != null) {
                    // Steps one page forward; if that would reach Integer.MAX_VALUE it jumps back
                    // to page 0, which maps to the first banner again.
                    int nextItem = viewPager.getCurrentItem() + 1;
                    viewPager.setCurrentItem(nextItem == Integer.MAX_VALUE ? 0 : nextItem);
                    // Re-posting here keeps the slideshow going; removing SLIDE_MESSAGE from the
                    // queue is what stops it.
                    sendEmptyMessageDelayed(SLIDE_MESSAGE, SLIDE_INTERVAL_MS);
                }
            }
        }

    }

    private Context                context;
    private ViewPager              viewPager;
    private LinearLayout           indicatorLayout;

    private OnItemClickListener    itemClickListener;
    private OnSlideListener        imageSlideListener;
    private Handler                handler;
    private boolean                autoSlide        = true;
    /**
     * Banner-list index of the page last selected, as returned by getCurrentItem; it is not the
     * pager's virtual position.
     */
    private int                    currentItem;
    /**
     * Index of the indicator dot now marked selected, so the next page change knows which dot to
     * clear.
     */
    private int                    selectedIndex;
    /**
     * Height-to-width ratio applied in onMeasure; zero or less turns the rule off.
     */
    private float                  imgAspectRatio;
    private Drawable               defaultImage;
    private SliderLifecycleCallbacks lifecycleCallbacks;

    public ImageSliderWithDesc(Context context) {
        this(context, null);
    }

    public ImageSliderWithDesc(Context context, AttributeSet attrs) {
        super(context, attrs);

        // TypedArray
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.ImageSlider);

        // Attribute index 1 gives the aspect ratio, defaulting to 0.427, and index 0 gives the
        // placeholder drawable; the array is recycled once both are read.
        imgAspectRatio = typedArray.getFloat(1, 0.427f); // 默认长宽比
        defaultImage = typedArray.getDrawable(0);
        typedArray.recycle();

        this.context = context;

        // viewpager
        viewPager = new ViewPager(context);
        viewPager.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Runs on every page change, automatic or swiped: reduces the virtual position modulo the
        // banner count and moves the dot, caption and current item to that banner.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
                int totalCount = ((BannerPagerAdapter)viewPager.getAdapter()).getRealCount();
                // Guards the modulo against a zero count; the cast relies on the adapter installed
                // by setImageUrls.
                int currentPosition = totalCount == 0 ? 0 : position % totalCount;

                // change selected dot
                if (indicatorLayout != null) {
                    // The old dot is cleared before the new one is set, and selectedIndex is
                    // updated afterwards, so only the new dot stays selected.
                    indicatorLayout.getChildAt(selectedIndex).setSelected(false);
                    indicatorLayout.getChildAt(currentPosition).setSelected(true);
                    selectedIndex = currentPosition;
                }

                if (descView != null) {
                    String desc = mBannerEntities.get(currentPosition).getDesc();
                    descView.setText(desc);
                }
                // update current item index
                setCurrentItem(currentPosition);
            }
        });
        addView(viewPager);

        LinearLayout contanier = createContainer(context);
        if (contanier != null) { addView(contanier); }

        ColorUtils.applyBackground(this, defaultImage);

        // The timer is created last, bound to the pager built above; nothing is posted until
        // resumeAutoSlide runs.
        handler = new AutoSlideHandler(viewPager);
        lifecycleCallbacks = new SliderLifecycleCallbacks();
    }

    private LinearLayout createContainer(Context context) {
        // Works in pixels: the bottom margin is 12dp and the side padding is ten-twelfths of it
        // with integer division, so 38 px gives 38 / 12 * 10 = 30 px, not 31.
        final int BASE_MARGIN = DensityUtils.dp2px(context, 12);
        int leftMargin = BASE_MARGIN / 12 * 10;
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(CENTER_HORIZONTAL);
        layoutParams.bottomMargin = BASE_MARGIN;

        LinearLayout container = new LinearLayout(context);
        container.setLayoutParams(layoutParams);
        container.setPadding(leftMargin, 0, leftMargin, 0);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.BOTTOM);

        // The caption is added before the dots, so it sits on their left in the horizontal row.
        addDescView(context, container);
        addIndicatorContainer(context, container);

        return container;
    }

    private void addIndicatorContainer(Context context, LinearLayout container) {
        LinearLayout.LayoutParams mIndicatorParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setLayoutParams(mIndicatorParams);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        container.addView(indicatorLayout);
    }

    private TextView descView;

    private void addDescView(Context context, LinearLayout container) {
        int marginRight = DensityUtils.dp2px(context, 10);
        descView = new TextView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Zero width with weight 1 lets the caption take all the row width the dots leave.
        layoutParams.weight = 1;
        layoutParams.rightMargin = marginRight;
        descView.setLayoutParams(layoutParams);
        descView.setTextSize(15);
        descView.setTextColor(Color.WHITE);
        descView.setShadowLayer(10, 5, 5, ContextCompat.getColor(context, R.color.black_shadow));

        container.addView(descView);
    }

    private View createIndicatorDot(Context context) {
        final int RADIUS = DensityUtils.dp2px(context , 3);
        final int MARGIN_RIGHT = DensityUtils.dp2px(context , 5);

        View dotView = new View(context);
        // Width and height are twice RADIUS, so a 3dp radius of 9 px gives an 18 px dot; the
        // drawable's selected state marks the current banner.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(RADIUS << 1, RADIUS << 1);
        layoutParams.rightMargin = MARGIN_RIGHT;
        dotView.setLayoutParams(layoutParams);
        dotView.setBackgroundResource(R.drawable.bg_circle_indicator_dot);
        dotView.setSelected(false);
        return dotView;
    }

    // ==========================getters && setters=======================

    public int getCurrentItem() {
        return currentItem;
    }

    public void setOnSliderItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnImageSlideListener(OnSlideListener imageSlideListener) {
        this.imageSlideListener = imageSlideListener;
    }

    /**
     * 设置是否开启自动轮播，默认开启
     */
    public void setAutoSlide(boolean autoSlide) {
        this.autoSlide = autoSlide;
    }

    public void setImgAspectRatio(float imgAspectRatio) {
        this.imgAspectRatio = imgAspectRatio;
        requestLayout();
    }

    /**
     * Removes any pending advance; does nothing while auto-slide is turned off.
     */
    public void pauseAutoSlide() {
        if (autoSlide) {
            handler.removeMessages(SLIDE_MESSAGE);
        }
    }

    public void resumeAutoSlide() {
        // Needs auto-slide on and a non-empty banner list. Any queued advance is removed before a
        // new one is posted, so this call leaves one pending and the first move comes a full
        // interval later.
        if (autoSlide && ListUtils.isNotEmpty(mBannerEntities)) {
            if (handler.hasMessages(SLIDE_MESSAGE)) {
                handler.removeMessages(SLIDE_MESSAGE);
            }
            handler.sendEmptyMessageDelayed(SLIDE_MESSAGE, SLIDE_INTERVAL_MS);
        }
    }

    /**
     * The same list given to the adapter; the page listener reads captions from it, and
     * resumeAutoSlide checks it before starting.
     */
    private List<BannerEntity> mBannerEntities;

    public void setImageUrls(BaseFragment baseFragment, List<BannerEntity> bannerEntities) {
        // A null or empty list is ignored and the previous content stays. Otherwise the method
        // registers the lifecycle callbacks, installs a new adapter and rebuilds one dot per
        // banner with the first selected. It shows the first caption and starts the timer only for
        // more than one banner.
        if (ListUtils.isEmpty(bannerEntities)) {
            return;
        }
        this.mBannerEntities = bannerEntities;
        // fragment lifecycle aware
        baseFragment.addLifecycleListener(this.lifecycleCallbacks);

        viewPager.setAdapter(new BannerPagerAdapter(this, context, bannerEntities));

        int size = mBannerEntities.size();

        // initialize indicatorLayout
        if (indicatorLayout != null) {
            indicatorLayout.removeAllViews();
            for (int i = 0; i < size; i++) {
                View dot = createIndicatorDot(getContext());
                if (i == 0) {
                    dot.setSelected(true);
                }
                indicatorLayout.addView(dot);
            }
        }
        // Reset to match the freshly selected first dot, since the new adapter starts at page 0.
        selectedIndex = 0;
        if (descView != null) {
            descView.setText(mBannerEntities.get(0).getDesc());
        }
        if (size > 1 && autoSlide) {
            resumeAutoSlide();
        }
    }

    /**
     * Stores the banner index and passes it to the slide listener, if one is set.
     */
    void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        if (imageSlideListener != null) {
            imageSlideListener.onSlide(currentItem);
        }
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    Drawable getDefaultImage() {
        return defaultImage;
    }

    // ==========================overrides=======================

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When the parent does not fix the height exactly and the ratio is positive, the height
        // becomes width times ratio, forced as EXACTLY: 1080 px wide at 0.427 gives (int) 461.16 =
        // 461 px.
        int height = View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.EXACTLY && imgAspectRatio > 0 ?
                View.MeasureSpec.makeMeasureSpec(
                    (int) (View.MeasureSpec.getSize(widthMeasureSpec) * imgAspectRatio), View.MeasureSpec.EXACTLY)
                : heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, height);
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // The tag is the banner index set in instantiateItem, so the listener gets a list
            // position, not the pager's virtual page.
            Integer integer = (Integer)v.getTag(R.id.banner_image_position_id);
            itemClickListener.onItemClick(v, integer);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Handled here, before any child sees the event, so a finger on the slider halts the
        // timer, and lifting or cancelling restarts it with a full interval.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pauseAutoSlide();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                resumeAutoSlide();
                break;
        }
        return super.dispatchTouchEvent(event);
    }
}
