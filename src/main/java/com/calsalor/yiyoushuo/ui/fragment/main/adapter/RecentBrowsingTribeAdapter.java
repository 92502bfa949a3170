/*
 * Binds a list of recently browsed tribes, each shown as an icon, with an optional header cell at
 * the front. When a header view is set, position 0 gets view type 0 and only gets a fixed drawable
 * as the icon view's background. Every other position is shifted down by one to find its data
 * item; without a header, positions map straight to the list. Each data row stores its item as the
 * view's tag, so the one shared click handler can open either the game detail or the tribe detail
 * screen.
 */
package com.calsalor.yiyoushuo.ui.fragment.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.TribeDetailActivity;
import com.calsalor.yiyoushuo.business.detail.GameDetailActivity;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.ImageRequest;
import com.calsalor.yiyoushuo.data.api.meta.TribeList;
import com.calsalor.yiyoushuo.widget.recyclerview.BaseListAdapter;
import com.calsalor.yiyoushuo.widget.recyclerview.ItemViewHolder;

import java.util.List;

public class RecentBrowsingTribeAdapter extends BaseListAdapter<TribeList.Data> implements View.OnClickListener {
    private ImageLoader imageLoader;
    private View headerView;
    private Context context;

    @Override
    public void bindItem(ItemViewHolder holder, TribeList.Data item, int position) {
        // The tag is what onClick reads back, so it must be set on every bind; rebinding a
        // recycled row replaces it with the new item.
        holder.getItemView().setTag(item);
        holder.getItemView().setOnClickListener(this);

        imageLoader.load(ImageRequest.create(item.getIcon())
                .addAvatarBorder().setRandomPlaceholderColor(), (ImageView) holder.findView(R.id.riv_tribe_recent_game_icon));
    }

    public RecentBrowsingTribeAdapter(Context context, List<TribeList.Data> data) {
        super(data);
        this.context = context;
        imageLoader = ImageLoader.with(context);
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // Only the row count changes here; the header view object is used just as a flag, because
        // the header cell is created from the same item layout and only its icon background
        // differs.
        notifyItemInserted(0);
    }

    @Override
    public int getItemCount() {
        // Example: three tribes with a header give 4 rows, and position 2 then binds tribe index
        // 1.
        int ic = super.getItemCount();
        ic += headerView != null ? 1 : 0;
        return ic;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup container, int viewType) {
        return ItemViewHolder.create(container, getLayoutRes(viewType), viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        // Position 0 is the header entry
        if (getItemViewType(position) == 0){
            holder.findView(R.id.riv_tribe_recent_game_icon).setBackgroundResource(R.drawable.liulan);
            return;
        }
        // Subtract one to skip the header slot, when present, when looking up the data item.
        bindItem(holder, getItem(position - (headerView != null ? 1 : 0), holder.getViewType()), position);
    }

    @Override
    public void onClick(View v) {
        TribeList.Data data = (TribeList.Data) v.getTag();
        long id = data.getGameId();
        // A positive game id takes precedence and opens the game detail screen; zero or a negative
        // id falls back to the tribe's own id.
        if (id > 0){
            GameDetailActivity.launch(v.getContext(), id, 3, 6);
        } else {
            TribeDetailActivity.launch(v.getContext(), data.getId());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is typed as the header only when a header view has been set.
        if(position == 0 && headerView != null){
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getLayoutRes(int position) {
        return R.layout.list_item_recent_browsing_tribe;
    }
}
