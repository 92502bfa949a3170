// Stand-in for SwipeToLoadLayout (com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout): the base of a
// load-more footer. SwipeToLoadLayout calls these triggers (obfuscated names the app overrides):
// a() loading more, b() prepare, a(int,boolean,boolean) move, c() release, d() complete, e() reset.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SwipeLoadMoreFooterLayout extends FrameLayout {

    public SwipeLoadMoreFooterLayout(Context context) {
        this(context, null);
    }

    public SwipeLoadMoreFooterLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLoadMoreFooterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void a() {
    }

    public void b() {
    }

    public void a(int y, boolean isComplete, boolean automatic) {
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }
}
