/*
 * Maps a large virtual page range onto a few real items so a ViewPager can scroll as if endless,
 * and recycles page objects by real position. Subclasses supply the count and the create, bind and
 * detach steps. instantiateItem reuses a cached object or creates one, then binds it either way,
 * while destroyItem detaches the object and caches it.
 */
package com.calsalor.yyslibrary.widget.pagerAdapter;

import androidx.viewpager.widget.PagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

/**
 * Base PagerAdapter for looping page views.
 */
public abstract class LoopPagerAdapter extends PagerAdapter {

    /**
     * Detached page objects keyed by real position, one slot each, so a second destroy at the same
     * real position replaces the earlier object.
     */
    private SparseArray<Object> recycledItems;

    public LoopPagerAdapter() {
        recycledItems = new SparseArray<Object>();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        position = toRealPosition(position);
        Object item = recycledItems.get(position);

        if (item == null) {
            item = createItem(container, position);
        } else {
            // Taking the object out of the cache keeps it from being handed to a second page while
            // this one shows it.
            recycledItems.remove(position);
        }

        bindItem(container, item, position);
        return item;
    }

    /**
     * Wraps a virtual position into the real range, e.g. with 3 items virtual position 7 gives 1.
     */
    protected int toRealPosition(int position) {
        return position % getItemCount();
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object item) {
        position = toRealPosition(position);

        detachItem(container, toRealPosition(position), item);

        recycledItems.put(position, item);
    }

    @Override
    public int getCount() {
        // Repeat the real items to simulate an endless loop
        return getItemCount() == 0 ? 0 : getItemCount() * 100;
    }

    protected abstract int getItemCount();

    protected abstract Object createItem(ViewGroup container, int position);

    protected abstract void detachItem(ViewGroup container, int position, Object item);

    protected abstract void bindItem(ViewGroup container, Object item, int position);

}
