/*
 * Binds a GameInfoData into a runtime game list row that shows only an icon and a name. One
 * ImageLoader, made from the constructor's context, serves every bind. Tapping the row layout
 * passes the position and data to the OnPlayClickListener, which may be null.
 */
package com.calsalor.yiyoushuo.business.holders;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.request.ImageBuilder;
import com.calsalor.yiyoushuo.component.imageload.transformation.RoundedCorners;
import com.calsalor.yiyoushuo.data.api.meta.GameInfoData;
import com.calsalor.yiyoushuo.util.ScreenUtils;

public class H5RunTimeGameVH extends me.drakeet.multitype.ItemViewBinder<GameInfoData, H5RunTimeGameVH.Holder> {

    ImageLoader imageLoader;
    OnPlayClickListener listener;

    public H5RunTimeGameVH(Context context, OnPlayClickListener playClickListener) {
        this.imageLoader = ImageLoader.with(context);
        this.listener = playClickListener;
    }

    @Override
    protected H5RunTimeGameVH.Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.listitem_h_runtime_game, parent, false);
        return new H5RunTimeGameVH.Holder(view);
    }

    @Override
    protected void onBindViewHolder(H5RunTimeGameVH.Holder holder, GameInfoData gameInfoData) {
        // The icon gets 15dp rounded corners on its top edge only, and a random placeholder color.
        imageLoader.load(ImageBuilder.create(gameInfoData.getIcon())
                .addRoundedCornersOfType(ScreenUtils.dp2px(15), RoundedCorners.CornerType.TOP)
                .setRandomPlaceholderColor(), holder.IvIcon);
        holder.TvName.setText(gameInfoData.getName());

        // The position is captured at bind time, so a click reports the position from the last
        // bind rather than the row's current position.
        final int position = getPosition(holder);
        holder.llLayout.setOnClickListener(v -> onPlayClick(position, gameInfoData, v));
    }

    /**
     * A null listener turns clicks into no-ops.
     */
    private void onPlayClick(int position, GameInfoData data, View view) {
        if (null != listener) {
            listener.onClickPlay(position, data);
        }
    }

    /**
     * Fields are filled by ButterKnife.bind against listitem_h_runtime_game, which must contain
     * all three ids with matching view types.
     */
    class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.game_item_layout)
        LinearLayout llLayout;

        @BindView(R.id.iv_icon)
        ImageView IvIcon;

        @BindView(R.id.tv_name)
        TextView TvName;

        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnPlayClickListener {
        void onClickPlay(int position, GameInfoData data);
    }
}
