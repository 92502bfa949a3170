/*
 * Handles the module message that launches the home screen, then forwards any pending deep-link
 * protocol to the router on the main thread, and clears the stored protocol.
 */
package com.calsalor.yiyoushuo.business.home;

import android.os.Message;

import com.calsalor.yiyoushuo.activity.MainActivity;
import com.calsalor.yiyoushuo.activity.router.RouterManager;
import com.calsalor.yiyoushuo.app.utils.Logger;
import com.calsalor.yiyoushuo.framework.base.BaseModule;
import com.calsalor.yiyoushuo.framework.base.MessageCodes;
import com.calsalor.yiyoushuo.framework.base.WindowConfig;
import com.calsalor.yiyoushuo.framework.scheduler.ThreadDispatcher;
import com.calsalor.yiyoushuo.util.StringUtil;

public class ProtocolHandler extends BaseModule {

    public ProtocolHandler(WindowConfig windowConfig) {
        super(windowConfig);
    }


    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MessageCodes.LAUNCH_HOME) {

            HomePageActivity.launch(activity);

            // 有协议数据时，在主线程打开对应页面
            final String protocol = MainActivity.getProtocolData();

            Logger.debug("devtag", "start protocol 1:" + protocol);

            if (StringUtil.isNotEmpty(protocol)) {
                // Opening is posted, so it runs after this handler returns and the home launch has
                // been requested.
                ThreadDispatcher.getInstance().postToMain(new Runnable() {
                    @Override
                    public void run() {
                        RouterManager.openLink(activity, protocol);
                    }

                });
            }
            // Cleared whether or not it was used; the posted task has already captured the string
            // in protocol.
            MainActivity.clearProtocolData();

        }
    }


}
