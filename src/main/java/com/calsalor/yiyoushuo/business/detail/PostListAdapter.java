/*
 * Drives a post list page. Add and insert methods put typed ListItem rows into the shared list,
 * createHolder maps each type code to a holder, and onBindViewHolder passes each row's data and
 * extra fields to the holder's bindData. The sort arrays and the post listener are kept in fields
 * and read only when the sort header or post holders are created, so they must be set before those
 * rows are first laid out. Like the add methods, removeNonPostItems and removeLoadMoreFooter do
 * not notify the adapter.
 */
package com.calsalor.yiyoushuo.business.detail;

import android.app.Activity;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.business.detail.viewholder.AbsTagsVH;
import com.calsalor.yiyoushuo.business.detail.viewholder.CommonHeaderVH;
import com.calsalor.yiyoushuo.business.detail.viewholder.HotGuideTagsViewHolder;
import com.calsalor.yiyoushuo.business.detail.viewholder.SimpleTopPostVH;
import com.calsalor.yiyoushuo.business.detail.viewholder.SortHeaderVH;
import com.calsalor.yiyoushuo.business.detail.viewholder.StrategyVideoPostListVH;
import com.calsalor.yiyoushuo.business.detail.viewholder.SynthesizePostViewHolder;
import com.calsalor.yiyoushuo.business.holders.post.VideoGridPostViewBinder;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.post.PostInteractBuilder;
import com.calsalor.yiyoushuo.component.post.SynthesizePostView;
import com.calsalor.yiyoushuo.data.api.meta.GamePostList;
import com.calsalor.yiyoushuo.data.api.meta.HotGuideList;
import com.calsalor.yiyoushuo.data.api.meta.PostInfoData;
import com.calsalor.yiyoushuo.data.api.meta.SortType;
import com.calsalor.yiyoushuo.ui.common.viewholder.ListItem;
import com.calsalor.yiyoushuo.ui.common.viewholder.ListItemViewHolder;
import com.calsalor.yiyoushuo.ui.common.viewholder.LoadMoreFooterVH;
import com.calsalor.yiyoushuo.util.CollectionUtils;

import java.util.Iterator;

/**
 * 帖子适配器
 */
public class PostListAdapter extends BaseDetailAdapter {

    private ImageLoader imageLoader;
    private LayoutInflater inflater;
    private Activity activity;
    /**
     * Read only when a type 3 post view is built; setting it later leaves post holders that
     * already exist with the value they were built with.
     */
    private PostInteractBuilder postListener;

    /**
     * Both arrays are replaced by addSortHeader and handed to SortHeaderVH when it is created; a
     * holder already built keeps the arrays it received.
     */
    private String[] sortNames;
    private SortType[] sortTypes;

    @Override
    public ListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public PostListAdapter(FragmentActivity activity) {
        this.imageLoader = ImageLoader.withActivity(activity);
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
    }

    public void setPostListener(PostInteractBuilder postListener) {
        this.postListener = postListener;
    }

    /**
     * Has the same effect as clearItems, and the caller still has to notify.
     */
    public void clear() {
        this.items.clear();
    }

    public void addPlaceholder() {
        // Type 10 uses the same divider layout as type 0. Here -1 is stored as the height payload,
        // while insertPlaceholder takes an explicit height.
        items.add(new ListItem(10, -1));
    }

    public void insertPlaceholder(int index, int height) {
        // There is no range check: index must be within 0..size or List.add throws
        // IndexOutOfBoundsException.
        items.add(index, new ListItem(10, height));
    }

    public void addSortHeader(SortType[] sortTypes, String[] sortNames, SortHeaderVH.HeaderData data) {
        // The arrays are stored before the row is added, so createHolder already has them when it
        // builds the type 2 holder.
        this.sortNames = sortNames;
        this.sortTypes = sortTypes;
        items.add(new ListItem(2, null, data));
    }

    public void addPost(PostInfoData newData) {
        items.add(new ListItem(3, newData));
    }

