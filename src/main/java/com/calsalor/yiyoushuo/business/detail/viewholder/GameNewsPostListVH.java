/*
 * Shows at most ten game news posts in a horizontal list, followed by a trailing "more" entry when
 * further posts exist. Each bind converts a GameNewsPostsResult into a mixed list of posts and
 * DataWrapper entries. That list is one instance that the MultiTypeAdapter holds, so the bind
 * refills it in place and then notifies the adapter. Post clicks and "more" clicks reach the
 * Callback that arrives as the bind's extra argument.
 */
package com.calsalor.yiyoushuo.business.detail.viewholder;

import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.business.holders.NavMoreBinder;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.data.api.meta.GameNewsPostsResult;
import com.calsalor.yiyoushuo.data.local.multiVHData.DataWrapper;
import com.calsalor.yiyoushuo.ui.common.viewholder.ItemClickListener;
import com.calsalor.yiyoushuo.ui.common.viewholder.ListItemViewHolder;
import com.calsalor.yiyoushuo.util.ScreenUtils;
import com.calsalor.yiyoushuo.widget.HorizontalRecyclerView;
import com.calsalor.yiyoushuo.ui.fragment.main.widget.EdgeSpacingDecoration;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class GameNewsPostListVH extends ListItemViewHolder {
    /**
     * Adds the "more" action to the per-post click listener, so one object serves both binders.
     */
    public interface Callback extends GameNewsPostVH.OnItemClickListener {
        void onMoreClick();
    }

    private HorizontalRecyclerView recyclerView;
    /**
     * The adapter holds this same list instance through setItems, so it is cleared and refilled
     * rather than replaced.
     */
    private List<Object> items = new ArrayList<>();
    private MultiTypeAdapter adapter;
    private ImageLoader imageLoader;

    public GameNewsPostListVH(View itemView, ImageLoader imageLoader) {
        super(itemView);
        recyclerView = (HorizontalRecyclerView) itemView;
        LinearLayoutManager manager = new LinearLayoutManager(itemView.getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        this.imageLoader = imageLoader;
        int edgeSpacing = ScreenUtils.dp2px(10);
        int itemSpacing = ScreenUtils.dp2px(15);
        recyclerView.addItemDecoration(new EdgeSpacingDecoration(itemSpacing, edgeSpacing, edgeSpacing));
        // The listener is attached only if a view with this id exists inside the recycler view
        // when the holder is built.
        View moreView = recyclerView.findViewById(R.id.game_news_post_more);
        if (moreView != null) moreView.setOnClickListener(this::onMoreViewClick);
    }

    private void onMoreViewClick(View v) {
        if (callback != null) callback.onMoreClick();
    }

    /**
     * Replaced on every bind from the extra argument; the click handlers below read it at click
     * time.
     */
    private Callback callback;

    @Override
    public void bindData(int position, Object data, Object extra) {
        super.bindData(position, data, extra);
        callback = (Callback) extra;
        // The adapter and its binders are created on the first bind only, and later binds reuse
        // them.
        if (adapter == null) {
            adapter = new MultiTypeAdapter();
            adapter.setItems(items);
            // The post binder keeps the Callback from this first bind, because registration does
            // not run again.
            adapter.register(GameNewsPostsResult.GameNewsPost.class, new GameNewsPostVH(imageLoader, callback));
            adapter.register(DataWrapper.class, new NavMoreBinder());
            recyclerView.setAdapter(adapter);
        }
        // Clearing first lets the rows from the previous bind be replaced before the notification
        // at the end.
        items.clear();

        GameNewsPostsResult result = (GameNewsPostsResult) data;
        List<GameNewsPostsResult.GameNewsPost> posts = result.getList();
        // With 7 posts, all 7 are shown and no extra entry is added; with 10 posts and hasMore
        // true, 10 are shown plus one "more" entry; with 12 posts, the first 10 are shown and a
        // "more" entry is always appended.
        if (posts.size() <= 10) {
            items.addAll(posts);
            // Checks for exactly 10, so a short page of fewer posts never gets a "more" entry,
            // even when hasMore is true.
            if (items.size() == 10 && result.isHasMore()) items.add(new DataWrapper(null, (ItemClickListener) this::onMoreDataClick));
        } else {
            items.addAll(posts.subList(0, 10));
            // Over ten posts means some are hidden, so the trailing entry is added without
            // checking hasMore.
            items.add(new DataWrapper(null, (ItemClickListener) this::onBottomDataClick));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Both DataWrapper handlers lead to the same Callback.onMoreClick; they differ only in which
     * case created the entry.
     */
    private void onMoreDataClick(int position, Object data) {
        callback.onMoreClick();
    }

    private void onBottomDataClick(int position, Object data) {
        callback.onMoreClick();
    }

    public static int getLayoutId() {
        return R.layout.layout_game_news_post_list;
    }
}
