/*
 * Single-method callback that passes one boolean result to its caller.
 */
package com.calsalor.yiyoushuo.ui.callback;

public interface BooleanCallback
{
	void onResult(boolean result);
}
