/*
 * Fluent builder around one activity. The setters and their alias methods store the link's url,
 * title, description, icon url or bitmap and a callback, each returning the same helper for
 * chaining. share() turns the stored values into a UMWeb and opens the share board. Nothing is
 * reset after sharing, so a reused helper keeps its earlier values.
 */
package com.calsalor.yiyoushuo.app.feedback;

import android.app.Activity;
import android.graphics.Bitmap;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Shares a web link (title, description, icon) through the share board of the Umeng SDK.
 */
public class ShareHelper {

    private final Activity activity;
    private String url;
    private String title;
    private String description;
    private String iconUrl;
    private Bitmap bitmap;
    private UMShareListener listener;

    private ShareHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * from and with do the same thing: each call makes a new helper.
     */
    public static ShareHelper from(Activity activity) {
        return new ShareHelper(activity);
    }

    public static ShareHelper with(Activity activity) {
        return new ShareHelper(activity);
    }

    public ShareHelper setUrl(String url) {
        this.url = url;
        return this;
    }

    public ShareHelper url(String url) {
        return setUrl(url);
    }

    public ShareHelper setTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareHelper setSummary(String title) {
        return setTitle(title);
    }

    public ShareHelper title(String title) {
        return setTitle(title);
    }

    public ShareHelper setDescription(String description) {
        this.description = description;
        return this;
    }

    public ShareHelper setThumbnailUrl(String description) {
        return setDescription(description);
    }

    public ShareHelper content(String description) {
        return setDescription(description);
    }

    public ShareHelper setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }

    public ShareHelper setImageUrl(String iconUrl) {
        return setIconUrl(iconUrl);
    }

    public ShareHelper icon(String iconUrl) {
        return setIconUrl(iconUrl);
    }

    public ShareHelper setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    /**
     * The listener is only handed to the SDK when share() opens the board.
     */
    public ShareHelper setListener(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareHelper listener(UMShareListener listener) {
        return setListener(listener);
    }

    /**
     * Overwrites url, title, description, icon url and listener, but leaves any bitmap set earlier
     * in place as the fallback thumbnail.
     */
    public void share(String url, String title, String description, String iconUrl, UMShareListener listener) {
        setUrl(url).setTitle(title).setDescription(description).setIconUrl(iconUrl).setListener(listener).share();
    }

    /**
     * Opens the share board; the icon URL is used as thumbnail, else the bitmap.
     */
    public void share() {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(description);
        // An empty icon url counts as absent, so a bitmap set alongside it is used instead. With
        // neither, no thumbnail is set.
        if (iconUrl != null && !iconUrl.isEmpty()) {
            web.setThumb(new UMImage(activity, iconUrl));
        } else if (bitmap != null) {
            web.setThumb(new UMImage(activity, bitmap));
        }
        // Every SHARE_MEDIA value is offered on the board, and the stored listener becomes the
        // result callback.
        new ShareAction(activity)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.values())
                .setCallback(listener)
                .open();
    }
}
