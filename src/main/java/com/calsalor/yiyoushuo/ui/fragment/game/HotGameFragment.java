/*
 * Shows a ranked list of hot games, one page at a time, built on SimpleListFragment. requestData
 * fetches from a remote repository, asking for page 1 on a refresh and otherwise for the tracked
 * page, which the first-page and next-page callbacks keep one ahead of what has arrived.
 * HotGameViewHolder builds each row: it fills rank, name, tag, rating, score, intro and icon,
 * styles the top row differently from the others, and opens the game's detail screen when the row
 * is clicked.
 */
package com.calsalor.yiyoushuo.ui.fragment.game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.business.detail.GameDetailActivity;
import com.calsalor.yiyoushuo.app.utils.DensityUtils;
import com.calsalor.yiyoushuo.app.utils.ImageLoader;
import com.calsalor.yiyoushuo.data.entity.game.GameInfoEntity;
import com.calsalor.yiyoushuo.data.remote.exception.NetException;
import com.calsalor.yiyoushuo.data.remote.repository.GameRemoteRepository;
import com.calsalor.yiyoushuo.data.remote.repository.GameRepository;
import com.calsalor.yiyoushuo.data.remote.request.ApiRequest;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.ListParams;
import com.calsalor.yiyoushuo.ui.adapter.ItemHolder;
import com.calsalor.yiyoushuo.ui.fragment.base.SimpleListFragment;
import com.calsalor.yiyoushuo.util.NumberFormatter;

import io.techery.properratingbar.ProperRatingBar;

public class HotGameFragment extends SimpleListFragment<GameInfoEntity, Object> {

  /**
   * Compared with the adapter position, so only the row at index 0 gets the first-place styling.
   */
  private static final int FIRST_RANK = 0;
  private static final int OTHER_RANK = 1;
  private GameRepository dataSource = new GameRemoteRepository();
  /**
   * Number of the next page to request; 1 before anything has loaded.
   */
  private int page = 1;


  public static HotGameFragment newInstance() {
    Bundle arguments = new Bundle();
    arguments.putBoolean("arg_load_on_start", true);
    HotGameFragment hotGameFragment = new HotGameFragment();
    hotGameFragment.setArguments(arguments);
    return hotGameFragment;
  }

  @Override
  protected ApiResponse requestData(ApiRequest request, ListParams params, boolean isRefreshing,
      int position) throws NetException {
    // A refresh always asks for page 1 whatever page holds; other loads use page.
    return dataSource.getHotGames(false, isRefreshing ? 1 : page, null);
  }

  @Override
  protected void onFirstPageLoaded(ApiResponse response) {
    super.onFirstPageLoaded(response);
    // Once page 1 is in, the next request is for page 2.
    page = 2;
  }

  @Override
  protected void onNextPageLoaded(ApiResponse response) {
    super.onNextPageLoaded(response);
    // E.g. after page 2 arrives, page becomes 3 for the following request.
    page++;
  }

  @Override
  protected View createItemView(LayoutInflater inflater, int position, int viewType,
      ViewGroup parent) {

    return inflater.inflate(R.layout.listitem_hot_game, null);
  }

  @Override
  protected ItemHolder<GameInfoEntity> createViewHolder(View itemView, int viewType) {
    return new HotGameViewHolder();
  }

  /**
   * initViews caches the child views once per row view, and bindViewData refills them for each
   * item that row shows.
   */
  private class HotGameViewHolder implements View.OnClickListener, ItemHolder<GameInfoEntity> {

    private GameInfoEntity game;
    private TextView numberView;
    private TextView rankView;
    private TextView nameView;
    private TextView typeView;
    private ProperRatingBar ratingBar;
    private TextView introView;
    private TextView scoreView;
    private ImageView iconView;
    private View itemView;


    @Override
    public void initViews(View view, int position) {
      itemView = view;
      numberView = (TextView) view.findViewById(R.id.tv_number);
      rankView = (TextView) view.findViewById(R.id.tv_rank);
      nameView = (TextView) view.findViewById(R.id.tv_game_name);
      typeView = (TextView) view.findViewById(R.id.tv_game_type);
      ratingBar = (ProperRatingBar) view.findViewById(R.id.prb_grade);
      introView = (TextView) view.findViewById(R.id.tv_game_intro);
      scoreView = (TextView) view.findViewById(R.id.tv_game_score);
      iconView = (ImageView) view.findViewById(R.id.iv_game_icon);
      // The holder handles the row's clicks itself, using the game stored by the latest bind.
      view.setOnClickListener(this);
    }

    @Override
    public void bindViewData(int position, GameInfoEntity item, int viewType) {
      game = item;
      // Rank is the 1-based position, so index 0 shows 1.
      rankView.setText(String.valueOf(position + 1));
      nameView.setText(item.getName());
      typeView.setText(item.getMainTag());
      // The cast drops the fraction, e.g. a score of 4.7 gives a rating of 4, while scoreView
      // shows the formatted score followed by 分.
      ratingBar.setRating((int) item.getScore());
      scoreView.setText(NumberFormatter.format(item.getScore(), 1) + "分");
      introView.setText(item.getRecommendText());
      ImageLoader.with(HotGameFragment.this).display(item.getIcon(), iconView);
      // Both branches set background and padding, so a reused row view never keeps first-place
      // styling from an earlier position.
      if (position == FIRST_RANK) {
        numberView.setBackgroundResource(R.drawable.bg_left_black_rounded);
        itemView.setBackgroundResource(R.color.colorPrimary);
        itemView.setPadding(0, DensityUtils.paddingTop, 0, DensityUtils.paddingBottom);
      } else {
        numberView.setBackgroundResource(R.drawable.bg_left_gray_rounded);
        itemView.setBackgroundResource(R.color.grey_bg);
        itemView.setPadding(0, DensityUtils.paddingTop, 0, 0);
      }
    }

    @Override
    public void onClick(View v) {
      int entranceCode = 6;
      // game is the item from the most recent bindViewData, so the click opens the game the row
      // currently shows.
      GameDetailActivity.start(context, game.getId(), entranceCode);
    }
  }
}
