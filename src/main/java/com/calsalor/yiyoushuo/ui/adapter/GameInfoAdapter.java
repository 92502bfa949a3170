/*
 * Shows ItemDataWrapper rows for one game and takes each row's view type from its wrapper.
 */
package com.calsalor.yiyoushuo.ui.adapter;

import androidx.fragment.app.Fragment;

import com.calsalor.yiyoushuo.ui.fragment.tribe.adapter.GameInfoVH;

import java.util.List;

public class GameInfoAdapter extends BaseRecyclerAdapter<ItemDataWrapper> {

  private Fragment fragment;
  private long gameId;

  public GameInfoAdapter(Fragment fragment, List data, long gameId) {
    super(fragment.getContext(), data);
    this.fragment = fragment;
    this.gameId = gameId;
  }

  @Override
  public int getItemType(int position, ItemDataWrapper data) {
    return data.getType();
  }

  @Override
  public ViewHolderFactory createHolder(int type) {
    // Every holder, whatever its type, gets a new GameInfoVH that carries the fragment and the
    // game id.
    return new GameInfoVH(fragment, gameId);
  }


}
