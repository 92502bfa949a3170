/*
 * Static helpers that walk a detail adapter's live row list and act only on rows of one type. They
 * either visit those rows with an early stop or remove the first row a predicate accepts. The
 * removal helpers and forEachItemAndNotify call notifyDataSetChanged afterwards; forEachItem
 * leaves notifying to the caller.
 */
package com.calsalor.yiyoushuo.business.detail;

import com.calsalor.yiyoushuo.ui.common.viewholder.ListItem;

import java.util.Iterator;

public class DetailListUtils {

    public static void forEachItem(BaseDetailAdapter adapter, int itemType, ItemVisitor<ListItem> visitor) {
        for (ListItem item : adapter.getItems()) {
            if (item.getType() == itemType) {
                // When the visitor returns false the walk ends, so later rows of the same type are
                // not visited.
                boolean cont = visitor.run(item);
                if (!cont) {
                    break;
                }
            }
        }
    }

    public static void forEachItemAndNotify(BaseDetailAdapter adapter, int itemType, ItemVisitor<ListItem> visitor) {
        forEachItem(adapter, itemType, visitor);
        adapter.notifyDataSetChanged();
    }

    public static void removeFirstMatch(BaseDetailAdapter adapter, int itemType, ItemMatcher<ListItem> matcher) {
        Iterator<ListItem> iterator = adapter.getItems().iterator();
        while (iterator.hasNext()) {
            ListItem item = iterator.next();
            if (item.getType() == itemType) {
                if (matcher.compare(item)) {
                    // Removing through the iterator avoids a ConcurrentModificationException from
                    // the list, and the break means at most one row is removed.
                    iterator.remove();
                    break;
                }
            }
        }
        // This runs even when nothing matched, so the whole list is rebound either way.
        adapter.notifyDataSetChanged();
    }

    public static <T> void removeFirstMatchTyped(BaseDetailAdapter adapter, int itemType, ItemMatcher<T> matcher) {
        Iterator<ListItem> iterator = adapter.getItems().iterator();
        while (iterator.hasNext()) {
            ListItem item = iterator.next();
            if (item.getType() == itemType) {
                // The cast is unchecked, so T must match the payload stored for this type.
                T data = (T) item.getData();
                if (matcher.compare(data)) {
                    iterator.remove();
                    break;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    public interface ItemVisitor<T> {
        boolean run(T data);
    }

    public interface ItemMatcher<T> {
        boolean compare(T data);
    }
}
