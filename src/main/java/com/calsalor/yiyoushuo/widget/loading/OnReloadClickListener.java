package com.calsalor.yiyoushuo.widget.loading;

/**
 * Older name of ReloadClickListener.
 */
public interface OnReloadClickListener extends ReloadClickListener {
}
