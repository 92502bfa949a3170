/*
 * Fills a row with a monthly recommendation's title and one inflated child view per recommended
 * game, each with a rounded icon and a name. The child views are removed and rebuilt on every
 * bind, so a recycled row never shows games from an earlier item. The "more" handler is set once
 * and reads the item at tap time. Game taps carry the game's index in the list.
 */
package com.calsalor.yiyoushuo.business.infoflow.viewHolder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.request.ImageBuilder;
import com.calsalor.yiyoushuo.data.api.meta.RecGameResult;
import com.calsalor.yiyoushuo.ui.common.viewholder.ListItemViewHolder;
import com.calsalor.yiyoushuo.util.ScreenUtils;

/**
 * The monthly recommendation row of the home feed: a title, a "more" link to its subject and a
 * row of recommended games.
 */
public class MonthlyRecVH extends ListItemViewHolder {

    private final TextView mTVTitle;
    private final LinearLayout mLyGames;
    private final ImageLoader imageLoader;
    private RecGameResult.MonthlyRecBean item;
    private MonthlyRecListener listener;

    public MonthlyRecVH(View itemView) {
        super(itemView);
        mTVTitle = (TextView) itemView.findViewById(R.id.tv_monthly_rec_title);
        mLyGames = (LinearLayout) itemView.findViewById(R.id.ly_monthly_rec_games);
        // One loader per holder, taken from the row's context and reused for every game icon.
        imageLoader = ImageLoader.with(itemView.getContext());
        itemView.findViewById(R.id.tv_monthly_rec_more).setOnClickListener(v -> {
            if (listener != null) {
                listener.onMoreClick(item);
            }
        });
    }

    public static int getLayoutId() {
        return R.layout.item_info_flow_monthly_rec;
    }

    @Override
    public void bindData(int position, Object data, Object extra) {
        super.bindData(position, data, extra);
        this.position = position;
        item = (RecGameResult.MonthlyRecBean) data;
        listener = (MonthlyRecListener) extra;
        mTVTitle.setText(item.getTitle());
        // Cleared before the null check, so a bind with no list leaves an empty row instead of the
        // previous item's games.
        mLyGames.removeAllViews();
        if (item.getList() == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
        for (int i = 0; i < item.getList().size(); i++) {
            RecGameResult.GameRecBean game = item.getList().get(i);
            // Inflated against mLyGames so it gets LinearLayout parameters, but not attached;
            // addView attaches it after binding.
            View gameView = inflater.inflate(R.layout.item_info_flow_monthly_rec_game, mLyGames, false);
            // The icons get 8 dp corners, converted to pixels for the screen.
            imageLoader.load(ImageBuilder.create(game.getIcon()).addRoundedCorners(ScreenUtils.dp2px(8f)),
                    (ImageView) gameView.findViewById(R.id.iv_monthly_rec_game_icon));
            ((TextView) gameView.findViewById(R.id.tv_monthly_rec_game_name)).setText(game.getName());
            // A copy of the loop index for the lambda, which can capture only effectively final
            // locals; the third game, for example, reports index 2.
            final int index = i;
            gameView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onGameClick(index, game);
                }
            });
            mLyGames.addView(gameView);
        }
    }

    public interface MonthlyRecListener {
        void onMoreClick(RecGameResult.MonthlyRecBean item);

        void onGameClick(int position, RecGameResult.GameRecBean item);
    }
}
