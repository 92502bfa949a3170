// Share helper over the Umeng share SDK: opens the share board for a web page (link, title, summary,
// icon); the outcome goes to the given listener.
package com.calsalor.share;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareHelper {

    private final Activity activity;

    private ShareHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Each call builds a new helper that keeps the given activity, which the share board and the
     * thumbnail image are built from.
     */
    public static ShareHelper with(Activity activity) {
        return new ShareHelper(activity);
    }

    /**
     * The board offers only WeChat, QQ and Sina. The share result goes to listener unchanged.
     */
    public void share(String url, String title, String content, String icon, UMShareListener listener) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(content);
        web.setThumb(new UMImage(activity, icon));
        new ShareAction(activity)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA)
                .setCallback(listener)
                .open();
    }
}
