package com.calsalor.yiyoushuo.widget;

/**
 * Older name of SimpleTextWatcher.
 */
public abstract class TextWatcherAdapter extends SimpleTextWatcher {
}
