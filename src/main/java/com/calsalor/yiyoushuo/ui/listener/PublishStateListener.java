package com.calsalor.yiyoushuo.ui.listener;

/**
 * Host of a write screen whose publish button follows the content (enabled once it can be sent).
 */
public interface PublishStateListener {

    /**
     * Called with true once the content can be sent, and with false when it cannot.
     */
    void setPublishEnabled(boolean enabled);
}
