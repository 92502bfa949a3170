package com.calsalor.yiyoushuo.ui.fragment.base;

import com.calsalor.yiyoushuo.ui.adapter.MultiTypeRemover;

import java.util.Iterator;

/**
 * Changes to the list of a RecycleViewFragment.
 */
public class FragmentUtils {

    /**
     * Removes every item of the given type that the matcher accepts, notifying each removal.
     */
    @SuppressWarnings("unchecked")
    public static <T> void removeMatching(RecycleViewFragment<?, ?> fragment, Class<T> type, MultiTypeRemover.ItemMatcher<T> matcher) {
        // Positions are counted as list indices, so they match the adapter only when it shows no
        // rows before the list.
        Iterator<?> iterator = fragment.getDataList().iterator();
        // Counts only the items kept so far, so at each removal it is the item's current index.
        // For example, removing b and c from [a, b, c, d] notifies position 1 twice.
        int position = 0;
        while (iterator.hasNext()) {
            Object item = iterator.next();
            if (type.isInstance(item) && matcher.compare((T) item)) {
                iterator.remove();
                fragment.getAdapter().notifyItemRemoved(position);
            } else {
                position++;
            }
        }
    }
}
