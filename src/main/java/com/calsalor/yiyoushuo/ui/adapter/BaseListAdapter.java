package com.calsalor.yiyoushuo.ui.adapter;

import android.content.Context;
import androidx.fragment.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calsalor.yiyoushuo.app.exception.AppException;
import com.calsalor.yiyoushuo.widget.listview.PinnedSectionListView;

import java.util.List;

/**
 * ListView adapter that creates or reuses a holder kept in each row view's tag.
 */
public abstract class BaseListAdapter<M> extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
  private List<M> items;
  //页面绑定
  private Context context;
  private LayoutInflater inflater;
  private Fragment fragment;

  /**
   * Records which holder last bound each position; a recycled holder is kept only under the
   * position it shows now.
   */
  private SparseArray<ItemHolder<M>> viewHolders = new SparseArray<>();


  public BaseListAdapter(Context context, List<M> items) {
    this.items = items;
    this.context = context;
    this.inflater = LayoutInflater.from(context);
  }

  /**
   * Keeps the fragment as well as its context; getContext must not be null at construction.
   */
  public BaseListAdapter(Fragment fragment, List<M> items) {
    this.items = items;
    this.fragment = fragment;
    this.context = fragment.getContext();
    this.inflater = LayoutInflater.from(fragment.getContext());
  }

  @Override
  public final int getCount() {
    return items == null ? 0 : items.size();
  }


  @Override
  public final M getItem(int i) {
    // Throws on a null list or out-of-range index, unlike the recycler adapter's getItem.
    return items.get(i);
  }

  @Override
  public final long getItemId(int i) {
    return i;
  }

  /**
   * @see #createViewHolder(View, int), #createItemView(LayoutInflater, int, int, ViewGroup)
   */
  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    ItemHolder<M> holder;
    Object holderTag;
    int itemViewType = getItemViewType(position);
    final M data = getItem(position);

    // New views must come from createItemView; a null result is reported as an AppException.
    if (convertView == null) {
      convertView = createItemView(inflater, position, itemViewType, parent);
      //View类型错误
      if (convertView == null) {
        throw new AppException("createItemView must return a view");
      }

      holder = createViewHolder(convertView, itemViewType);
      holder.initViews(convertView, itemViewType);

      convertView.setTag(holder);
    } else {
      holderTag = convertView.getTag();
      holder = (ItemHolder<M>) holderTag;
    }

    //复用的View没有holder时重新创建
    if (holder == null) {
      holder = createViewHolder(convertView, itemViewType);
      holder.initViews(convertView, itemViewType);
      convertView.setTag(holder);
    }

    int stale = viewHolders.indexOfValue(holder);
    if (stale >= 0) {
      viewHolders.removeAt(stale);
    }
    viewHolders.put(position, holder);
    holder.bindViewData(position, data, itemViewType);
    return convertView;
  }

  /**
   * 子类绑定独立的ItemView
   *
   * @see #getView(int, View, ViewGroup)
   */
  protected abstract View createItemView(LayoutInflater inflater, int position, int type, ViewGroup parent);

  /**
   * 子类重写方法初始化ViewHolder
   *
   * @see #createItemView(LayoutInflater, int, int, ViewGroup), #getView(int, View, ViewGroup)
   */
  protected abstract ItemHolder<M> createViewHolder(View root, int type);


  /**
   * Binds the item at the position again to the holder that last showed it, without a full
   * notifyDataSetChanged; nothing happens if no row has shown the position yet.
   */
  public void refreshItem(int position) {
    ItemHolder<M> holder = viewHolders.get(position);
    if (holder != null) {
      holder.bindViewData(position, getItem(position), getItemViewType(position));
    }
  }

  @Override
  public boolean isItemViewTypePinned(int viewType) {
    // No section headers are pinned unless a subclass overrides this.
    return false;
  }

}
