/*
 * A pager of ad games that advances itself. setData copies the list and rebuilds the pages. Each
 * page is an ImageView showing the game's cover, and a tap on it goes to the page listener. Each
 * page selection reports an exposure with the game's id. startAutoPlay posts a task on this view
 * that moves one page forward every five seconds and wraps at the end. The task runs until
 * stopAutoPlay clears the flag or the list has fewer than two games. A static weak reference lets
 * outside code reach the banner on screen without keeping it alive.
 */
package com.calsalor.yiyoushuo.business.infoflow.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.request.ImageBuilder;
import com.calsalor.yiyoushuo.data.api.meta.RecGameResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The ad row of the home feed: a pager of ad games that slides on its own every five seconds. The
 * banner on screen is kept in {@link #instance} so the fragment can start and stop it.
 */
public class BannerView extends FrameLayout {

    private static final long AUTO_PLAY_DELAY = 5000L;

    /**
     * Weak, so this static field does not keep the view and its context reachable; readers must
     * check get() for null.
     */
    public static WeakReference<BannerView> instance;

    private final ViewPager viewPager;
    private final List<RecGameResult.GamesBean> games = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnPageClickListener pageClickListener;
    private ItemClickListener itemClickListener;
    /**
     * Guards autoPlayTask: when false, the task neither moves the page nor posts itself again.
     */
    private boolean autoPlaying;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            // With zero or one game there is nothing to slide to, and the task ends without
            // reposting. Only startAutoPlay schedules it again, so adding data later does not
            // resume sliding on its own.
            if (autoPlaying && games.size() > 1) {
                // The modulo wraps the last page to the first: with 3 games, page 2 becomes (2 +
                // 1) % 3 = 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % games.size(), true);
                postDelayed(this, AUTO_PLAY_DELAY);
            }
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setAdapter(new AdAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (itemClickListener != null) {
                    // getItemId returns -1 for a position outside the list, so a stale index
                    // yields -1 instead of throwing.
                    itemClickListener.onItemExposed(getItemId(position), position);
                }
            }
        });
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public static void setBannerView(BannerView bannerView) {
        // Null clears the reference; any other banner replaces the previous one.
        instance = bannerView == null ? null : new WeakReference<>(bannerView);
    }

    public void setData(List<RecGameResult.GamesBean> data, ImageLoader imageLoader,
                        OnPageClickListener pageClickListener, ItemClickListener itemClickListener) {
        this.imageLoader = imageLoader;
        this.pageClickListener = pageClickListener;
        this.itemClickListener = itemClickListener;
        // The list is refilled in place, so the adapter, which reads this same list, sees the new
        // contents.
        games.clear();
        if (data != null) {
            games.addAll(data);
        }
        // Together with POSITION_NONE in the adapter, this makes the pager drop and rebuild every
        // page. The autoplay state is left as it was.
        viewPager.getAdapter().notifyDataSetChanged();
    }

    public int getCurrentPosition() {
        return viewPager.getCurrentItem();
    }

    /**
     * The id of the ad game at the page, or -1 when there is none.
     */
    public long getItemId(int position) {
        if (position < 0 || position >= games.size()) {
            return -1;
        }
        return games.get(position).getId();
    }

    public void startAutoPlay() {
        // Removing the pending task first keeps repeated calls from stacking several tasks that
        // would each advance the page.
        removeCallbacks(autoPlayTask);
        autoPlaying = true;
        // The first slide comes one full delay after the start, not at once.
        postDelayed(autoPlayTask, AUTO_PLAY_DELAY);
    }

    public void stopAutoPlay() {
        autoPlaying = false;
        removeCallbacks(autoPlayTask);
    }

    public interface ItemClickListener {
        void onItemExposed(long id, int position);
    }

    public interface OnPageClickListener {
        void onPageClick(int position, RecGameResult.GamesBean game);
    }

    private class AdAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return games.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The position and game are captured when the page is built. They stay matched because
            // every data change rebuilds all pages.
            RecGameResult.GamesBean game = games.get(position);
            if (imageLoader != null) {
                // Without an image loader the page stays blank but can still be tapped.
                imageLoader.load(ImageBuilder.create(game.getCover()), imageView);
            }
            imageView.setOnClickListener(v -> {
                if (pageClickListener != null) {
                    pageClickListener.onPageClick(position, game);
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells ViewPager that no existing page is still valid, so
            // notifyDataSetChanged destroys and rebuilds them all.
            return POSITION_NONE;
        }
    }
}
