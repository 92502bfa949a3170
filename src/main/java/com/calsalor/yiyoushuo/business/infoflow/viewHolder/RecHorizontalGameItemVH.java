/*
 * Shows one game in the horizontal recommendation list: a rounded cover image, the name and the
 * score. The constructor binds the views and installs an item click listener once. bindData then
 * swaps in the game and the click listener for each position, and a tap reports the stored
 * position and game.
 */
package com.calsalor.yiyoushuo.business.infoflow.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.ImageRequest;
import com.calsalor.yiyoushuo.data.api.meta.RecDiscoverGameResult;
import com.calsalor.yiyoushuo.ui.common.viewholder.ItemClickListener;
import com.calsalor.yiyoushuo.ui.common.viewholder.ListItemViewHolder;
import com.calsalor.yiyoushuo.util.ResourceUtils;

/**
 * 列表推荐位Item组件
 *
 */
public class RecHorizontalGameItemVH extends ListItemViewHolder {


    @BindView(R.id.iv_rec_horizontal_game_item)
    ImageView mIVThumb;

    @BindView(R.id.tv_rec_horizontal_game_item_title)
    TextView mTVTitle;

    @BindView(R.id.tv_rec_horizontal_game_item_score)
    TextView mTVScore;

    private RecDiscoverGameResult.GameBean gameBean;
    private ItemClickListener itemClickListener;
    /**
     * Pixel size of the R.dimen._4dp resource, used as the corner radius of the cover image.
     */
    private int thumbSize;

    private ImageLoader imageLoader;

    public RecHorizontalGameItemVH(View itemView, ImageLoader imageLoader) {
        super(itemView);
        this.imageLoader = imageLoader;
        ButterKnife.bind(this, itemView);
        thumbSize = ResourceUtils.getDimensionPixelSize(R.dimen._4dp);
        // Installed once per holder. The lambda reads gameBean and itemClickListener at tap time,
        // so a tap reports the values from the most recent bind.
        itemView.setOnClickListener(v -> onItemClick(v));
    }

    private void onItemClick(View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position, gameBean);
        }
    }

    @Override
    public void bindData(int position, Object data, Object extra) {
        super.bindData(position, data, extra);
        // Stored so onItemClick can report it together with the game.
        this.position = position;
        gameBean = (RecDiscoverGameResult.GameBean) data;
        itemClickListener = (ItemClickListener) extra;
        if (gameBean != null) {
            imageLoader.load(ImageRequest.ImageBuilder.create(gameBean.getCover()).addRoundedCorners(thumbSize).setRandomPlaceholderColor(), mIVThumb);
            mTVTitle.setText(gameBean.getName());

            // The score is shown with a 分 suffix, so a score that prints as 8.5 is displayed as
            // "8.5分".
            mTVScore.setText(gameBean.getScore() + "分");
        }

    }

    public static int getLayoutId() {
        return R.layout.layout_horizontal_rec_game_item;
    }
}
