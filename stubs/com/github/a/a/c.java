// Stand-in for GravitySnapHelper (com.github.rubensousa.gravitysnaphelper), which the app names by its
// obfuscated package com.github.a.a: c = GravitySnapHelper. It snaps a horizontal list so the item nearest
// the start edge lines up with it, and tells the listener (a_2.onSnap) which position it snapped to.
// a(recyclerView) = attachToRecyclerView.
package com.github.a.a;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

public class c extends LinearSnapHelper {

    public interface a_2 {
        void onSnap(int position);
    }

    private final boolean snapLastItem;
    private final a_2 listener;
    private OrientationHelper helper;
    private int lastSnapped = RecyclerView.NO_POSITION;

    /**
     * The gravity is ignored, so this stub always snaps to the start edge, while GravitySnapHelper
     * honours the gravity it is given.
     */
    public c(int gravity, boolean snapLastItem, a_2 listener) {
        this.snapLastItem = snapLastItem;
        this.listener = listener;
    }

    public void a(RecyclerView recyclerView) {
        attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && listener != null) {
                    View snapView = findSnapView(rv.getLayoutManager());
                    int position = snapView == null ? RecyclerView.NO_POSITION : rv.getChildAdapterPosition(snapView);
                    if (position != RecyclerView.NO_POSITION && position != lastSnapped) {
                        lastSnapped = position;
                        listener.onSnap(position);
                    }
                }
            }
        });
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        int[] out = new int[2];
        // Vertical lists get no snap distance here, unlike GravitySnapHelper, which also snaps
        // vertical lists.
        if (layoutManager.canScrollHorizontally()) {
            OrientationHelper h = helper(layoutManager);
            out[0] = h.getDecoratedStart(targetView) - h.getStartAfterPadding();
        }
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof LinearLayoutManager) || !layoutManager.canScrollHorizontally()) {
            return super.findSnapView(layoutManager);
        }
        LinearLayoutManager lm = (LinearLayoutManager) layoutManager;
        int first = lm.findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION) {
            return null;
        }
        boolean atEnd = lm.findLastCompletelyVisibleItemPosition() == lm.getItemCount() - 1;
        if (atEnd && !snapLastItem) {
            return null;
        }
        View child = lm.findViewByPosition(first);
        OrientationHelper h = helper(layoutManager);
        // The first item snaps when at least half of it shows, otherwise the next one does.
        if (h.getDecoratedEnd(child) >= h.getDecoratedMeasurement(child) / 2 && h.getDecoratedEnd(child) > 0) {
            return child;
        }
        return lm.findViewByPosition(first + 1);
    }

    private OrientationHelper helper(RecyclerView.LayoutManager layoutManager) {
        if (helper == null) {
            helper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return helper;
    }
}
