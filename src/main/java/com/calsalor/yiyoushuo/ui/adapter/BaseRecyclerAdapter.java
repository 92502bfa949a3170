/*
 * Backs a RecyclerView with a list of items and leaves each row's view type and its
 * ViewHolderFactory to subclasses. onCreateViewHolder asks the subclass for a fresh factory, lets
 * it inflate and set up the row view, and wraps both in ItemViewHolder. onBindViewHolder then
 * hands each position's item to that wrapper, which forwards it to its factory. The list is kept
 * by reference, so code that edits getItems() must notify the adapter itself.
 */
package com.calsalor.yiyoushuo.ui.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseRecyclerAdapter<M> extends RecyclerView.Adapter {
  private List<M> items;
  private LayoutInflater inflater;

  public BaseRecyclerAdapter(Context context, List<M> items) {
    this.items = items;
    this.inflater = LayoutInflater.from(context);
  }

  public M getItem(int position) {
    // Out-of-range positions and a null list give null here, unlike onBindViewHolder, which
    // indexes the list directly.
    if (items == null || position < 0 || position >= items.size()) {
      return null;
    }
    return items.get(position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Each holder gets a new factory, so each factory keeps the views of exactly one row.
    ViewHolderFactory holderFactory = createHolder(viewType);
    View view = holderFactory.createView(inflater, parent);
    holderFactory.initViews(view, viewType);
    return new ItemViewHolder(view, holderFactory);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    int viewType = getItemViewType(position);
    M data = items.get(position);
    ((ItemViewHolder) holder).bindViewData(position, data, viewType);
  }

  @Override
  public int getItemCount() {
    return items == null ? 0 : items.size();
  }

  @Override
  public int getItemViewType(int position) {
    return getItemType(position, items.get(position));

  }

  protected abstract int getItemType(int position, M data);


  protected abstract ViewHolderFactory createHolder(int type);

  public List<M> getItems() {
    return items;
  }

  public int getDataSize() {
    return items == null ? 0 : items.size();
  }

  public static class ItemViewHolder
          extends RecyclerView.ViewHolder
          implements ItemHolder {
    private ViewHolderFactory delegate;

    public ItemViewHolder(View itemView, ViewHolderFactory delegate) {
      super(itemView);
      this.delegate = delegate;
    }

    @Override
    public void initViews(View view, int viewType) {
      delegate.initViews(view, viewType);
    }


    @Override
    public void bindViewData(int position, Object data, int type) {
      delegate.bindViewData(position, data, type);
    }
  }

}
