/*
 * Shows at most eight hot-search games, each with its name and a rounded icon. The icons are
 * loaded through an ImageLoader created from the fragment passed to the constructor. getItemCount
 * caps the row count and getItem reads straight from the backing list, so entries beyond the
 * eighth are never bound.
 */
package com.calsalor.yiyoushuo.business.search.adapter;

import androidx.fragment.app.Fragment;
import android.widget.ImageView;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.request.ImageBuilder;
import com.calsalor.yiyoushuo.data.entity.search.HotSearch;
import com.calsalor.yiyoushuo.util.ScreenUtils;
import com.calsalor.yiyoushuo.widget.recyclerview.BaseListAdapter;
import com.calsalor.yiyoushuo.widget.recyclerview.ItemViewHolder;

import java.util.List;

public class HotSearchAdapter extends BaseListAdapter<HotSearch> {

    private ImageLoader imageLoader;

    public HotSearchAdapter(Fragment fragment, List<HotSearch> items) {
        super(items);
        this.imageLoader = ImageLoader.withFragment(fragment);
    }

    @Override
    public int getItemCount() {
        // For example, 12 hot entries give 8 rows and 5 entries give 5.
        if (super.getItemCount() > 8) {
            return 8;
        }
        return super.getItemCount();
    }

    @Override
    protected HotSearch getItem(int parentPosition, int viewType) {
        return items.get(parentPosition);
    }

    @Override
    public void bindItem(ItemViewHolder holder, HotSearch data, int position) {
        holder.setText(R.id.tv_hot_search, data.getGameName());
        // Icons get a random placeholder colour while loading and 10dp corners, converted to
        // pixels for the loader.
        imageLoader.load(
                ImageBuilder
                        .create(data.getIcon())
                        .setRandomPlaceholderColor()
                        .addRoundedCorners(ScreenUtils.dp2px(10.0F)),
                (ImageView) holder.findView(R.id.iv_hot_search)
        );
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.listitem_hot_search;
    }

}
