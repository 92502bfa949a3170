// Stand-in for SwipeToLoadLayout (com.aspsine.swipetoloadlayout): the load-more callback under the obfuscated
// name one app version implements; a() = onLoadMore.
package com.aspsine.swipetoloadlayout;

public interface b {
    void a();
}
