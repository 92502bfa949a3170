/*
 * Shows a banner carousel: a ViewPager inside a proportion-scaled frame, followed by a row of dot
 * indicators, one per banner. setImageUrls installs the pager adapter, rebuilds the dots, hooks
 * the host fragment so that a pause stops sliding, and starts auto-sliding when there are at least
 * two banners. With two or more banners the adapter reports Integer.MAX_VALUE pages and reduces
 * each page position modulo the banner count, so dots, click positions and the slide listener all
 * work with the real index. A handler advances one page every 5 seconds; a touch pauses it on down
 * and restarts it on up or cancel.
 */
package com.calsalor.yiyoushuo.ui.fragment.main.widget;

import android.app.Activity;
import androidx.fragment.app.FragmentActivity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calsalor.yiyoushuo.AppAttrs;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.ImageRequest;
import com.calsalor.yiyoushuo.data.entity.discover.BannerEntity;
import com.calsalor.yiyoushuo.ui.fragment.base.BaseFragment;
import com.calsalor.yiyoushuo.ui.fragment.base.FragmentLifecycleListener;
import com.calsalor.yiyoushuo.util.CollectionUtils;
import com.calsalor.yiyoushuo.util.ScreenUtils;
import com.calsalor.yiyoushuo.widget.ColorUtils;
import com.calsalor.yiyoushuo.widget.ViewPagerFixed;
import com.calsalor.yiyoushuo.widget.view.ScaleFrameLayout;

import java.lang.ref.WeakReference;
import java.util.List;

public class HomeBannerView extends LinearLayout implements View.OnClickListener {
    private static final int MSG_AUTO_SLIDE = 0x1111;
    private static final int DURATION_DELAY = 5000;
    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    private List<BannerEntity> banners;
    private float ratio;
    private Drawable defaultImage;
    private int currentIndicator = 0;
    private Context context;
    private OnSliderItemClickListener sliderClickListener;
    private OnImageSlideListener imageSlideListener;
    private FragmentLifecycleCallback lifecycleCallback;
    private Handler autoSlideHandler;
    private boolean autoSlideEnabled = true;
    private int currentItem;

    public HomeBannerView(Context context) {
        this(context, null);
    }

    public HomeBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray array = context.obtainStyledAttributes(attrs, AppAttrs.Styleable.ImageSlider);
        // Styled attribute index 1 is the proportion handed to the frame, defaulting to 0.427;
        // index 0 is the placeholder drawable, which later becomes this view's background.
        ratio = array.getFloat(1, 0.427f);
        defaultImage = array.getDrawable(0);
        array.recycle();

        this.context = context;

        ScaleFrameLayout contentView = new ScaleFrameLayout(context);
        contentView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentView.setProportion(ratio);
        viewPager = createViewPager(context);
        contentView.addView(viewPager);
        addView(contentView);
        indicatorLayout = createIndicatorLayout(context);
        addView(indicatorLayout);

