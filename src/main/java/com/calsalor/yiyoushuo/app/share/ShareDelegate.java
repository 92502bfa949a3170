// Share entry used by the article and game screens: the same share board as com.calsalor.share.ShareHelper.
package com.calsalor.yiyoushuo.app.share;

import android.app.Activity;

import com.calsalor.share.ShareHelper;
import com.umeng.socialize.UMShareListener;

public class ShareDelegate {

    private final Activity activity;

    private ShareDelegate(Activity activity) {
        this.activity = activity;
    }

    public static ShareDelegate with(Activity activity) {
        return new ShareDelegate(activity);
    }

    /**
     * A new ShareHelper is built per call, so nothing set by an earlier share carries over; the
     * board opens at once.
     */
    public void share(String url, String title, String content, String icon, UMShareListener listener) {
        ShareHelper.with(activity).share(url, title, content, icon, listener);
    }
}
