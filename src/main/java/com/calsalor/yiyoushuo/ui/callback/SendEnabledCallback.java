package com.calsalor.yiyoushuo.ui.callback;

/**
 * Host of a reply input whose send button follows the input (enabled when there is text).
 */
public interface SendEnabledCallback {

    void setSendEnabled(boolean enabled);
}
