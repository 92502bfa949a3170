/*
 * Binds tribe entries with a round icon and a name. One adapter instance handles every click and
 * reads the tribe back from the item view's tag. A type 0 tribe with a positive game id opens that
 * game's detail at a given tab. A type 0 tribe without one opens tribe detail. Any other type
 * opens the other-tribe screen with its type.
 */
package com.calsalor.yiyoushuo.business.repo;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.OtherTribeActivity;
import com.calsalor.yiyoushuo.activity.TribeDetailActivity;
import com.calsalor.yiyoushuo.business.detail.GameDetailActivity;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.ImageRequest;
import com.calsalor.yiyoushuo.data.api.meta.TribeResult;
import com.calsalor.yiyoushuo.util.ScreenUtils;
import com.calsalor.yiyoushuo.widget.recyclerview.BaseListAdapter;
import com.calsalor.yiyoushuo.widget.recyclerview.ItemViewHolder;

import java.util.List;

public class TribeAdapter extends BaseListAdapter<TribeResult.TribeData>
        implements View.OnClickListener {
    /**
     * Used only to create the image loader, so the loads are tied to this context rather than to a
     * fragment.
     */
    private Context context;
    private ImageLoader imageLoader;

    public TribeAdapter(Context context, List<TribeResult.TribeData> data) {
        super(data);
        this.context = context;
        this.imageLoader = ImageLoader.with(this.context);
    }

    @Override
    public void bindItem(ItemViewHolder holder, TribeResult.TribeData item, int position) {

        holder.getItemView().setOnClickListener(this);
        // onClick needs this tag to know which tribe was tapped.
        holder.getItemView().setTag(item);
        // The circle size is dp2px(70), twice the 35dp base.
        imageLoader.load(ImageRequest.ImageBuilder.create(item.getIcon())
                .addCircle(ScreenUtils.dp2px(35 * 2))
                .setRandomPlaceholderColor(),
                holder.<ImageView>findView(R.id.iv_avatar));

        holder.setText(R.id.tv_name, item.getName());
    }

    @Override
    public void onClick(View v) {
        TribeResult.TribeData tribeData = (TribeResult.TribeData) v.getTag();
        if (tribeData.getType() == 0) {
            long gameId = tribeData.getGameId();
            // A game id of 0 or below counts as no game, so such a tribe opens tribe detail
            // instead.
            if (gameId > 0) {
                GameDetailActivity.launchAtTab(v.getContext(), gameId, 3, 6);
            } else {
                TribeDetailActivity.launch(v.getContext(), tribeData.getId());
            }
        } else {
            OtherTribeActivity.launch(v.getContext(), tribeData.getId(), tribeData.getType());
        }
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.listitem_discover_tribe;
    }
}