        ColorUtils.setBackground(this, defaultImage);
        // The handler binds to the Looper of the thread running this constructor and holds the
        // pager only weakly.
        autoSlideHandler = new AutoSlideHandler(viewPager);
        lifecycleCallback = new FragmentLifecycleCallback();
    }

    private View createIndicator(Context context, int margin) {
        View indicator = new View(context);
        // With the 8dp margin passed from setImageUrls, each dot is 10dp wide (1.25 * 8) and is
        // followed by an 8dp gap.
        LayoutParams lytParams = new LayoutParams((int) (1.25 * margin), ViewGroup.LayoutParams.WRAP_CONTENT);
        lytParams.rightMargin = margin;
        indicator.setLayoutParams(lytParams);
        indicator.setBackgroundResource(R.drawable.ic_talk_banner_indicator_selector);
        indicator.setSelected(false);
        return indicator;
    }

    private ViewPager createViewPager(Context context) {
        final ViewPager viewPager = new ViewPagerFixed(context);
        viewPager.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // This assumes the adapter is a BannerPagerAdapter; for example, page 7 with 3
                // banners gives real position 1, so dot 1 is selected and the previously selected
                // dot is cleared.
                int realCount = ((BannerPagerAdapter) viewPager.getAdapter()).getRealCount();
                int realPosition = realCount == 0 ? 0 : position % realCount;
                if (indicatorLayout != null) {
                    indicatorLayout.getChildAt(currentIndicator).setSelected(false);
                    indicatorLayout.getChildAt(realPosition).setSelected(true);
                    currentIndicator = realPosition;
                }
                // Listeners get the real index, not the raw page position, which can be far beyond
                // the banner count.
                setCurrentItem(realPosition);
            }
        });
        return viewPager;
    }

    private LinearLayout createIndicatorLayout(Context context) {
        LayoutParams lytParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout indicatorLayout = new LinearLayout(context);
        int margin = ScreenUtils.dp2px(5f);
        lytParams.topMargin = margin;
        lytParams.leftMargin = margin * 2;
        lytParams.gravity = Gravity.CENTER_HORIZONTAL;
        indicatorLayout.setLayoutParams(lytParams);
        indicatorLayout.setOrientation(HORIZONTAL);
        return indicatorLayout;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        if (imageSlideListener != null) {
            imageSlideListener.onImageSlide(currentItem);
        }
    }

    public void setOnSliderItemClickListener(OnSliderItemClickListener listener) {
        this.sliderClickListener = listener;
    }

    public void setOnImageSlideListener(OnImageSlideListener listener) {
        this.imageSlideListener = listener;
    }

    public void setAutoSlide(boolean slide) {
        this.autoSlideEnabled = slide;
    }

    /**
     * Does nothing when auto slide is disabled; otherwise it drops the pending step, which ends
     * the loop because each step schedules the next one.
     */
    public void pauseAutoSlide() {
        if (autoSlideEnabled) {
            autoSlideHandler.removeMessages(MSG_AUTO_SLIDE);
        }
    }

    public void startAutoSlide() {
        if (autoSlideEnabled && CollectionUtils.isNotEmpty(banners)) {
            // Clearing first keeps exactly one pending step, so repeated touches restart the 5
            // second countdown instead of adding parallel loops.
            if (autoSlideHandler.hasMessages(MSG_AUTO_SLIDE)) {
                autoSlideHandler.removeMessages(MSG_AUTO_SLIDE);
            }
            autoSlideHandler.sendEmptyMessageDelayed(MSG_AUTO_SLIDE, DURATION_DELAY);
        }
    }

    public void setImageUrls(BaseFragment fragment, List<BannerEntity> urls) {
        // An empty list returns without touching the current banners, adapter or dots.
        if (CollectionUtils.isEmpty(urls)) {
            return;
        }

        // The dots are rebuilt with the first one selected, so the tracked index must restart at 0
        // to match.
        currentIndicator = 0;
        banners = urls;
        fragment.addLifecycleListener(lifecycleCallback);
        viewPager.setAdapter(new BannerPagerAdapter(HomeBannerView.this, context, urls));
        int count = banners.size();
        if (indicatorLayout != null) {
            indicatorLayout.removeAllViews();
            int margin = ScreenUtils.dp2px(8f);
            for (int i = 0; i < count; i++) {
                View indicator = createIndicator(getContext(), margin);
                if (i == 0) {
                    indicator.setSelected(true);
                }
                indicatorLayout.addView(indicator);
            }
        }
        // A single banner gets no auto slide here, in line with the adapter's one-page count for
        // that case.
        if (count > 1) {
            if (autoSlideEnabled) {
                startAutoSlide();
            }
        }
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    Drawable getDefaultImage() {
        return defaultImage;
    }

    @Override
    public void onClick(View v) {
        if (sliderClickListener != null) {
            // The tag holds the real banner index set in instantiateItem, so listeners get a value
            // below the banner count.
            Integer position = (Integer) v.getTag(R.id.banner_image_position_id);
            sliderClickListener.onItemClick(v, position);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // Handling this in dispatch rather than in onTouchEvent means the pause also happens when
        // the pager itself consumes the gesture.
        if (action == MotionEvent.ACTION_DOWN) {
            pauseAutoSlide();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startAutoSlide();
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface OnSliderItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnImageSlideListener {
        void onImageSlide(int position);
    }

    private static class BannerPagerAdapter extends PagerAdapter {
        private List<BannerEntity> banners;
        private Context context;
        private HomeBannerView host;
        private ImageLoader imageLoader;

        BannerPagerAdapter() {

        }

        BannerPagerAdapter(HomeBannerView host, Context context, List<BannerEntity> banners) {
            this.host = host;
            this.context = context;
            this.banners = banners;
            // The context must be a FragmentActivity or this cast throws; setImageUrls passes in
            // the view's own context.
            this.imageLoader = ImageLoader.withActivity((FragmentActivity) context);
        }

        // More than one banner pages "endlessly"; positions are wrapped by the real count
        @Override
        public int getCount() {
            // A null list yields no pages and a single banner yields one fixed page; a larger list
            // reports Integer.MAX_VALUE, so the pager can keep moving forward while positions
            // wrap.
            if (banners == null) {
                return 0;
            } else if (banners.size() == 1) {
                return 1;
            }
            return Integer.MAX_VALUE;
        }

        private int getRealCount() {
            return banners == null ? 0 : banners.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Each page object is the ImageView returned by instantiateItem, which is why this
            // cast and isViewFromObject agree.
            container.removeView((ImageView) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int realCount = getRealCount();
            if (realCount == 0) {
                return null;
            }
            // Example: with 4 banners, page 10 shows banner 2 (10 % 4).
            int realPosition = position % realCount;
            String url = banners.get(realPosition).getCover();
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setOnClickListener(host);
            // The real index is stored under a dedicated tag key, so the host's onClick can report
            // it without asking the adapter.
            imageView.setTag(R.id.banner_image_position_id, realPosition);

            imageLoader.load(ImageRequest.create(url), imageView);
            container.addView(imageView);

            // Each instantiated page queues its own focus request on the banner view 100 ms later.
            host.postDelayed(new Runnable() {
                @Override
                public void run() {
                    host.requestFocus();
                }
            }, 100);
            return imageView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    private static class AutoSlideHandler extends Handler {
        private WeakReference<ViewPager> pagerRef;

        AutoSlideHandler(ViewPager viewPager) {
            pagerRef = new WeakReference<ViewPager>(viewPager);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_AUTO_SLIDE) {
                ViewPager viewPager = pagerRef.get();
                if (viewPager != null) {
                    // Steps one page forward; reaching Integer.MAX_VALUE wraps to page 0, which
                    // the adapter maps back to the first banner.
                    int currentItem = viewPager.getCurrentItem() + 1;
                    if (currentItem == Integer.MAX_VALUE) {
                        currentItem = 0;
                    }
                    viewPager.setCurrentItem(currentItem);

                    // The step reschedules itself, so the loop only ends when the message is
                    // removed or the pager has been collected.
                    sendEmptyMessageDelayed(MSG_AUTO_SLIDE, DURATION_DELAY);
                }
            }
        }
    }

    /**
     * Only the pause callback acts: it stops sliding when the host fragment pauses, and sliding
     * restarts only through a later touch or a startAutoSlide call.
     */
    private class FragmentLifecycleCallback implements FragmentLifecycleListener {

        @Override
        public void onFragmentCreated(Fragment fragment, Bundle savedInstanceState) {

        }

        @Override
        public void onFragmentPaused(Fragment fragment) {
            pauseAutoSlide();
        }

        @Override
        public void onFragmentDetached() {

        }
    }
}
