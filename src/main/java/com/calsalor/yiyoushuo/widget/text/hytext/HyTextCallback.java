package com.calsalor.yiyoushuo.widget.text.hytext;

import android.content.Context;

/**
 * Receives the taps on the links HyTextRenderer makes; a link opens only while it is enabled and
 * clickable.
 */
public abstract class HyTextCallback {

    protected abstract void onLinkClick(String url);

    protected abstract Context getContext();

    /**
     * Both checks allow every link unless overridden.
     */
    protected boolean isLinkEnabled(String url) {
        return true;
    }

    protected boolean isLinkClickable(String url) {
        return true;
    }

    public void openUrl(String url) {
        // The link opens only when both checks pass.
        if (isLinkEnabled(url) && isLinkClickable(url)) {
            onLinkClick(url);
        }
    }
}
