// Share outcome for the older detail screens: tells the user how the share went and, once it
// succeeded, reports the screen's share statistics.
package com.calsalor.yiyoushuo.ui.share;

import android.app.Activity;

import com.calsalor.yiyoushuo.app.event.stat.ShareStat;
import com.calsalor.yiyoushuo.app.event.stat.ShareTracker;
import com.calsalor.yiyoushuo.util.ToastUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Shows a short toast for each of the three outcomes. Only a success runs onShared, so statistics
 * are reported just for shares that went through.
 */
public class ShareListener implements UMShareListener {

    private final Activity activity;
    private final Runnable onShared;

    public ShareListener(Activity activity, ShareStat stat) {
        this(activity, stat::report);
    }

    public ShareListener(Activity activity, ShareTracker tracker) {
        this(activity, tracker::report);
    }

    /**
     * Protected so subclasses such as ShareCallback can pass their own report callback; the public
     * constructors wrap a stat's or tracker's report.
     */
    protected ShareListener(Activity activity, Runnable onShared) {
        this.activity = activity;
        this.onShared = onShared;
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        ToastUtils.showShort(activity, "分享成功");
        onShared.run();
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        // Errors and cancels only inform the user: nothing is reported and the throwable is not
        // shown.
        ToastUtils.showShort(activity, "分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        ToastUtils.showShort(activity, "分享取消");
    }
}
