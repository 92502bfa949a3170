/*
 * Binds game tiles that show a round icon, a half-star rating and a one-decimal score, and opens
 * the game detail page on tap. One adapter instance is the click listener for every tile. It reads
 * the game back from the tile's tag, reports the view together with the fromId given at
 * construction, and then launches the detail screen.
 */
package com.calsalor.yiyoushuo.business.repo;

import androidx.fragment.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.stats.EventReporter;
import com.calsalor.yiyoushuo.app.utils.StarRating;
import com.calsalor.yiyoushuo.business.detail.GameDetailActivity;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.ImageRequest;
import com.calsalor.yiyoushuo.data.api.meta.BriefGameData;
import com.calsalor.yiyoushuo.util.NumberFormatUtils;
import com.calsalor.yiyoushuo.util.ScreenUtils;
import com.calsalor.yiyoushuo.widget.RatingLayout;
import com.calsalor.yiyoushuo.widget.recyclerview.BaseListAdapter;
import com.calsalor.yiyoushuo.widget.recyclerview.ItemViewHolder;

import java.util.List;

public class BriefGameAdapter extends BaseListAdapter<BriefGameData>
        implements View.OnClickListener {
    private ImageLoader imageLoader;
    private Fragment fragment;
    /**
     * Sent with each click report next to the game id. It is fixed for the adapter's lifetime.
     */
    private long fromId;

    public BriefGameAdapter(Fragment fragment, long fromId,List<BriefGameData> briefGameData) {
        super(briefGameData);
        this.fragment = fragment;
        this.fromId = fromId;
        imageLoader = ImageLoader.withFragment(this.fragment);
    }

    @Override
    public void bindItem(ItemViewHolder holder, BriefGameData item, int position) {
        View itemView = holder.getItemView();
        itemView.setOnClickListener(this);
        // onClick recovers the game from this tag. The view id is replaced with the position on
        // each bind.
        itemView.setTag(item);
        itemView.setId(position);
        // The circle size is dp2px(80), twice the 40dp base.
        imageLoader.load(ImageRequest.ImageBuilder.create(item.getIcon())
                .addCircle(ScreenUtils.dp2px(40 * 2))
                .setRandomPlaceholderColor(), holder.<ImageView>findView(R.id.iv_avatar));

        // The stars get the score rounded to a half step by StarRating, while the text shows the
        // same score to one decimal followed by 分.
        holder.<RatingLayout>findView(R.id.game_grade_stars)
                .setUserStars(StarRating.roundToHalfStar(item.getScore()));

        holder.setText(R.id.tv_name, item.getName())
                .setText(R.id.game_grade, NumberFormatUtils.formatOneDecimal
                        (item.getScore()) + "分");
    }

    @Override
    public void onClick(View v) {
        // The cast depends on bindItem having tagged this view with its game.
        BriefGameData data = (BriefGameData) v.getTag();
        EventReporter.reportDiscoveryGameView(fromId, data.getId());
        GameDetailActivity.launch(v.getContext(), data.getId(), 7);
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.listitem_square_game_with_star_score;
    }
}
