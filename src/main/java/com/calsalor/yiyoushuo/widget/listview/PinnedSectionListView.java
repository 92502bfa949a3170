/*
 * Draws the list as usual, then overlays a copy of the header row of the section that the first
 * visible row belongs to, fixed at the top padding, with an optional gradient shadow below it. A
 * header is any position whose view type the adapter reports as pinned through
 * PinnedSectionListAdapter; an adapter that does not implement that interface never pins anything.
 * On each draw the header view is measured to the list's inner width and drawn. It is shifted up
 * when the next header's row reaches it.
 */
package com.calsalor.yiyoushuo.widget.listview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

/**
 * ListView that keeps the header row of the section at the top pinned while its rows scroll
 * under it; the next header pushes it up. Header rows are the ones whose view type the adapter
 * marks as pinned.
 */
public class PinnedSectionListView extends LoadMoreListView {

    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    /**
     * Toggled through setShadowVisible, which invalidates so the next draw adds or drops the
     * shadow.
     */
    private boolean shadowVisible = true;
    private final GradientDrawable shadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            new int[]{0x40000000, 0x00000000});
    private View pinnedView;
    /**
     * Adapter position of the header currently held in pinnedView; -1 means none has been fetched
     * yet.
     */
    private int pinnedPosition = -1;

    public PinnedSectionListView(Context context) {
        super(context);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShadowVisible(boolean visible) {
        shadowVisible = visible;
        invalidate();
    }

    private boolean isPinned(ListAdapter adapter, int position) {
        return adapter instanceof PinnedSectionListAdapter
                && ((PinnedSectionListAdapter) adapter).isItemViewTypePinned(adapter.getItemViewType(position));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        ListAdapter adapter = getAdapter();
        // The load-more footer wraps the adapter; the pinned types are the wrapped adapter's.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        int first = getFirstVisiblePosition();
        if (adapter == null || getChildCount() == 0) {
            return;
        }
        int section = -1;
        // Walks back from the first visible position, clamped to the last adapter position, to the
        // nearest pinned position at or above it.
        for (int i = Math.min(first, adapter.getCount() - 1); i >= 0; i--) {
            if (isPinned(adapter, i)) {
                section = i;
                break;
            }
        }
        // The header is drawn by the list itself while it sits at the very top.
        if (section < 0 || (section == first && getChildAt(0).getTop() >= getPaddingTop())) {
            return;
        }
        // The header view is fetched from the adapter only when the section changes or when none
        // is held yet. Otherwise the same view is remeasured and drawn again.
        if (section != pinnedPosition || pinnedView == null) {
            pinnedView = adapter.getView(section, section == pinnedPosition ? pinnedView : null, this);
            pinnedPosition = section;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // An exact inner width with an unspecified height, so the header takes its natural height
        // however the list is sized.
        pinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        pinnedView.layout(0, 0, width, pinnedView.getMeasuredHeight());
        int height = pinnedView.getMeasuredHeight();
        int offset = 0;
        // Scans the visible rows after the first for the next header, and only the first one found
        // matters. Example: with a 40 px header and the next header's top 25 px below the top
        // padding, the offset is 25 - 40 = -15, so the pinned copy slides up 15 px.
        for (int i = 1; i < getChildCount(); i++) {
            int position = first + i;
            if (position < adapter.getCount() && isPinned(adapter, position)) {
                int top = getChildAt(i).getTop() - getPaddingTop();
                if (top < height) {
                    offset = top - height;
                }
                break;
            }
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
        // Clips to the header plus a shadow a quarter of its height (a 40 px header gets a 10 px
        // shadow), so nothing is drawn past them.
        canvas.clipRect(0, 0, width, height + (shadowVisible ? height / 4 : 0));
        pinnedView.draw(canvas);
        if (shadowVisible) {
            shadow.setBounds(0, height, width, height + height / 4);
            shadow.draw(canvas);
        }
        // Undoes the translation and clip so later drawing on this canvas is unaffected.
        canvas.restore();
    }
}
