/*
 * Edits the adapter's live item list in place. Each pass walks only wrappers of the given type and
 * then calls notifyDataSetChanged once for the whole pass, whether or not anything changed.
 */
package com.calsalor.yiyoushuo.ui.adapter;

import java.util.Iterator;

public class ListItemRemover {


  /**
   * 删除数据
   */
  public static <T> void removeWhereTyped(
          BaseRecyclerAdapter<ItemDataWrapper> adapter,
          int type,
          ItemPredicate<T> matcher) {
    Iterator<ItemDataWrapper> iterator = adapter.getItems().iterator();

    boolean willRemove = false;
    ItemDataWrapper wrapper;
    while (iterator.hasNext()) {
      wrapper = iterator.next();
      willRemove = false;

      if (wrapper.getType() == type) {
        try {
          // The cast is unchecked, so a type mismatch usually surfaces as a ClassCastException
          // inside the matcher; either way it is caught and the item stays.
          T data = (T) wrapper.getItemData();
          willRemove = matcher.compare(data);
        } catch (ClassCastException e) {
          e.printStackTrace();
          willRemove = false;
        }
      }

      if (willRemove) {
        // Removing through the iterator, not the list, keeps the walk free of
        // ConcurrentModificationException.
        iterator.remove();
      }
    }

    adapter.notifyDataSetChanged();
  }

  public static void removeWhere(
          BaseRecyclerAdapter<ItemDataWrapper> adapter,
          int type,
          ItemPredicate<ItemDataWrapper> matcher) {

    Iterator<ItemDataWrapper> iterator = adapter.getItems().iterator();

    boolean willRemove = false;
    ItemDataWrapper wrapper;
    while (iterator.hasNext()) {
      wrapper = iterator.next();
      willRemove = false;

      if (wrapper.getType() == type) {
        willRemove = matcher.compare(wrapper);
      }

      if (willRemove) {
        iterator.remove();
      }
    }
    adapter.notifyDataSetChanged();
  }

  public static void removeWhen(BaseRecyclerAdapter<ItemDataWrapper> adapter, int type, ItemAction<ItemDataWrapper> action) {
    // Nothing is removed here: each wrapper of the type goes to the action, and a false result
    // stops the walk early.
    for (ItemDataWrapper wrapper : adapter.getItems()) {
      if (wrapper.getType() != type) {
        continue;
      }


      if (!action.run(wrapper)) {
        break;
      }
    }

    adapter.notifyDataSetChanged();
  }

  public static <T> void removeOfType(BaseRecyclerAdapter<ItemDataWrapper> adapter,
                                      int type) {
    // Every wrapper of the type matches, so all of them are removed.
    removeWhere(adapter, type, wrapper -> matchAll(wrapper));
  }

  private static boolean matchAll(ItemDataWrapper wrapper) {
    return true;
  }

  public interface ItemPredicate<T> {
    boolean compare(T data);
  }

  public interface ItemAction<T> {
    /**
     * @return = true 表示继续循环， =false 表示结束循环
     */
    boolean run(T data);
  }
}
