// Stand-in for SwipeToLoadLayout (com.aspsine.swipetoloadlayout): the refresh callback under the obfuscated
// name one app version implements; b() = onRefresh.
package com.aspsine.swipetoloadlayout;

public interface c {
    void b();
}
