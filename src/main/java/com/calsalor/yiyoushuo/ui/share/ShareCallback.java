// Share outcome for the game and picture-article screens: as ShareListener, reporting the share
// parameters the screen collected once the share succeeded.
package com.calsalor.yiyoushuo.ui.share;

import android.app.Activity;

import com.calsalor.yiyoushuo.app.event.stat.ShareParams;
import com.calsalor.yiyoushuo.app.event.stat.ShareStatParams;

/**
 * Each constructor passes the params' report method as the success action, so the parameters are
 * reported only after a successful share.
 */
public class ShareCallback extends ShareListener {

    public ShareCallback(Activity activity, ShareParams params) {
        super(activity, params::report);
    }

    public ShareCallback(Activity activity, ShareStatParams params) {
        super(activity, params::report);
    }
}
