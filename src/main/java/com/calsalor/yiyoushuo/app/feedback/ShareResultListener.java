package com.calsalor.yiyoushuo.app.feedback;

import android.app.Activity;

import com.calsalor.yiyoushuo.util.ToastUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Tells the user how a share of the given link went; screens override onResult to add their
 * statistics.
 */
public class ShareResultListener implements UMShareListener {

    /**
     * Context of the toasts.
     */
    private final Activity activity;

    public ShareResultListener(Activity activity, String url) {
        this.activity = activity;
    }

    /**
     * A subclass that overrides onResult and still wants the success toast must call super.
     */
    @Override
    public void onResult(SHARE_MEDIA platform) {
        ToastUtils.showShort(activity, "分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        // The Throwable is neither shown nor logged; only the short toast appears.
        ToastUtils.showShort(activity, "分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        ToastUtils.showShort(activity, "分享取消");
    }
}
