package com.calsalor.yiyoushuo.ui.helper;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calsalor.yiyoushuo.activity.router.RouterManager;
import com.calsalor.yiyoushuo.app.utils.CommentTextHelper;
import com.calsalor.yiyoushuo.data.entity.comment.CommentReplyEntity;
import com.calsalor.yiyoushuo.data.entity.discover.BannerEntity;
import com.calsalor.yiyoushuo.data.entity.home.LaunchEntity;
import com.calsalor.yiyoushuo.ui.fragment.base.BaseFragment;
import com.calsalor.yiyoushuo.ui.fragment.base.ScrollListener;
import com.calsalor.yiyoushuo.ui.fragment.main.widget.HomeBannerView;

import java.util.List;

/**
 * View helpers of the older screens: counts, likes, user level and gender, reply texts, banners,
 * and the refresh indicator and title bar that sit over a list.
 */
public class TextViewUtils {

    /**
     * Empty text for no likes, otherwise the count; a liked view is selected.
     */
    public static void setLikeState(TextView view, int likeCount, boolean liked) {
        view.setSelected(liked);
        CommentTextHelper.setCountText(view, likeCount);
    }

    public static void updatePraise(TextView view, int likeCount, boolean liked) {
        setLikeState(view, likeCount, liked);
    }

    public static void setCountText(TextView view, int count) {
        CommentTextHelper.setCountText(view, count);
    }

    public static void setPraiseCount(TextView view, int likeCount) {
        CommentTextHelper.setCountText(view, likeCount);
    }

    public static void setLikeText(TextView view, int likeCount) {
        CommentTextHelper.setCountText(view, likeCount);
    }

    public static void setGender(ImageView view, int gender) {
        UserInfoHelper.setGender(view, gender);
    }

    public static void setLevel(TextView view, int level) {
        UserInfoHelper.setLevel(view, level);
    }

    public static void setUserLevel(TextView view, int level) {
        UserInfoHelper.setLevel(view, level);
    }

    /**
     * The whole text in the given color.
     */
    public static CharSequence colorText(String text, int color) {
        // With an empty prefix the colored suffix is the whole text.
        return CommentTextHelper.colorSuffix("", text, color);
    }

    /**
     * "回复 @user: content", the replied user in the given color.
     */
    public static void setReplyContent(TextView view, int color, CommentReplyEntity reply) {
        CommentTextHelper.setReplyBody(view, color, reply);
    }

    /**
     * Opens the link of the splash image.
     */
    public static void openLaunchEntity(Activity activity, LaunchEntity launchEntity) {
        RouterManager.openLink(activity, launchEntity.getUrl());
    }

    /**
     * The banner view is made visible even for an empty list. A tap at position p opens
     * banners.get(p), the same list the images came from.
     */
    public static void bindBanners(BaseFragment fragment, HomeBannerView bannerView, final List<BannerEntity> banners) {
        bannerView.setVisibility(View.VISIBLE);
        bannerView.setImageUrls(fragment, banners);
        bannerView.setOnSliderItemClickListener(new HomeBannerView.OnSliderItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                BannerBinder.open(view.getContext(), banners.get(position));
            }
        });
    }

    /**
     * The list sits under a title bar titleHeight high: the refresh indicator starts below it, and
     * the page that owns the bar is told of every scroll so it can move the bar.
     */
    public static void setupRefreshLayout(final Fragment host, SwipeRefreshLayout refreshLayout,
                                          AbsListView listView, int titleHeight) {
        offsetRefreshIndicator(refreshLayout, titleHeight);
        // setOnScrollListener replaces any scroll listener the list already had.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Both start at 0, so a first call with row 0 at top 0 gives dy 0 and dispatches
            // nothing.
            private int lastItem;
            private int lastTop;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // No child means the list is empty or not laid out yet. Nothing is dispatched and
                // the last position is kept.
                View first = view.getChildAt(0);
                if (first == null) {
                    return;
                }
                int top = first.getTop();
                // Within the same first row the distance is exact; when the first row changes, one
                // row height is taken as the step.
                int dy;
                if (firstVisibleItem == lastItem) {
                    // For example, the first row's top going from -10 to -40 gives dy = 30, with
                    // the content moved up.
                    dy = lastTop - top;
                } else {
                    dy = firstVisibleItem > lastItem ? first.getHeight() : -first.getHeight();
                }
                // Stored after dy is computed so the next call measures from this frame.
                lastItem = firstVisibleItem;
                lastTop = top;
                dispatchScroll(host, 0, dy);
            }
        });
    }

    public static void setupHeaderOffset(Fragment host, SwipeRefreshLayout refreshLayout,
                                         RecyclerView recyclerView, int titleHeight) {
        offsetRefreshIndicator(refreshLayout, titleHeight);
        listenScroll(host, recyclerView);
    }

    public static void bindTitleOffset(Fragment host, SwipeRefreshLayout refreshLayout,
                                       RecyclerView recyclerView, int titleHeight) {
        setupHeaderOffset(host, refreshLayout, recyclerView, titleHeight);
    }

    private static void offsetRefreshIndicator(SwipeRefreshLayout refreshLayout, int titleHeight) {
        // Start and end both move down by titleHeight, which keeps the pull distance. For example,
        // titleHeight 120 and an end of 200 give 120 to 320.
        refreshLayout.setProgressViewOffset(false, titleHeight,
                titleHeight + refreshLayout.getProgressViewEndOffset());
    }

    private static void listenScroll(final Fragment host, RecyclerView recyclerView) {
        // addOnScrollListener adds rather than replaces, so binding one list twice dispatches each
        // scroll twice.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                dispatchScroll(host, dx, dy);
            }
        });
    }

    /**
     * Scrolling the content up (dy > 0) is onScrollUp, down is onScrollDown with a positive delta.
     * They go to the fragment if it is a ScrollListener, else to its parent fragment or activity.
     */
    private static void dispatchScroll(Fragment host, int dx, int dy) {
        Object listener = host;
        if (!(listener instanceof ScrollListener)) {
            listener = host.getParentFragment();
        }
        if (!(listener instanceof ScrollListener)) {
            listener = host.getActivity();
        }
        if (!(listener instanceof ScrollListener)) {
            return;
        }
        // A dy of 0 calls neither method.
        if (dy > 0) {
            ((ScrollListener) listener).onScrollUp(dx, dy);
        } else if (dy < 0) {
            ((ScrollListener) listener).onScrollDown(dx, -dy);
        }
    }
}
