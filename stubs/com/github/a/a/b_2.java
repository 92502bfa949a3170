// Stand-in for GravitySnapHelper (com.github.rubensousa.gravitysnaphelper) under its obfuscated name:
// b_2 = GravityPagerSnapHelper, a snap helper that moves at most one page per fling. a(rv) attaches it.
package com.github.a.a;

import androidx.recyclerview.widget.RecyclerView;

public class b_2 extends c {

    public b_2(int gravity, boolean snapLastItem, c.a_2 listener) {
        super(gravity, snapLastItem, listener);
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        int target = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
        android.view.View snap = findSnapView(layoutManager);
        if (snap == null || target == RecyclerView.NO_POSITION) {
            return target;
        }
        int current = layoutManager.getPosition(snap);
        // One page at a time.
        return Math.max(current - 1, Math.min(current + 1, target));
    }
}
