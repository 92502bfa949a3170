/*
 * Holds a mixed list of ListItem rows for a recommendation feed and turns each row's type code
 * into a view holder. Callers append game cards (1), one banner holding a whole game list (3), a
 * monthly pick (4) and a gather block (5); the last two go to fixed positions once the list is
 * long enough. getItemViewType returns the row's type, buildViewHolder inflates the matching
 * holder, and onBindViewHolder hands the row to that holder.
 */
package com.calsalor.yiyoushuo.business.infoflow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.calsalor.yiyoushuo.business.detail.BaseDetailAdapter;
import com.calsalor.yiyoushuo.business.infoflow.ad.BannerView;
import com.calsalor.yiyoushuo.business.infoflow.viewHolder.ADBannerVH;
import com.calsalor.yiyoushuo.business.infoflow.viewHolder.GatherVH;
import com.calsalor.yiyoushuo.business.infoflow.viewHolder.MonthlyRecVH;
import com.calsalor.yiyoushuo.business.infoflow.viewHolder.RecGameCardVH;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.data.api.meta.RecGameResult;
import com.calsalor.yiyoushuo.ui.common.viewholder.ListItem;
import com.calsalor.yiyoushuo.ui.common.viewholder.ListItemViewHolder;

import java.util.List;

public class InfoFlowAdapter extends BaseDetailAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private BannerView.ItemClickListener bannerListener;

    /**
     * Each game becomes its own type-1 row carrying the shared listener.
     */
    public void addGame(RecGameResult.GamesBean gamesBean, RecGameCardVH.GameCardListener gameCardListener) {
        items.add(new ListItem(1, gamesBean, gameCardListener));
    }

    public void addGames(List<RecGameResult.GamesBean> list, RecGameCardVH.GameCardListener listener) {
        for (int i = 0; i < list.size(); i++) {
            addGame(list.get(i), listener);
        }
    }

    /**
     * Unlike addGames, the whole list goes into a single type-3 banner row.
     */
    public void addBannerGames(List<RecGameResult.GamesBean> list, RecGameCardVH.GameCardListener listener) {
        items.add(new ListItem(3, list, listener));
    }

    public void addMonthlyRec(RecGameResult.MonthlyRecBean monthlyRecBean, MonthlyRecVH.MonthlyRecListener listener) {
        // With more than four rows the pick is inserted at index 3, the fourth slot; for example,
        // with 10 rows it lands between rows 2 and 3, while with exactly 4 rows it is appended as
        // row 4.
        if (getItemCount() > 4) {
            items.add(3, new ListItem(4, monthlyRecBean, listener));
        } else {
            items.add(new ListItem(4, monthlyRecBean, listener));
        }
    }

    public void addGather(RecGameResult.GatherBean gatherBean, GatherVH.ItemClickListener listener) {
        // Same rule with larger thresholds: above six rows it goes to index 5, the sixth slot;
        // otherwise it goes to the end.
        if (getItemCount() > 6) {
            items.add(5, new ListItem(5, gatherBean, listener));
        } else {
            items.add(new ListItem(5, gatherBean, listener));
        }
    }

    /**
     * No change notification is sent here; callers must notify the adapter themselves.
     */
    public void clear() {
        items.clear();
    }

    @Override
    public ListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    public ListItemViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        ListItemViewHolder holder = null;

        // A type code not listed here leaves holder null.
        switch (viewType) {
            case 1:
                holder = new RecGameCardVH(inflater.inflate(RecGameCardVH.getLayoutId(), parent, false));
                break;
            case 4:
                holder = new MonthlyRecVH(inflater.inflate(MonthlyRecVH.getLayoutId(), parent, false));
                break;
            case 5:
                holder = new GatherVH(inflater.inflate(GatherVH.getLayoutId(), parent, false));
                break;
            case 3:
                holder = new ADBannerVH(inflater.inflate(ADBannerVH.getLayoutId(), parent, false), imageLoader, bannerListener);
                break;
        }

        return holder;
    }

    public InfoFlowAdapter(Context context, BannerView.ItemClickListener listener) {
        this.bannerListener = listener;
        this.context = context;
        imageLoader = ImageLoader.with(context);
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public void onBindViewHolder(ListItemViewHolder holder, int position) {
        // Binds the position together with the whole ListItem, so each holder reads its own
        // payload and listener from it.
        holder.bind(position, items.get(position));
    }


    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


}