    public void insertPostList(int index, GamePostList postList, VideoGridPostViewBinder.OnVideoClickListener listener) {
        items.add(index, new ListItem(11, postList, listener));
    }

    // 只保留占位、加载更多、热门攻略、排序头、标题和视频列表条目，返回 {剩余数量, 移除数量}
    public int[] removeNonPostItems() {
        // Every row whose type is outside the kept set is removed, such as type 3 posts and type 7
        // empty posts. For example, types [10, 2, 3, 3, 4] leave [10, 2, 4] and return {3, 2}.
        int removed = 0;
        Iterator<ListItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            ListItem item = iterator.next();
            if (item.type == 10
                || item.type == 4
                || 8 == item.type
                || item.type == 2
                || item.type == 6
                || item.type == 11) {
                continue;
            }
            removed++;
            iterator.remove();
        }
        // getItemCount runs after the loop, so the first value is the size after removal.
        return new int[]{getItemCount() , removed};
    }

    public void addLoadMoreFooter(LoadMoreFooterVH.LoadStateProvider loadStateProvider) {
        items.add(new ListItem(4, null, loadStateProvider));
    }

    public void removeLoadMoreFooter() {
        // Only the last row is checked. On an empty list the index is -1 and List.get throws, so
        // call this only when rows exist.
        ListItem item = items.get(getItemCount() - 1);
        if (item != null && item.type == 4) {
            items.remove(getItemCount() - 1);
        }
    }

    public void insertHeader(int index, int label, CommonHeaderVH.HeaderTitleProvider provider) {
        // Headers here use type 6, which createHolder maps to CommonHeaderVH and which
        // removeNonPostItems keeps.
        items.add(index, new ListItem(6, label, provider));
    }

    public void addEmptyPost() {
        items.add(new ListItem(7));
    }

    public void insertHotGuides(int index, HotGuideList.HotGuideData[] items, AbsTagsVH.TagClickListener listener) {
        // The array parameter hides the items field, so the list must be reached as this.items.
        this.items.add(index, new ListItem(8, items, listener));
    }

    public ListItemViewHolder createHolder(ViewGroup parent, int viewType) {
        if (viewType == 0 || 10 == viewType) {
            return new ListItemViewHolder(inflater.inflate(R.layout.v_content_divider, parent, false));
        } else if (1 == viewType) {
            return new SimpleTopPostVH(inflater.inflate(R.layout.v_item_top_post , parent , false));
        } else if (2 == viewType) {
            return new SortHeaderVH(inflater.inflate(R.layout.v_header_common_with_sort , parent , false) , sortTypes , sortNames);
        } else if (3 == viewType) {
            // Post views are built in code from the activity and post listener instead of being
            // inflated, so parent is not used for this type.
            SynthesizePostView textPostView = SynthesizePostViewHolder.createPostView(activity, postListener);
            return new SynthesizePostViewHolder(textPostView);
        } else if (4 == viewType) {
            return new LoadMoreFooterVH(inflater.inflate(R.layout.v_load_more_footer , parent, false));
        } else if (5 == viewType || 6 == viewType) {
            return new CommonHeaderVH(inflater.inflate(R.layout.v_header_commom, parent, false));
        } else if (7 == viewType) {
            return new ListItemViewHolder(inflater.inflate(R.layout.v_item_empty_post, parent, false));
        } else if (8 == viewType) {
            return new HotGuideTagsViewHolder(inflater.inflate(HotGuideTagsViewHolder.getLayoutResId(), parent, false));
        } else if (11 == viewType) {
            return new StrategyVideoPostListVH(inflater.inflate(StrategyVideoPostListVH.getLayoutId() , parent , false),imageLoader);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    @Override
    public void onBindViewHolder(ListItemViewHolder holder, int position) {
        // Unlike DetailAdapter2, only the row's data and extra fields reach the holder, not the
        // ListItem itself.
        holder.bindData(position, items.get(position).data, items.get(position).extra);
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.size(items);
    }

}
