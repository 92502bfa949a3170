/*
 * Finds items of a class in a MultiTypeAdapter's list, optionally filtered by a matcher. Each
 * match goes to a callback that may remove it or change it in place.
 */
package com.calsalor.yiyoushuo.ui.adapter;

import java.util.Iterator;

import me.drakeet.multitype.MultiTypeAdapter;

public class MultiTypeRemover {

  public static <T> void removeMatching(final MultiTypeAdapter adapter, Class<T> matchingType, ItemMatcher<T> matcher) {
    // The default callback removes the first match, reports its position and returns false, so the
    // walk stops there.
    removeMatching(adapter, matchingType, matcher, new RemoveCallback<T>() {
      @Override
      public boolean run(Iterator iterable, int removePos, T item) {
        iterable.remove();
        adapter.notifyItemRemoved(removePos);
        return false;
      }
    });
  }

  public static <T> void removeMatching(MultiTypeAdapter adapter, Class<T> matchingType, ItemMatcher<T> matcher, RemoveCallback<T> callback) {
    //判断是否相等
    Iterator<?> it = adapter.getItems().iterator();
    int pos = 0;
    Object item;
    while (it.hasNext()) {
      item = it.next();

      // callback 返回 false 或为空时结束循环
      if (matchingType.isInstance(item) && (matcher == null || matcher.compare((T) item))
              && (callback == null || !callback.run(it, pos, (T) item))) {
        break;
      }

      ++pos;
    }
  }

  /**
   * Lets the callback change each matching item in place and redraws its row; as with
   * removeMatching, the loop ends when the callback returns false.
   */
  public static <T> void updateMatching(MultiTypeAdapter adapter, Class<T> matchingType, ItemMatcher<T> matcher, RemoveCallback<T> callback) {
    Iterator<?> it = adapter.getItems().iterator();
    for (int pos = 0; it.hasNext(); pos++) {
      Object item = it.next();
      if (matchingType.isInstance(item) && (matcher == null || matcher.compare((T) item))) {
        boolean goOn = callback.run(it, pos, (T) item);
        // The row is redrawn even when the callback asks to stop, so the last change still shows.
        adapter.notifyItemChanged(pos);
        if (!goOn) {
          break;
        }
      }
    }
  }

  public interface ItemMatcher<T> {
    boolean compare(T data);
  }


  public interface RemoveCallback<T> {
    boolean run(Iterator iterable, int removePos, T item);
  }

}
