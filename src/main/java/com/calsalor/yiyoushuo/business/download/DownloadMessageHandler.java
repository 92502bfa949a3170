/*
 * A module built from a WindowConfig whose message callbacks do nothing: handleMessage ignores
 * every message, and handleMessageForResult always returns null.
 */
package com.calsalor.yiyoushuo.business.download;

import android.os.Message;

import com.calsalor.yiyoushuo.framework.base.BaseModule;
import com.calsalor.yiyoushuo.framework.base.WindowConfig;

public class DownloadMessageHandler extends BaseModule {

    public DownloadMessageHandler(WindowConfig windowConfig) {
        super(windowConfig);
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public Object handleMessageForResult(Message msg) {

        return null;
    }
}
