package com.calsalor.yiyoushuo.widget.loading;

/**
 * The empty state of a loading view, under the name the older fragments use (see EmptyView).
 */
public interface LoadingHandler extends EmptyView {
}
