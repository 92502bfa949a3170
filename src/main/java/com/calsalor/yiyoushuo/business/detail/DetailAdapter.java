/*
 * Holds the rows of a detail list as a flat sequence of ListItem entries, each tagged with an
 * integer type plus optional data and an extra object such as a callback. Callers build the list
 * by calling the add methods in display order. RecyclerView then reads each row's type, maps it to
 * a layout and holder in createHolder, and binds the row's data and extra. None of the add or
 * remove methods notify the adapter, so callers must notify after changing rows.
 */
package com.calsalor.yiyoushuo.business.detail;

import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.business.detail.viewholder.CommentVH;
import com.calsalor.yiyoushuo.business.detail.viewholder.CommonHeaderVH;
import com.calsalor.yiyoushuo.business.detail.viewholder.SortHeaderVH;
import com.calsalor.yiyoushuo.business.detail.viewholder.UserScoreHeaderVH;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.data.api.meta.CommentData;
import com.calsalor.yiyoushuo.data.api.meta.SortType;
import com.calsalor.yiyoushuo.ui.common.viewholder.ListItem;
import com.calsalor.yiyoushuo.ui.common.viewholder.ListItemViewHolder;
import com.calsalor.yiyoushuo.ui.common.viewholder.LoadMoreFooterVH;
import com.calsalor.yiyoushuo.util.CollectionUtils;

import java.util.Iterator;

public class DetailAdapter extends BaseDetailAdapter {
    private FragmentActivity activity;
    private ImageLoader imageLoader;
    private LayoutInflater inflater;
    /**
     * Set only by addSortHeader and handed to every SortHeaderVH that createHolder builds, so
     * addSortHeader must run before that holder is created or it receives null arrays.
     */
    private String[] sortNames;
    private SortType[] sortTypes;

    public DetailAdapter(FragmentActivity activity) {
        this.activity = activity;
        this.imageLoader = ImageLoader.withActivity(this.activity);
        this.inflater = LayoutInflater.from(this.activity);
    }

    public void clear() {
        this.items.clear();
    }

    public void addPlaceholder() {
        // Type 0 has no data or extra; createHolder gives it a plain holder over the divider
        // layout.
        this.items.add(new ListItem(0));
    }

    public void addUserScoreHeader(UserScoreHeaderVH.ScoreCallback scoreCallback) {
        this.items.add(new ListItem(1, null, scoreCallback));
    }

    public void addSortHeader(SortType[] types, String[] names, SortHeaderVH.HeaderData headerData) {
        this.sortTypes = types;
        this.sortNames = names;
        this.items.add(new ListItem(2, null, headerData));
    }

    public void addRecommendedUser(CommentData item, CommentVH.CommentActionListener actionListener) {
        // Type 7 uses the same comment holder as type 3, but removeComments only drops type 3, so
        // these rows survive a comment refresh.
        this.items.add(new ListItem(7, item, actionListener));
    }

    public void addComment(CommentData item, CommentVH.CommentActionListener actionListener) {
        this.items.add(new ListItem(3, item, actionListener));
    }

    public void addCommonHeader(CommonHeaderVH.HeaderTitleProvider providerTitle) {
        this.items.add(new ListItem(5, null, providerTitle));
    }

    public void addEmptyComment() {
        this.items.add(new ListItem(6));
    }

    public void removeComments() {
        // The iterator's own remove is used because removing through the list while looping over
        // it would break the iteration.
        Iterator<ListItem> iterator = this.items.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().type == 3) {
                iterator.remove();
            }
        }
    }

    public void addLoadMoreFooter(LoadMoreFooterVH.LoadStateProvider loadStateProvider) {
        this.items.add(new ListItem(4, null, loadStateProvider));
    }

    public void removeLoadMoreFooter() {
        // Only the last row is checked, so a footer elsewhere is left in place; with zero rows the
        // index computed here is -1.
        ListItem listItem = this.items.get(getItemCount() - 1);
        if (listItem != null && listItem.type == 4) {
            this.items.remove(getItemCount() - 1);
        }
    }

    /**
     * Unknown types fall through to a null holder, so every type passed to an add method must have
     * a branch here.
     */
    public ListItemViewHolder createHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new ListItemViewHolder(this.inflater.inflate(R.layout.v_content_divider, parent, false));
        }

        if (viewType == 1) {
            return new UserScoreHeaderVH(this.inflater.inflate(R.layout.v_header_user_score, parent, false), this.imageLoader);
        }

        if (viewType == 2) {
            return new SortHeaderVH(this.inflater.inflate(R.layout.v_header_common_with_sort, parent, false), this.sortTypes, this.sortNames);
        }

        if (viewType == 3 || viewType == 7) {
            return new CommentVH(this.inflater.inflate(R.layout.v_item_comment, parent, false), this.imageLoader, this.activity);
        }

        if (4 == viewType) {
            return new LoadMoreFooterVH(this.inflater.inflate(R.layout.v_load_more_footer, parent, false));
        }

        // headerView
        if (5 == viewType) {
            return new CommonHeaderVH(this.inflater.inflate(R.layout.v_header_commom, parent, false));
        }

        // emptyView
        if (6 == viewType) {
            return new ListItemViewHolder(this.inflater.inflate(R.layout.v_item_empty_comment, parent, false));
        }
        return null;
    }

    @Override
    public ListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        return this.items.get(position).type;
    }

    @Override
    public void onBindViewHolder(ListItemViewHolder holder, int position) {
        // The holder receives the position plus the row's data and extra; for header and footer
        // rows data is null and everything comes from extra.
        holder.bindData(position, this.items.get(position).data, this.items.get(position).extra);
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.size(this.items);
    }
}
